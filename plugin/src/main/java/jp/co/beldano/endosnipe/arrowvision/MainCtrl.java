/*
 * Singleton hub that turns input log files into loaded data and fans UI changes out to registered
 * listeners. Files from the command line, drag and drop or callers go through parseFile or
 * parseFileFacade to a LoadProgress task, which runs under a progress dialog and ends with reset.
 * Each file is handed to switchAndParseFile, which picks a converter and then a parser by file
 * extension or header. Filter, scope and spaced-mode setters update filterMgr and elementSet first
 * and then notify listeners, so listeners see the new state. The saved-file path writes and reads
 * a serialized map whose keys must match between saveAllElement and loadSavedElements.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;
import jp.co.beldano.endosnipe.arrowvision.converter.inetspy.InetSpyConverter;
import jp.co.beldano.endosnipe.arrowvision.converter.javelin.JavelinConverter;
import jp.co.beldano.endosnipe.arrowvision.converter.oracle.TkProfConverter;
import jp.co.beldano.endosnipe.arrowvision.data.JavelinLogFileAccessor;
import jp.co.beldano.endosnipe.arrowvision.entity.InputFile;
import jp.co.beldano.endosnipe.arrowvision.entity.a;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeListener;
import jp.co.beldano.endosnipe.arrowvision.event.ResetEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ResetListener;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener;
import jp.co.beldano.endosnipe.arrowvision.event.SpacedModeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ViewChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ViewChangeListener;
import jp.co.beldano.endosnipe.arrowvision.progress.LoadProgress;
import jp.co.beldano.endosnipe.arrowvision.util.ClassUtil;
import jp.co.beldano.endosnipe.arrowvision.util.FileUtil;
import jp.co.beldano.endosnipe.arrowvision.util.IconManager;
import jp.co.beldano.endosnipe.arrowvision.util.MessageUtil;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainCanvas;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainComposite;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ResourceTransfer;

/**
 * アプリケーション内のイベントに関する制御を担当します。 ファイルオープンなどの入力に対する処理をここで行います。<br/>
 * また各種要素間の紐付け等もここで行います。
 */
public class MainCtrl {

    // ログ
    private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(MainCtrl.class, ArrowVisionPluginProvider.INSTANCE);

    /**
     * Created lazily by getInstance; every caller shares this one object and the state it holds.
     */
    private static MainCtrl instance = null;

    /**
     * Workbench
     */
    private ArrowVisionWorkbenchAdvisor workbenchAdvisor;

    /**
     * processing類
     */
    private a dataStore;
    /**
     * Built in init on top of dataStore and filterMgr, so those two must exist first; init assigns
     * all three together.
     */
    private TimelineModel elementSet;

    /**
     * アプリケーション内で一元的に扱う情報
     */
    private b filterMgr;
    private ConfigLoader configLoader;
    private IconManager iconRegistry;
    /**
     * HashSet keeps each listener at most once, so registering twice still gives one callback;
     * notification order is not defined.
     */
    private final Set<ViewChangeListener> viewChangeListeners = new HashSet<ViewChangeListener>();
    private final Set<SelectionChangeListener> selectionListeners = new HashSet<SelectionChangeListener>();
    private final Set<FilterChangeListener> filterChangeListeners = new HashSet<FilterChangeListener>();
    private final Set<ResetListener> resetListeners = new HashSet<ResetListener>();
    /**
     * Holds MainComposite instances directly, and updateSpacedMode is called on them with no event
     * argument.
     */
    private final Set<MainComposite> spacedModeListeners = new HashSet<MainComposite>();
    /**
     * Read through isSpacedMode by listeners after setSpacedMode has already redrawn.
     */
    private boolean spacedMode = false;
    /**
     * Stays null until setMainCanvas; expandFull does nothing while it is null, and saveAllElement
     * and loadSavedElements dereference it.
     */
    private MainCanvas mainCanvas;

    /**
     * 読み込みログの変換に失敗した場合のタイトル
     */
    private static final String ACTION_LOG_CONVERT_ERROR = Messages.getString("MainCtrl.actionLogConvertError");

    /**
     * コンバーター
     */
    private final List<TkProfConverter> converters = new ArrayList<TkProfConverter>();

    /**
     * 保存ファイル（.ens）から読み込むクラス。このプラグインのクラス、java.lang と java.util のクラス、それらの配列
     */
    private static final Pattern SAVED_ELEMENT_CLASS = Pattern
            .compile("\\[*L?(jp\\.co\\.beldano\\.endosnipe\\..+|java\\.(lang|util)\\.[^.]+)|\\[+[ZBCSIJFD]");

    /**
     * シングルトンなインスタンスのコンストラクタ
     */
    private MainCtrl() {
        // 初期処理を行う。
        init(new String[0]);
    }

    /**
     * インスタンスを取得します。
     * 
     * @return MainCtrlのインスタンス
     */
    public static MainCtrl getInstance() {
        // The check and the assignment are not synchronized, so the first call is expected from a
        // single thread.
        if (instance == null) {
            instance = new MainCtrl();
        }

        return instance;
    }

    /**
     * 初期化処理。
     * 
     * <pre>
     * アプリケーション起動時に一引数で呼び出されます。
     * 
     * 以下の処理を実施します。
     * 1. 設定ファイルの読み込み
     * 2. コンバーターの読み込み
     * 
     * </pre>
     */
    public void init(Object obj) {
        // The config is loaded before IconManager is built from it, and the timeline model is
        // built last because it takes dataStore and filterMgr.
        configLoader = new ConfigLoader();
        configLoader.load();
        iconRegistry = new IconManager(configLoader);
        dataStore = new a();
        filterMgr = new b();
        elementSet = new TimelineModel(this.dataStore, filterMgr);

        Properties p = new Properties();
        // If the resource is absent the stream is null and load throws; the catch logs it, the
        // property stays null, and loadConverters then loads nothing.
        try (InputStream in = MainCtrl.class.getResourceAsStream("/arrowvision.properties")) {
            p.load(in);
        } catch (Exception e) {
            logger.error(MessageUtil.getMessage(
                    "endosnipe.arrowvision.MainCtrl.FailLoadSettings", "/arrowvision.properties"), e);
        }
        // Converters are registered before any file parsing below, because switchAndParseFile
        // consults this list first.
        loadConverters(p.getProperty("arrowvision.converter"));

        // StandaloneRCP用にコマンドライン引数から渡された情報があれば処理する。
        if (obj instanceof String[]) {

            // オブジェクトの初期化が終わったのでファイル解析繰り返す
            String[] fileNames = (String[]) obj;
            // From the private constructor the array is empty, so parseFileFacade returns at its
            // empty check and no getInstance call is reached during construction.
            this.parseFile(fileNames);
        }
    }

    /**
     * The value is a comma-separated list of class names, for example "x.A,x.B" gives two attempts
     * in that order; names are not trimmed, so a space after a comma becomes part of the next
     * name.
     */
    private void loadConverters(String args) {
        if (args == null) {
            return;
        }
        String[] converterNames = args.split(",");
        for (String converterName : converterNames) {
            try {
                Class<?> clazz = ClassUtil.loadClass(converterName);
                // Each class needs a public no-argument constructor and must be a TkProfConverter;
                // a failure of either is caught below, logged, and only that entry is skipped.
                TkProfConverter converter = (TkProfConverter) clazz.newInstance();
                converters.add(converter);
            } catch (Exception e) {
                logger.error(MessageUtil.getMessage(
                        "endosnipe.arrowvision.MainCtrl.FailLoadConverter", converterName),
                        e);
            }
        }
    }

    /*
     * イベントの監視、発行機能に関して提供します。
     */
    /**
     * SelectionListenerの登録処理
     * 
     * @param listener listener
     */
    public void addSelectionListener(final SelectionChangeListener listener) {
        this.selectionListeners.add(listener);
    }

    /**
     * SelectionListenerの登録解除処理
     * 
     * @param listener listener
     */
    public void removeSelectionListener(final SelectionChangeListener listener) {
        this.selectionListeners.remove(listener);
    }

    /**
     * SelectionListenerに対して通知処理
     * 
     * イベント発生元のlistenerには通知しない。
     * 
     * @param event View変化用イベント
     */
    public void notifySelectionListeners(final SelectionChangeEvent event) {
        // The event source is compared by identity, so the listener that raised the event is not
        // called back with its own change.
        final Object source = event.getSource();
        for (final SelectionChangeListener listener : this.selectionListeners) {
            if (source != listener) {
                listener.updateSelection(event);
            }
        }
    }

    /**
     * View変化リスナーの登録処理
     * 
     * @param listener listener
     */
    public void addViewChangeListener(final ViewChangeListener listener) {
        this.viewChangeListeners.add(listener);
    }

    /**
     * View変化リスナーの登録解除処理
     * 
     * @param listener listener
     */
    public void removeViewChangeListener(final ViewChangeListener listener) {
        this.viewChangeListeners.remove(listener);
    }

    /**
     * View変化リスナーに対して通知処理
     * 
     * イベント発生元のlistenerには通知しない。
     * 
     * @param event View変化用イベント
     */

    public void notifyViewChangeListeners(final ViewChangeEvent event) {
        final Object source = event.getSource();
        for (final ViewChangeListener listener : this.viewChangeListeners) {
            if (source != listener) {
                listener.updateView(event);
            }
        }
    }

    /**
     * Filter変化リスナーの登録処理
     * 
     * @param listener listener
     */
    public void addFilterChangeListener(final FilterChangeListener listener) {
        this.filterChangeListeners.add(listener);
    }

    /**
     * Filter変化リスナーの登録解除処理
     * 
     * @param listener listener
     */
    public void removeFilterChangeListener(final FilterChangeListener listener) {
        this.filterChangeListeners.remove(listener);
    }

    /**
     * Filter変化リスナーに対して通知処理
     * 
     * イベント発生元のlistenerには通知しない。
     * 
     * @param event Filter変化用イベント
     */

    public void notifyFilterChangeListeners(final FilterChangeEvent event) {
        final Object source = event.getSource();
        for (final FilterChangeListener listener : this.filterChangeListeners) {
            if (source != listener) {
                listener.updateFilter(event);
            }
        }
    }

    /**
     * リセットリスナーの登録処理
     * 
     * @param listener listener
     */
    public void addResetListener(final ResetListener listener) {
        this.resetListeners.add(listener);
    }

    /**
     * リセットリスナーの登録解除処理
     * 
     * @param listener listener
     */
    public void removeResetListener(final ResetListener listener) {
        this.resetListeners.remove(listener);
    }

    /**
     * リセットリスナーに対して通知処理
     * 
     * イベント発生元のlistenerには通知しない。
     * 
     * @param event リセット用イベント
     */

    public void notifyResetListeners(final ResetEvent event) {
        final Object source = event.getSource();
        for (final ResetListener listener : this.resetListeners) {
            if (source != listener) {
                listener.updateReset(event);
            }
        }
    }

    /**
     * Every event built in this class uses the controller as its source, so no MainComposite
     * matches it and all of them are updated.
     */
    private void notifySpacedModeListeners(final SpacedModeEvent event) {
        final Object source = event.getSource();
        for (final MainComposite listener : this.spacedModeListeners) {
            if (source != listener) {
                listener.updateSpacedMode();
            }
        }
    }

    public void addSpacedModeListener(final MainComposite listener) {
        this.spacedModeListeners.add(listener);
    }

    public void removeSpacedModeListener(final MainComposite listener) {
        this.spacedModeListeners.remove(listener);
    }

    /**
     * ドラッグアンドドロップリスナーの初期化処理。
     * 
     */
    public void initDragAndDropListener(final MainComposite control) {
        // The target accepts copy drops; dragEnter in FileDropListener forces copy so the source
        // files are never moved.
        DropTarget dt = new DropTarget(control, DND.DROP_COPY | DND.DROP_DEFAULT);
        FileTransfer ft = FileTransfer.getInstance();
        ResourceTransfer rt = ResourceTransfer.getInstance();
        // Plain file paths from the OS arrive as String[] and workspace resources as IResource[];
        // drop handles exactly these two forms.
        dt.setTransfer(new Transfer[] { ft, rt });

        // ドロップを受け付け
        dt.addDropListener(new FileDropListener());
    }

    /**
     * ドロップ、ファイル指定など、外部からログファイルデータが入力される度にSwitchに投げる<br />
     * 最終的に解析を行った後でLocatedEntity、Elementの集合が出来ます。
     * <p>
     * 存在しないファイルは対象外とする。
     * </p>
     * 
     */
    public void parseFile(final String[] fileNames) {
        List<InputFile> files = new ArrayList<InputFile>();

        // Names that do not exist on disk are skipped, so a list with only missing names ends at
        // the empty check in parseFileFacade without a reset.
        for (int i = 0; i < fileNames.length; i++) {
            File file = new File(fileNames[i]);

            // 対象のファイルが存在する場合のみ保持する
            if (!file.exists()) {
                continue;
            }

            // The name is kept as given rather than normalized, unlike parseFile(File), which uses
            // the canonical path.
            InputFile itemEntity = new InputFile(
                    file, fileNames[i]);

            files.add(itemEntity);
        }

        parseFileFacade(files);
    }

    /**
     * ドロップ、ファイル指定など、外部からログファイルデータが入力される度にSwitchに投げる<br />
     * 最終的に解析を行った後でLocatedEntity、Elementの集合が出来ます。
     * 
     * @param entities IItemEntityリスト
     */
    public void parseFileFacade(final List<InputFile> entities) {
        // 対象が無い場合は何もしない
        if (entities.size() == 0) {
            // Returning before reset means an empty input leaves filters, scope and views
            // untouched.
            return;
        }

        Shell parent = getActiveShell();

        ProgressMonitorDialog dlg = new ProgressMonitorDialog(parent);
        try {
            // ファイルを読み込んで解析を行う
            LoadProgress runnable = new LoadProgress();
            runnable.addFiles(entities);

            // Runs the load in a forked, cancelable context; the dialog's parent may be null when
            // no workbench window is active.
            dlg.run(true, true, runnable);
        } catch (InvocationTargetException e) {
            logger.error("ファイル読込中に例外が発生", e);
        } catch (InterruptedException e) {
            logger.error("ファイル読込中に例外が発生", e);
        }

        // Reset runs even after a logged failure or cancel, so views always reload whatever was
        // loaded; false is the flag passed on to the ResetEvent.
        getInstance().reset(false);
    }

    /**
     * Same flow as parseFileFacade but for accessors, with no empty-list check, and reset is given
     * true instead of false.
     */
    public void parseLogFacade(final List<JavelinLogAccessor> javelinLogAccessors) {

        Shell parent = getActiveShell();

        ProgressMonitorDialog dlg = new ProgressMonitorDialog(parent);
        try {
            LoadProgress runnable = new LoadProgress();
            runnable.addAccessors(javelinLogAccessors);

            dlg.run(true, true, runnable);
        } catch (InvocationTargetException e) {
            logger.error("ファイル読込中に例外が発生", e);
        } catch (InterruptedException e) {
            logger.error("ファイル読込中に例外が発生", e);
        }

        getInstance().reset(true);
    }

    /**
     * 処理対象ファイルのParseを行う。<br/>
     * 主にコマンドライン起動された場合にこのメソッドが呼ばれる。
     * 
     * @param file 対象のファイル
     */
    public void parseFile(final File file) {
        List<InputFile> files = new ArrayList<InputFile>();
        try {
            // getCanonicalPath can throw IOException; the file is then logged and dropped without
            // a dialog or reset.
            InputFile itemEntity = new InputFile(
                    file, file.getCanonicalPath());
            files.add(itemEntity);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            return;
        }
        parseFileFacade(files);
    }

    /**
     * ログファイルを解析する。
     * <p>
     * Javelinログ、InetSpyログと判断し、処理対象ログに付与されていなければ、そのまま終了。
     * </p>
     * 
     * @param file ファイルオブジェクト
     * @param filename ファイル名
     */
    public void switchAndParseFile(final File file, String filename) {
        try {
            // The first converter whose canConvert accepts the name wins, so the order from the
            // properties file decides conflicts; filename becomes the converted name, e.g.
            // "trace.txt" becomes "trace.txt.jvn" and then takes the .jvn branch.
            for (TkProfConverter converter : converters) {
                if (converter.canConvert(filename)) {
                    filename = convertFile(filename, converter);
                    break;
                }
            }

            // Checked against the converted name, so a file already present in the timeline
            // model's elements is not parsed again.
            if (getElementSet().getElements().contains(filename)) {
                return;
            }

            // 処理前にマップを初期化する
            MainComposite.setNodeLocations(new HashMap<>());

            // 1. Javelinログのチェック
            if (filename.endsWith(".jvn")) {
                // Branches are tried in order .jvn, .arv, .ens and then the InetSpy header; a file
                // matching none of them is ignored without any message.
                parseJavelinFile(filename);
                return;
            }

            // The raw file object is passed here, while the other branches work from filename,
            // which may be a converted copy.
            if (filename.endsWith(".arv")) {
                dataStore.loadArvFile(file);
                return;
            }

            // Only this File-based entry point handles saved .ens files; the accessor variant
            // below has no such branch.
            if (filename.endsWith(".ens")) {
                loadSavedElements(filename);
                return;
            }

            // 2. InetSpyログのチェック
            if (hasInetSpyHeader(file)) {
                // Detected by content, not extension, so this is the last check and only runs for
                // names without a known suffix.
                parseInetSpyFile(filename);
                return;
            }
        } catch (ConversionException e) {
            // Conversion failures are reported in a warning box instead of being thrown; a fresh
            // Shell is created when no workbench window exists.
            Shell shell = getActiveShell();
            if (shell == null) {
                shell = new Shell();
            }
            MessageBox dialog = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
            dialog.setMessage(e.getMessage());
            dialog.setText(ACTION_LOG_CONVERT_ERROR);
            dialog.open();
            return;
        }
    }

    public void switchAndParseFile(final JavelinLogAccessor javelinLogAccessor) {
        try {
            // The accessor's own name is used for converter matching and stays the same, while
            // fname tracks the converted name used for the later checks.
            final String filename = javelinLogAccessor.getFileName();
            String fname = filename;
            for (TkProfConverter converter : converters) {
                if (converter.canConvert(filename)) {
                    // The accessor is renamed to the converted file so later readers of it open
                    // the .jvn copy rather than the original.
                    fname = convertAccessor(javelinLogAccessor, converter);
                    javelinLogAccessor.setFileName(fname);
                    break;
                }
            }

            // Unlike the File variant, node locations are not cleared before parsing here.
            if (getElementSet().getElements().contains(fname)) {
                return;
            }

            if (fname.endsWith(".jvn")) {
                parseJavelinLog(javelinLogAccessor);
                return;
            }

            if (fname.endsWith(".arv")) {
                dataStore.loadArvFile(new File(fname));
                return;
            }

            // 2. InetSpyログのチェック
            if (hasInetSpyHeader(new File(fname))) {
                // The header check and parse use fname as a local path, so this branch needs the
                // accessor's name to be a readable file.
                parseInetSpyFile(fname);
            }
        } catch (ConversionException e) {
            Shell shell = getActiveShell();
            if (shell == null) {
                shell = new Shell();
            }
            MessageBox dialog = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
            dialog.setMessage(e.getMessage());
            dialog.setText(ACTION_LOG_CONVERT_ERROR);
            dialog.open();
            return;
        }

    }

    private String convertFile(final String filename, TkProfConverter converter)
            throws ConversionException {
        // Wraps a plain path in an accessor so both entry points share convertAccessor.
        JavelinLogFileAccessor javelinLogAccessor = new JavelinLogFileAccessor(filename);
        return convertAccessor(javelinLogAccessor, converter);
    }

    private static String convertAccessor(final JavelinLogAccessor javelinLogAccessor,
            TkProfConverter converter) throws ConversionException {
        String filename = javelinLogAccessor.getFileName();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String convertFilename = null;
        try {
            inputStream = javelinLogAccessor.getInputStream();
            // Output is written next to the source with ".jvn" appended, and an existing file of
            // that name is replaced since the stream does not append.
            convertFilename = filename + ".jvn";
            outputStream = new FileOutputStream(convertFilename);
            converter.convert(inputStream, outputStream);
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            // Both streams are closed even if conversion fails; a close failure is also reported
            // as ConversionException.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }
        }
        return convertFilename;
    }

    /**
     * InetSpyログファイルのヘッダチェックを行う。
     * <p>
     * 判断方法は以下の通り<br />
     * ファイルの先頭が「InetSpy File Header」である<br />
     * @param file InetSpyログファイル
     * @return InetSpyログファイルかの判定
     */

    private static boolean hasInetSpyHeader(final File file) {
        FileReader fin = null;
        try {
            // The buffer is exactly as long as the marker text, so only the file's first
            // characters are compared.
            char[] header = new char["InetSpy File Header".length()];
            fin = new FileReader(file);
            int ret = fin.read(header);
            // A short read, including -1 for an empty file, means the file cannot start with the
            // full marker, so it is treated as not InetSpy.
            if (ret != header.length) {
                return false;
            }
            return "InetSpy File Header".equals(new String(header));
        } catch (IOException e) {
            // 例外発生時はINetSpyのログではないと判断する
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                // 例外発生時はINetSpyのログではないと判断する
            }
        }
        return false;
    }

    /**
     * Javelinのログファイルを変換処理
     * 
     * @param filename ファイル名
     * @throws jp.co.beldano.endosnipe.arrowvision.converter.ConversionException 変換に失敗した場合
     */
    private void parseJavelinFile(final String filename)
            throws ConversionException {
        // A new converter is built per file, so no parse state carries over between files.
        JavelinConverter javelinConverter = new JavelinConverter(
                false);
        jp.co.beldano.endosnipe.arrowvision.entity.g parsedData = javelinConverter.convert(filename);
        dataStore.add(parsedData);
    }

    private void parseJavelinLog(final JavelinLogAccessor javelinLogAccessor)
            throws ConversionException {
        JavelinConverter javelinConverter = new JavelinConverter(
                false);
        jp.co.beldano.endosnipe.arrowvision.entity.g parsedData = javelinConverter.convert(javelinLogAccessor);
        // The accessor is passed along with the parsed data, unlike parseJavelinFile, which passes
        // only the data.
        dataStore.add(parsedData, javelinLogAccessor);
    }

    /**
     * InetSpyのログファイルを変換処理
     * 
     * @param filename ファイル名
     * @throws jp.co.beldano.endosnipe.arrowvision.converter.ConversionException 変換に失敗した場合
     */
    private void parseInetSpyFile(final String filename)
            throws ConversionException {
        // The conversion produces a file that goes to the same dataStore call the .arv branch
        // uses.
        InetSpyConverter inetSpyConveter = new InetSpyConverter(
                null);
        File parsedData = inetSpyConveter.convert(filename);
        dataStore.loadArvFile(parsedData);
    }

    /**
     * 新しい処理データが読みこまれた場合に呼び出すメソッド。フィルタをリセットして、画面更新を促す。
     * 
     * @param isReloadDataLoadControler リセットイベントに渡すフラグ
     */
    public void reset(final boolean isReloadDataLoadControler) {

        // The model reloads before expandFull, because expandFull takes its scope from the model's
        // start and end.
        this.elementSet.reload();

        // 左右余白無しに戻すと描画位置も計算し直すのでそれを呼び出す
        // expandFullでスコープ更新と描画まで含まれているのでそれも呼び出す
        expandFull();

        notifyResetListeners(new ResetEvent(this, isReloadDataLoadControler));
    }

    /**
     * 選択要素を設定、相手への通知も行う。
     * 
     * @param selected jp.co.beldano.endosnipe.arrowvision.entity.f
     * @param source 要素選択した要素
     */
    public void setSelected(
            final Object selected,
            final Object source) {
        // Selection changes only notify; nothing is stored here, and the source listener is
        // excluded by notifySelectionListeners.
        notifySelectionListeners(new SelectionChangeEvent(selected, source));
    }

    /**
     * スコープを設定する。スコープ設定に伴い、関連情報を更新。 通知を行う
     * 
     * @param scopeStart スコープの開始
     * @param scopeEnd スコープの終了
     */
    public void setScopeTime(final long scopeStart, final long scopeEnd) {
        // Filter state and the model refresh come before the event, so listeners that read the
        // scope see the new values; the event carries code 5 with no payload.
        this.filterMgr.setScope(scopeStart, scopeEnd);
        elementSet.refresh();

        // イベントが出るメソッドはlistnerの通知まで担当。
        FilterChangeEvent filterEvent = new FilterChangeEvent(
                this, 5, null, false);

        getInstance().notifyFilterChangeListeners(filterEvent);
    }

    /**
     * 左右余白が無い状態に戻す処理
     * 
     * 新しい描画データを利用して更新をかける。
     */
    public void expandFull() {
        // Before a canvas is registered, reset and setSpacedMode skip the redraw and the scope
        // update together.
        if (this.mainCanvas == null) {
            return;
        }

        // Columns are reset first, then the scope spans the model's full start to end, which
        // triggers the refresh and the filter event.
        mainCanvas.resetColumns(false);
        this.setScopeTime(this.elementSet.getStart(), this.elementSet.getEnd());
    }

    /**
     * フィルタを考慮したスコープのStartを返す。
     * 
     * @return スコープの開始
     */
    public long getScopeStartTime() {
        return this.filterMgr.getScopeStart();
    }

    /**
     * フィルタを考慮したスコープのEndを返す。
     * 
     * @return スコープの終了
     */
    public long getScopeEndTime() {
        return this.filterMgr.getScopeEnd();
    }

    /**
     * 全ての要素を削除する。
     */
    public void clearAllElement() {
        // Clearing is followed by a reset with true, so views and scope drop the removed data.
        this.dataStore.clear();
        this.reset(true);
    }

    /**
     * フィルタを全てクリアする。
     */
    public void clearFilter() {
        this.filterMgr.clearAll();
    }

    /**
     * @return the elementSet
     */
    public TimelineModel getElementSet() {
        return this.elementSet;
    }

    /**
     * @return the configLoader
     */
    public ConfigLoader getConfigLoader() {
        return this.configLoader;
    }

    /**
     * @return the iconRegistry
     */
    public IconManager getIconRegistry() {
        return iconRegistry;
    }

    /**
     * @param workbenchObject ワークベンチ
     */
    public void setWorkbench(
            final ArrowVisionWorkbenchAdvisor workbenchObject) {
        this.workbenchAdvisor = workbenchObject;

    }

    /**
     * @return the workbenchObject
     */
    public ArrowVisionWorkbenchAdvisor getWorkbenchAdvisor() {
        return workbenchAdvisor;
    }

    public boolean isSpacedMode() {
        return this.spacedMode;
    }

    public void setSpacedMode(
            final boolean spacedMode) {
        // The flag is stored before expandFull, so the redraw it triggers already sees the new
        // mode.
        this.spacedMode = spacedMode;
        expandFull();
        // Listeners are notified after the redraw, so a MainComposite reading isSpacedMode gets
        // the value just set.
        this.notifySpacedModeListeners(new SpacedModeEvent(this));
    }

    public void setNodeVisible(
            final jp.co.beldano.endosnipe.arrowvision.entity.i iLocatedEntity,
            final boolean isVisible) {
        this.setNodeVisible(
                new jp.co.beldano.endosnipe.arrowvision.entity.i[] { iLocatedEntity }, isVisible);
    }

    public void setNodeVisible(
            final jp.co.beldano.endosnipe.arrowvision.entity.i[] iLocatedEntities,
            final boolean isVisible) {
        // All entities are updated before one refresh and one event carrying the whole array,
        // instead of one per entity; the single-entity overload wraps its argument into this path.
        for (int i = 0; i < iLocatedEntities.length; ++i) {
            this.filterMgr.setNodeVisible(iLocatedEntities[i], isVisible);
        }
        this.elementSet.refresh();

        // Node filter changes use code 1 with the changed entities as payload.
        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 1, iLocatedEntities,
                isVisible));
    }

    public void updateNodeListOrder(
            final Object eventSource) {
        this.notifyViewChangeListeners(new ViewChangeEvent(eventSource,
                1));
    }

    public void setThreadVisible(
            final String threadName,
            final boolean isVisible) {
        this.setThreadVisible(
                new String[] { threadName }, isVisible);
    }

    public void setThreadVisible(
            final String[] threadNames,
            final boolean isVisible) {
        for (int i = 0; i < threadNames.length; ++i) {
            this.filterMgr.setThreadVisible(threadNames[i], isVisible);
        }
        this.elementSet.refresh();

        // Thread filter changes use code 4; the String[] of names is the payload, so listeners get
        // every name changed in one event.
        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 4, threadNames,
                isVisible));
    }

    public void setFileVisible(
            final String filePath,
            final boolean isVisible) {
        this.filterMgr.setFileVisible(filePath, isVisible);
        this.elementSet.refresh();

        // File filter changes use code 6 with the single path as payload; setAllFileVisible uses
        // the same code with a null payload.
        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 6, filePath, isVisible));
    }

    public void setActionTypeVisible(
            final String actionTypeString,
            final boolean isVisible) {
        this.filterMgr.setActionTypeVisible(actionTypeString, isVisible);
        this.elementSet.refresh();

        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 3,
                actionTypeString, isVisible));
    }

    public void setMessageTypeVisible(
            final String messageTypeString,
            final boolean isVisible) {
        this.filterMgr.setMessageTypeVisible(messageTypeString, isVisible);
        this.elementSet.refresh();

        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 2,
                messageTypeString, isVisible));
    }

    public void setAllActionVisible(
            final boolean isVisible) {
        this.filterMgr.setAllActionVisible(isVisible);
        this.elementSet.refresh();

        // The bulk action toggle reuses code 3 from setActionTypeVisible, with a null payload in
        // place of one type name; the message pair does the same with code 2.
        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 3, null, isVisible));
    }

    public void setAllMessageVisible(
            final boolean isVisible) {
        this.filterMgr.setAllMessageVisible(isVisible);
        this.elementSet.refresh();

        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 2, null, isVisible));
    }

    public void setAllFileVisible(
            final boolean isVisible) {
        this.filterMgr.setAllFileVisible(isVisible);
        this.elementSet.refresh();

        this.notifyFilterChangeListeners(new FilterChangeEvent(
                this, 6, null, isVisible));
    }

    public b getFilterMgr() {
        return this.filterMgr;
    }

    public MainCanvas getMainCanvas() {
        return this.mainCanvas;
    }

    public void setMainCanvas(
            final MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    private static Shell getActiveShell() {
        // ワークベンチが無い場合（テストなど）やアクティブなウィンドウが無い場合は null を返す
        if (!PlatformUI.isWorkbenchRunning()) {
            // Without a running workbench there is no shell, so callers must handle null, as the
            // conversion error path does by creating a Shell.
            return null;
        }
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        Shell shell = window.getShell();
        return shell;
    }

    /**
     * Private inner class to handle DropTarget events.
     */

    private static final class FileDropListener extends DropTargetAdapter {
        /**
         * ドラッグ中
         * 
         * @param event DropTargetEvent
         */

        public final void dragEnter(
                final DropTargetEvent event) {
            // Overrides whatever operation the drag offered so the drop is always treated as a
            // copy.
            event.detail = DND.DROP_COPY;
        }

        /**
         * ドロップ
         * 
         * @param event DropTargetEvent
         */

        public final void drop(
                final DropTargetEvent event) {
            // Both branches pass the names through FileUtil.getExistingFiles and then to
            // parseFileFacade, so a drop follows the same load, progress and reset path as other
            // input.
            if (event.data instanceof String[]) {
                String[] filenames = (String[]) event.data;
                List<InputFile> itemEntitys = FileUtil
                        .getExistingFiles(filenames);

                getInstance().parseFileFacade(itemEntitys);
            } else if (event.data instanceof IResource[]) {

                // リソースからファイルのパスを取得。
                final String[] fileNames = new String[((IResource[]) event.data).length];
                // Workspace resources are turned into absolute file system paths so they can be
                // treated like dropped files.
                final IResource[] iResources = (IResource[]) event.data;

                for (int i = 0; i < iResources.length; i++) {
                    // Workspace上のファイルシステム上の位置を取得
                    fileNames[i] = iResources[i].getLocation().toFile().getAbsolutePath();
                }

                List<InputFile> itemEntitys = FileUtil
                        .getExistingFiles(fileNames);

                getInstance().parseFileFacade(itemEntitys);

            }

        }
    }

    /**
     * Returns whatever dataStore reports as its accessors, for views that show detail information.
     */
    public JavelinLogAccessor[] getDetailInfoFiles() {
        return dataStore.getAccessors();
    }

    public jp.co.beldano.endosnipe.arrowvision.entity.g[] getDetailInfoFileData() {
        return dataStore.getJavelinLogFiles();
    }

    public List<jp.co.beldano.endosnipe.arrowvision.entity.f> getElementList() {
        return this.dataStore.getElements();
    }

    /**
     * 読み込んだ要素を保存する。
     * 
     * @param filename 保存先のファイル名
     * @throws IOException 書き込めなかった場合
     */
    @SuppressWarnings("unchecked")
    public void saveAllElement(final String filename) throws IOException {
        // The save map adds two keys, "elementInfo" and "nodeLocation", which loadSavedElements
        // reads back by the same names.
        Map<String, Object> map = dataStore.toSaveMap();
        map.put("elementInfo", elementSet);
        map.put("nodeLocation", mainCanvas.getNodeLocations());

        // Everything in the map must be Serializable, and the file is overwritten when it exists.
        try (FileOutputStream file = new FileOutputStream(filename);
                ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(map);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void loadSavedElements(final String filename)
            throws ConversionException {
        Object mapObj = null;
        try (FileInputStream file = new FileInputStream(filename);
                ObjectInputStream in = new ObjectInputStream(file) {
                    @Override
                    protected Class<?> resolveClass(final ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // Class names not matching SAVED_ELEMENT_CLASS are rejected before
                        // loading: "java.util.HashMap" and "[Ljava.lang.String;" match,
                        // "java.util.concurrent.ConcurrentHashMap" does not because of its extra
                        // dot, and "[I" matches the primitive array rule.
                        if (!SAVED_ELEMENT_CLASS.matcher(desc.getName()).matches()) {
                            throw new InvalidClassException(desc.getName(), "not a saved element");
                        }
                        return super.resolveClass(desc);
                    }
                }) {
            try {
                mapObj = in.readObject();
            } catch (ClassNotFoundException e) {
                throw savedFileError(filename, e);
            }
        } catch (FileNotFoundException e) {
            throw savedFileError(filename, e);
        } catch (IOException e) {
            throw savedFileError(filename, e);
        }
        // Any readable object that is not a Map is reported like a read failure, but with no cause
        // attached.
        if (!(mapObj instanceof Map<?, ?>)) {
            throw savedFileError(filename, null);
        }

        Map<String, Object> map = (Map<String, Object>) mapObj;
        // Restored in order: dataStore, then the timeline model copied from the saved one, then
        // the canvas node locations, so the canvas must already be set.
        this.dataStore.restore(map);
        elementSet.copyFrom((TimelineModel) map
                .get("elementInfo"));
        mainCanvas.setNodeLocations((Map) map
                .get("nodeLocation"));
    }

    /**
     * Builds the message from the filename, so the warning box in switchAndParseFile names the
     * file; the cause may be null.
     */
    private static ConversionException savedFileError(final String filename,
            final Exception e) {
        return new ConversionException(MessageUtil.getMessage(
                "endosnipe.arrowvision.MainCtrl.FailLoadSavedFile", filename), e);
    }
}
