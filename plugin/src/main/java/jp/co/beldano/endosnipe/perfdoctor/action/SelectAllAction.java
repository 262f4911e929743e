/*
 * Selects every item directly on the TableTree widget rather than through the viewer's own
 * selection methods.
 */
package jp.co.beldano.endosnipe.perfdoctor.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableTreeViewer;

/**
 * 表示されているすべての行を選択します。
 */
public class SelectAllAction extends Action {

    /** 対象のビューア */
    private final TableTreeViewer viewer_;

    /**
     * @param viewer
     *            対象のビューア
     */
    public SelectAllAction(TableTreeViewer viewer) {
        viewer_ = viewer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        viewer_.getTableTree().selectAll();
    }
}
