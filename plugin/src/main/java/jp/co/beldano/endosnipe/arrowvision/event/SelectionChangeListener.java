/*
 * Callback that a selection is delivered to as a SelectionChangeEvent.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * 選択を受け取るリスナー。
 */
public interface SelectionChangeListener {

    void updateSelection(SelectionChangeEvent event);
}
