/*
 * Base for list views that show subclass-supplied rows in a single-selection JFace table and keep
 * the table in step with MainCtrl. createPartControl builds the viewer from the subclass hooks and
 * registers for reset, filter and selection events; dispose unregisters them. Reset and filter
 * events rebuild the rows. A user selection is forwarded to MainCtrl, and a selection coming from
 * MainCtrl is mirrored into the table with reflectingSelection set, so it is not forwarded back.
 * Clicking a header sorts by that column through the subclass's ColumnSorter.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeListener;
import jp.co.beldano.endosnipe.arrowvision.event.ResetEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ResetListener;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * 一覧ビュー（処理一覧、メッセージ一覧）の基底クラス。
 * 
 * リセット、フィルタ変更のたびに一覧を更新し、選択した行を他のビューに通知し、他のビューで選択された行を選択します。
 */
public abstract class AbstractTableView extends ViewPart implements ResetListener,
        SelectionChangeListener, FilterChangeListener {

    /** メインコントローラ */
    private MainCtrl mainCtrl;

    /** テーブルビューア */
    private TableViewer tableViewer;

    /** 他のビューからの選択を反映中の場合：true */
    private boolean reflectingSelection = false;

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createPartControl(Composite parent) {

        mainCtrl = MainCtrl.getInstance();

        // SWT.SINGLE allows only one selected row, which matches forwarding only the first
        // element.
        tableViewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        initTableHeader(tableViewer);
        // The input is an array or collection, and ArrayContentProvider makes one row per element.
        tableViewer.setContentProvider(ArrayContentProvider.getInstance());
        tableViewer.setLabelProvider(getLabelProvider());
        // The comparator must be in place before setInput so the first rows already follow it.
        // While no column is chosen, ColumnSorter keeps the model's order.
        tableViewer.setComparator(getSorter());
        tableViewer.setInput(getInputElement(mainCtrl));
        // Runs after the input is set, so a subclass's initial sort sees the rows.
        initialSort();

        // 選択行を他のビューに通知
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {

                // A selection made here on behalf of another view is not sent back.
                if (reflectingSelection || !isReflectSelectionToMainView()) {
                    return;
                }
                // The table is single-selection, so the first element is the whole selection. An
                // empty selection gives null, and nothing is sent.
                Object row = ((IStructuredSelection)event.getSelection()).getFirstElement();
                if (row != null) {
                    mainCtrl.setSelected(row, AbstractTableView.this);
                }
            }
        });

        // Registration comes last, after the viewer exists, because the handlers use tableViewer.
        mainCtrl.addResetListener(this);
        mainCtrl.addFilterChangeListener(this);
        mainCtrl.addSelectionListener(this);
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose() {

        // Unregistering keeps MainCtrl from calling into a view whose table is gone.
        mainCtrl.removeResetListener(this);
        mainCtrl.removeFilterChangeListener(this);
        mainCtrl.removeSelectionListener(this);

        super.dispose();
    }

    /**
     * 一覧の行を返す入力要素を取得します。
     * 
     * @param mainCtrl メインコントローラ
     * @return 入力要素（行のリスト）
     */
    protected abstract Object getInputElement(MainCtrl mainCtrl);

    /**
     * 一覧のラベルプロバイダを取得します。
     * 
     * @return ラベルプロバイダ
     */
    protected abstract IBaseLabelProvider getLabelProvider();

    /**
     * 一覧のソータを取得します。
     * 
     * @return ソータ
     */
    protected abstract ColumnSorter getSorter();

    /**
     * 選択した行を他のビュー（メイン画面など）に通知するか判定します。
     * 
     * @return 通知する場合：true
     */
    protected abstract boolean isReflectSelectionToMainView();

    /**
     * テーブルのカラムを生成します。
     * 
     * @param tableViewer テーブルビューア
     */
    protected abstract void initTableHeader(TableViewer tableViewer);

    /**
     * 表示直後のソートを行います。 既定ではソートしません（モデルの順序）。
     */
    protected void initialSort() {

        // Do nothing
    }

    /**
     * 指定カラムでソートします。 直前と同じカラムの場合は順序が逆になります。
     * 
     * @param column カラムのインデックス
     */
    protected void sort(int column) {

        // Choosing the same column twice flips the direction. sort relies on getSorter returning
        // the same sorter that was installed in createPartControl.
        getSorter().setColumn(column);
        // refresh reorders the existing rows with the comparator without asking for new input.
        tableViewer.refresh();
    }

    /**
     * 一覧を入力要素から作り直します。
     */
    private void refreshRows() {

        // setInput asks the subclass for rows again, so rows removed by a reset or filter
        // disappear.
        tableViewer.setInput(getInputElement(mainCtrl));
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.ResetListener#updateReset(jp.co.beldano.endosnipe.arrowvision.event.ResetEvent)
     */
    public void updateReset(ResetEvent event) {

        refreshRows();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.FilterChangeListener#updateFilter(jp.co.beldano.endosnipe.arrowvision.event.FilterChangeEvent)
     */
    public void updateFilter(FilterChangeEvent event) {

        refreshRows();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener#updateSelection(jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent)
     */
    public void updateSelection(SelectionChangeEvent event) {

        // A row of the other kind (or nothing) is not in this table, so the selection becomes
        // empty.
        Object selected = event.getSelected();
        // The flag must be set before setSelection, because the viewer fires selectionChanged
        // while setSelection is running.
        reflectingSelection = true;
        try {
            if (selected == null) {
                tableViewer.setSelection(StructuredSelection.EMPTY);
            } else {
                // Passing true makes the viewer scroll the row into view.
                tableViewer.setSelection(new StructuredSelection(selected), true);
            }
        } finally {
            // The flag is cleared in finally, so an exception during selection cannot leave
            // forwarding switched off for good.
            reflectingSelection = false;
        }
    }

    /**
     * カラムヘッダのクリックで、そのカラムでソートするリスナー。
     */
    protected class ColumnSelectionAdapter extends SelectionAdapter {

        /**
         * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        @Override
        public void widgetSelected(SelectionEvent event) {

            TableColumn column = (TableColumn)event.widget;
            // indexOf gives the column's position in its table, which is the same index the
            // sorter's compareColumn switches on.
            sort(column.getParent().indexOf(column));
        }
    }

}
