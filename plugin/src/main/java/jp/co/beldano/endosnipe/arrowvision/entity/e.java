/*
 * Immutable message between two lifelines, carrying type, name, start and end times, thread and
 * colour key. loadArvFile fills the start lifeline and time from the caller fields and the end
 * ones from the callee fields, for every type including return. The message display row in the
 * parent package reads these values through to it.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

/**
 * メッセージ要素。あるライフラインから別のライフラインへの矢印（call、return、new など）。
 */
public class e extends f {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String name;
    /**
     * Lifelines compare by name only, so start and end can be equal even when they are different
     * objects.
     */
    private final i startNode;
    private final i endNode;
    private final long startTime;
    private final long endTime;
    private final String threadName;

    /** 色分けのキー（呼び出し元クラス名） */
    private final String key;

    /**
     * @param type 種別
     * @param name 名前
     * @param startNode 開始ライフライン
     * @param endNode 終了ライフライン
     * @param startTime 開始時刻（ms）
     * @param endTime 終了時刻（ms）
     * @param threadName スレッド名
     * @param key 色分けのキー
     */
    public e(final String type, final String name, final i startNode, final i endNode,
            final long startTime, final long endTime, final String threadName, final String key) {
        this.type = type;
        this.name = name;
        this.startNode = startNode;
        this.endNode = endNode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.threadName = threadName;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public i getStartNode() {
        return startNode;
    }

    public i getEndNode() {
        return endNode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getKey() {
        return key;
    }
}
