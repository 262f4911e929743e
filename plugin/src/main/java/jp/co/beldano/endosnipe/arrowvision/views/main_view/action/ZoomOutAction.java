/*
 * Doubles the current scope around its centre, reading the scope from MainCtrl but applying the
 * change to the canvas given at construction.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainCanvas;

import org.eclipse.jface.action.Action;

/**
 * 縮小アクション。スコープを中央を軸に2倍に広げます（全体の範囲まで）。
 */
public class ZoomOutAction extends Action {

    /** メイン画面のキャンバス */
    private final MainCanvas canvas;

    /**
     * @param canvas メイン画面のキャンバス
     */
    public ZoomOutAction(MainCanvas canvas) {
        this.canvas = canvas;
        setText(Messages.getString("MainView.ZoomOut"));
        setToolTipText(Messages.getString("MainView.ZoomOutToolTip"));
    }

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        long start = mainCtrl.getScopeStartTime();
        long end = mainCtrl.getScopeEndTime();
        // The added 1 makes the scope grow even when the span is 0 or 1: scope 1200 to 1600 gives
        // half 201 and the request 999 to 1801. No bound is applied here, so the requested start
        // can fall below the full range.
        long half = (end - start) / 2 + 1;
        canvas.changeScope(start - half, end + half);
    }
}
