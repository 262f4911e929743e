package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * リセットイベント。
 */
public class g {

    private final Object source;
    private final boolean reloadDataLoadController;

    public g(final Object source, final boolean reloadDataLoadController) {
        this.source = source;
        this.reloadDataLoadController = reloadDataLoadController;
    }

    /**
     * @return 発生元
     */
    public Object d() {
        return source;
    }

    public boolean isReloadDataLoadController() {
        return reloadDataLoadController;
    }
}
