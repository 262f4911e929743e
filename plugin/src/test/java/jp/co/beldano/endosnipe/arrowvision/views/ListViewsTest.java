/*
 * Builds two .jvn files, loads them into the MainCtrl singleton, and drives ActionView,
 * MessageView and FilterView on one SWT shell. It works by firing selection events at their tables
 * and tree. Each view's control is found by creation order among the shell's children, so the
 * tests create the views in a fixed order. Hiding types, files or whole tree branches, through
 * MainCtrl or through checkbox events, must change the rows of both lists. Selecting a row must
 * reach the other views and the registered SelectionChangeListener.
 */
package jp.co.beldano.endosnipe.arrowvision.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The action list, the message list and the filter tree on two loaded .jvn files
 * (action types event/throw, message types call/return).
 */
public class ListViewsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final MainCtrl ctrl = MainCtrl.getInstance();

    private Shell shell;

    private String fileB;

    private String jvn(String name, String... records) throws Exception {
        // Each record reads "type,second,callee method,callee class,caller class". The rest of the
        // line gets fixed values: caller method m, ids 1 and 2, public, and thread main. The file
        // is parsed here, but reset is left to load().
        StringBuilder text = new StringBuilder();
        for (String record : records) {
            // type,second,callee method,callee class,caller class
            String[] f = record.split(",");
            text.append(f[0]).append(",2020/01/01 00:00:").append(f[1]).append(",\"").append(f[2])
                    .append("\",\"").append(f[3]).append("\",\"1\",\"m\",\"").append(f[4])
                    .append("\",\"2\",\"public\",\"main\"\n");
        }
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        ctrl.switchAndParseFile(file, file.getPath());
        return file.getPath();
    }

    @Before
    public void load() throws Exception {
        // Resets the shared controller to no canvas, no filter, full scope time and no elements,
        // so state left by other test classes cannot leak in. In a.jvn, run lasts 200 ms with the
        // event start inside it. In b.jvn, get lasts 50 ms with the throw fail inside it. A single
        // reset(false) follows both loads.
        shell = new Shell();
        ctrl.setMainCanvas(null);
        ctrl.clearFilter();
        ctrl.setScopeTime(Long.MIN_VALUE, Long.MAX_VALUE);
        ctrl.clearAllElement();
        jvn("a.jvn", "Call  ,00.000,run,Svc,Main", "Event ,00.100,start,Svc,Main",
                "Return,00.200,run,Svc,Main");
        fileB = jvn("b.jvn", "Call  ,01.000,get,Dao,Svc", "Throw ,01.020,fail,Dao,Svc",
                "Return,01.050,get,Dao,Svc");
        ctrl.reset(false);
    }

    @After
    public void close() {
        shell.dispose();
    }

    private static void click(Widget widget) {
        // Sends a Selection event with no detail, as a click on a column header or a table row
        // does.
        widget.notifyListeners(SWT.Selection, new Event());
    }

    private static TreeItem item(Tree tree, int root, String name) {
        // Searches only the children of the given root. An unknown name fails the test with that
        // name as the message.
        for (TreeItem item : tree.getItem(root).getItems()) {
            if (name.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    private static void check(Tree tree, TreeItem item, boolean checked) {
        // Sets the check state first, then sends a Selection event carrying detail CHECK and the
        // item, as the tree gets when a user clicks a checkbox.
        item.setChecked(checked);
        Event event = new Event();
        event.detail = SWT.CHECK;
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
    }

    @Test
    public void actionListShowsVisibleActionsAndHeaderClickSortsThenReverses() {
        // There are two actions, start and fail. The first click on the name column sorts
        // ascending, putting fail before start, and the second click reverses the order. Hiding
        // the event type leaves only the throw row, and showing it again brings the row back.
        ActionView view = new ActionView();
        view.createPartControl(shell);
        Table table = (Table)shell.getChildren()[0];
        try {
            assertEquals(2, table.getItemCount());
            assertEquals("start", table.getItem(0).getText(1));
            click(table.getColumn(1));
            assertEquals("fail", table.getItem(0).getText(1));
            click(table.getColumn(1));
            assertEquals("start", table.getItem(0).getText(1));
            ctrl.setActionTypeVisible("event", false);
            assertEquals(1, table.getItemCount());
            assertEquals("throw", table.getItem(0).getText(0));
            ctrl.setActionTypeVisible("event", true);
            assertEquals(2, table.getItemCount());
        } finally {
            view.dispose();
        }
    }

    @Test
    public void messageListSortsDurationAsNumberAndReverses() {
        // Durations are 200 for run, 50 for get, and empty for both returns. A numeric ascending
        // sort gives "", "", 50, 200, so row 2 is "50"; compared as text, "200" would sort before
        // "50". The second click reverses the order to 200, 50.
        MessageView view = new MessageView();
        view.createPartControl(shell);
        Table table = (Table)shell.getChildren()[0];
        try {
            assertEquals(4, table.getItemCount());
            click(table.getColumn(4));
            assertEquals("50", table.getItem(2).getText(4));
            click(table.getColumn(4));
            assertEquals("200", table.getItem(0).getText(4));
            assertEquals("50", table.getItem(1).getText(4));
            assertEquals("Main", table.getItem(0).getText(5));
            ctrl.setMessageTypeVisible("return", false);
            assertEquals(2, table.getItemCount());
            ctrl.setMessageTypeVisible("return", true);
            assertEquals(4, table.getItemCount());
        } finally {
            view.dispose();
        }
    }

    @Test
    public void filterTreeChecksShownChildrenAndHidesRowsInBothLists() throws Exception {
        // Tree roots are taken by index: 0 holds action types, 1 holds message types and 2 holds
        // file paths.
        ActionView actions = new ActionView();
        actions.createPartControl(shell);
        MessageView messages = new MessageView();
        messages.createPartControl(shell);
        FilterView filter = new FilterView();
        filter.createComposite(shell);
        Table actionTable = (Table)shell.getChildren()[0];
        Table messageTable = (Table)shell.getChildren()[1];
        Tree tree = (Tree)shell.getChildren()[2];
        try {
            ctrl.setActionTypeVisible("throw", false);
            // syncCheckBoxes is private and takes a progress monitor. Calling it by reflection
            // brings the checks in line with the hidden throw type before the test reads them.
            Method sync = FilterView.class.getDeclaredMethod("syncCheckBoxes", IProgressMonitor.class);
            sync.setAccessible(true);
            sync.invoke(filter, new NullProgressMonitor());
            assertTrue(item(tree, 0, "event").getChecked());
            assertFalse(item(tree, 0, "throw").getChecked());
            assertTrue(item(tree, 1, "return").getChecked());
            assertEquals(1, actionTable.getItemCount());

            check(tree, item(tree, 0, "throw"), true);
            assertEquals(2, actionTable.getItemCount());
            // Unchecking b.jvn leaves a.jvn's one action and two messages. Unchecking the
            // message-type root then hides every message, while both actions stay.
            check(tree, item(tree, 2, fileB), false);
            assertEquals(1, actionTable.getItemCount());
            assertEquals(2, messageTable.getItemCount());
            check(tree, item(tree, 2, fileB), true);
            check(tree, tree.getItem(1), false);
            assertEquals(0, messageTable.getItemCount());
            assertEquals(2, actionTable.getItemCount());
            check(tree, tree.getItem(1), true);
            assertEquals(4, messageTable.getItemCount());
        } finally {
            actions.dispose();
            messages.dispose();
            filter.dispose();
        }
    }

    @Test
    public void selectingARowSelectsItInTheOtherViews() {
        // Selecting message row 1 sends that row's data to the listener and leaves the action
        // table unselected. setSelected, with the listener as source, selects the matching row in
        // the action table and clears the message list.
        ActionView actions = new ActionView();
        actions.createPartControl(shell);
        MessageView messages = new MessageView();
        messages.createPartControl(shell);
        Table actionTable = (Table)shell.getChildren()[0];
        Table messageTable = (Table)shell.getChildren()[1];
        final Object[] sent = new Object[1];
        SelectionChangeListener diagram = new SelectionChangeListener() {

            public void updateSelection(SelectionChangeEvent event) {
                sent[0] = event.getSelected();
            }
        };
        ctrl.addSelectionListener(diagram);
        try {
            messageTable.setSelection(1);
            click(messageTable);
            assertSame(messageTable.getItem(1).getData(), sent[0]);
            assertEquals(0, actionTable.getSelectionCount());

            Object action = actionTable.getItem(1).getData();
            ctrl.setSelected(action, diagram);
            assertEquals(1, actionTable.getSelectionIndex());
            assertEquals(0, messageTable.getSelectionCount());
        } finally {
            // Removes the listener from the singleton so that later tests do not notify it.
            ctrl.removeSelectionListener(diagram);
            actions.dispose();
            messages.dispose();
        }
    }
}
