/*
 * Shows a table of the element set's visible nodes, one row per element, with type, name, time and
 * node columns. AbstractTableView drives the table through these hooks. getInputElement supplies
 * the rows, initTableHeader builds the four columns, and getLabelProvider turns each row into text
 * and an icon. getSorter hands over the single ActionSorter, which initialSort also sets up, and
 * isReflectSelectionToMainView returns true.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.i;
import jp.co.beldano.endosnipe.common.util.NormalDateFormatter;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 処理一覧ビュークラス。
 */
public class ActionView extends AbstractTableView {

    /** ソータ */
    private final ActionSorter sorter = new ActionSorter();

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getInputElement(jp.co.beldano.endosnipe.arrowvision.MainCtrl)
     */
    @Override
    protected Object getInputElement(MainCtrl mainCtrl) {
        // Rows are exactly what getVisibleNodes returns on the controller's element set; the label
        // provider later casts each row to i.
        return mainCtrl.getElementSet().getVisibleNodes();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#initialSort()
     */
    @Override
    protected void initialSort() {
        // The sorter's column is set to -1 before sort(0) is called; index 0 is the type column,
        // the first column added in initTableHeader.
        sorter.setColumn(-1);
        sort(0);
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getLabelProvider()
     */
    @Override
    protected IBaseLabelProvider getLabelProvider() {
        // A new provider is returned on each call; it keeps no fields, so instances are
        // interchangeable.
        return new ActionListLabelProvider();
    }

    /**
     * @see org.eclipse.ui.part.ViewPart#setFocus()
     */
    @Override
    public void setFocus() {

        // Do nothing
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#getSorter()
     */
    @Override
    protected ColumnSorter getSorter() {

        // Returns the one sorter instance that initialSort also configures, so both work on the
        // same sorter state.
        return sorter;
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#isReflectSelectionToMainView()
     */
    @Override
    protected boolean isReflectSelectionToMainView() {

        return true;
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractTableView#initTableHeader(org.eclipse.jface.viewers.TableViewer)
     */
    @Override
    protected void initTableHeader(TableViewer tableViewer) {

        // One adapter is shared by all four columns. The creation order below fixes the indices
        // getColumnText and getColumnImage switch on: 0 type, 1 name, 2 time, 3 node.
        ColumnSelectionAdapter selectionAdapter = new ColumnSelectionAdapter();

        TableColumn typeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        typeColumn.setText(Messages.getString("ActionView.column.type"));
        typeColumn.setWidth(70);
        typeColumn.addSelectionListener(selectionAdapter);

        TableColumn nameColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        nameColumn.setText(Messages.getString("ActionView.column.name"));
        nameColumn.setWidth(100);
        nameColumn.addSelectionListener(selectionAdapter);

        TableColumn timeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        timeColumn.setText(Messages.getString("ActionView.column.time"));
        timeColumn.setWidth(140);
        timeColumn.addSelectionListener(selectionAdapter);

        TableColumn nodeColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        nodeColumn.setText(Messages.getString("ActionView.column.node"));
        nodeColumn.setWidth(100);
        nodeColumn.addSelectionListener(selectionAdapter);

        // Without this call the column titles set above would not be displayed.
        tableViewer.getTable().setHeaderVisible(true);
    }

    /**
     * 処理一覧のラベルプロバイダ。
     */
    private static final class ActionListLabelProvider implements ITableLabelProvider {

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
         */
        public String getColumnText(Object element, int columnIndex) {
            String ret;

            // テーブル表示データを取得
            i action = (i)element;

            // テーブルのカラム順ごとに表示データを取得
            switch (columnIndex) {
                // Each case reads the value for the column of the same index in initTableHeader;
                // column 2 formats getTime() through NormalDateFormatter, and column 3 shows the
                // name of getNode().
                case 0:
                    ret = action.getType();
                    break;
                case 1:
                    ret = action.getName();
                    break;
                case 2:
                    ret = NormalDateFormatter.format(action.getTime());
                    break;
                case 3:
                    ret = action.getNode().getName();
                    break;
                default:
                    ret = "";
                    break;
            }
            // Any getter that returns null becomes an empty string here, so the viewer never
            // receives null text.
            if (ret == null) {
                ret = "";
            }
            return ret;
        }

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
         */
        public Image getColumnImage(Object element, int columnIndex) {

            // Only the type column gets an icon, looked up in the shared icon registry with
            // getActionIcon by the type string; every other column returns null and shows no
            // image.
            if (columnIndex == 0) {
                i action = (i)element;
                String processName = action.getType();
                return MainCtrl.getInstance().getIconRegistry().getActionIcon(processName);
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

            // Returning false tells the viewer that no property change affects the label, so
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
