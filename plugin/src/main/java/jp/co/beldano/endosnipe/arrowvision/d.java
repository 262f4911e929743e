/*
 * Places a message's start, a message's end or a single-lifeline action on one shared timeline so
 * that all three can be sorted together by time. Time and sequence number are read from the
 * wrapped display row, and the number is written back to it; for a message, the end flag picks the
 * start side or the end side.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.io.Serializable;

/**
 * 表示順序の一項目。処理、またはメッセージの開始か終了を表します。時刻順に並びます。
 */
public class d implements Comparable<d>, Serializable {

    private static final long serialVersionUID = 1L;

    /** メッセージの開始 */
    private static final int START = 1;

    private final i action;
    private final h message;

    /** 1: 開始、2: 終了 */
    private final int end;

    /**
     * Action item: message stays null and end is 0, so every getter and setter takes the action
     * branch first.
     */
    public d(final i action) {
        this.action = action;
        this.message = null;
        this.end = 0;
    }

    /**
     * @param message メッセージ
     * @param end 1: 開始、2: 終了
     */
    public d(final h message, final int end) {
        this.action = null;
        this.message = message;
        this.end = end;
    }

    /**
     * @return 時刻（ms）
     */
    public long getTime() {
        if (action != null) {
            return action.getTime();
        }
        // Any end value other than 1 reads the end side: a message row from 100 to 120 ms gives
        // 100 with end 1 and 120 with end 2.
        return (end == START) ? message.getStartTime() : message.getEndTime();
    }

    /**
     * @return 表示順序の番号
     */
    public long getSeqNum() {
        if (action != null) {
            return action.getSeqNum();
        }
        return (end == START) ? message.getStartSeqNum() : message.getEndSeqNum();
    }

    /**
     * 処理、またはメッセージの開始か終了に表示順序の番号を設定します。
     * 
     * @param seqNum 番号
     */
    public void setSeqNum(final long seqNum) {
        if (action != null) {
            action.setSeqNum(seqNum);
        } else if (end == START) {
            message.setStartSeqNum(seqNum);
        } else {
            message.setEndSeqNum(seqNum);
        }
    }

    /**
     * @param previous 直前の項目
     * @return 直前の項目と同じ場所に描画される（同じメッセージの開始と終了である）場合 true
     */
    public boolean isSamePlace(final d previous) {
        // Compares by reference, so two action items never match; previous must not be null.
        return message != null && message == previous.message;
    }

    /**
     * @param previous 直前の項目
     * @return 同時刻でも新しい番号が要る（同じライフラインへ戻るメッセージの開始と終了である）場合 true
     */
    public boolean needsNewSeqNum(final d previous) {
        // Lifelines compare by name, so a message from A back to A qualifies when its start and
        // end items are adjacent.
        return isSamePlace(previous) && message.getStartNode().equals(message.getEndNode());
    }

    public int compareTo(final d other) {
        long time = getTime();
        long otherTime = other.getTime();
        return (time < otherTime) ? -1 : ((time == otherTime) ? 0 : 1);
    }
}
