/*
 * Loads .jvn logs into the MainCtrl singleton through switchAndParseFile followed by reset(false).
 * It then reads the resulting TimelineModel back as strings to check lifelines, messages,
 * durations and sequence numbers. Because every test shares MainCtrl.getInstance, clear() empties
 * elements and filters before each test, and a test that sets a canvas or a scope time restores
 * them in finally. opensWithWarning drives a message box from a display timer, and
 * OtherLogFormatsTest reuses it. The visibility tests toggle message types, files, threads and
 * lifelines, then check which calls and nodes remain.
 */
package jp.co.beldano.endosnipe.arrowvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.views.MainView;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading .jvn logs through MainCtrl and the model that results.
 */
public class MainCtrlLoadTest {

    /** Client calls Service.handle (no return), Service calls Dao.query (returned), an Event with the duration. */
    private static final String[] APP = {
        "Call  ,2024/01/15 10:00:00.000,\"handle\",\"Service\",\"2\",\"main\",\"Client\",\"1\",\"public\",\"main\"",
        "Call  ,2024/01/15 10:00:00.100,\"query\",\"Dao\",\"3\",\"handle\",\"Service\",\"2\",\"public\",\"main\"",
        "Return,2024/01/15 10:00:00.300,\"query\",\"Dao\",\"3\",\"handle\",\"Service\",\"2\",\"public\",\"main\"",
        "Event ,2024/01/15 10:00:01.000,\"timeout\",\"Service\",\"2\",\"main\",\"Client\",\"1\",\"public\",\"main\"",
        "<ExtraInfo>", "count=1", "duration=1000", "</ExtraInfo>" };

    /**
     * A second log on its own thread, worker: Scheduler calls Job.run, and the return comes 500 ms
     * later, so the expected call duration is 500.
     */
    private static final String[] OTHER = {
        "Call  ,2024/01/15 09:59:59.000,\"run\",\"Job\",\"5\",\"start\",\"Scheduler\",\"4\",\"public\",\"worker\"",
        "Return,2024/01/15 09:59:59.500,\"run\",\"Job\",\"5\",\"start\",\"Scheduler\",\"4\",\"public\",\"worker\"" };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainCtrl ctrl;

    @BeforeClass
    public static void createDisplay() {
        // Creates the display on the test thread once, before any load that may open a message box
        // or a shell.
        Display.getDefault();
    }

    @Before
    public void clear() {
        // The controller is a singleton, so without this reset the elements and filters left by an
        // earlier test would show up in this test's model.
        ctrl = MainCtrl.getInstance();
        ctrl.clearAllElement();
        ctrl.clearFilter();
    }

    private File write(String name, String... lines) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    private File open(String name, String... lines) throws IOException {
        File file = write(name, lines);
        // Each parse is followed by reset(false), and the assertions read the model only after
        // both calls.
        ctrl.switchAndParseFile(file, file.getPath());
        ctrl.reset(false);
        return file;
    }

    /** Opens the file and tells whether a message box came up; it is closed at once. */
    static boolean opensWithWarning(File file, final Shell keep) {
        // The timer fires within the 500 ms only if the display's event loop runs in the meantime,
        // as it does inside a modal message box during the parse; without a box the parse returns
        // and shown stays false. keep names a shell to spare, such as a test's canvas parent; with
        // null, every shell is disposed.
        final Display display = Display.getDefault();
        // A one-element array, so that the anonymous Runnable can set the flag the method returns.
        final boolean[] shown = new boolean[1];
        display.timerExec(500, new Runnable() {
            public void run() {
                // Runs only inside the message box's modal loop; closing its parent ends it.
                shown[0] = true;
                for (Shell shell : display.getShells()) {
                    if (shell != keep) {
                        shell.dispose();
                    }
                }
            }
        });
        MainCtrl.getInstance().switchAndParseFile(file, file.getPath());
        MainCtrl.getInstance().reset(false);
        return shown[0];
    }

    private TimelineModel model() {
        return ctrl.getElementSet();
    }

    /** Each visible message as "type name start->end seq duration", in model order. */
    private List<String> calls() {
        return calls(model());
    }

    /**
     * Formats each visible call from its type, name, start and end node names, start sequence
     * number and duration text. An empty duration leaves a trailing space, as in "return query
     * Dao->Service 2 ".
     */
    private static List<String> calls(TimelineModel model) {
        List<String> list = new ArrayList<String>();
        for (h call : model.getVisibleCalls()) {
            list.add(call.getType() + " " + call.getName() + " " + call.getStartNode().getName() + "->" + call.getEndNode().getName() + " "
                    + call.getStartSeqNum() + " " + call.getDurationText());
        }
        return list;
    }

    /**
     * Lifelines appear in order of first mention: Client, Service, Dao. The query lasts 300 − 100
     * = 200 ms between its call and return lines, and the return has no duration. The event gets
     * sequence number 3, after the three messages, and sits on Service, the class named in its
     * record.
     */
    @Test
    public void openHoldsLifelinesActionsAndMessagesInOrder() throws IOException {
        open("app.jvn", APP);

        List<String> names = new ArrayList<String>();
        for (jp.co.beldano.endosnipe.arrowvision.entity.i marker : model().getMarkers()) {
            names.add(marker.getName());
        }
        assertEquals(Arrays.asList("Client", "Service", "Dao"), names);
        assertEquals(Arrays.asList("call handle Client->Service 0 1000", "call query Service->Dao 1 200",
                "return query Dao->Service 2 "), calls());
        i event = model().getVisibleNodes().get(0);
        assertEquals("event", event.getType());
        assertEquals("Service", event.getNode().getName());
        assertEquals(3, event.getSeqNum());
        assertEquals(Arrays.asList("event"), model().getNodeNames());
        assertEquals(Arrays.asList("call", "return"), model().getCallNames());
    }

    @Test
    public void callWithoutReturnTakesDurationFromEvent() throws IOException {
        // handle has no Return line, so its duration 1000 comes from duration=1000 in the Event's
        // ExtraInfo block and not from a difference of timestamps.
        open("app.jvn", APP);

        assertEquals("1000", model().getVisibleCalls().get(0).getDurationText());
    }

    @Test
    public void secondLogAddsFileAndColours() throws IOException {
        File app = open("app.jvn", APP);
        File other = open("other.jvn", OTHER);

        assertEquals(Arrays.asList(app.getPath(), other.getPath()), model().getElements());
        assertNotNull(model().getColor("Scheduler"));
        assertNotEquals(model().getColor("Client"), model().getColor("Scheduler"));
        assertTrue(calls().contains("call run Scheduler->Job 0 500"));
    }

    @Test
    public void sameFileLoadsOnce() throws IOException {
        File app = open("app.jvn", APP);
        ctrl.switchAndParseFile(app, app.getPath());
        ctrl.reset(false);

        assertEquals(1, model().getElements().size());
        assertEquals(3, model().getCalls().size());
    }

    @Test
    public void missingFileIsSkipped() throws IOException {
        File app = write("app.jvn", APP);
        ctrl.parseFile(new String[] { app.getPath(), new File(folder.getRoot(), "none.jvn").getPath() });

        assertEquals(Arrays.asList(app.getPath()), model().getElements());
        assertEquals(3, model().getCalls().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ensRoundTripRestoresTheDiagram() throws Exception {
        // A MainCanvas on a real shell is set before saving. The finally block unsets it and
        // restores the full scope time, so the singleton does not carry them into later tests.
        Shell shell = new Shell(Display.getDefault());
        ctrl.setMainCanvas(new MainCanvas(shell, new MainView(), SWT.H_SCROLL));
        try {
            open("app.jvn", APP);
            // Hiding returns before saving checks that the filter is stored in the .ens file:
            // clearFilter runs before reopening, yet only the two calls come back.
            ctrl.setMessageTypeVisible("return", false);
            List<String> before = calls();
            File ens = new File(folder.getRoot(), "saved.ens");
            ctrl.saveAllElement(ens.getPath());

            ctrl.clearAllElement();
            ctrl.clearFilter();
            assertEquals(0, model().getCalls().size());
            ctrl.switchAndParseFile(ens, ens.getPath());
            ctrl.reset(false);

            assertEquals(2, before.size());
            assertEquals(before, calls());
            assertEquals(3, model().getMarkers().size());

            // Saving to a path inside a missing folder must end in an IOException.
            try {
                ctrl.saveAllElement(new File(folder.getRoot(), "none/saved.ens").getPath());
                fail("saved into a folder that does not exist");
            } catch (IOException expected) {
                // SaveAction shows it
            }

            // the same file holding an object of a class that a saved diagram never has
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(ens));
            // Reads the saved .ens back as a serialized Map. Rewriting it with one extra entry
            // gives other.ens, which must raise a message box and leave the model with no
            // messages.
            Map<String, Object> map = (Map<String, Object>) in.readObject();
            in.close();
            map.put("note", new File("note.txt"));
            File other = new File(folder.getRoot(), "other.ens");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other));
            out.writeObject(map);
            out.close();
            ctrl.clearAllElement();
            // The test shell is passed as keep, so the timer disposes only the other shells and
            // leaves the canvas parent for the finally block.
            assertTrue(opensWithWarning(other, shell));
            assertEquals(0, model().getCalls().size());
        } finally {
            ctrl.setMainCanvas(null);
            ctrl.setScopeTime(Long.MIN_VALUE, Long.MAX_VALUE);
            shell.dispose();
        }
    }

    @Test
    public void hidingCalleeReattachesItsCallsToCaller() throws IOException {
        // Hiding Service drops handle, whose target is Service, and moves query and its return
        // onto Client, which calls Service. The event on Service disappears as well. Showing
        // Service again restores all three messages.
        open("app.jvn", APP);
        jp.co.beldano.endosnipe.arrowvision.entity.i service = model().getMarkers().get(1);

        ctrl.setNodeVisible(service, false);
        assertEquals(Arrays.asList("call query Client->Dao 1 200", "return query Dao->Client 2 "), calls());
        assertTrue(model().getVisibleNodes().isEmpty());

        ctrl.setNodeVisible(service, true);
        assertEquals(3, calls().size());
    }

    @Test
    public void hidingTypeFileOrThreadRemovesItsElements() throws IOException {
        // Starts from 5 messages, 3 from APP and 2 from OTHER. Hiding returns leaves 3 calls.
        // Hiding APP's file leaves OTHER's two messages and no event. Hiding the worker thread
        // leaves APP's three messages and its event. Each toggle is undone before the next one, so
        // the counts do not mix.
        File app = open("app.jvn", APP);
        open("other.jvn", OTHER);
        assertEquals(5, calls().size());

        ctrl.setMessageTypeVisible("return", false);
        assertEquals(3, calls().size());
        ctrl.setMessageTypeVisible("return", true);
        ctrl.setFileVisible(app.getPath(), false);
        assertEquals(Arrays.asList("call run Scheduler->Job 0 500", "return run Job->Scheduler 1 "), calls());
        assertTrue(model().getVisibleNodes().isEmpty());
        ctrl.setFileVisible(app.getPath(), true);
        ctrl.setThreadVisible("worker", false);
        assertEquals(3, calls().size());
        assertEquals(1, model().getVisibleNodes().size());
        ctrl.setThreadVisible("worker", true);
        assertEquals(5, calls().size());
    }

    @Test
    public void malformedLineShowsWarning() throws IOException {
        // The second line stops after the method name, so the file is rejected with a message box
        // and its path never becomes an element. Passing null as keep lets the timer dispose every
        // shell.
        File bad = write("bad.jvn", APP[0], "Call  ,2024/01/15 10:00:00.100,\"query\"");

        assertTrue(opensWithWarning(bad, null));
        assertFalse(model().getElements().contains(bad.getPath()));
    }
}
