/*
 * Node of the two-level warning tree, holding a value, a fixed parent and a mutable child list.
 * WarningTableModel builds the tree through this list, and the content and label providers read
 * it.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * 警告ツリーのノードです。ルールのノードはルールIDを、葉のノードは WarningUnit を値に持ちます。
 */
public class WarningTreeNode {

    /** 値 */
    private final Object value_;
    /** 親ノード */
    private final WarningTreeNode parent_;
    /** 子ノード */
    private final List<WarningTreeNode> children_ = new ArrayList<WarningTreeNode>();

    /**
     * @param value
     *            値
     * @param parent
     *            親ノード（ルートの場合はnull）
     */
    public WarningTreeNode(Object value, WarningTreeNode parent) {
        value_ = value;
        parent_ = parent;
    }

    public Object getValue() {
        return value_;
    }

    public WarningTreeNode getParent() {
        return parent_;
    }

    /**
     * Returns the live list, and WarningTableModel adds leaves through it.
     */
    public List<WarningTreeNode> getChildren() {
        return children_;
    }

    /**
     * @return 葉ノード（WarningUnitを持つ）の場合true
     */
    public boolean isWarningUnit() {
        // Tells a leaf from a rule node by the type of the value; a null value or an id string
        // gives false.
        return value_ instanceof WarningUnit;
    }
}
