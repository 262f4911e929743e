/*
 * Template for views built around one main control: createPartControl creates the control, then
 * lets the subclass initialize and fill the view toolbar, and focus requests go to that control.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ViewPart;

/**
 * ビューの基底クラス。
 * 
 * コントロールを生成し（createComposite）、初期化し（init）、ツールバーを設定します（fillLocalToolBar）。
 */
public abstract class AbstractView extends ViewPart {

    /** createComposite が返したコントロール */
    private Control control;

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createPartControl(Composite parent) {

        control = createComposite(parent);
        // init runs after the control exists, so subclasses can use the control there.
        init();
        // The toolbar is filled last, once the control and the initialization are done.
        fillLocalToolBar(getViewSite().getActionBars().getToolBarManager());
    }

    /**
     * ビューのコントロールを生成します。
     * 
     * @param parent 親コンポジット
     * @return 生成したコントロール
     */
    public abstract Control createComposite(Composite parent);

    /**
     * コントロール生成後の初期化を行います。
     */
    protected void init() {

        // Do nothing
    }

    /**
     * ビューのツールバーにアクションを設定します。
     * 
     * @param manager ツールバーマネージャ
     */
    protected void fillLocalToolBar(IToolBarManager manager) {

        // Do nothing
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus() {

        // setFocus relies on createPartControl having run first, since only it sets control.
        control.setFocus();
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose() {

        super.dispose();
    }

}
