/*
 * Compares two action-list rows by one column in ascending order; ColumnSorter applies the sort
 * direction on top of this.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.i;

/**
 * 処理一覧のソータ。 カラム：0 種別、1 名前、2 時刻、3 ライフライン。
 */
public class ActionSorter extends ColumnSorter {

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.ColumnSorter#compareColumn(java.lang.Object,
     *      java.lang.Object, int)
     */
    @Override
    protected int compareColumn(Object e1, Object e2, int column) {

        // Rows are cast directly, so this sorter only suits a table whose input holds these
        // objects.
        i action1 = (i)e1;
        i action2 = (i)e2;

        switch (column) {
            case 0:
                return compareText(action1.getType(), action2.getType());
            case 1:
                return compareText(action1.getName(), action2.getName());
            case 2:
                // Long.compare avoids the overflow that subtracting two times could cause.
                return Long.compare(action1.getTime(), action2.getTime());
            case 3:
                return compareText(action1.getNode().getName(), action2.getNode().getName());
            // Columns not listed compare as equal, so those rows keep their existing order.
            default:
                return 0;
        }
    }

}
