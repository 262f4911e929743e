/*
 * Immutable pair of the selected object and its source; both are typed Object, so a listener must
 * cast the selection itself.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 選択イベント。
 */
public class SelectionChangeEvent {

    private final Object selected;
    private final Object source;

    /**
     * @param selected 選択された要素
     * @param source 発生元
     */
    public SelectionChangeEvent(final Object selected, final Object source) {
        this.selected = selected;
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object getSource() {
        return source;
    }

    public Object getSelected() {
        return selected;
    }
}
