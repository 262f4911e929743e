/*
 * Starts the workbench as an Equinox application. start reads the command-line arguments as file
 * names, creates the SWT display and runs the workbench with an advisor that holds those names. A
 * restart return code becomes a restart exit, and any other code becomes a normal exit. stop
 * closes a running workbench by running the close on the display's thread.
 */
package jp.co.beldano.endosnipe.arrowvision;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * アプリケーション。ディスプレイを作り、ワークベンチを動かします。
 * コマンドラインのファイル名はワークベンチアドバイザに渡します。
 */
public class ArrowVisionApplication implements IApplication {

    /**
     * {@inheritDoc}
     */
    @Override
    public Object start(IApplicationContext context) throws Exception {
        String[] fileNames = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        // With no application arguments an empty array is passed, so the advisor never gets null.
        if (fileNames == null) {
            fileNames = new String[0];
        }
        Display display = PlatformUI.createDisplay();
        try {
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ArrowVisionWorkbenchAdvisor(fileNames));
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        } finally {
            // The display is disposed in finally, so it is released whether the workbench returns
            // normally or throws.
            display.dispose();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        final Display display = PlatformUI.getWorkbench().getDisplay();
        display.syncExec(new Runnable() {
            public void run() {
                if (!display.isDisposed()) {
                    PlatformUI.getWorkbench().close();
                }
            }
        });
    }
}
