/*
 * Toolbar action with a localized label, a tooltip and the clear.gif icon; running it asks the
 * shared MainCtrl instance to clear all elements.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 表示内容をクリアするアクション。
 */
public class ClearAction extends Action {

	/**
	 * コンストラクタ。
	 */
	public ClearAction() {
		setText(Messages.getString("ClearAction.clearFile"));
		setToolTipText(Messages.getString("ClearAction.clearToolTip"));
		setEnabled(true);
		setImageDescriptor(ImageDescriptor.createFromURL(FileUtil.getResource("image/clear.gif")));
	}

	/**
	 * このアクションが選択されると、表示内容がクリアされる。
	 */
	public void run() {
		MainCtrl.getInstance().clearAllElement();
	}
}
