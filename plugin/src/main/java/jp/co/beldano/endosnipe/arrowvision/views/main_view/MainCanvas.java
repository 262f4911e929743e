/*
 * Draws a sequence diagram of MainCtrl's model: one column per visible lifeline, action marks on
 * those columns, and messages painted by the renderer configured for their type. The scope maps
 * linearly onto the height between the header and the bottom margin, and horizontal scrolling
 * shifts every column. The columns map is built lazily and set to null on resize, reset, view,
 * filter and layout changes, so the next paint rebuilds it. Press, move and release share
 * dragStartY and dragEndY: a release either narrows the scope to the dragged band or selects the
 * message under the pointer and reports it to MainCtrl.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.TimelineModel;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.FilterChangeListener;
import jp.co.beldano.endosnipe.arrowvision.event.ResetEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ResetListener;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener;
import jp.co.beldano.endosnipe.arrowvision.event.ViewChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.ViewChangeListener;
import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.arrowvision.i;
import jp.co.beldano.endosnipe.arrowvision.util.StringUtil;
import jp.co.beldano.endosnipe.arrowvision.views.MainView;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.renderer.MessageRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * シーケンス図を描くキャンバス。
 * 
 * <p>
 * 表示するライフラインを列として名前と共に並べ、処理をライフライン上の印として、メッセージを種別ごとのレンダラで描きます。
 * 縦方向はスコープ（MainCtrl.getScopeStartTime()～getScopeEndTime()）の時刻、スペース表示モードでは表示順序の番号です。
 * クリックでメッセージを選択し、縦にドラッグした範囲にスコープを狭めます。
 * </p>
 */
public class MainCanvas extends Canvas implements ResetListener,
        ViewChangeListener, SelectionChangeListener,
        FilterChangeListener {

    /** 列の幅 */
    private static final int COLUMN_WIDTH = 160;

    /** ライフライン名を描く上端の高さ */
    private static final int HEADER_HEIGHT = 30;

    /** 図の上下の余白 */
    private static final int MARGIN = 20;

    /** 処理の印の大きさ */
    private static final int ACTION_MARK_SIZE = 8;

    /** ライフライン名・処理名の最大文字数 */
    private static final int NAME_MAXLENGTH = 24;

    /** これ未満の縦の移動はドラッグでなくクリックとみなす */
    private static final int DRAG_MIN = 5;

    /** 座標の上限（範囲外の時刻が大きく外れても描けるように） */
    private static final int MAX_COORDINATE = 100000;

    /** メイン画面ビュー */
    private final MainView mainView;

    /** ライフライン名 → 列のX座標（表示するライフラインのみ）。null の場合は次の描画で計算し直す */
    private Map<String, Integer> columns;

    /** 図全体の幅 */
    private int diagramWidth;

    /** 横スクロール量 */
    private int scrollX;

    /** 選択中のメッセージ */
    private h selectedMessage;

    /** 選択中の処理 */
    private i selectedAction;

    /** ドラッグ開始のY座標（ドラッグ中でない場合は -1） */
    private int dragStartY = -1;

    /** ドラッグ中の現在のY座標 */
    private int dragEndY;

    /**
     * @param parent 親コンポジット（メイン画面のコンポジット）
     * @param mainView メイン画面ビュー
     * @param style スタイル
     */
    public MainCanvas(Composite parent, MainView mainView, int style) {
        super(parent, style);
        this.mainView = mainView;

        Listener listener = new Listener() {
            public void handleEvent(Event event) {
                switch (event.type) {
                case SWT.Paint:
                    paint(event);
                    break;
                case SWT.Resize:
                    // Column positions feed the scrollbar's range and thumb, which depend on the
                    // client width, so a resize forces a rebuild.
                    columns = null;
                    redraw();
                    break;
                case SWT.MouseDown:
                    // Only the left button starts a possible drag or click. dragEndY starts equal
                    // to dragStartY, so a press without movement draws no band.
                    if (event.button == 1) {
                        dragStartY = event.y;
                        dragEndY = event.y;
                    }
                    break;
                case SWT.MouseMove:
                    mouseMoved(event.x, event.y);
                    break;
                case SWT.MouseUp:
                    // Requiring dragStartY >= 0 ignores any release whose press was not a
                    // left-button press on this canvas.
                    if (event.button == 1 && dragStartY >= 0) {
                        mouseReleased(event.x, event.y);
                    }
                    break;
                case SWT.Dispose:
                    // Unregisters from MainCtrl so the controller stops notifying a disposed
                    // canvas.
                    removeListeners();
                    break;
                default:
                    break;
                }
            }
        };
        addListener(SWT.Paint, listener);
        addListener(SWT.Resize, listener);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseMove, listener);
        addListener(SWT.MouseUp, listener);
        addListener(SWT.Dispose, listener);

        getHorizontalBar().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // getNodeLocation subtracts scrollX from every column's x.
                scrollX = getHorizontalBar().getSelection();
                redraw();
            }
        });

        // The canvas registers for each event that changes what it draws, and removeListeners
        // undoes exactly these four registrations.
        MainCtrl mainCtrl = MainCtrl.getInstance();
        mainCtrl.addResetListener(this);
        mainCtrl.addViewChangeListener(this);
        mainCtrl.addSelectionListener(this);
        mainCtrl.addFilterChangeListener(this);
    }

    private void removeListeners() {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        mainCtrl.removeResetListener(this);
        mainCtrl.removeViewChangeListener(this);
        mainCtrl.removeSelectionListener(this);
        mainCtrl.removeFilterChangeListener(this);
    }

    /**
     * 列の位置を計算し直して描き直します。
     * 
     * @param keepScroll false の場合、横スクロールを左端に戻します（余白無しの全体の幅）
     */
    public void resetColumns(boolean keepScroll) {
        // With keepScroll true, updateColumns later clamps the kept value to the new scroll range.
        if (!keepScroll) {
            scrollX = 0;
            getHorizontalBar().setSelection(0);
        }
        columns = null;
        redraw();
    }

    /**
     * 図全体（表示中のスコープの全ての列）の画像を作ります。画像は呼び出し側で破棄します。
     * 
     * @return 図全体の画像
     */
    public Image createImage() {
        // Columns are rebuilt first because the image width uses diagramWidth, which is computed
        // there.
        updateColumns();
        Rectangle area = getClientArea();
        // Both sides are at least 1, since SWT cannot create a zero-size image. For example, four
        // visible lifelines give a width of at least 640.
        int width = Math.max(Math.max(area.width, diagramWidth), 1);
        int height = Math.max(area.height, 1);

        Image image = new Image(getDisplay(), width, height);
        GC gc = new GC(image);
        int savedScrollX = scrollX;
        // Drawing with scrollX at 0 puts the first column at x 80 whatever the on-screen scroll
        // is; finally restores the scroll.
        scrollX = 0;
        try {
            PaintInfo paintInfo = new PaintInfo();
            paintInfo.gc = gc;
            paintInfo.width = width;
            paintInfo.height = height;
            draw(paintInfo);
        } finally {
            scrollX = savedScrollX;
            // Only the GC is disposed here; the image is returned undisposed.
            gc.dispose();
        }
        return image;
    }

    /**
     * @return ライフラインの位置のマップ（ライフライン名 → 列の順番）
     */
    public Map<String, Integer> getNodeLocations() {
        // The map is held by MainComposite, and updateColumns adds lifelines it has not seen yet
        // to that same map.
        return MainComposite.getNodeLocations();
    }

    /**
     * ライフラインの位置のマップを戻し、描き直します。
     * 
     * @param locations ライフライン名 → 列の順番
     */
    @SuppressWarnings("rawtypes")
    public void setNodeLocations(Map locations) {
        MainComposite.setNodeLocations(locations);
        // New positions invalidate the columns, and the scroll goes back to the left edge.
        resetColumns(false);
    }

    /**
     * @return スペース表示モードの場合 true
     */
    public boolean isSpacedMode() {
        return MainCtrl.getInstance().isSpacedMode();
    }

    /**
     * 時刻（スペース表示モードでは表示順序の番号）の描画位置を返します。
     * 
     * @param time 時刻（ms）または表示順序の番号
     * @return Y座標
     */
    public int getYfromTime(long time) {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        long start = mainCtrl.getScopeStartTime();
        long end = mainCtrl.getScopeEndTime();
        // top is 50: the 30-pixel header plus the 20-pixel margin.
        int top = HEADER_HEIGHT + MARGIN;
        if (end <= start) {
            // An empty or inverted scope would divide by zero, so in that case every time maps to
            // the top.
            return top;
        }
        // With a client height of 470 the draw height is 400, so a scope of 1000 to 2000 puts time
        // 1500 at y 250.
        double y = top + (double) (time - start) * getDrawHeight() / (end - start);
        // Clamping keeps times far outside the scope from overflowing int in the cast.
        return (int) Math.max(-MAX_COORDINATE, Math.min(MAX_COORDINATE, y));
    }

    /**
     * Y座標の時刻（スペース表示モードでは表示順序の番号）を返します。
     * 
     * @param y Y座標
     * @return 時刻（ms）または表示順序の番号
     */
    private long getTimeFromY(int y) {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        long start = mainCtrl.getScopeStartTime();
        long end = mainCtrl.getScopeEndTime();
        // Inverse of getYfromTime, rounded. In the same example, y 250 maps back to 1000 + 200 ×
        // 1000 / 400 = 1500.
        return start + Math.round((double) (y - HEADER_HEIGHT - MARGIN) * (end - start) / getDrawHeight());
    }

    private int getDrawHeight() {
        // This is the height left after the header and both margins, kept at least 1 so
        // getTimeFromY never divides by zero; a client height of 470 gives 400.
        return Math.max(getClientArea().height - HEADER_HEIGHT - MARGIN * 2, 1);
    }

    /**
     * ライフラインの列のX座標を返します。
     * 
     * @param node ライフライン
     * @return X座標（表示しないライフラインの場合は -1）
     */
    public int getNodeLocation(jp.co.beldano.endosnipe.arrowvision.entity.i node) {
        if (columns == null) {
            // Building the columns lazily lets callers ask for a location before the first paint.
            updateColumns();
        }
        Integer x = columns.get(node.getName());
        if (x == null) {
            return -1;
        }
        // Stored x values are diagram coordinates, and subtracting scrollX gives the on-screen x.
        return x.intValue() - scrollX;
    }

    /**
     * スコープを変更します。全体の範囲を覆う場合は全体に戻し、スコープ解除を無効に、そうでなければ全体の範囲内に狭め、
     * スコープ解除を有効にします。
     * 
     * @param start スコープの開始
     * @param end スコープの終了
     */
    public void changeScope(long start, long end) {
        MainCtrl mainCtrl = MainCtrl.getInstance();
        TimelineModel model = mainCtrl.getElementSet();
        long fullStart = model.getStart();
        long fullEnd = model.getEnd();
        // A scope that covers the whole model range is treated as no scope at all.
        if (start <= fullStart && fullEnd <= end) {
            mainCtrl.expandFull();
            mainView.setScopeReleaseActionEnabled(false);
            return;
        }
        // Otherwise the ends are clipped to the model range. With a full range of 0 to 10000, a
        // drag yielding -200 to 3000 sets the scope to 0 to 3000.
        mainCtrl.setScopeTime(Math.max(start, fullStart), Math.min(end, fullEnd));
        mainView.setScopeReleaseActionEnabled(true);
    }

    /**
     * 表示するライフラインの列の位置を計算します。 ライフラインの順番は位置のマップに従い、マップに無いライフラインは末尾に加えます。
     */
    private void updateColumns() {
        final Map<String, Integer> locations = MainComposite.getNodeLocations();
        TimelineModel model = MainCtrl.getInstance().getElementSet();
        for (jp.co.beldano.endosnipe.arrowvision.entity.i node : model.getMarkers()) {
            // Every lifeline in the model gets a position, visible or not. A new one takes the
            // current map size, so with three known names it becomes position 3 and goes to the
            // end.
            if (!locations.containsKey(node.getName())) {
                locations.put(node.getName(), Integer.valueOf(locations.size()));
            }
        }

        List<jp.co.beldano.endosnipe.arrowvision.entity.i> nodes = new ArrayList<jp.co.beldano.endosnipe.arrowvision.entity.i>(
                model.getVisibleMarkers());
        // Visible lifelines are ordered by their stored positions, so hidden ones leave no gap.
        Collections.sort(nodes, new Comparator<jp.co.beldano.endosnipe.arrowvision.entity.i>() {
            public int compare(jp.co.beldano.endosnipe.arrowvision.entity.i node1,
                    jp.co.beldano.endosnipe.arrowvision.entity.i node2) {
                return locations.get(node1.getName()).compareTo(locations.get(node2.getName()));
            }
        });

        columns = new HashMap<String, Integer>();
        for (int index = 0; index < nodes.size(); index++) {
            // Columns are COLUMN_WIDTH apart and centered in their slots: indexes 0, 1 and 2 give
            // x 80, 240 and 400, and three columns make the diagram 480 wide.
            columns.put(nodes.get(index).getName(), Integer.valueOf(COLUMN_WIDTH / 2 + index * COLUMN_WIDTH));
        }
        diagramWidth = nodes.size() * COLUMN_WIDTH;

        int clientWidth = getClientArea().width;
        ScrollBar bar = getHorizontalBar();
        // The maximum is the larger of the diagram and client widths and the thumb is the client
        // width, so a 480-wide diagram in a 300-wide client scrolls from 0 to 180.
        bar.setValues(scrollX, 0, Math.max(diagramWidth, clientWidth), Math.max(clientWidth, 1),
                COLUMN_WIDTH / 4, Math.max(clientWidth, 1));
        // ScrollBar clamps the selection to the new range, so scrollX is read back instead of
        // kept.
        scrollX = bar.getSelection();
    }

    private void paint(Event event) {
        if (columns == null) {
            updateColumns();
        }
        PaintInfo paintInfo = new PaintInfo();
        paintInfo.gc = event.gc;
        // Only the damaged region from the paint event is cleared and repainted.
        paintInfo.x = event.x;
        paintInfo.y = event.y;
        paintInfo.width = event.width;
        paintInfo.height = event.height;
        draw(paintInfo);

        // ドラッグ中の範囲
        if (dragStartY >= 0 && Math.abs(dragEndY - dragStartY) >= DRAG_MIN) {
            // The band is drawn after the diagram so it sits on top. It appears only after the
            // pointer moves DRAG_MIN pixels, the same threshold mouseReleased uses.
            GC gc = event.gc;
            gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
            gc.setLineStyle(SWT.LINE_DASH);
            gc.drawRectangle(0, Math.min(dragStartY, dragEndY), getClientArea().width - 1,
                    Math.abs(dragEndY - dragStartY));
            gc.setLineStyle(SWT.LINE_SOLID);
        }
    }

    /**
     * 図を描きます。
     * 
     * @param paintInfo 描画の情報
     */
    private void draw(PaintInfo paintInfo) {
        GC gc = paintInfo.gc;
        Color black = getDisplay().getSystemColor(SWT.COLOR_BLACK);
        Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
        Color gray = getDisplay().getSystemColor(SWT.COLOR_GRAY);
        gc.setBackground(white);
        gc.fillRectangle(paintInfo.x, paintInfo.y, paintInfo.width, paintInfo.height);

        MainCtrl mainCtrl = MainCtrl.getInstance();
        TimelineModel model = mainCtrl.getElementSet();
        // bottom equals the client height whenever that height is at least 71, since it adds back
        // what getDrawHeight subtracts.
        int bottom = HEADER_HEIGHT + MARGIN * 2 + getDrawHeight();

        // ライフライン
        for (jp.co.beldano.endosnipe.arrowvision.entity.i node : model.getVisibleMarkers()) {
            int x = getNodeLocation(node);
            String name = StringUtil.toStr(node.getName(), NAME_MAXLENGTH);
            Point extent = gc.stringExtent(name);
            gc.setForeground(black);
            // The name is centered on the column line and vertically in the header; names longer
            // than 24 characters end in "...".
            gc.drawString(name, x - extent.x / 2, (HEADER_HEIGHT - extent.y) / 2, true);
            gc.setForeground(gray);
            gc.setLineStyle(SWT.LINE_DOT);
            gc.drawLine(x, HEADER_HEIGHT, x, bottom);
            gc.setLineStyle(SWT.LINE_SOLID);
        }

        // 処理
        boolean spacedMode = isSpacedMode();
        for (i action : model.getVisibleNodes()) {
            int x = getNodeLocation(action.getNode());
            // Spaced mode places actions by sequence number instead of time, using the same scope
            // mapping.
            int y = getYfromTime(spacedMode ? action.getSeqNum() : action.getTime());
            Color color = model.getColor(action.getKey());
            // A key with no assigned color falls back to black.
            gc.setBackground(color != null ? color : black);
            gc.fillRectangle(x - ACTION_MARK_SIZE / 2, y - ACTION_MARK_SIZE / 2, ACTION_MARK_SIZE,
                    ACTION_MARK_SIZE);
            gc.setForeground(black);
            if (action == selectedAction) {
                // The selected action gets an outline twice the size of the 8-pixel mark, and both
                // are centered on the point.
                gc.drawRectangle(x - ACTION_MARK_SIZE, y - ACTION_MARK_SIZE, ACTION_MARK_SIZE * 2,
                        ACTION_MARK_SIZE * 2);
            }
            // The label starts just right of the mark and is centered on it vertically using the
            // font height.
            gc.drawString(StringUtil.toStr(action.getName(), NAME_MAXLENGTH), x + ACTION_MARK_SIZE,
                    y - gc.getFontMetrics().getHeight() / 2, true);
        }

        // メッセージ
        for (h message : model.getVisibleCalls()) {
            // Messages are drawn last, in list order, which is the order findMessage walks in
            // reverse.
            Color color = model.getColor(message.getKey());
            // Selection here is tested with equals, while the action test above uses identity.
            getRenderer(message).repaint(message, this, paintInfo, message.equals(selectedMessage),
                    color != null ? color : black);
        }
    }

    private static MessageRenderer getRenderer(h message) {
        // The renderer is looked up through the configuration by message type on every call.
        return MainCtrl.getInstance().getConfigLoader().getMessageRenderer(message.getType());
    }

    /**
     * 指定位置のメッセージを返します（後に描いたものを優先）。
     * 
     * @return メッセージ（無い場合は null）
     */
    private h findMessage(int x, int y) {
        List<h> messages = MainCtrl.getInstance().getElementSet().getVisibleCalls();
        // Walks backward so that where messages overlap, the one drawn last, and therefore on top,
        // wins.
        for (int index = messages.size() - 1; index >= 0; index--) {
            h message = messages.get(index);
            if (getRenderer(message).contains(message, this, x, y)) {
                return message;
            }
        }
        return null;
    }

    private static String getMessageText(h message) {
        if (message == null) {
            return "";
        }
        // For example, "type:name (A -> B)", where A and B are the start and end lifeline names.
        return message.getType() + ":" + message.getName() + " (" + message.getStartNode().getName() + " -> " + message.getEndNode().getName() + ")";
    }

    private void mouseMoved(int x, int y) {
        // During a drag, a move only updates the band and leaves the status line alone.
        if (dragStartY >= 0) {
            dragEndY = y;
            redraw();
            return;
        }
        h message = findMessage(x, y);
        // Hovering over empty space shows the selected message again, or an empty line when
        // nothing is selected.
        mainView.setStatusLineMessage(getMessageText(message != null ? message : selectedMessage));
    }

    private void mouseReleased(int x, int y) {
        int startY = dragStartY;
        // The drag is ended before either branch runs, so later moves are treated as hovering.
        dragStartY = -1;
        // Movement of at least 5 pixels counts as a drag; a press at 100 and release at 103 is a
        // click.
        if (Math.abs(y - startY) >= DRAG_MIN) {
            // 縦にドラッグした範囲にスコープを狭める
            changeScope(getTimeFromY(Math.min(startY, y)), getTimeFromY(Math.max(startY, y)));
            // Redraws to remove the band.
            redraw();
            return;
        }

        // A click on empty space finds null, which clears the selection.
        selectedMessage = findMessage(x, y);
        selectedAction = null;
        MainCtrl.getInstance().setSelected(selectedMessage, this);
        mainView.setStatusLineMessage(getMessageText(selectedMessage));
        redraw();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener#updateSelection(jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent)
     */
    public void updateSelection(SelectionChangeEvent event) {
        Object selected = event.getSelected();
        // The selection may come from any view. An object of neither type clears both fields, so
        // at most one of the two marks is highlighted.
        selectedMessage = selected instanceof h ? (h) selected : null;
        selectedAction = selected instanceof i ? (i) selected : null;
        redraw();
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.ResetListener#updateReset(jp.co.beldano.endosnipe.arrowvision.event.ResetEvent)
     */
    public void updateReset(ResetEvent event) {
        // A reset clears both selections and rebuilds the columns while keeping the horizontal
        // scroll.
        selectedMessage = null;
        selectedAction = null;
        resetColumns(true);
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.ViewChangeListener#updateView(jp.co.beldano.endosnipe.arrowvision.event.ViewChangeEvent)
     */
    public void updateView(ViewChangeEvent event) {
        // The scroll position is kept, and updateColumns clamps it if the diagram has shrunk.
        resetColumns(true);
    }

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.event.FilterChangeListener#updateFilter(jp.co.beldano.endosnipe.arrowvision.event.FilterChangeEvent)
     */
    public void updateFilter(FilterChangeEvent event) {
        // Filtering can hide lifelines, so the columns are rebuilt.
        resetColumns(true);
    }
}
