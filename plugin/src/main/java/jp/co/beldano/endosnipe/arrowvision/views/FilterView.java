/*
 * Shows a checkbox tree with three fixed roots (actions, messages, files) whose children are
 * rebuilt from the controller's element set, and keeps the checks in step with the filter
 * settings. Checking an element calls the matching setAll...Visible or per-name set...Visible
 * method on MainCtrl, while init and each reset event run syncCheckBoxStates to read the filter
 * model back into the checkboxes. That sync runs in a forked, cancellable progress dialog, so each
 * check is applied on the UI thread through Display.syncExec. init relies on mainCtrl and
 * treeViewer being set in createComposite, and dispose removes the reset listener that init adds.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.TimelineModel;
import jp.co.beldano.endosnipe.arrowvision.event.ResetEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ResetListener;
import jp.co.beldano.endosnipe.arrowvision.util.IconManager;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 表示制御ビュー。（ツリービュー）
 */
public class FilterView extends AbstractView implements ICheckStateListener, ResetListener {

    /** ロガー */
    private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(FilterView.class,
            ArrowVisionPluginProvider.INSTANCE);

    /** 処理ルート */
    private static final FilterElement ACTION_ROOT = new FilterElement(Messages.getString("FilterView.filterViewAction"), null);

    /** メッセージルート */
    private static final FilterElement MESSAGE_ROOT = new FilterElement(Messages.getString("FilterView.filterViewMessage"), null);

    /** ファイルルート */
    private static final FilterElement FILE_ROOT = new FilterElement(Messages.getString("FilterView.filterViewFile"), null);

    /** メインコントローラ */
    private MainCtrl mainCtrl;

    /** ツリービューアコントロール */
    private CheckboxTreeViewer treeViewer;

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractView#createComposite(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public Control createComposite(Composite parent) {

        // コントローラ取得
        mainCtrl = MainCtrl.getInstance();

        // コントロールを初期化
        treeViewer = new CheckboxTreeViewer(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);

        // コンテントプロバイダの設定
        treeViewer.setContentProvider(new TreeContentProvider());

        // ラベルプロバイダの設定
        treeViewer.setLabelProvider(new TreeListLabelProvider());

        // チェック状態変更リスナーを登録
        treeViewer.addCheckStateListener(this);

        // ルートオブジェクトを生成
        setRootInput();

        // TreeViewerを返却
        return treeViewer.getControl();
    }

    /**
     * ツリービューアのルートオブジェクトを設定します。
     */
    private void setRootInput() {

        // TreeContentProvider.getElements ignores the input value and always returns the three
        // roots, so the string's content does not affect the tree.
        treeViewer.setInput("root");
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractView#init()
     */
    @Override
    protected void init() {

        // リセットイベントの発行を監視対象とする
        mainCtrl.addResetListener(this);

        // チェックボックスの状態を同期
        this.syncCheckBoxStates();

        // 全展開
        treeViewer.expandAll();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.AbstractView#dispose()
     */
    @Override
    public void dispose() {

        // Undoes the addResetListener done in init, so the controller no longer calls updateReset
        // on this disposed view.
        mainCtrl.removeResetListener(this);

        super.dispose();
    }

    ////////////////////////////////////////////////////////////////////////
    // ICheckStateListener
    ////////////////////////////////////////////////////////////////////////
    /**
     * @see org.eclipse.jface.viewers.ICheckStateListener#checkStateChanged(org.eclipse.jface.viewers.CheckStateChangedEvent)
     */
    public void checkStateChanged(CheckStateChangedEvent event) {

        // Only the controller is updated here; no other checkbox is set, so the children of a
        // toggled root keep their shown check state until syncCheckBoxStates runs again.
        boolean checked = event.getChecked();
        // Roots are matched with equals, which compares the name and whether both elements are
        // roots, so any root element with the same label matches the static constant.
        FilterElement changedElement = (FilterElement)event.getElement();

        // ルート要素が変更された場合：全状態変更
        if (changedElement.equals(ACTION_ROOT)) {
            mainCtrl.setAllActionVisible(checked);
            return;
        } else if (changedElement.equals(MESSAGE_ROOT)) {
            mainCtrl.setAllMessageVisible(checked);
            return;
        } else if (changedElement.equals(FILE_ROOT)) {
            mainCtrl.setAllFileVisible(checked);
            return;
        }

        // ルート以外の要素が変更された場合
        FilterElement parent = changedElement.getParent();
        // Each non-root element was built by getChildren with one of the three roots as parent;
        // its name is passed on as the action type, message type or file name key.
        if (parent.equals(ACTION_ROOT)) {
            mainCtrl.setActionTypeVisible(changedElement.getName(), checked);
        } else if (parent.equals(MESSAGE_ROOT)) {
            mainCtrl.setMessageTypeVisible(changedElement.getName(), checked);
        } else if (parent.equals(FILE_ROOT)) {
            mainCtrl.setFileVisible(changedElement.getName(), checked);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // a
    ////////////////////////////////////////////////////////////////////////
    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.ResetListener#updateReset(jp.co.beldano.endosnipe.arrowvision.event.ResetEvent)
     */
    public void updateReset(ResetEvent event) {

        // 画面再描画
        treeViewer.refresh();

        // チェックボックスの状態を同期
        this.syncCheckBoxStates();
    }

    /**
     * チェックボックスの状態を同期します。
     */
    private void syncCheckBoxStates() {

        IRunnableWithProgress runnableWithProgress = null;
        // The progress dialog is parented to the view site's shell, so this needs the site to be
        // set, which holds once init or updateReset runs.
        Shell shell = this.getViewSite().getShell();
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);

        runnableWithProgress = new SyncCheckBoxStateRunnableWithProgress();
        try {
            // Passing fork=true runs the runnable off the UI thread and cancelable=true shows a
            // cancel button; this is why setElementChecked goes through syncExec and
            // syncCheckBoxes polls isCanceled.
            dialog.run(true, true, runnableWithProgress);

        } catch (InvocationTargetException e) {
            // Both exceptions are logged and not rethrown, so a failed or interrupted sync keeps
            // whatever checks were already applied and the view stays open.
            logger.error("ファイル読込中に例外が発生", e);
        } catch (InterruptedException e) {
            logger.error("ファイル読込中に例外が発生", e);
        }
    }

    /**
     * チェックボックスの状態を同期します。
     * 
     * @param monitor 進捗モニタ
     */
    private void syncCheckBoxes(IProgressMonitor monitor) {

        // Roots are set first and are not counted as work; then each child of each root adds one
        // unit, matching the total summed in SyncCheckBoxStateRunnableWithProgress.run.
        jp.co.beldano.endosnipe.arrowvision.b filterModel = mainCtrl.getFilterMgr();

        // ルートから設定
        this.setElementChecked(ACTION_ROOT, filterModel.isAllActionVisible());
        this.setElementChecked(MESSAGE_ROOT, filterModel.isAllMessageVisible());
        this.setElementChecked(FILE_ROOT, filterModel.isAllFileVisible());

        // 子要素から設定
        ITreeContentProvider contentProvider = (ITreeContentProvider)treeViewer.getContentProvider();
        // getChildren builds new FilterElement objects on each call; setChecked still finds the
        // tree items because FilterElement equals and hashCode compare by name and parent name.
        Object[] actionChilds = contentProvider.getChildren(ACTION_ROOT);
        for (int i = 0; i < actionChilds.length; i++) {

            // キャンセル判定
            if (monitor.isCanceled()) {
                // A cancel returns at once and leaves the remaining checkboxes as they were; run
                // still calls done() afterwards.
                return;
            }

            FilterElement child = (FilterElement)actionChilds[i];
            // The child's name, through toString, is the key looked up in the filter model.
            boolean visibleFlag = filterModel.isActionTypeVisible(child.toString());
            // A child is checked exactly when the filter shows it.
            this.setElementChecked(child, visibleFlag);

            // 進捗を進める
            monitor.worked(1);
        }
        Object[] messageChilds = contentProvider.getChildren(MESSAGE_ROOT);
        for (int i = 0; i < messageChilds.length; i++) {

            // キャンセル判定
            if (monitor.isCanceled()) {
                return;
            }

            FilterElement child = (FilterElement)messageChilds[i];
            boolean visibleFlag = filterModel.isMessageTypeVisible(child.toString());
            this.setElementChecked(child, visibleFlag);

            // 進捗を進める
            monitor.worked(1);
        }
        Object[] fileChilds = contentProvider.getChildren(FILE_ROOT);
        for (int i = 0; i < fileChilds.length; i++) {

            // キャンセル判定
            if (monitor.isCanceled()) {
                return;
            }

            FilterElement child = (FilterElement)fileChilds[i];
            // File children are keyed by the source file name they were built from.
            boolean visibleFlag = filterModel.isFileVisible(child.toString());
            this.setElementChecked(child, visibleFlag);

            // 進捗を進める
            monitor.worked(1);
        }
    }

    /**
     * TreeViewerの要素にチェック状態を設定します。
     * 
     * @param element 対象の要素
     * @param checked チェック状態
     */
    private void setElementChecked(final FilterElement element, final boolean checked) {

        // syncExec blocks this worker thread until the UI thread has set the check, so checks are
        // applied in order and before the next unit of progress is reported.
        final Display display = treeViewer.getTree().getDisplay();
        display.syncExec(new Runnable() {

            public void run() {

                treeViewer.setChecked(element, checked);
            }
        });
    }

    /**
     * TreeViewerの値となるツリーオブジェクトクラス。
     */
    static final class FilterElement {

        /**
         * フィルタビューツリーオブジェクトのコンストラクタ。
         * 
         * @param elementName 要素名
         * @param elementParent 親要素
         */
        public FilterElement(String elementName, FilterElement elementParent) {

            name = elementName;

            // ルートの場合
            if (elementParent == null) {
                // A null parent marks a root; in this file only the three static roots are built
                // with a null parent.
                root = true;
            } else {
                root = false;
            }
            parent = elementParent;
        }

        /**
         * ルート要素か判定します。
         * 
         * @return ルート要素の場合：true
         */
        public final boolean isRoot() {

            return root;
        }

        /**
         * 親要素を取得します。
         * 
         * @return 親要素
         */
        public final FilterElement getParent() {

            return parent;
        }

        /**
         * 要素名を取得します。
         * 
         * @return 要素名
         */
        public final String getName() {

            return name;
        }

        /**
         * 文字列表現を返却します。
         * 
         * @return 要素名
         */
        @Override
        public final String toString() {

            return name;
        }

        /**
         * Two elements are equal when their names match and either both are roots or both have
         * parents with the same name. For example, a new "Foo" built under ACTION_ROOT equals an
         * earlier "Foo" under ACTION_ROOT but not "Foo" under MESSAGE_ROOT, and a root never
         * equals a child.
         */
        @Override
        public final boolean equals(Object target) {

            if (target instanceof FilterElement) {

                FilterElement testElement = (FilterElement)target;
                boolean testFlag = true;

                // 要素名が同じか判定
                boolean sameNameFlag = name.equals(testElement.getName());
                // The name test is stored first, and the parent test below is ANDed into it.
                testFlag = sameNameFlag;

                // 親要素が同じか判定
                boolean sameParentFlag = false;
                if (this.isRoot() && testElement.isRoot()) {
                    // ともにルート要素の場合
                    sameParentFlag = true;
                } else if (!this.isRoot() && !testElement.isRoot()) {
                    // ともにルート要素でない場合
                    String testElementParentName = testElement.getParent().getName();
                    sameParentFlag = parent.getName().equals(testElementParentName);
                } else {
                    // 一方がルート要素で、他方がルート要素でない場合
                    sameParentFlag = false;
                }
                testFlag &= sameParentFlag;

                return testFlag;
            }

            return false;
        }

        /**
         * equals と同じく要素名から求めます。
         */
        @Override
        public final int hashCode() {

            // Hashing only the name stays consistent with equals, because equal elements always
            // share a name; same-named elements under different roots simply share a hash value.
            return name.hashCode();
        }

        /** ルートか否か（true:ルート） */
        private boolean root;

        /** 親要素 */
        private final FilterElement parent;

        /** 要素名 */
        private final String name;

    }

    /**
     * TreeViewerのコンテントプロバイダ。
     */
    final class TreeContentProvider implements ITreeContentProvider {

        /** 処理要素リスト */
        private final List<FilterElement> actionElements = new ArrayList<FilterElement>();

        /** メッセージ要素リスト */
        private final List<FilterElement> messageElements = new ArrayList<FilterElement>();

        /** ファイル要素リスト */
        private final List<FilterElement> fileElements = new ArrayList<FilterElement>();

        /**
         * TreeViewerのコンテントプロバイダのコンストラクタ。
         */
        public TreeContentProvider() {

            // Do nothing
        }

        /**
         * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
         */
        public Object[] getChildren(Object parentElement) {

            // Only roots have children, and they are rebuilt from the current element set on every
            // call, so a refresh picks up new names.
            if (parentElement instanceof FilterElement) {
                FilterElement element = (FilterElement)parentElement;

                // ルートでない場合、子要素なし
                if (!element.root) {
                    // Non-root elements return null, not an empty array; hasChildren calls this
                    // method only for the three roots.
                    return null;
                }

                // 子要素格納リストをクリア
                actionElements.clear();
                messageElements.clear();
                fileElements.clear();

                // 要素セットを取得
                TimelineModel elementSet = mainCtrl.getElementSet();

                if (element.equals(ACTION_ROOT)) {
                    // 処理ルートの場合

                    for (String type : elementSet.getNodeNames()) {
                        // Action children come from getNodeNames, each parented to ACTION_ROOT so
                        // equals, the check handler and the label provider can tell its category.
                        FilterElement actionElement = new FilterElement(type, ACTION_ROOT);
                        actionElements.add(actionElement);
                    }

                    return actionElements.toArray();
                } else if (element.equals(MESSAGE_ROOT)) {
                    // メッセージルートの場合

                    for (String type : elementSet.getCallNames()) {
                        // Message children come from getCallNames and are parented to
                        // MESSAGE_ROOT.
                        FilterElement messageElement = new FilterElement(type, MESSAGE_ROOT);
                        messageElements.add(messageElement);
                    }

                    return messageElements.toArray();
                } else if (element.equals(FILE_ROOT)) {
                    // ファイルルートの場合

                    List<String> sourceFileNames = (List<String>)elementSet.getElements();
                    // The result of getElements is cast to a list of file name strings, and each
                    // one becomes a child of FILE_ROOT.
                    for (String sourceFileName : sourceFileNames) {
                        FilterElement sourceFileElement = new FilterElement(sourceFileName, FILE_ROOT);
                        fileElements.add(sourceFileElement);
                    }

                    return fileElements.toArray();
                }
            }

            return null;
        }

        /**
         * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
         */
        public Object getParent(Object element) {

            if (element instanceof FilterElement) {

                FilterElement filterElement = (FilterElement)element;

                // ルート要素でない場合：親要素を返す
                if (!filterElement.isRoot()) {
                    // A child returns the root it was built under; a root falls through to null,
                    // which makes it top-level.
                    return filterElement.getParent();
                }
            }

            return null;
        }

        /**
         * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
         */
        public boolean hasChildren(Object element) {

            if (element instanceof FilterElement) {
                FilterElement filterElement = (FilterElement)element;
                Object[] childrens = null;
                // Roots are compared by identity here, so only the three static instances returned
                // by getElements match. Children are counted by building them through getChildren,
                // which also refills the shared lists.
                if (filterElement == ACTION_ROOT) {
                    childrens = getChildren(ACTION_ROOT);
                    if (childrens.length > 0) {
                        return true;
                    }
                } else if (filterElement == MESSAGE_ROOT) {
                    childrens = getChildren(MESSAGE_ROOT);
                    if (childrens.length > 0) {
                        return true;
                    }
                } else if (filterElement == FILE_ROOT) {
                    childrens = getChildren(FILE_ROOT);
                    if (childrens.length > 0) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
         */
        public Object[] getElements(Object inputElement) {

            // The viewer input is ignored; these three roots always form the top level, in this
            // order.
            return new FilterElement[] {
                ACTION_ROOT, MESSAGE_ROOT, FILE_ROOT
            };
        }

        /**
         * @see org.eclipse.jface.viewers.IContentProvider#dispose()
         */
        public void dispose() {

            // Do nothing
        }

        /**
         * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
         *      java.lang.Object, java.lang.Object)
         */
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

            // Do nothing
        }

    }

    /**
     * フィルタビューツリーのラベルプロバイダ。
     */
    static final class TreeListLabelProvider extends LabelProvider {

        /**
         * Roots and file children get no image. Action and message children are looked up in the
         * icon registry by name with getActionIcon and getMessageIcon, the same calls ActionView
         * and MessageView use for their type column.
         */
        @Override
        public final Image getImage(Object element) {

            // ツリーオブジェクトでない場合
            if (!(element instanceof FilterElement)) {
                return null;
            }

            // ツリーオブジェクトを処理名・メッセージ名に変換
            FilterElement child = (FilterElement)element;

            // ルートの場合
            if (child.isRoot()) {
                return null;
            }

            // アイコンレジストリを検索
            IconManager iconRegistry = MainCtrl.getInstance().getIconRegistry();

            // 処理名の場合
            FilterElement parent = child.getParent();
            if (parent.equals(ACTION_ROOT)) {
                return iconRegistry.getActionIcon(child.getName());

                // メッセージ名の場合
            } else if (parent.equals(MESSAGE_ROOT)) {
                return iconRegistry.getMessageIcon(child.getName());
            }

            // それ以外（ファイルのアイコン等）の場合
            else {
                return null;
            }
        }
    }

    /**
     * チェックボックスの状態を同期する実行内容クラス。
     */
    private final class SyncCheckBoxStateRunnableWithProgress implements IRunnableWithProgress {

        /**
         * チェックボックスの状態を同期する実行内容クラスのコンストラクタ。
         */
        public SyncCheckBoxStateRunnableWithProgress() {

            // Do nothing
        }

        /**
         * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
         */
        public void run(IProgressMonitor monitor) {

            // 進捗：第1階層要素数
            ITreeContentProvider contentProvider = (ITreeContentProvider)FilterView.this.treeViewer.getContentProvider();
            // Total work is the number of children under all three roots, one unit per child
            // checkbox set in syncCheckBoxes. For example, 3 action types, 2 message types and 4
            // files give 9 units.
            int actionElementsNum = contentProvider.getChildren(ACTION_ROOT).length;
            int messageElementsNum = contentProvider.getChildren(MESSAGE_ROOT).length;
            int fileElementsNum = contentProvider.getChildren(FILE_ROOT).length;
            int totalWork = actionElementsNum + messageElementsNum + fileElementsNum;

            // 処理対象確認
            monitor.beginTask(Messages.getString("FilterView.beginTask.drawing"), totalWork);
            monitor.subTask(Messages.getString("FilterView.subTask.stateChanging"));
            // This runs on the dialog's worker thread; syncCheckBoxes may return early on cancel,
            // and done() below still ends the task.
            FilterView.this.syncCheckBoxes(monitor);

            // 終了
            monitor.done();
        }

    }

}
