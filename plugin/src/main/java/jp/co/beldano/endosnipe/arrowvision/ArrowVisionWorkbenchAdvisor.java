/*
 * Configures the workbench. initialize registers this advisor with MainCtrl, and the window
 * advisor sets the window's size, bars and title. An action bar advisor puts the same four file
 * actions in a File menu and on a toolbar. After the window opens, the shell is stored for
 * getShell, so getShell returns null until then. The command-line file names are then passed to
 * MainCtrl.init in a later turn of the event loop.
 */
package jp.co.beldano.endosnipe.arrowvision;

import jp.co.beldano.endosnipe.arrowvision.action.ClearAction;
import jp.co.beldano.endosnipe.arrowvision.action.OpenAction;
import jp.co.beldano.endosnipe.arrowvision.action.OutputAction;
import jp.co.beldano.endosnipe.arrowvision.action.SaveAction;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * ワークベンチアドバイザ。ウィンドウの File メニューとツールバーを作り、
 * ウィンドウが開いたらコマンドラインのファイルを MainCtrl に渡します。
 */
public class ArrowVisionWorkbenchAdvisor extends WorkbenchAdvisor {

    /** コマンドラインで渡されたファイル名 */
    private final String[] fileNames;

    /** ウィンドウのシェル */
    private Shell shell;

    /**
     * @param fileNames コマンドラインで渡されたファイル名
     */
    public ArrowVisionWorkbenchAdvisor(String[] fileNames) {
        // The array is kept as given and is read only when the deferred init call runs.
        this.fileNames = fileNames;
    }

    /**
     * @return ウィンドウのシェル
     */
    public Shell getShell() {
        return shell;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);
        // This runs during workbench startup before any window is created, so the registration
        // comes before the init call made after the window opens.
        MainCtrl.getInstance().setWorkbench(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInitialWindowPerspectiveId() {
        return ArrowVisionPerspective.ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new WorkbenchWindowAdvisor(configurer) {

            @Override
            public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBarConfigurer) {
                return new FileActionBarAdvisor(actionBarConfigurer);
            }

            @Override
            public void preWindowOpen() {
                IWorkbenchWindowConfigurer windowConfigurer = getWindowConfigurer();
                windowConfigurer.setInitialSize(new Point(1024, 768));
                windowConfigurer.setShowCoolBar(true);
                windowConfigurer.setShowStatusLine(true);
                windowConfigurer.setTitle("Execution log viewer");
            }

            @Override
            public void postWindowOpen() {
                shell = getWindowConfigurer().getWindow().getShell();
                // 新しいワークスペースでは最初のウィンドウが 5x5 のままなので大きさを決める。
                if (shell.getSize().x < 400) {
                    shell.setBounds(20, 20, 1024, 768);
                }
                // asyncExec queues the init for a later turn of the event loop, so it runs after
                // postWindowOpen has returned rather than inside it.
                shell.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        MainCtrl.getInstance().init(fileNames);
                    }
                });
            }
        };
    }

    /**
     * File メニューとツールバーに、開く・保存・クリア・画像出力を置きます。
     */
    private static final class FileActionBarAdvisor extends ActionBarAdvisor {

        /**
         * The menu and the toolbar are filled from this one array, so both show the same action
         * instances and reflect the same enabled state.
         */
        private IAction[] actions;

        FileActionBarAdvisor(IActionBarConfigurer configurer) {
            super(configurer);
        }

        @Override
        protected void makeActions(IWorkbenchWindow window) {
            // makeActions runs before fillMenuBar and fillCoolBar, which read this array. The
            // order here is the order of the items in both the menu and the toolbar.
            actions = new IAction[] { new OpenAction(), new SaveAction(), new ClearAction(), new OutputAction() };
            // ビューが設定するコピー・すべて選択のハンドラをキー操作から呼べるようにする
            register(ActionFactory.COPY.create(window));
            // register also hands each action to the advisor, which disposes it when the advisor
            // is disposed.
            register(ActionFactory.SELECT_ALL.create(window));
        }

        @Override
        protected void fillMenuBar(IMenuManager menuBar) {
            // "file" 以外の ID にして、IDE プラグインが File メニューに足す項目を入れない。
            MenuManager fileMenu = new MenuManager("&File", "arrowvisionFile");
            for (IAction action : actions) {
                fileMenu.add(action);
            }
            menuBar.add(fileMenu);
            // The additions marker leaves a place for other contributions to add top-level menus
            // after File.
            menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        }

        @Override
        protected void fillCoolBar(ICoolBarManager coolBar) {
            // FLAT and RIGHT give flat buttons with their text drawn to the right of the icon.
            IToolBarManager toolBar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
            for (IAction action : actions) {
                toolBar.add(action);
            }
            // "main" is the id of this toolbar's contribution item in the cool bar.
            coolBar.add(new ToolBarContributionItem(toolBar, "main"));
        }
    }
}
