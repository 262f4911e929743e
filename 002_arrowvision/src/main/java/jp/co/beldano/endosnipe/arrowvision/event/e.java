package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 選択イベント。
 */
public class e {

    private final Object selected;
    private final Object source;

    /**
     * @param selected 選択された要素
     * @param source 発生元
     */
    public e(final Object selected, final Object source) {
        this.selected = selected;
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object d() {
        return source;
    }

    public Object getSelected() {
        return selected;
    }
}
