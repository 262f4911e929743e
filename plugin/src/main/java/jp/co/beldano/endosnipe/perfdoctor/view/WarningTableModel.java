/*
 * Groups a flat warning list into a two-level tree. Each distinct id gets one rule node, and each
 * warning becomes a leaf under the rule node for its id. Rule nodes are kept in the order in which
 * their id first appears.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * 警告一覧を、ルールごとのノードとその下の警告のノードにまとめたモデルです。
 */
public class WarningTableModel {

    /** ルールごとのノード（最初に現れた順） */
    private final List<WarningTreeNode> ruleNodes_ = new ArrayList<WarningTreeNode>();

    /**
     * @param warningList
     *            警告一覧
     */
    public WarningTableModel(List<WarningUnit> warningList) {
        // The map finds an existing rule node for an id, while ruleNodes_ keeps the order. For
        // example, ids A, B, A give rule node A with two leaves and rule node B with one. An empty
        // list gives no nodes.
        Map<String, WarningTreeNode> nodeById = new HashMap<String, WarningTreeNode>();
        for (WarningUnit unit : warningList) {
            WarningTreeNode ruleNode = nodeById.get(unit.getId());
            if (ruleNode == null) {
                ruleNode = new WarningTreeNode(unit.getId(), null);
                nodeById.put(unit.getId(), ruleNode);
                ruleNodes_.add(ruleNode);
            }
            ruleNode.getChildren().add(new WarningTreeNode(unit, ruleNode));
        }
    }

    /**
     * Returns the internal list itself, so edits made by a caller change the model.
     */
    public List<WarningTreeNode> getRuleNodes() {
        return ruleNodes_;
    }
}
