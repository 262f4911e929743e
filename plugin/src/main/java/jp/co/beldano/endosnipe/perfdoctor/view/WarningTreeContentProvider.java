/*
 * Exposes a WarningTableModel to a JFace tree viewer. The top-level rows are the model's rule
 * nodes, and each node's children and parent come from WarningTreeNode.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * WarningTableModel の内容をツリーとして提供します。
 */
public class WarningTreeContentProvider implements ITreeContentProvider {

    /** モデル */
    private final WarningTableModel model_;

    /**
     * @param model
     *            モデル
     */
    public WarningTreeContentProvider(WarningTableModel model) {
        model_ = model;
    }

    /**
     * {@inheritDoc}
     */
    public Object[] getElements(Object inputElement) {
        // The input element is ignored; the roots always come from the model given to the
        // constructor.
        return model_.getRuleNodes().toArray();
    }

    /**
     * {@inheritDoc}
     */
    public Object[] getChildren(Object parentElement) {
        // Every element must be a WarningTreeNode, or the cast throws ClassCastException.
        return ((WarningTreeNode) parentElement).getChildren().toArray();
    }

    /**
     * {@inheritDoc}
     */
    public Object getParent(Object element) {
        // Rule nodes are built with a null parent, so they report none.
        return ((WarningTreeNode) element).getParent();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasChildren(Object element) {
        // Leaves have empty child lists, so they show no expand arrow.
        return !((WarningTreeNode) element).getChildren().isEmpty();
    }
}
