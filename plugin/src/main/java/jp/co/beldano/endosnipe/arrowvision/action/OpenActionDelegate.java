/*
 * Workbench menu delegate that opens a multi-select file dialog and hands the chosen paths to
 * MainCtrl for parsing; its static openFile is shared with the toolbar action.
 */
package jp.co.beldano.endosnipe.arrowvision.action;

import java.io.File;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 解析対象バイナリファイルを開くアクション処理デリゲート。
 */
public class OpenActionDelegate implements IWorkbenchWindowActionDelegate {

	/**
	 * アプリケーションのウィンドウ。
	 */
	private IWorkbenchWindow window;

	/**
	 * アクションが選択された際に実行される処理。
	 *
	 * @param action 選択されたアクション
	 */
	@Override
	public void run(IAction action) {
		// window is assigned in init, which the workbench calls before run.
		Shell shell = window.getShell();
		openFile(shell);
	}

	/**
	 * ファイル選択ダイアログを表示する。
	 * 正常にファイル選択が行われた場合は、バイナリファイルの解析処理へ移行する。
	 *
	 * @param shell シェル
	 */
	public static void openFile(Shell shell) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		dialog.setFilterExtensions(new String[] {
				"*.jvn", "*.arv", "*.ens" });
		dialog.open();

		String[] fileNames = dialog.getFileNames();
		// When the dialog is cancelled, getFileNames returns an empty array, so nothing is parsed.
		if (fileNames.length == 0) {
			return;
		}

		// getFileNames returns bare names relative to the filter path, so each one is joined to
		// it. For example, path "data" and "x.jvn" give "data/x.jvn" on a slash-separated system.
		String path = dialog.getFilterPath();
		for (int index = 0; index < fileNames.length; index++) {
			File file = new File(path, fileNames[index]);
			fileNames[index] = file.getPath();
		}
		List selectedList = FileUtil.getExistingFiles(fileNames);

		// The list passed here is the result of getExistingFiles, not the raw dialog selection.
		MainCtrl.getInstance().parseFileFacade(selectedList);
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
	 * @param aWindow アプリケーションのウィンドウ
	 */
	@Override
	public void init(IWorkbenchWindow aWindow) {
		window = aWindow;
	}
}
