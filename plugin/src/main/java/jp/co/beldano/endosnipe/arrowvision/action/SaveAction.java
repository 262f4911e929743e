/*
 * Asks for a save path in a file dialog and hands it to the shared MainCtrl singleton to write the
 * displayed data. The constructor only sets the menu text, tooltip and icon, and all the work
 * happens in run. An IOException from the write is logged and then reported to the user in a
 * warning box.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import java.io.IOException;
import java.text.MessageFormat;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * ファイル保存メニュー用のアクション。
 */
public final class SaveAction extends Action {

	/**
	 * Loggerインスタンス。
	 */
	private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(SaveAction.class, ArrowVisionPluginProvider.INSTANCE);

	/**
	 * コンストラクタ。
	 */
	public SaveAction() {
		// The text keys use the OpenAction prefix.
		setText(Messages.getString("OpenAction.saveFile"));
		setToolTipText(Messages.getString("OpenAction.saveFileToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(FileUtil.getResource("image/save_file.gif")));
	}

	/**
	 * このアクションが選択されると、ファイル選択ダイアログが表示される。
	 * 正常にファイル選択が行われた場合は、表示中のデータを.ensファイルに保存する。
	 * 保存できなかった場合はメッセージを表示する。
	 */
	public final void run() {
		Shell shell = MainCtrl.getInstance().getWorkbenchAdvisor().getShell();
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.ens" });

		// open returns null on cancel, and the empty-string check keeps an empty name from
		// reaching saveAllElement.
		String fileName = dialog.open();
		if (fileName == null || fileName.equals("")) {
			return;
		}
		try {
			// The chosen name is passed unchanged, so no .ens extension is added when the user
			// omits it.
			MainCtrl.getInstance().saveAllElement(fileName);
		} catch (IOException e) {
			// Only IOException is caught here, and its message carries the file name.
			String message = MessageFormat.format(Messages.getString("SaveAction.writingFileError"), fileName);
			logger.error(message, e);
			MessageBox mb = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
			mb.setMessage(message);
			mb.open();
		}
	}
}
