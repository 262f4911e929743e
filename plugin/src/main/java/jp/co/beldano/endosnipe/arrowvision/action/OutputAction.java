/*
 * Toolbar action that shows a save dialog, renders the main canvas to an image and writes it as a
 * BMP file. SWT errors and running out of memory are each reported in a message box, and the image
 * is disposed in every case.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import java.text.MessageFormat;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.arrowvision.ArrowVisionWorkbenchAdvisor;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * 図を画像ファイルとして出力するアクション。
 */
public class OutputAction extends Action {

	/**
	 * Loggerインスタンス。
	 */
	private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(OutputAction.class, ArrowVisionPluginProvider.INSTANCE);

	/**
	 * コンストラクタ。
	 */
	public OutputAction() {
		setText(Messages.getString("OutputAction.ExportImageFile"));
		setToolTipText(Messages.getString("OutputAction.ExportImageToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(FileUtil.getResource("image/file.gif")));
	}

	/**
	 * このアクションが選択されると、ファイル選択ダイアログが表示される。
	 * 正常にファイル選択が行われた場合は、画像ファイルの出力処理へ移行する。
	 */
	public void run() {
		ArrowVisionWorkbenchAdvisor workbenchAdvisor = MainCtrl.getInstance().getWorkbenchAdvisor();
		Shell shell = workbenchAdvisor.getShell();

		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.bmp" });

		String fileName = dialog.open();
		// open() returns null when the dialog is cancelled; an empty name is treated the same way.
		if (fileName == null || fileName.equals("")) {
			return;
		}

		Image image = null;
		try {
			// If createImage throws, image stays null, and the finally block checks for that
			// before disposing.
			image = MainCtrl.getInstance().getMainCanvas().createImage();
			ImageLoader imgLoder = new ImageLoader();
			ImageData[] data = new ImageData[] { image.getImageData() };
			imgLoder.data = data;
			// The file is always written as BMP, whatever extension the user typed.
			imgLoder.save(fileName, SWT.IMAGE_BMP);
		} catch (SWTException e1) {
			String message = null;
			// The I/O case formats its message with the file name only; the other cases format it
			// with the SWT error code and the exception message.
			switch (e1.code) {
			case SWT.ERROR_IO:
				message = MessageFormat.format(Messages.getString("0013_writingExportFileError"), fileName);
				logger.error(message, e1);
				break;
			case SWT.ERROR_NOT_IMPLEMENTED:
				message = MessageFormat.format(Messages.getString("0014_notImplementedProcessingError"), e1.code, e1.getMessage());
				logger.error(message, e1);
				break;
			case SWT.ERROR_UNSUPPORTED_DEPTH:
				message = MessageFormat.format(Messages.getString("0015_supportColorDeepthError"), e1.code, e1.getMessage());
				logger.error(message, e1);
				break;
			default:
				message = MessageFormat.format(Messages.getString("0016_happenError"), e1.code, e1.getMessage());
				logger.error(message, e1);
				break;
			}
			// One dialog after the switch shows whichever message the matched case built.
			MessageBox mb = new MessageBox(shell, SWT.OK);
			mb.setMessage(message);
			mb.open();
		} catch (java.lang.OutOfMemoryError memory) {
			MessageBox mb = new MessageBox(shell, SWT.OK);
			mb.setMessage(Messages.getString("0017_tooLargeToExport"));
			mb.open();
			logger.error("0017_tooLargeToExport", memory);
		} finally {
			// SWT images hold native resources that garbage collection does not release, so
			// dispose runs whether the save succeeds or fails.
			if (image != null) image.dispose();
		}
	}
}
