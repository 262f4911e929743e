package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 間隔表示モードの切り替えイベント。
 */
public class i {

    private final Object source;

    public i(final Object source) {
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object d() {
        return source;
    }
}
