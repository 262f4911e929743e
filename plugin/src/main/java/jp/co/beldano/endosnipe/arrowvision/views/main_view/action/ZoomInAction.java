/*
 * Reads the current scope from MainCtrl and passes a narrower range to the canvas that MainCtrl
 * holds.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;

import org.eclipse.jface.action.Action;

/**
 * 拡大アクション。スコープを中央を軸に半分に狭めます。
 */
public class ZoomInAction extends Action {

    /**
     * コンストラクタ。
     */
    public ZoomInAction() {
        setText(Messages.getString("MainView.ZoomIn"));
        setToolTipText(Messages.getString("MainView.ZoomInToolTip"));
    }

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        long start = mainCtrl.getScopeStartTime();
        long end = mainCtrl.getScopeEndTime();
        // Trimming a quarter from each end halves the span around its centre: start 1000 and end
        // 1800 give quarter 200 and the new scope 1200 to 1600. A span below 4 gives quarter 0, so
        // the action does nothing.
        long quarter = (end - start) / 4;
        if (quarter == 0) {
            return;
        }
        mainCtrl.getMainCanvas().changeScope(start + quarter, end - quarter);
    }
}
