package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * リセットイベント。
 */
public class g {

    private final Object source;

    public g(final Object source, final boolean reloadDataLoadController) {
        this.source = source;
    }

    /**
     * @return 発生元
     */
    public Object d() {
        return source;
    }
}
