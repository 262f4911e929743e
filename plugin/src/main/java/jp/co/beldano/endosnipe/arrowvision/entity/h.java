/*
 * Immutable action on one lifeline at one time, with type, name and thread; the action display row
 * in the parent package wraps it and reads through to these values.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

/**
 * 処理要素。一つのライフライン上の一点（イベントなど、呼び出し以外のレコード）。
 */
public class h extends f {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String name;
    private final long time;
    /**
     * The lifeline the action sits on; its name is the action row's colour key.
     */
    private final i node;
    private final String threadName;

    /**
     * @param type 種別
     * @param name 名前
     * @param time 時刻（ms）
     * @param node ライフライン
     * @param threadName スレッド名
     */
    public h(final String type, final String name, final long time, final i node,
            final String threadName) {
        this.type = type;
        this.name = name;
        this.time = time;
        this.node = node;
        this.threadName = threadName;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public i getNode() {
        return node;
    }

    public String getThreadName() {
        return threadName;
    }
}
