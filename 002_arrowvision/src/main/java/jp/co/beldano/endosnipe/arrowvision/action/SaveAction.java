package jp.co.beldano.endosnipe.arrowvision.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.g;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * ファイル保存メニュー用のアクション。
 */
public final class SaveAction extends Action {

	/**
	 * コンストラクタ。
	 */
	public SaveAction() {
		// The text keys use the OpenAction prefix.
		setText(g.a("OpenAction.saveFile"));
		setToolTipText(g.a("OpenAction.saveFileToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(jp.co.beldano.endosnipe.arrowvision.util.c.a("image/save_file.gif")));
	}

	/**
	 * このアクションが選択されると、ファイル選択ダイアログが表示される。
	 * 正常にファイル選択が行われた場合は、表示中のデータを.ensファイルに保存する。
	 */
	public final void run() {
		FileDialog dialog = new FileDialog(MainCtrl.getInstance().getWorkbenchAdvisor().getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.ens" });

		String fileName = dialog.open();
		if (fileName == null || fileName.equals("")) {
			return;
		}
		MainCtrl.getInstance().saveAllElement(fileName);
	}
}
