package jp.co.beldano.endosnipe.arrowvision.views.main_view.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.g;

import org.eclipse.jface.action.Action;

/**
 * スコープ解除アクション。スコープを全体の範囲に戻します。 スコープが狭められるまでは無効です。
 */
public class b extends Action {

    /**
     * コンストラクタ。
     */
    public b() {
        setText(g.a("MainView.ScopeRelease"));
        setToolTipText(g.a("MainView.ScopeReleaseToolTip"));
        setEnabled(false);
    }

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        MainCtrl.getInstance().expandFull();
        setEnabled(false);
    }
}
