/*
 * Shows a table of the element set's visible calls, one row per message. The columns are type,
 * name, start time, end time, duration, start node and end node. AbstractTableView drives it
 * through getInputElement, initTableHeader, getLabelProvider and getSorter, with a MessageSorter
 * kept in a field, and isReflectSelectionToMainView returns true.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.entity.i;
import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.common.util.NormalDateFormatter;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

/**
 * メッセージ一覧ビュークラス。
 */
public class MessageView extends AbstractTableView {

    /** ソータ */
    private final MessageSorter sorter = new MessageSorter();

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getInputElement(jp.co.beldano.endosnipe.arrowvision.MainCtrl)
     */
    @Override
    protected Object getInputElement(MainCtrl mainCtrl) {
        // Rows are exactly what getVisibleCalls returns on the controller's element set; the label
        // provider casts each row to h.
        return mainCtrl.getElementSet().getVisibleCalls();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getLabelProvider()
     */
    @Override
    protected IBaseLabelProvider getLabelProvider() {
        // A new provider is returned on each call; it keeps no fields, so instances are
        // interchangeable.
        return new MessageListLabelProvider();
    }

    /**
     * @see org.eclipse.ui.part.ViewPart#setFocus()
     */
    @Override
    public void setFocus() {

        // Do nothing
    }

    ////////////////////////////////////////////////////////////////////////////
    // m抽象メソッド実装
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getSorter()
     */
    @Override
    protected ColumnSorter getSorter() {

        // Returns the single MessageSorter held in the field, so every sort goes through the same
        // sorter state.
        return sorter;
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#isReflectSelectionToMainView()
     */
    @Override
    protected boolean isReflectSelectionToMainView() {

        // Returning true is the value the base class reads through this hook; ActionView returns
        // the same.
        return true;
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#initTableHeader(org.eclipse.jface.viewers.TableViewer)
     */
    @Override
    protected void initTableHeader(TableViewer tableViewer) {

        // One adapter is shared by all seven columns. Their creation order fixes the indices 0 to
        // 6 that getColumnText switches on: type, name, start time, end time, duration, start
        // node, end node.
        ColumnSelectionAdapter selectionAdapter = new ColumnSelectionAdapter();

        TableColumn typeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        typeColumn.setText(Messages.getString("MessageView.column.type"));
        typeColumn.setWidth(70);
        typeColumn.addSelectionListener(selectionAdapter);

        TableColumn nameColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        nameColumn.setText(Messages.getString("MessageView.column.name"));
        nameColumn.setWidth(100);
        nameColumn.addSelectionListener(selectionAdapter);

        TableColumn startTimeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        startTimeColumn.setText(Messages.getString("MessageView.column.startTime"));
        startTimeColumn.setWidth(140);
        startTimeColumn.addSelectionListener(selectionAdapter);

        TableColumn endTimeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        endTimeColumn.setText(Messages.getString("MessageView.column.endTime"));
        endTimeColumn.setWidth(140);
        endTimeColumn.addSelectionListener(selectionAdapter);

        TableColumn durationColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        durationColumn.setText(Messages.getString("MessageView.column.duration"));
        durationColumn.setWidth(70);
        durationColumn.addSelectionListener(selectionAdapter);

        TableColumn startNodeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        startNodeColumn.setText(Messages.getString("MessageView.column.startNode"));
        startNodeColumn.setWidth(100);
        startNodeColumn.addSelectionListener(selectionAdapter);

        TableColumn endNodeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        endNodeColumn.setText(Messages.getString("MessageView.column.endNode"));
        endNodeColumn.setWidth(100);
        endNodeColumn.addSelectionListener(selectionAdapter);

        // ヘッダを表示
        tableViewer.getTable().setHeaderVisible(true);
    }

    /**
     * メッセージ一覧のラベルプロバイダ。
     */
    private static final class MessageListLabelProvider implements ITableLabelProvider {

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
         */
        public String getColumnText(Object element, int columnIndex) {

            String ret = null;

            // テーブル表示データを取得
            h message = (h)element;

            // テーブルのカラム順ごとに表示データを取得
            switch (columnIndex) {
                // Each case reads the value for the column of the same index in initTableHeader,
                // so adding or reordering a column means changing both places.
                case 0:
                    ret = message.getType();
                    break;
                case 1:
                    ret = message.getName();
                    break;
                case 2:
                    // The start and end times go through NormalDateFormatter, the same formatter
                    // ActionView uses for its time column.
                    ret = NormalDateFormatter.format(message.getStartTime());
                    break;
                case 3:
                    ret = NormalDateFormatter.format(message.getEndTime());
                    break;
                // The duration is shown exactly as getDurationText() returns it, with no formatting here.
                case 4:
                    ret = message.getDurationText();
                    break;
                case 5:
                    // A message may have no start or end node. In that case the node columns show
                    // "" instead of calling getName() on null.
                    i startNode = message.getStartNode();
                    if (startNode == null) {
                        ret = "";
                    } else {
                        ret = startNode.getName();
                    }
                    break;
                case 6:
                    i endNode = message.getEndNode();
                    if (endNode == null) {
                        ret = "";
                    } else {
                        ret = endNode.getName();
                    }
                    break;
                default:
                    ret = "";
                    break;
            }

            // Any case that left ret null, such as a null type, name, duration text or node name,
            // becomes an empty string, so the viewer never receives null text.
            if (ret == null) {
                ret = "";
            }
            return ret;
        }

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
         */
        public Image getColumnImage(Object element, int columnIndex) {

            // Only column 0 gets an icon, looked up in the icon registry with getMessageIcon by
            // the message's type; every other column returns null.
            if (columnIndex == 0) {
                h message = (h)element;
                String messageName = message.getType();
                return MainCtrl.getInstance().getIconRegistry().getMessageIcon(messageName);
            }
            return null;
        }

        /**
         * @see org.eclipse.jface.viewers.ILabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        public void addListener(ILabelProviderListener listener) {

            // Do nothing
        }

        /**
         * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
         */
        public void dispose() {

            // Do nothing
        }

        /**
         * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object,
         *      java.lang.String)
         */
        public boolean isLabelProperty(Object element, String property) {

            // Returning false tells the viewer that no property change affects a row's label, so
            // property updates do not trigger relabelling.
            return false;
        }

        /**
         * @see org.eclipse.jface.viewers.ILabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        public void removeListener(ILabelProviderListener listener) {

            // Do nothing
        }

    }

}
