/*
 * Callback that a reset is delivered to as a ResetEvent.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * リセット（データの再読み込み）を受け取るリスナー。
 */
public interface ResetListener {

    void updateReset(ResetEvent event);
}
