/*
 * Compares two message-list rows by one column in ascending order. Duration text is turned into a
 * number and a missing lifeline into null before comparing.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.entity.i;
import jp.co.beldano.endosnipe.arrowvision.h;

/**
 * メッセージ一覧のソータ。 カラム：0 種別、1 名前、2 開始時刻、3 終了時刻、4 所要時間、5 開始ライフライン、6 終了ライフライン。
 */
public class MessageSorter extends ColumnSorter {

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.ColumnSorter#compareColumn(java.lang.Object,
     *      java.lang.Object, int)
     */
    @Override
    protected int compareColumn(Object e1, Object e2, int column) {

        h message1 = (h)e1;
        h message2 = (h)e2;

        switch (column) {
            case 0:
                return compareText(message1.getType(), message2.getType());
            case 1:
                return compareText(message1.getName(), message2.getName());
            case 2:
                return Long.compare(message1.getStartTime(), message2.getStartTime());
            case 3:
                return Long.compare(message1.getEndTime(), message2.getEndTime());
            case 4:
                // Durations compare as numbers, so "90" sorts before "100"; a text comparison
                // would reverse them.
                return Long.compare(duration(message1), duration(message2));
            case 5:
                return compareText(nodeName(message1.getStartNode()), nodeName(message2.getStartNode()));
            case 6:
                return compareText(nodeName(message1.getEndNode()), nodeName(message2.getEndNode()));
            default:
                return 0;
        }
    }

    /**
     * 所要時間を数値で取得します。 不明（空欄）の場合は -1 です。
     * 
     * @param message メッセージ
     * @return 所要時間（ms）
     */
    private static long duration(h message) {

        // Empty text means the duration is unknown. Returning -1 puts unknown durations ahead of
        // every non-negative duration in ascending order.
        String text = message.getDurationText();
        if (text.length() == 0) {
            return -1;
        }
        // Non-empty text is expected to be plain digits; for example, "250" gives 250.
        return Long.parseLong(text);
    }

    /**
     * ライフライン名を取得します。 ライフラインがない場合は null（一覧では空欄）です。
     * 
     * @param node ライフライン
     * @return ライフライン名
     */
    private static String nodeName(i node) {

        if (node == null) {
            // compareText treats null as "", so a row without that lifeline sorts first in
            // ascending order, matching its blank cell.
            return null;
        }
        return node.getName();
    }

}
