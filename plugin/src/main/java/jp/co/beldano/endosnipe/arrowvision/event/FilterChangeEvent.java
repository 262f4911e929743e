package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * フィルタ変化イベント。
 * <p>
 * 種類は 1: ライフライン、2: メッセージ種別、3: 処理種別、4: スレッド、5: スコープ、6: ファイル。
 * </p>
 */
public class FilterChangeEvent {

    private final Object source;
    private final int type;
    private final boolean visible;

    /**
     * @param source 発生元
     * @param type 種類
     * @param target 対象（全体の変更とスコープでは null）
     * @param visible 表示状態
     */
    public FilterChangeEvent(final Object source, final int type, final Object target, final boolean visible) {
        this.source = source;
        this.type = type;
        this.visible = visible;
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

    public boolean isVisible() {
        return visible;
    }
}
