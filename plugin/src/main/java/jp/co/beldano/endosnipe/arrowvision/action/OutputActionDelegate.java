/*
 * Workbench menu delegate that shows a save dialog, renders the main canvas to an image and writes
 * it as a BMP file. The flow matches OutputAction, but the shell comes from the window given in
 * init. SWT errors and running out of memory each end in a message box, and the image is disposed
 * in every case.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import java.text.MessageFormat;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.util.MessageUtil;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 図を画像ファイルとして出力するアクション。
 */
public class OutputActionDelegate implements IWorkbenchWindowActionDelegate {

	/**
	 * Loggerインスタンス。
	 */
	private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(OutputActionDelegate.class, ArrowVisionPluginProvider.INSTANCE);

	/**
	 * アプリケーションのウィンドウ。
	 */
	private IWorkbenchWindow window;

	/**
	 * アクションが選択された際に実行される処理。
	 * ファイル選択ダイアログを表示し、正常にファイル選択が行われた場合は、
	 * 画像ファイルの出力処理へ移行する。
	 *
	 * @param action 選択されたアクション
	 */
	@Override
	public void run(IAction action) {
		// window is assigned in init, which the workbench calls before run.
		Shell shell = window.getShell();

		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.bmp" });

		String fileName = dialog.open();
		// open() returns null when the user cancels; an empty name is also treated as no
		// selection.
		if (fileName == null || fileName.equals("")) {
			return;
		}

		Image image = null;
		try {
			// If createImage or getImageData throws, image may still be null, so the finally block
			// checks it before disposing.
			image = MainCtrl.getInstance().getMainCanvas().createImage();
			ImageLoader imgLoder = new ImageLoader();
			ImageData[] data = new ImageData[] { image.getImageData() };
			imgLoder.data = data;
			// The file is always written as BMP, whatever extension the user typed in the dialog.
			imgLoder.save(fileName, SWT.IMAGE_BMP);
		} catch (SWTException e) {
			String message = null;
			// For I/O failures only the file name goes into the message. The other cases include
			// the SWT error code and the exception message, and codes with no case of their own
			// use the generic text.
			switch (e.code) {
			case SWT.ERROR_IO:
				message = MessageFormat.format(Messages.getString("0013_writingExportFileError"), fileName);
				logger.error(message, e);
				break;
			case SWT.ERROR_NOT_IMPLEMENTED:
				message = MessageFormat.format(Messages.getString("0014_notImplementedProcessingError"), e.code, e.getMessage());
				logger.error(message, e);
				break;
			case SWT.ERROR_UNSUPPORTED_DEPTH:
				message = MessageFormat.format(Messages.getString("0015_supportColorDeepthError"), e.code, e.getMessage());
				logger.error(message, e);
				break;
			default:
				message = MessageFormat.format(Messages.getString("0016_happenError"), e.code, e.getMessage());
				logger.error(message, e);
				break;
			}
			// Every SWT error case reaches this single dialog, which shows the message built by
			// the switch.
			MessageBox mb = new MessageBox(shell, SWT.OK);
			mb.setMessage(message);
			mb.open();
		} catch (OutOfMemoryError e) {
			// Unlike OutputAction, this message comes from MessageUtil.getMessage, and the dialog is shown
			// before logging.
			String message = MessageUtil.getMessage("endosnipe.arrowvision.action.OutputActionDelegate.OverFileSizeMessage");
			MessageBox mb = new MessageBox(shell, SWT.OK);
			mb.setMessage(message);
			mb.open();
			logger.error(message, e);
		} finally {
			// SWT images hold native resources that garbage collection does not release, so
			// dispose runs on success and on every caught error.
			if (image != null) image.dispose();
		}
	}

	/**
	 * アクションの選択が変更された際に実行される処理。
	 * 当該メソッドでは何も行わない。
	 *
	 * @param action 選択されたアクション
	 * @param selection 新しい選択
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * dispose処理。
	 * 当該メソッドでは何も行わない。
	 */
	@Override
	public void dispose() {
	}

	/**
	 * 初期化処理。
	 *
	 * @param window アプリケーションのウィンドウ
	 */
	@Override
	public void init(IWorkbenchWindow window) {
		// The stored window supplies the shell for the dialogs in run.
		this.window = window;
	}
}
