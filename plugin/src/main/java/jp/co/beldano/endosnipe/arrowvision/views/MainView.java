/*
 * Hosts the main composite and its toolbar. createComposite builds the composite and then resets
 * the shared controller, and fillLocalToolBar adds the zoom-out, scope-release and zoom-in
 * buttons. The public helpers let other code write to the status line, get the shell, and enable
 * or disable scope release.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainCanvas;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainComposite;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ScopeReleaseAction;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ZoomInAction;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ZoomOutAction;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;

/**
 * メイン画面ビュークラス。
 */
public class MainView extends AbstractView {

    /** メインView */
    private MainComposite view;

    /** スコープ解除アクション */
    private ScopeReleaseAction scopeReleaseAction;

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractView#createComposite(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public Control createComposite(Composite parent) {

        // メインビューを生成
        view = new MainComposite(this, parent, SWT.NONE);

        // メインビューを初期化
        MainCtrl mainCtrl = MainCtrl.getInstance();
        // The composite is created before reset(true) is called, so it already exists when the
        // controller resets.
        mainCtrl.reset(true);

        // 初期化済のメインビューを返却
        return view;
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose() {

        // The composite is disposed first, then the base class dispose runs.
        view.dispose();
        super.dispose();
    }

    /**
     * アクションバー・ツールバーにアクションを設定
     * 
     * @param manager ツールバーマネージャ
     */
    @Override
    protected void fillLocalToolBar(IToolBarManager manager) {

        // View制御オブジェクトを取得
        MainCanvas mainViewCtrl = view.getCanvas();

        // アクションを生成
        scopeReleaseAction = new ScopeReleaseAction();
        // ZoomOutAction takes the canvas from the composite, so view must already have been
        // created by createComposite; the other two actions take no arguments.
        ZoomOutAction zoomOutAction = new ZoomOutAction(mainViewCtrl);
        ZoomInAction zoomInAction = new ZoomInAction();

        // ツールバーに追加
        manager.add(zoomOutAction);
        // The add order sets the button order on the toolbar: zoom out, scope release, zoom in.
        manager.add(scopeReleaseAction);
        manager.add(zoomInAction);
    }

    /**
     * ステータスバーにメッセージを表示します。
     * 
     * @param showMessage 表示するメッセージ
     */
    public void setStatusLineMessage(String showMessage) {

        IViewSite viewSite = this.getViewSite();
        IActionBars actionBars = viewSite.getActionBars();
        IStatusLineManager statusLineManager = actionBars.getStatusLineManager();
        // The message goes to the status line of this view's own action bars.
        statusLineManager.setMessage(showMessage);
    }

    /**
     * メインビューのシェルを取得します。
     * 
     * @return メインビューのシェル
     */
    public Shell getMainViewShell() {

        return this.getSite().getShell();
    }

    /**
     * スコープ解除アクションのイネーブルを設定します。
     * 
     * @param enable スコープ解除アクションイネーブル判定
     */
    public void setScopeReleaseActionEnabled(boolean enable) {

        // scopeReleaseAction is assigned only in fillLocalToolBar, so this must not be called
        // before the toolbar has been filled.
        this.scopeReleaseAction.setEnabled(enable);
    }

}
