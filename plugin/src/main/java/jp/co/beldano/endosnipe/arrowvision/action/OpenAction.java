/*
 * Toolbar action with a localized label, a tooltip and the folder.gif icon, which lets the user
 * open files for parsing.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionWorkbenchAdvisor;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;

/**
 * 解析対象バイナリファイルを開くアクション。
 */
public class OpenAction extends Action {

	/**
	 * コンストラクタ。
	 */
	public OpenAction() {
		setText(Messages.getString("OpenAction.openFile"));
		setToolTipText(Messages.getString("OpenAction.openToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(FileUtil.getResource("image/folder.gif")));
	}

	/**
	 * このアクションが選択されると、ファイル選択ダイアログが表示される。
	 * 正常にファイル選択が行われた場合は、バイナリファイルの解析処理へ移行する。
	 */
	public void run() {
		ArrowVisionWorkbenchAdvisor workbenchAdvisor = MainCtrl.getInstance().getWorkbenchAdvisor();
		Shell shell = workbenchAdvisor.getShell();

		// Uses the same static openFile as OpenActionDelegate, so the dialog, filters and parsing
		// are identical from both entry points.
		OpenActionDelegate.openFile(shell);
	}
}
