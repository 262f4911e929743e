/*
 * Shows performance warnings in a multi-column table tree inside an Eclipse view and keeps them in
 * step with the main timeline. Warnings come from cancellableJudge, which runs judge on a
 * ProgressMonitorDialog worker thread; judge builds a PerfDoctor, gathers log elements for every
 * entry MainCtrl reports, and has the doctor judge them all in one call. The full result is kept
 * in resultList_, doFilter applies whichever of the two static filter flags are on, and initTable
 * rebuilds the viewer model from that filtered list. Judging reruns when the view is created, on a
 * MainCtrl reset, on a rule change and when a rule-set menu item is chosen, while toggling a
 * filter item only refilters the stored result. Selecting a leaf warning row selects the matching
 * timeline element through MainCtrl.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPlugin;
import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.TimelineModel;
import jp.co.beldano.endosnipe.arrowvision.data.JavelinLogFileAccessor;
import jp.co.beldano.endosnipe.arrowvision.entity.d;
import jp.co.beldano.endosnipe.arrowvision.entity.f;
import jp.co.beldano.endosnipe.arrowvision.entity.g;
import jp.co.beldano.endosnipe.arrowvision.event.ResetEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ResetListener;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;
import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.perfdoctor.Messages;
import jp.co.beldano.endosnipe.perfdoctor.PerfDoctor;
import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;
import jp.co.beldano.endosnipe.perfdoctor.action.CopyAction;
import jp.co.beldano.endosnipe.perfdoctor.action.SelectAllAction;
import jp.co.beldano.endosnipe.perfdoctor.classfier.PerformanceDoctorFilter;
import jp.co.beldano.endosnipe.perfdoctor.classfier.UnifiedFilter;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleCreateException;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleNotFoundException;
import jp.co.beldano.endosnipe.perfdoctor.rule.RuleChangeListener;
import jp.co.beldano.endosnipe.perfdoctor.rule.RuleManager;
import jp.co.beldano.endosnipe.perfdoctor.rule.def.RuleSetConfig;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.part.ViewPart;

/**
 * パフォーマンス警告を表示するViewPart実装クラスです。
 * 
 */
public class PerformanceWarningView extends ViewPart implements ResetListener, RuleChangeListener {

    /** ロガー */
    private static final ENdoSnipeLogger LOGGER = ENdoSnipeLogger.getLogger(PerformanceWarningView.class,
            ArrowVisionPluginProvider.INSTANCE);

    /** ID列 */
    public static final String COLNAME_ID = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnID");
    /** 説明列 */
    public static final String COLNAME_DESCRIPTION = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnDescription");
    /** 種別列 */
    public static final String COLNAME_LEVEL = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnLevel");
    /** クラス名列 */
    public static final String COLNAME_CLASS = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnClass");
    /** メソッド名列 */
    public static final String COLNAME_METHOD = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnMethod");
    /** ファイル列 */
    public static final String COLNAME_FILENAME = Messages
            .getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ColumnFileName");

    /**
     * パフォーマンス警告Viewにおけるフィルター機能名
     */
    private static final List<String> FILTER_NAME_LIST;
    static {
        // Holds the labels of the two filter menu items; a label's position here is also its index
        // into isClassifierFiltered__ and into filterActionList_, and the last label marks where
        // fillLocalPullDown inserts a separator.
        List<String> strList = new ArrayList<String>();
        strList.add("同一原因を絞り込む");
        strList.add("同一ルールで絞り込む");
        FILTER_NAME_LIST = strList;
    }
    /**
     * Each filter action's tooltip is this text followed by the filter's index, so the two items
     * get "Do Filter0" and "Do Filter1".
     */
    public static final String FILTER_TOOLTIP = "Do Filter";

    /** Viewテーブル */
    private TableTreeViewer tableTreeViewer_;
    /** コピー・すべて選択アクション用 */
    private CellEditorActionHandler cellEditorActionHandler_;
    /** 警告の一覧 */
    private List<WarningUnit> resultList_ = new ArrayList<WarningUnit>();
    /**
     * フィルターメニューアクション.
     */
    private final List<Action> filterActionList_ = new ArrayList<Action>();
    /** フィルターの適用状態 */
    private static boolean[] isClassifierFiltered__;
    static {
        // The flag array is static and sized to the filter list (two entries), so every open
        // instance of this view shares the same filter state for as long as the class stays
        // loaded.
        isClassifierFiltered__ = new boolean[FILTER_NAME_LIST.size()];
        for (int num = 0; num < isClassifierFiltered__.length; num++) {
            isClassifierFiltered__[num] = false;
        }
    }

    /** 設定ファイル設定一覧 */
    private RuleSetConfig[] ruleSetConfigArray_ = RuleManager.getInstance().getRuleSetConfigs();

    /** フラグON */
    private static final boolean FLAG_ON = true;
    /** フラグOFF */
    private static final boolean FLAG_OFF = false;

    /** コンストラクタ。 */
    public PerformanceWarningView() {
        // Registration here is undone in dispose; it is what makes updateReset run when MainCtrl
        // fires a reset.
        MainCtrl.getInstance().addResetListener(this);
    }

    /**
     * テーブルツリーの選択に合わせて、詳細情報の選択状態を更新します。
     * 
     * @param event
     *            SelectionChangedEvent
     */
    private void notifySelection(SelectionChangedEvent event) {
        // イベントの送出元から選択されたノードを取得する
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        // Only the first selected element is used even though the viewer allows multiple
        // selection; an empty selection gives null, which fails the instanceof check and does
        // nothing.
        Object obj = selection.getFirstElement();

        if (obj instanceof WarningTreeNode) {
            WarningTreeNode node = (WarningTreeNode) obj;

            // Grouping nodes are skipped, so only leaf rows that carry a WarningUnit move the
            // selection in the detail view.
            if (node.isWarningUnit()) {
                // 選択されたノードが葉ノードの時に
                WarningUnit warningUnit = (WarningUnit) node.getValue();

                // 詳細部情報のView上での選択状態を更新する
                MainCtrl mainCtrl = MainCtrl.getInstance();
                TimelineModel elementSet = mainCtrl.getElementSet();
                // The element key is looked up one below the warning's log line number. For
                // example, a warning on line 10 of a file looks up index 9. Both the TimelineModel
                // key and the WarningUnit line must keep this offset of one.
                String key = TimelineModel.makeKey(warningUnit.getLogFileName(),
                        warningUnit.getLogFileLineNumber() - 1);
                f element = elementSet.getElement(key);
                mainCtrl.setSelected(element, this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createPartControl(Composite parent) {
        // MULTI allows several rows to be selected, FULL_SELECTION highlights whole rows, and
        // VIRTUAL lets the table create its items on demand.
        tableTreeViewer_ = new TableTreeViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.VIRTUAL);
        TableTree pwvTableTree = tableTreeViewer_.getTableTree();
        Table table = pwvTableTree.getTable();

        // 第1列目
        TableColumn column = new TableColumn(table, SWT.LEFT);
        // Columns are created in the order ID, description, level, class, method, file, and the
        // label provider's column indexes follow this order; widths are in pixels: 250, 400, 75,
        // 200, 200 and 240.
        column.setText(COLNAME_ID);
        column.setWidth(250);

        // 第2列目
        column = new TableColumn(table, SWT.LEFT);
        column.setText(COLNAME_DESCRIPTION);
        column.setWidth(400);

        // 第3列目
        column = new TableColumn(table, SWT.LEFT);
        column.setText(COLNAME_LEVEL);
        column.setWidth(75);

        // 第4列目
        column = new TableColumn(table, SWT.LEFT);
        column.setText(COLNAME_CLASS);
        column.setWidth(200);

        // 第5列目
        column = new TableColumn(table, SWT.LEFT);
        column.setText(COLNAME_METHOD);
        column.setWidth(200);

        // 第6列目
        column = new TableColumn(table, SWT.LEFT);
        column.setText(COLNAME_FILENAME);
        column.setWidth(240);

        // 「すべて選択」、「コピー」用のアクションセットを登録
        CellEditor[] cellEditors = new CellEditor[table.getColumnCount()];

        // The array has one null slot per column, six here, so no cell gets a real editor.
        tableTreeViewer_.setCellEditors(cellEditors);
        // The handler routes this view's global copy and select-all commands to the CopyAction and
        // SelectAllAction set below; dispose releases it.
        cellEditorActionHandler_ = new CellEditorActionHandler(getViewSite().getActionBars());
        IAction copyAction = new CopyAction(tableTreeViewer_);
        cellEditorActionHandler_.setCopyAction(copyAction);
        IAction setAllAction = new SelectAllAction(tableTreeViewer_);
        cellEditorActionHandler_.setSelectAllAction(setAllAction);

        // パフォーマンス警告の詳細部分に対応して詳細情報のView上の選択状態を変える
        tableTreeViewer_.addSelectionChangedListener(new ISelectionChangedListener() {
            /**
             * tableTreeViewerに対して選択が変更されたときに受信するListener
             * 
             * @param event
             *            SelectionChangedEvent
             */
            public void selectionChanged(SelectionChangedEvent event) {
                // Delegates to notifySelection so the timeline follows the table selection.
                notifySelection(event);
            }
        });

        // cancellableJudge returns only after its progress dialog closes; an empty model is then
        // installed, and initTable replaces it with the filtered result.
        resultList_ = cancellableJudge();

        // テーブルに設定する警告情報のリストを作成する
        List<WarningUnit> emptyList = new ArrayList<WarningUnit>();

        // TreeModelを作成して各リスナをセットする
        setWarningTableModel(emptyList);
        // 表示内容のフィルタ処理
        List<WarningUnit> warningList = doFilter(resultList_);

        // 表示テーブルの初期化
        initTable(warningList);

        // Actions are built only after the table exists because their run methods clear and refill
        // it; the rule listener is added next so a rule change rebuilds these same actions, and
        // the menu is filled last from filterActionList_.
        makeActions();
        RuleManager.getInstance().addListener(this);
        contributeToActionBars();
    }

    /**
     * WarningTreeModelのセットアップを行うメソッドです。
     * 
     * @param warningList
     *            警告情報のリスト
     */
    private void setWarningTableModel(List<WarningUnit> warningList) {
        // TreeModelを作成して各リスナをセットする
        WarningTableModel warningTableModel = new WarningTableModel(warningList);
        // A new model and new providers are made on every call, so each refresh replaces the whole
        // tree instead of updating it; setInput comes after both providers are set.
        tableTreeViewer_.setContentProvider(new WarningTreeContentProvider(warningTableModel));
        tableTreeViewer_.setLabelProvider(new WarningTreeLabelProvider());
        tableTreeViewer_.setInput(warningTableModel);
    }

    /**
     * dispose。
     */
    @Override
    public void dispose() {
        // cellEditorActionHandler
        if (cellEditorActionHandler_ != null) {
            // The handler is still null if dispose runs before createPartControl reached its
            // creation.
            cellEditorActionHandler_.dispose();
        }
        // Both registrations are removed before super.dispose so neither MainCtrl nor RuleManager
        // calls back into a disposed table.
        MainCtrl.getInstance().removeResetListener(this);

        // リスナ登録を解除
        RuleManager.getInstance().removeListener(this);

        super.dispose();
    }

    /**
     * PerfDoctorを作成します。 PerfDoctorの作成に成功した場合は作成したPerfDoctorを返します。PerfDoctorの作成に失敗した場合nullを返します。
     * 
     * @return PerfDoctor
     */
    private PerfDoctor createPerfDoctor() {
        // Returns a ready doctor, or null when rule creation fails; judge then returns an empty
        // list and getMonitorWorkCount returns 0.
        PerfDoctor doctor = new PerfDoctor();
        try {
            try {
                // A RuleNotFoundException is handled by a warning and a call to
                // copyDefaultToActiveRule, while any RuleCreateException thrown in the outer
                // block, from init or from that call, reaches the outer catch.
                doctor.init();
            } catch (RuleNotFoundException ex) {
                // 見つからなかった場合にはメッセージダイアログを出し、デフォルトの設定ファイルから解析を行う
                final String title = Messages.getMessage("ResourceNotFoundTitle");
                final String message = ex.getMessage();
                // 判定は進捗ダイアログの別スレッドで動くため、ダイアログはUIスレッドで開く
                getSite().getShell().getDisplay().syncExec(new Runnable() {
                    public void run() {
                        MessageDialog.openWarning(getSite().getShell(), title, message);
                    }
                });

                // デフォルトのルールファイルを使う
                doctor.copyDefaultToActiveRule();
            }
            return doctor;
        } catch (RuleCreateException ex) {
            // handleException shows the error on the UI thread before null is returned.
            handleException(ex);
            return null;
        }
    }

    /**
     * 内部情報の再構築を行います。
     * 
     * @param monitor
     *            プロセスモニタ
     * @return 警告一覧を返します
     */
    private List<WarningUnit> judge(IProgressMonitor monitor) {
        // Starts as an empty list so a failed doctor creation yields an empty result rather than
        // null, which doFilter and initTable accept.
        List<WarningUnit> resultList = new ArrayList<WarningUnit>();

        PerfDoctor doctor = createPerfDoctor();
        if (doctor == null) {
            return resultList;
        }

        // メイン画面にて選択されているファイルを取得
        g[] detailInfoFiles = MainCtrl.getInstance().getDetailInfoFileData();
        // JavelinLogElement一覧
        List<JavelinLogElement> allJavelinLogElementList = new ArrayList<JavelinLogElement>();

        for (g detailInfoFile : detailInfoFiles) {
            List<JavelinLogElement> elementList = detailInfoFile.getJavelinLogElementList();

            // JavelinLogElementのリストが設定されている場合は、そのリストを使用する
            // JavelinLogElementのリストが設定されていない場合は、ArrowVisionのFileDataをもとにPerformanceDoctor用のJavelinLogElementを変換する
            if (elementList.size() > 0) {
                // JavelinLogElementのリストが設定されている場合
                allJavelinLogElementList.addAll(elementList);
            } else {
                // 詳細情報部を解析していない場合
                String fileName = detailInfoFile.getFileName();
                File file = new File(fileName);
                // When the path no longer exists on disk, elements are rebuilt from what the entry
                // still holds in memory instead.
                if (file.exists()) {
                    // 解析前ファイルを処理
                    JavelinLogAccessor logAccessor = new JavelinLogFileAccessor(fileName);
                    List<JavelinLogElement> list = doctor.parseJavelinLogFile(logAccessor);
                    allJavelinLogElementList.addAll(list);
                } else {
                    // ファイルが削除されている場合
                    addJavelinLogElementFromFileData(allJavelinLogElementList, detailInfoFile);
                }

            }
        }

        // The monitor is handed on so the doctor can report progress against the total set in
        // beginTask.
        resultList = doctor.judgeJavelinLog(allJavelinLogElementList, monitor);

        return resultList;
    }

    /**
     * 未解析の詳細情報から PerfDoctorで扱うJavelinLogElementを生成
     * 
     * @param javelinLogElementList
     *            JavelinLogElementのリスト
     * @param detailInfoFile
     *            詳細情報のFileData
     */
    private void addJavelinLogElementFromFileData(List<JavelinLogElement> javelinLogElementList, g detailInfoFile) {
        // Each in-memory element becomes one JavelinLogElement tagged with the entry's file name
        // and its start and end lines; elements with null file text are skipped, so an entry with
        // no loaded detail adds nothing.
        String fileName = detailInfoFile.getFileName();
        List<f> elementList = detailInfoFile.getElementList();

        for (f element : elementList) {
            d fileText = element.getFileText();
            if (fileText == null) {
                // 詳細情報部が読み込まれていない場合
                continue;
            }
            JavelinLogElement javelinLogElement = new JavelinLogElement();
            // ファイル名
            javelinLogElement.setLogFileName(fileName);
            // 開始行
            javelinLogElement.setStartLogLine(fileText.getStartLine());
            // 終了行
            javelinLogElement.setEndLogLine(fileText.getEndLine());

            // 基本情報
            List<String> baseInfoList = element.getBaseInfoList();
            // Base info and detail map are set only when present, leaving the JavelinLogElement's
            // own values otherwise.
            if (baseInfoList != null) {
                javelinLogElement.setBaseInfo(baseInfoList);
            }
            // 詳細情報
            Map<String, String> detailMap = element.getDetailMap();
            if (detailMap != null) {
                javelinLogElement.setDetailInfo(detailMap);
            }
            // JavelinLogElementのリストに追加
            javelinLogElementList.add(javelinLogElement);
        }
    }

    /**
     * エラーメッセージの表示を行います。
     * 
     * @param ex
     *            PerfDoctor例外
     */
    private void handleException(RuleCreateException ex) {
        ILog logger = ArrowVisionPlugin.getDefault().getLog();
        StringBuilder builder = new StringBuilder();
        // Each sub message, when there are any, is logged as its own WARNING status in the plug-in
        // log.
        String[] subMessages = ex.getMessages();
        if (subMessages != null) {
            for (String subMessage : subMessages) {
                builder.append(subMessage + "\n");
                IStatus status = new Status(IStatus.WARNING, getSite().getPluginId(), 0, subMessage, null);
                logger.log(status);
            }
        }
        String message = ex.getMessage();
        // The dialog shows the top-level message, with the exception's cause attached to the
        // status for the details area.
        final IStatus status = new Status(IStatus.WARNING, getSite().getPluginId(), 0, message, ex.getCause());

        final String title = Messages.getMessage("endosnipe.perfdoctor.view.PerformanceWarningView.ErrorLabel");

        // 判定は進捗ダイアログの別スレッドで動くため、ダイアログはUIスレッドで開く
        getSite().getShell().getDisplay().syncExec(new Runnable() {
            public void run() {
                ErrorDialog.openError(getSite().getShell(), title, Messages.getMessage("InitializingError"), status);
            }
        });
    }

    /**
     * 表示テーブルの初期化を行います。
     * 
     * @param resultList
     *            警告情報のリスト
     */
    private void initTable(List<WarningUnit> resultList) {
        // The model is replaced before expandAll so every node of the new tree is opened; reveal
        // then scrolls to the first element, but only when the table has rows.
        setWarningTableModel(resultList);
        tableTreeViewer_.expandAll();

        // テーブル要素を表示する
        TableTree pwvTableTree = tableTreeViewer_.getTableTree();
        Table table = pwvTableTree.getTable();
        // Header and grid lines are switched on here, so they first appear once the initial
        // warnings are shown.
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        if (table.getItems().length > 0) {
            tableTreeViewer_.reveal(tableTreeViewer_.getElementAt(0));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocus() {
        // do nothing
    }

    /**
     * Runs on a MainCtrl reset and at the end of ruleChangePerformed with a null event; the event
     * is never read, so null is accepted. Rows are cleared, the full result is recomputed, then
     * refiltered with the current static flags.
     */
    public void updateReset(ResetEvent event) {
        tableTreeViewer_.getTableTree();

        clearWarningList();
        resultList_ = cancellableJudge();
        List<WarningUnit> warningList = doFilter(resultList_);

        // 表示テーブルの初期化
        initTable(warningList);
    }

    /**
     * ProgressMonitorの制御を行います。（モニタの作業カウント数の取得）。
     * 
     * @return PerfDoctorの制御で使用する数値
     */
    private int getMonitorWorkCount() {
        // A separate PerfDoctor is built only to count rules; that count is the total work given
        // to beginTask, or 0 when creation fails.
        PerfDoctor doctor = createPerfDoctor();
        if (doctor != null) {
            return doctor.getRuleCount();
        } else {
            return 0;
        }
    }

    /**
     * 進捗ダイアログを表示しながら警告の判定を行います。
     * 
     * @return 警告一覧
     */
    private List<WarningUnit> cancellableJudge() {
        // The first true forks judging onto a worker thread and the second makes it cancelable;
        // dialog.run blocks this call until the runnable returns.
        Shell shell = getViewSite().getShell();

        ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
        // ProgressMonitor上の処理対象をスレッド化させる
        JudgeRunnableWithProgress progress = new JudgeRunnableWithProgress();

        try {
            // キャンセル可能なモードで別スレッド実行
            dialog.run(true, true, progress);
        } catch (InvocationTargetException ex) {
            // Both failures are only logged; the runnable's list is still returned, which stays
            // the initial empty list if judge never assigned a result.
            LOGGER.error("ファイル読込中に例外が発生", ex);
        } catch (InterruptedException ex) {
            LOGGER.error("ファイル読込中に例外が発生", ex);
        }
        return progress.getWarningUnitList();
    }

    /**
     * 有効になっているフィルターを警告一覧に適用します。
     * 
     * @param resultList
     *            警告一覧
     * @return フィルター適用済み警告一覧
     */
    private List<WarningUnit> doFilter(List<WarningUnit> resultList) {

        // フィルター実行
        PerformanceDoctorFilter sameFilter = new PerformanceDoctorFilter();
        // Flag 0 applies UnifiedFilter and flag 1 applies PerformanceDoctorFilter, in that order,
        // each on the previous output; with both flags off the input list itself is returned.
        UnifiedFilter unifiedFilter = new UnifiedFilter();

        List<WarningUnit> filteredList = resultList;

        // 同一条件のフィルタ
        if (isClassifierFiltered__[0]) {
            filteredList = unifiedFilter.doFilter(filteredList);
        }
        // 同一条件rule のフィルタ
        if (isClassifierFiltered__[1]) {
            filteredList = sameFilter.doFilter(filteredList);
        }

        return filteredList;
    }

    /**
     * フィルターアクションの作成
     */
    private void makeActions() {
        // The list is cleared and refilled in place, with the filter actions first (indexes 0 and
        // 1) and the rule-set actions after them; changeClassifierFilterFlag and
        // clearFilterMenuCheckClear depend on that order.
        this.filterActionList_.clear();

        List<Action> filterActionList = createFilterAction();
        this.filterActionList_.addAll(filterActionList);

        List<Action> ruleSetActionList = createRuleSetSwitchAction();
        this.filterActionList_.addAll(ruleSetActionList);

    }

    /**
     * Builds one action per filter name; FLAGNUM captures the loop index so each action toggles
     * only its own flag.
     */
    private List<Action> createFilterAction() {
        // メニューアクション
        List<Action> filterActionList = new ArrayList<Action>();

        for (int filterNum = 0; filterNum < FILTER_NAME_LIST.size(); filterNum++) {
            final int FLAGNUM = filterNum;
            Action filterAction = new Action() {
                @Override
                public void run() {

                    // A toggle only refilters the stored resultList_ without judging again, so
                    // switching a filter off brings back rows already judged.
                    clearWarningList();
                    changeClassifierFilterFlag(FLAGNUM);

                    // 警告一覧をクリアして、フィルターを適用
                    List<WarningUnit> warningList = doFilter(resultList_);
                    // 表示テーブルの初期化
                    initTable(warningList);

                }
            };
            // アクションの初期設定
            filterAction.setText(FILTER_NAME_LIST.get(filterNum));
            filterAction.setToolTipText(FILTER_TOOLTIP + filterNum);
            // チェック状態は選択状態にあるフィルタ状態とする
            filterAction.setChecked(isClassifierFiltered__[filterNum]);
            filterActionList.add(filterAction);
        }
        return filterActionList;
    }

    /**
     * 設定ファイル切り替えアクションの作成
     * 
     * @return 設定ファイル切り替えアクションのリスト
     */
    private List<Action> createRuleSetSwitchAction() {
        // メニューアクション
        List<Action> switchActionList = new ArrayList<Action>();

        // One action per configured rule set; its tooltip is set to the rule set ID, and run reads
        // that ID back through getToolTipText.
        for (RuleSetConfig ruleSetConfig : ruleSetConfigArray_) {
            // 設定ファイル変更メニュー
            Action ruleSetFilterAction = new Action() {
                @Override
                public void run() {

                    clearWarningList();
                    // All rule-set items are unchecked and filter checks resynced first, so
                    // setChecked(true) below leaves only the chosen rule set checked.
                    clearFilterMenuCheckClear();

                    // The active rule set is changed before cancellableJudge, so the judging that
                    // follows runs only after the switch.
                    changeActiveRuleSet(getToolTipText());

                    resultList_ = cancellableJudge();

                    List<WarningUnit> warningList = doFilter(resultList_);

                    setChecked(true);

                    // 表示テーブルの初期化
                    initTable(warningList);
                }
            };
            ruleSetFilterAction.setText(ruleSetConfig.getName());
            ruleSetFilterAction.setToolTipText(ruleSetConfig.getId());

            // 選択状態を現在の設定ファイルに合わせる
            String targetRuleSetID = ruleSetConfig.getId();
            // The item starts checked only when its ID equals the currently active rule set ID.
            String activeRuleSetID = RuleManager.getInstance().getActiveRuleSetID();
            if (targetRuleSetID.equals(activeRuleSetID)) {
                ruleSetFilterAction.setChecked(true);
            } else {
                ruleSetFilterAction.setChecked(false);
            }
            switchActionList.add(ruleSetFilterAction);
        }
        return switchActionList;

    }

    /**
     * メニューアイテムの追加
     */
    private void contributeToActionBars() {
        IActionBars bars = getViewSite().getActionBars();
        fillLocalPullDown(bars.getMenuManager());
    }

    /**
     * フィルター用メニューアイテムの追加
     * 
     * @param manager
     *            メニューマネージャ
     */
    private void fillLocalPullDown(IMenuManager manager) {
        // The menu is emptied first so repeated calls after a rule change do not duplicate items;
        // a separator follows the action whose text equals the last filter name, dividing filter
        // items from rule-set items.
        manager.removeAll();
        for (Action targetAction : this.filterActionList_) {
            manager.add(targetAction);
            if (FILTER_NAME_LIST.get(FILTER_NAME_LIST.size() - 1).equals(targetAction.getText())) {
                manager.add(new Separator());
            }
        }
    }

    /**
     * 適用する設定ファイルIDを変更
     * 
     * @param ruleSetID
     *            設定ファイルID
     */
    private void changeActiveRuleSet(String ruleSetID) {
        // A null ID leaves the active rule set unchanged.
        if (ruleSetID == null) {
            return;
        }

        RuleManager.getInstance().changeActiveRuleSetByID(ruleSetID);
    }

    /**
     * フィルターメニューのチェック状態を表示内容と同期する
     */
    private void clearFilterMenuCheckClear() {
        // Position num indexes both the action and the flag array, which holds because makeActions
        // puts the filter actions first; filter items take their check from the flags and every
        // other item is unchecked.
        for (int num = 0; num < filterActionList_.size(); num++) {
            Action targetAction = filterActionList_.get(num);
            if (FILTER_NAME_LIST.contains(targetAction.getText())) {
                targetAction.setChecked(isClassifierFiltered__[num]);
            } else {
                // 設定ファイルのチェックは外す
                targetAction.setChecked(false);
            }

        }
    }

    /**
     * フィルタのフラグを切り替え
     * 
     * @param num
     *            表示対象フラグ番号
     */
    private void changeClassifierFilterFlag(int num) {

        // Flips the shared flag for filter num, then mirrors it on the action at the same index in
        // filterActionList_.
        if (isClassifierFiltered__[num]) {
            isClassifierFiltered__[num] = false;
        } else {
            isClassifierFiltered__[num] = true;
        }

        // アクションのチェック状態を同期
        filterActionList_.get(num).setChecked(isClassifierFiltered__[num]);

    }

    /**
     * 警告一覧の表示をクリアします。
     */
    private void clearWarningList() {
        TableTree pvwTableTree = tableTreeViewer_.getTableTree();

        // Removing the rows empties the display at once; initTable installs a new model
        // afterwards.
        pvwTableTree.removeAll();
    }

    /**
     * Refreshes the rule-set list, rebuilds all menu actions, refills the pull-down and finally
     * reruns judging through updateReset; the actions must be rebuilt before fillLocalPullDown
     * reads filterActionList_.
     */
    public void ruleChangePerformed() {
        // 設定ファイル情報を更新
        this.ruleSetConfigArray_ = RuleManager.getInstance().getRuleSetConfigs();

        // 設定ファイルメニュー用のアクションを更新する
        makeActions();

        // フィルターメニュー（親）にアクション一覧を再設定
        IActionBars bars = getViewSite().getActionBars();
        fillLocalPullDown(bars.getMenuManager());

        // 表示内容を同期
        updateReset(null);
    }

    /**
     * JudgeRunnable。
     */
    private class JudgeRunnableWithProgress implements IRunnableWithProgress {
        /** 警告情報 */
        private List<WarningUnit> warningUnitList_ = new ArrayList<WarningUnit>();

        /**
         * {@inheritDoc}
         */
        public void run(IProgressMonitor monitor) {
            // The total work is the rule count from getMonitorWorkCount, which builds its own
            // PerfDoctor before judge builds another.
            monitor.beginTask(Messages.getMessage("PerformanceDoctorFileReadProgress.beginTask.parseFile"),
                    getMonitorWorkCount());
            monitor.subTask(Messages.getMessage("PerformanceDoctorFileReadProgress.subTask.perfDoctor"));
            // The result is stored in the field so cancellableJudge can read it after the dialog
            // closes; if judge throws, the field keeps its initial empty list.
            warningUnitList_ = judge(monitor);
            monitor.done();
        }

        /**
         * @return warningUnitList を戻します。
         */
        public List<WarningUnit> getWarningUnitList() {
            // Returns the list the runnable holds itself.
            return warningUnitList_;
        }

    }

}
