/*
 * Supplies the text of the warning tree's columns from WarningTreeNode values. Rule nodes fill
 * only the first column, and leaves map columns 0 to 5 onto fields of their WarningUnit.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 警告ツリーの6列（ID、説明、種別、クラス名、メソッド名、ファイル:行）の文字列を提供します。
 * ルールのノードは ID 列にルールIDと警告の件数を表示します。
 */
public class WarningTreeLabelProvider extends LabelProvider implements ITableLabelProvider {

    /**
     * {@inheritDoc}
     */
    public Image getColumnImage(Object element, int columnIndex) {
        // No column shows an image.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getColumnText(Object element, int columnIndex) {
        WarningTreeNode node = (WarningTreeNode) element;
        // A node whose value is not a WarningUnit is a rule node holding an id.
        if (!node.isWarningUnit()) {
            if (columnIndex == 0) {
                // For example, a rule node with value X and three leaves reads "X (3)".
                return node.getValue() + " (" + node.getChildren().size() + ")";
            }
            return "";
        }
        WarningUnit unit = (WarningUnit) node.getValue();
        switch (columnIndex) {
        case 0:
            return unit.getId();
        case 1:
            return unit.getDescription();
        case 2:
            return unit.getLevel();
        case 3:
            return unit.getClassName();
        case 4:
            return unit.getMethodName();
        case 5:
            // Joins the file name and the line number with a colon, so app.log and 42 give
            // "app.log:42".
            return unit.getLogFileName() + ":" + unit.getLogFileLineNumber();
        // Column indexes outside 0 to 5 get empty text.
        default:
            return "";
        }
    }
}
