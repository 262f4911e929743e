/*
 * Builds the initial page layout with the editor area hidden. The main view takes nearly all of
 * the editor area's space. The filter, warning, action and message views are then split off from
 * it, each placed relative to a view that was added earlier.
 */
package jp.co.beldano.endosnipe.arrowvision;

import jp.co.beldano.endosnipe.arrowvision.views.ActionView;
import jp.co.beldano.endosnipe.arrowvision.views.FilterView;
import jp.co.beldano.endosnipe.arrowvision.views.MainView;
import jp.co.beldano.endosnipe.arrowvision.views.MessageView;
import jp.co.beldano.endosnipe.perfdoctor.view.PerformanceWarningView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * パースペクティブ。メインビューを中央に、フィルタを左に、処理・メッセージ一覧を右に、
 * パフォーマンス警告を下に置きます。各ビューの ID はクラス名です。
 */
public class ArrowVisionPerspective implements IPerspectiveFactory {

    /** パースペクティブの ID */
    public static final String ID = "jp.co.beldano.endosnipe.arrowvision.perspective";

    /**
     * {@inheritDoc}
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        String main = MainView.class.getName();
        // The ratio says how the reference part's space is divided, so the main view first claims
        // almost the whole editor area for the later views to split.
        layout.addView(main, IPageLayout.LEFT, 0.95f, layout.getEditorArea());
        layout.addView(FilterView.class.getName(), IPageLayout.LEFT, 0.18f, main);
        layout.addView(PerformanceWarningView.class.getName(), IPageLayout.BOTTOM, 0.72f, main);
        layout.addView(ActionView.class.getName(), IPageLayout.RIGHT, 0.68f, main);
        // The message view is split from the action view, so the action view must already be in
        // the layout when this runs.
        layout.addView(MessageView.class.getName(), IPageLayout.BOTTOM, 0.5f, ActionView.class.getName());
    }
}
