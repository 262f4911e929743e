/*
 * Immutable event pairing its source with an int code for the kind of view change.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 表示変化イベント。
 */
public class ViewChangeEvent {

    private final Object source;

    /** 変化の種類（1: ライフラインの並び順） */
    private final int type;

    public ViewChangeEvent(final Object source, final int type) {
        this.source = source;
        this.type = type;
    }

    /**
     * @return 発生元
     */
    public Object getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
