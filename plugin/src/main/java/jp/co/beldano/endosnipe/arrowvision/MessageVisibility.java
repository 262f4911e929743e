package jp.co.beldano.endosnipe.arrowvision;

/**
 * メッセージをどう描画できるか。
 */
public enum MessageVisibility {
    /** そのまま描画できる */
    CAN_VISIBLE,
    /** 開始ライフラインが非表示 */
    START_NODE,
    /** 終了ライフラインが非表示 */
    END_NODE,
    /** 描画しない */
    INVISIBLE
}
