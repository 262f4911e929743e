/*
 * Event for a switch of spaced display mode; it carries only its source and no new mode value.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 間隔表示モードの切り替えイベント。
 */
public class SpacedModeEvent {

    private final Object source;

    public SpacedModeEvent(final Object source) {
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object getSource() {
        return source;
    }
}
