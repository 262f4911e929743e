/*
 * Copies the viewer's selected rows to the system clipboard as text. Each selected element becomes
 * one line of the label provider's column texts joined by tabs, followed by the platform line
 * separator, including after the last row. The column count comes from the underlying table.
 */
package jp.co.beldano.endosnipe.perfdoctor.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;

/**
 * 選択された行を、列をタブで区切った文字列にしてクリップボードへコピーします。
 */
public class CopyAction extends Action {

    /** 対象のビューア */
    private final TableTreeViewer viewer_;

    /**
     * @param viewer
     *            対象のビューア
     */
    public CopyAction(TableTreeViewer viewer) {
        viewer_ = viewer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        IStructuredSelection selection = (IStructuredSelection) viewer_.getSelection();
        // The cast requires the label provider to implement ITableLabelProvider; any other kind
        // throws ClassCastException here.
        ITableLabelProvider labelProvider = (ITableLabelProvider) viewer_.getLabelProvider();
        int columnCount = viewer_.getTableTree().getTable().getColumnCount();

        StringBuilder builder = new StringBuilder();
        for (Object element : selection.toList()) {
            for (int column = 0; column < columnCount; column++) {
                if (column > 0) {
                    builder.append('\t');
                }
                // A null column text is appended as "null"; two selected rows with columns x and y
                // give "x1\ty1" and "x2\ty2", each ending in the line separator.
                builder.append(labelProvider.getColumnText(element, column));
            }
            builder.append(System.lineSeparator());
        }
        // 空の文字列はクリップボードに設定できない
        if (builder.length() == 0) {
            return;
        }

        Clipboard clipboard = new Clipboard(viewer_.getControl().getDisplay());
        clipboard.setContents(new Object[] { builder.toString() }, new Transfer[] { TextTransfer.getInstance() });
        // The Clipboard holds native resources, so it is disposed as soon as the contents are set.
        clipboard.dispose();
    }
}
