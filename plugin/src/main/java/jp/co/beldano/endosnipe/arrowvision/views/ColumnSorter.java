package jp.co.beldano.endosnipe.arrowvision.views;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * 一覧のカラムごとのソータの基底クラス。
 * 
 * 同じカラムで再度ソートすると、順序が逆になります。
 */
public abstract class ColumnSorter extends ViewerSorter {

    /** ソート対象のカラム（-1:ソートなし） */
    private int column = -1;

    /** 降順の場合：true */
    private boolean reverse = false;

    /**
     * ソート対象のカラムを設定します。 現在と同じカラムの場合は、順序を逆にします。
     * 
     * @param column カラムのインデックス（-1:ソートなし）
     */
    public void setColumn(int column) {

        if (column == this.column) {
            reverse = !reverse;
        } else {
            this.column = column;
            reverse = false;
        }
    }

    /**
     * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer,
     *      java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {

        // With no column the rows keep the order the model gives them.
        if (column < 0) {
            return 0;
        }
        int result = compareColumn(e1, e2, column);
        if (reverse) {
            return -result;
        }
        return result;
    }

    /**
     * 2つの行を指定カラムの値で比較します（昇順）。
     * 
     * @param e1 行1
     * @param e2 行2
     * @param column カラムのインデックス
     * @return 比較結果
     */
    protected abstract int compareColumn(Object e1, Object e2, int column);

    /**
     * 文字列を比較します。 null は空文字列として扱います（一覧の表示と同じ）。
     * 
     * @param text1 文字列1
     * @param text2 文字列2
     * @return 比較結果
     */
    protected static int compareText(String text1, String text2) {

        if (text1 == null) {
            text1 = "";
        }
        if (text2 == null) {
            text2 = "";
        }
        return text1.compareTo(text2);
    }

}
