/*
 * Display row wrapping one message. Type, name, times, thread and colour key are read through to
 * the message, while lifelines, duration, start and end sequence numbers and an emphasis flag are
 * kept per row. The lifelines start as the message's own but can be replaced, and copy gives an
 * independent row for the same message. Rows are equal exactly when they wrap the same message
 * object, so a copy equals its original.
 */
package jp.co.beldano.endosnipe.arrowvision;

/**
 * メッセージ（矢印）の表示用の行。表示順序の番号を持ちます。
 */
public class h extends jp.co.beldano.endosnipe.arrowvision.entity.f {

    private static final long serialVersionUID = 1L;

    private final jp.co.beldano.endosnipe.arrowvision.entity.e message;

    /**
     * Start as the message's lifelines; the setters replace them on this row only and leave the
     * message unchanged.
     */
    private jp.co.beldano.endosnipe.arrowvision.entity.i startNode;
    private jp.co.beldano.endosnipe.arrowvision.entity.i endNode;

    /** 所要時間（ms）。不明な場合は負 */
    private long duration = -1;

    /**
     * Both start at 0; d.setSeqNum writes one or the other depending on its end flag.
     */
    private long startSeqNum;
    private long endSeqNum;
    private boolean emphasisFlg;

    public h(final jp.co.beldano.endosnipe.arrowvision.entity.e message) {
        // Position, base info, detail map and file name are shared with the message by reference.
        super(message);
        this.message = message;
        this.startNode = message.getStartNode();
        this.endNode = message.getEndNode();
    }

    /**
     * @return 種別
     */
    public String getType() {
        return message.getType();
    }

    /**
     * @return 名前
     */
    public String getName() {
        return message.getName();
    }

    /**
     * @return 開始ライフライン
     */
    public jp.co.beldano.endosnipe.arrowvision.entity.i getStartNode() {
        return startNode;
    }

    /**
     * @return 終了ライフライン
     */
    public jp.co.beldano.endosnipe.arrowvision.entity.i getEndNode() {
        return endNode;
    }

    /**
     * @param node 開始ライフライン
     */
    public void setStartNode(final jp.co.beldano.endosnipe.arrowvision.entity.i node) {
        this.startNode = node;
    }

    /**
     * @param node 終了ライフライン
     */
    public void setEndNode(final jp.co.beldano.endosnipe.arrowvision.entity.i node) {
        this.endNode = node;
    }

    /**
     * @return 開始時刻（ms）
     */
    public long getStartTime() {
        return message.getStartTime();
    }

    /**
     * @return 終了時刻（ms）
     */
    public long getEndTime() {
        return message.getEndTime();
    }

    /**
     * @return 色分けのキー（呼び出し元クラス名）
     */
    public String getKey() {
        return message.getKey();
    }

    /**
     * @return 所要時間の表示文字列。不明な場合は空文字
     */
    public String getDurationText() {
        // Any negative value means unknown: the default -1 gives an empty string, while 250 gives
        // "250".
        if (duration < 0) {
            return "";
        }
        return String.valueOf(duration);
    }

    /**
     * @param duration 所要時間（ms）
     */
    public void setDuration(final long duration) {
        this.duration = duration;
    }

    /**
     * @return コピー
     */
    public h copy() {
        // A new row over the same message, with every per-row field copied; lifeline objects are
        // shared, not copied.
        h copy = new h(message);
        copy.startNode = startNode;
        copy.endNode = endNode;
        copy.duration = duration;
        copy.startSeqNum = startSeqNum;
        copy.endSeqNum = endSeqNum;
        copy.emphasisFlg = emphasisFlg;
        return copy;
    }

    public String getThreadName() {
        return message.getThreadName();
    }

    public long getStartSeqNum() {
        return startSeqNum;
    }

    public void setStartSeqNum(final long startSeqNum) {
        this.startSeqNum = startSeqNum;
    }

    public long getEndSeqNum() {
        return endSeqNum;
    }

    public void setEndSeqNum(final long endSeqNum) {
        this.endSeqNum = endSeqNum;
    }

    public boolean getEmphasisFlg() {
        return emphasisFlg;
    }

    /**
     * 同じメッセージを表す行（表示用のコピーを含む）を等しいとします。
     */
    @Override
    public boolean equals(final Object obj) {
        // Only the identity of the wrapped message decides, not this row's own lifelines or
        // numbers.
        return obj instanceof h && ((h) obj).message == message;
    }

    @Override
    public int hashCode() {
        // The message's identity hash agrees with equals, so a row and its copy hash alike.
        return System.identityHashCode(message);
    }
}
