/*
 * Drives a MainCanvas inside a real SWT shell: setUp loads a three-lifeline log through the shared
 * MainCtrl singleton, and each test then fires synthetic mouse events, runs zoom and scope
 * actions, or renders the canvas to an image. The stub MainView and a selection listener copy what
 * the canvas reports into status, releaseEnabled and selected, which the tests assert on. MainCtrl
 * is one instance for the whole run, so setUp clears it before parsing. tearDown restores time
 * mode, no canvas and an unbounded scope, so later tests start from the same state.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.Messages;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeEvent;
import jp.co.beldano.endosnipe.arrowvision.event.SelectionChangeListener;
import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.arrowvision.views.MainView;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ScopeReleaseAction;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ZoomInAction;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.action.ZoomOutAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainCanvasTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MainCtrl ctrl = MainCtrl.getInstance();
    private Shell shell;
    private MainCanvas canvas;
    private String status;
    /**
     * Holds the enabled state that the canvas last gave the scope-release action; the zoom test
     * expects true whenever the scope is narrower than the loaded range.
     */
    private boolean releaseEnabled;
    private Object selected;

    @Before
    public void setUp() throws Exception {
        shell = new Shell(Display.getDefault());
        shell.setLayout(new FillLayout());
        MainView view = new MainView() {
            public void setStatusLineMessage(String message) {
                status = message;
            }

            public void setScopeReleaseActionEnabled(boolean enable) {
                releaseEnabled = enable;
            }
        };
        // o would also register a drop target, whose ResourceTransfer needs the workspace
        canvas = new MainCanvas(shell, view, SWT.H_SCROLL);
        // Registers the canvas with the singleton; the zoom-in and release actions below are built
        // without a canvas of their own.
        ctrl.setMainCanvas(canvas);
        // A fixed size followed by layout() gives the canvas real bounds, so coordinates computed
        // from times and lifelines fall inside it.
        shell.setSize(800, 600);
        shell.layout();

        // A calls B, B calls C, an event on C, C and B return: three lifelines over 10 s
        File file = folder.newFile("three.jvn");
        Files.write(file.toPath(), Arrays.asList(
                "Call  ,2020/01/01 00:00:00.000,\"doB\",\"B\",\"2\",\"main\",\"A\",\"1\",\"public\",\"main\"",
                "Call  ,2020/01/01 00:00:00.001,\"doC\",\"C\",\"3\",\"doB\",\"B\",\"2\",\"public\",\"main\"",
                "Event ,2020/01/01 00:00:02.000,\"evt\",\"C\",\"3\",\"doC\",\"C\",\"3\",\"public\",\"main\"",
                "Return,2020/01/01 00:00:10.000,\"doC\",\"C\",\"3\",\"doB\",\"B\",\"2\",\"public\",\"main\"",
                "Return,2020/01/01 00:00:10.000,\"doB\",\"B\",\"2\",\"main\",\"A\",\"1\",\"public\",\"main\""));
        // Earlier tests may have left a filter and loaded elements in the singleton; clearing
        // first leaves only the five records above.
        ctrl.clearFilter();
        ctrl.clearAllElement();
        ctrl.switchAndParseFile(file, file.getPath());
        ctrl.reset(false);
    }

    @After
    public void tearDown() {
        // The mode lives in the shared MainCtrl and spacedModeDrawsBySequence switches it, so it
        // is put back here.
        ctrl.setSpacedMode(false);
        ctrl.setMainCanvas(null);
        // without a canvas nothing sets the scope: leave the shared MainCtrl with the whole range
        ctrl.setScopeTime(Long.MIN_VALUE, Long.MAX_VALUE);
        shell.dispose();
    }

    /**
     * Returns the first visible call whose name and type both match; when none does, an
     * AssertionError carrying the name fails the test.
     */
    private h message(String name, String type) {
        for (h message : ctrl.getElementSet().getVisibleCalls()) {
            if (message.getName().equals(name) && message.getType().equals(type)) {
                return message;
            }
        }
        throw new AssertionError(name);
    }

    /** x a little right of lifeline B, on the way to C */
    private int betweenBandC() {
        return canvas.getNodeLocation(message("doC", "call").getStartNode()) + 30;
    }

    /**
     * Dispatches a left-button event straight to the canvas listeners, so no real pointer or
     * running event loop is needed.
     */
    private void mouse(int type, int x, int y) {
        Event event = new Event();
        event.button = 1;
        event.x = x;
        event.y = y;
        canvas.notifyListeners(type, event);
    }

    /**
     * Passes if any of the five pixels from y-2 to y+2 in column x is not white, so an arrow drawn
     * a pixel or two off the computed row still counts. White is looked up through the palette
     * because the pixel value depends on the image depth.
     */
    private static boolean inkNear(ImageData data, int x, int y) {
        int white = data.palette.getPixel(new org.eclipse.swt.graphics.RGB(255, 255, 255));
        for (int dy = -2; dy <= 2; dy++) {
            if (data.getPixel(x, y + dy) != white) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void zoomInOutAndScopeReleaseChangeTheScope() {
        long start = ctrl.getScopeStartTime();
        long end = ctrl.getScopeEndTime();
        assertEquals(10000, end - start);

        // With the records spanning 0 to 10 s, the scope is 10000 ms wide; zooming in trims a
        // quarter off each end, leaving the middle 5000 ms, and a narrowed scope enables release.
        new ZoomInAction().run();
        assertEquals(start + 2500, ctrl.getScopeStartTime());
        assertEquals(end - 2500, ctrl.getScopeEndTime());
        assertTrue(releaseEnabled);

        // Zooming out from 5000 ms comes back exactly to the loaded range, and release is disabled
        // once the scope is whole again.
        new ZoomOutAction(canvas).run();
        assertEquals(start, ctrl.getScopeStartTime());
        assertEquals(end, ctrl.getScopeEndTime());
        assertFalse(releaseEnabled);

        // dragging down the canvas narrows the scope to that range
        mouse(SWT.MouseDown, 10, 200);
        mouse(SWT.MouseMove, 10, 300);
        mouse(SWT.MouseUp, 10, 300);
        assertTrue(ctrl.getScopeStartTime() > start && ctrl.getScopeEndTime() < end);
        assertTrue(releaseEnabled);

        new ScopeReleaseAction().run();
        assertEquals(start, ctrl.getScopeStartTime());
        assertEquals(end, ctrl.getScopeEndTime());
    }

    @Test
    public void clickOnAnArrowSelectsIt() {
        SelectionChangeListener listener = new SelectionChangeListener() {
            public void updateSelection(SelectionChangeEvent event) {
                selected = event.getSelected();
            }
        };
        // The listener is added to the shared singleton, so the finally block removes it;
        // otherwise it would go on writing into this test instance during later tests.
        ctrl.addSelectionListener(listener);
        try {
            h call = message("doC", "call");
            int y = canvas.getYfromTime(call.getStartTime());
            mouse(SWT.MouseDown, betweenBandC(), y);
            mouse(SWT.MouseUp, betweenBandC(), y);
            // The very object returned by message() must be selected, and the status line names
            // the type, the method and both lifelines.
            assertSame(call, selected);
            assertEquals("call:doC (B -> C)", status);
        } finally {
            ctrl.removeSelectionListener(listener);
        }
    }

    @Test
    public void spacedModeDrawsBySequence() {
        int x = betweenBandC();
        // The mode is switched before coordinates are read, so the y values below are computed in
        // spaced mode from sequence numbers instead of times.
        ctrl.setSpacedMode(true);
        h call = message("doC", "call");
        int y = canvas.getYfromTime(call.getStartSeqNum());
        // 1 ms after the first call: in time mode both calls are on one row
        assertTrue(y - canvas.getYfromTime(message("doB", "call").getStartSeqNum()) > 20);
        Image image = canvas.createImage();
        assertTrue(inkNear(image.getImageData(), x, y));
        image.dispose();

        // Back in time mode, the doC arrow moves up to the doB row, so the point taken in spaced
        // mode is blank.
        ctrl.setSpacedMode(false);
        image = canvas.createImage();
        assertFalse(inkNear(image.getImageData(), x, y));
        image.dispose();
    }

    @Test
    public void exportWritesABmpOfTheWholeDiagram() throws Exception {
        h call = message("doB", "call");
        int x = canvas.getNodeLocation(call.getStartNode()) + 30;
        int y = canvas.getYfromTime(call.getStartTime());
        Image image = canvas.createImage();
        String path = new File(folder.getRoot(), "out.bmp").getPath();
        ImageLoader saver = new ImageLoader();
        saver.data = new ImageData[] { image.getImageData() };
        saver.save(path, SWT.IMAGE_BMP);
        image.dispose();

        ImageData read = new ImageLoader().load(path)[0];
        assertTrue(read.width >= 3 * 160);
        assertTrue(inkNear(read, x, y));

        // a folder that cannot be written: the message OutputAction shows
        String bad = new File(folder.getRoot(), "missing/out.bmp").getPath();
        try {
            saver.save(bad, SWT.IMAGE_BMP);
            fail();
        } catch (SWTException e) {
            assertEquals(SWT.ERROR_IO, e.code);
        }
        // MessageFormat puts the failing path into the export-error text; the contains check
        // passes only if the pattern has a placeholder for it.
        String message = MessageFormat.format(Messages.getString("0013_writingExportFileError"), bad);
        assertTrue(message, message.contains(bad) && !message.startsWith("!"));
    }
}
