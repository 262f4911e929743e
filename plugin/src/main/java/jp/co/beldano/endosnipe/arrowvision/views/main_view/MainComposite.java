/*
 * Fills itself with one double-buffered, horizontally scrollable MainCanvas, then registers this
 * composite and that canvas with the MainCtrl singleton. MainCtrl uses them as the drop target, as
 * the canvas it hands out, and as a spaced-mode listener. A dispose listener undoes that
 * registration. The lifeline position map is static, so every instance reads the same map, and it
 * is replaced as a whole rather than edited in place.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view;

import java.util.HashMap;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.views.MainView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * メイン画面のコンポジット。シーケンス図を描くキャンバス（MainCanvas）を持ち、ファイルのドロップを受け付けます。
 */
public class MainComposite extends Composite {

    /** ライフラインの位置（ライフライン名 → 列の順番）。ファイルを読み込む前に作り直されます。 */
    private static Map<String, Integer> nodeLocations = new HashMap<String, Integer>();

    /** シーケンス図のキャンバス */
    private final MainCanvas canvas;

    /**
     * @param mainView メイン画面ビュー（ステータスライン、スコープ解除アクション）
     * @param parent 親コンポジット
     * @param style スタイル
     */
    public MainComposite(MainView mainView, Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        canvas = new MainCanvas(this, mainView, SWT.H_SCROLL | SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);

        MainCtrl mainCtrl = MainCtrl.getInstance();
        mainCtrl.initDragAndDropListener(this);
        // The canvas is built first so that MainCtrl is handed a constructed canvas rather than
        // null.
        mainCtrl.setMainCanvas(canvas);
        mainCtrl.addSpacedModeListener(this);

        // 破棄される時にMainCtrlから外す
        addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                MainCtrl mainCtrl = MainCtrl.getInstance();
                mainCtrl.removeSpacedModeListener(MainComposite.this);
                // Clearing only when MainCtrl still holds this composite's canvas keeps a disposal
                // from wiping a canvas that a newer composite has registered since.
                if (mainCtrl.getMainCanvas() == canvas) {
                    mainCtrl.setMainCanvas(null);
                }
            }
        });
    }

    /**
     * @return シーケンス図のキャンバス
     */
    public MainCanvas getCanvas() {
        return canvas;
    }

    /**
     * スペース表示モードが切り替わった時に呼ばれ、描き直します。
     */
    public void updateSpacedMode() {
        // redraw only marks the canvas for repainting; the painting itself happens later, when the
        // canvas handles its paint event.
        canvas.redraw();
    }

    /**
     * ライフラインの位置のマップを置き換えます。
     * 
     * @param locations ライフライン名 → 列の順番
     */
    @SuppressWarnings("unchecked")
    public static void setNodeLocations(Map locations) {
        // The caller's map is stored as is, with no copy or type check, so later changes to it
        // show through getNodeLocations, and a null argument is stored as null.
        nodeLocations = locations;
    }

    /**
     * @return ライフラインの位置のマップ（ライフライン名 → 列の順番）
     */
    static Map<String, Integer> getNodeLocations() {
        return nodeLocations;
    }
}
