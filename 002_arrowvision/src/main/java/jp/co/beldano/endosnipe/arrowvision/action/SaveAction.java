package jp.co.beldano.endosnipe.arrowvision.action;

import jp.co.beldano.endosnipe.arrowvision.g;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * ファイル保存メニュー用のアクション。
 */
public final class SaveAction extends Action {

	/**
	 * コンストラクタ。
	 */
	public SaveAction() {
		// The text keys use the OpenAction prefix. run is empty, so enabling the action only makes
		// the entry selectable.
		setText(g.a("OpenAction.saveFile"));
		setToolTipText(g.a("OpenAction.saveFileToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(jp.co.beldano.endosnipe.arrowvision.util.c.a("image/save_file.gif")));
	}

	/**
	 * このアクションが選択されても何も行わない。
	 */
	public final void run() {
// 何もしない。
	}
}
