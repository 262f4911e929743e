/*
 * Event announcing a reset; it carries only the object that raised it.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * リセットイベント。
 */
public class ResetEvent {

    private final Object source;

    public ResetEvent(final Object source, final boolean reloadDataLoadController) {
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object getSource() {
        return source;
    }
}
