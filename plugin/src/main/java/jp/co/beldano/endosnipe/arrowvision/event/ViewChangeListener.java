/*
 * Callback that a view change is delivered to as a ViewChangeEvent.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 表示の変化を受け取るリスナー。
 */
public interface ViewChangeListener {

    void updateView(ViewChangeEvent event);
}
