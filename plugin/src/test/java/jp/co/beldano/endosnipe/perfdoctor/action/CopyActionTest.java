/*
 * Builds a real TableTreeViewer over two warnings, selects both warning rows and runs CopyAction,
 * then reads the system clipboard back as text.
 */
package jp.co.beldano.endosnipe.perfdoctor.action;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTableModel;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTreeContentProvider;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTreeLabelProvider;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTreeNode;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.Test;

/**
 * Copy puts the selected rows on the clipboard, columns separated by tabs.
 */
public class CopyActionTest {

    @Test
    public void copiesTheSelectedRowsTabSeparated() {
        Shell shell = new Shell();
        try {
            TableTreeViewer viewer = new TableTreeViewer(shell, SWT.MULTI | SWT.FULL_SELECTION);
            // Six columns, because each copied row has six cells: id, description, level, class,
            // method, and file with line.
            for (int column = 0; column < 6; column++) {
                new TableColumn(viewer.getTableTree().getTable(), SWT.LEFT);
            }
            WarningTableModel model = new WarningTableModel(Arrays.asList(
                    new WarningUnit("R1", "slow", "WARNING", "Svc", "run", "a.jvn", 3),
                    new WarningUnit("R2", "often", "INFO", "Dao", "get", "a.jvn", 8)));
            viewer.setContentProvider(new WarningTreeContentProvider(model));
            viewer.setLabelProvider(new WarningTreeLabelProvider());
            viewer.setInput(model);
            // Each warning sits under its own rule node, so the tree is expanded before the child
            // rows are selected.
            viewer.expandAll();
            WarningTreeNode first = model.getRuleNodes().get(0).getChildren().get(0);
            WarningTreeNode second = model.getRuleNodes().get(1).getChildren().get(0);
            viewer.setSelection(new StructuredSelection(new Object[] { first, second }));

            new CopyAction(viewer).run();

            String separator = System.lineSeparator();
            Clipboard clipboard = new Clipboard(shell.getDisplay());
            // Rows are joined in selection order and cells by tabs, the last cell combines file
            // name and line as a.jvn:3, and every row, the last one included, ends with the
            // platform line separator.
            assertEquals("R1\tslow\tWARNING\tSvc\trun\ta.jvn:3" + separator + "R2\toften\tINFO\tDao\tget\ta.jvn:8"
                    + separator, clipboard.getContents(TextTransfer.getInstance()));
            clipboard.dispose();
        } finally {
            // Disposing in finally closes the shell even when an assertion fails; the clipboard is
            // disposed on its own.
            shell.dispose();
        }
    }
}
