/*
 * Resets the scope to the whole range through MainCtrl.expandFull and then disables itself; it is
 * created disabled, and nothing in this class enables it again.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;

import org.eclipse.jface.action.Action;

/**
 * スコープ解除アクション。スコープを全体の範囲に戻します。 スコープが狭められるまでは無効です。
 */
public class ScopeReleaseAction extends Action {

    /**
     * コンストラクタ。
     */
    public ScopeReleaseAction() {
        setText(Messages.getString("MainView.ScopeRelease"));
        setToolTipText(Messages.getString("MainView.ScopeReleaseToolTip"));
        setEnabled(false);
    }

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        MainCtrl.getInstance().expandFull();
        // Disabling after the expansion keeps the action from being repeated while the scope is
        // already full.
        setEnabled(false);
    }
}
