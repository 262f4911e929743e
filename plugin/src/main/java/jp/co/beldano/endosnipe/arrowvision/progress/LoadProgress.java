/*
 * Loads the queued files and then the queued log accessors as one progress-monitored job. Items
 * are queued through addFiles and addAccessors before run, and each file or log counts as one unit
 * of work. syncExec blocks until each load returns, so loads never overlap.
 */
package jp.co.beldano.endosnipe.arrowvision.progress;

import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.entity.InputFile;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * ファイルやログを読み込む処理。
 * <p>
 * 進捗ダイアログは別スレッドで実行するが、読み込みはメッセージボックスを出すことがあるため、
 * 一件ずつ UI スレッドで実行する。
 * </p>
 */
public class LoadProgress implements IRunnableWithProgress {

    private final List<InputFile> files = new ArrayList<InputFile>();
    private final List<JavelinLogAccessor> accessors = new ArrayList<JavelinLogAccessor>();

    /**
     * @param entities 読み込むファイル
     */
    public void addFiles(final List<InputFile> entities) {
        files.addAll(entities);
    }

    /**
     * @param javelinLogAccessors 読み込むログ
     */
    public void addAccessors(final List<JavelinLogAccessor> javelinLogAccessors) {
        accessors.addAll(javelinLogAccessors);
    }

    public void run(final IProgressMonitor monitor) throws InterruptedException {
        // Total work is the size of both queues together; for example, 2 files and 3 logs give 5
        // units.
        monitor.beginTask(Messages.getString("LoadProgress.beginTask.loading"), files.size() + accessors.size());
        Display display = Display.getDefault();
        for (final InputFile file : files) {
            // Cancel is checked only between items; anything already loaded stays loaded, and run
            // ends with InterruptedException.
            checkCanceled(monitor);
            monitor.subTask(file.getFileName());
            display.syncExec(new Runnable() {
                public void run() {
                    MainCtrl.getInstance().switchAndParseFile(file.getFile(), file.getFileName());
                }
            });
            monitor.worked(1);
        }
        // Logs are loaded after the files.
        for (final JavelinLogAccessor accessor : accessors) {
            checkCanceled(monitor);
            monitor.subTask(accessor.getFileName());
            display.syncExec(new Runnable() {
                public void run() {
                    MainCtrl.getInstance().switchAndParseFile(accessor);
                }
            });
            monitor.worked(1);
        }
        monitor.done();
    }

    private static void checkCanceled(final IProgressMonitor monitor) throws InterruptedException {
        if (monitor.isCanceled()) {
            throw new InterruptedException();
        }
    }
}
