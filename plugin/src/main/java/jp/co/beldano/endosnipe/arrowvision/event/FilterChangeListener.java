/*
 * Callback that a filter change is delivered to as a FilterChangeEvent.
 */
package jp.co.beldano.endosnipe.arrowvision.event;

/**
 * フィルタの変化を受け取るリスナー。
 */
public interface FilterChangeListener {

    void updateFilter(FilterChangeEvent event);
}
