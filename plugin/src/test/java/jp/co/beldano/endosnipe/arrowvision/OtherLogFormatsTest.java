/*
 * Opens three other input kinds through the same MainCtrl path. These are .arv message files, a
 * log with an InetSpy header that is converted to an .arv file beside it, and .prf reports that
 * become a .jvn file. Each test checks the visible messages, formatted as "type name start->end
 * duration", and the element list. The last two tests drive TkProfConverter directly and through a
 * warning dialog.
 */
package jp.co.beldano.endosnipe.arrowvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;
import jp.co.beldano.endosnipe.arrowvision.converter.oracle.TkProfConverter;

import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening .arv files, InetSpy logs and TKPROF reports through MainCtrl.
 */
public class OtherLogFormatsTest {

    /**
     * Column header line that comes before every statistics table. Further down in the same table,
     * the total row gives a statement its elapsed time.
     */
    private static final String TABLE = "call     count       cpu    elapsed       disk      query    current        rows";
    private static final String STARS = "********************************************************************************";

    /** Header, legend, two statements, the overall totals. */
    private static final String[] REPORT = { "TKPROF: Release 11.2.0.1.0 - Development on Mon Jan 1 10:00:00 2024", STARS,
        "count    = number of times OCI procedure was executed", STARS,
        "SQL ID: 7fwum1yuknrsh Plan Hash: 1388734953", "", "select ename, sal", "from", " emp", "", TABLE,
        "------- ------  -------- ---------- ---------- ---------- ----------  ----------",
        "Fetch        2      0.01       0.25          0          7          0          14",
        "total        4      0.01       0.25          0          7          0          14", "", STARS,
        "update emp set sal = 1", "", TABLE, "total        2      0.00       1.50          0          1          3           1", STARS,
        "OVERALL TOTALS FOR ALL NON-RECURSIVE STATEMENTS", "", TABLE,
        "total        6      0.01       1.75          0          8          3          15" };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainCtrl ctrl;

    @BeforeClass
    public static void createDisplay() {
        Display.getDefault();
    }

    @Before
    public void clear() {
        // The controller is a shared singleton, so elements and filters from earlier tests are
        // cleared first.
        ctrl = MainCtrl.getInstance();
        ctrl.clearAllElement();
        ctrl.clearFilter();
    }

    private File open(String name, String... lines) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        ctrl.switchAndParseFile(file, file.getPath());
        ctrl.reset(false);
        return file;
    }

    /** Each visible message as "type name start->end duration". */
    private List<String> calls() {
        List<String> list = new ArrayList<String>();
        for (h call : ctrl.getElementSet().getVisibleCalls()) {
            list.add(call.getType() + " " + call.getName() + " " + call.getStartNode().getName() + "->" + call.getEndNode().getName() + " " + call.getDurationText());
        }
        return list;
    }

    @Test
    public void arvFileGivesMessagesBetweenCallerAndCallee() throws IOException {
        open("web.arv", "Message,/logs/web.log,2,2,GET /,Browser,WebServer,1000,1000,call,w1",
                "Message,/logs/web.log,3,3,GET /,WebServer,Browser,1250,1250,return,w1");

        assertEquals(Arrays.asList("call GET / Browser->WebServer 250", "return GET / WebServer->Browser "), calls());
        assertEquals(Arrays.asList("/logs/web.log"), ctrl.getElementSet().getElements());
        assertEquals(2, ctrl.getElementSet().getMarkers().size());
        assertEquals(0, ctrl.getDetailInfoFileData().length);
    }

    @Test
    public void inetSpyLogIsConvertedAndLoaded() throws IOException {
        // GET / is called at 0 and returns at 1.000 s, which gives 1000; query runs from 100 to
        // 300 ms, which gives 200. The element stays spy.log, while the converted spy.log.arv is
        // written beside it.
        File log = open("spy.log", "InetSpy File Header",
                "2024/01/01 10:00:00.000,Browser,WebServer,GET /,call,w1",
                "2024/01/01 10:00:00.100,WebServer,Db,query,call,w1",
                "2024/01/01 10:00:00.300,Db,WebServer,query,return,w1",
                "2024/01/01 10:00:01.000,WebServer,Browser,GET /,return,w1");

        assertEquals(Arrays.asList("call GET / Browser->WebServer 1000", "call query WebServer->Db 200",
                "return query Db->WebServer ", "return GET / WebServer->Browser "), calls());
        assertEquals(Arrays.asList(log.getPath()), ctrl.getElementSet().getElements());
        assertTrue(new File(log.getPath() + ".arv").exists());
    }

    @Test
    public void tkprofReportGivesCallAndReturnPerStatement() throws IOException {
        // Each statement becomes a call from client to database plus a return. The statement's
        // lines are joined with single spaces, and the leading space of " emp" is dropped.
        // Durations are the total row's elapsed seconds in ms: 0.25 gives 250 and 1.50 gives 1500.
        // The overall totals make no message, and the element is the path of the generated .jvn.
        File report = open("trace.prf", REPORT);

        assertEquals(Arrays.asList("call select ename, sal from emp client->database 250",
                "return select ename, sal from emp database->client ",
                "call update emp set sal = 1 client->database 1500",
                "return update emp set sal = 1 database->client "), calls());
        assertEquals(Arrays.asList(report.getPath() + ".jvn"), ctrl.getElementSet().getElements());
    }

    @Test
    public void reportWithoutStatementThrows() throws IOException {
        // The input has only the header, the stars and the legend; with no statement, the
        // converter must throw ConversionException.
        try {
            new TkProfConverter().convert(new ByteArrayInputStream(String.join("\n", REPORT[0], STARS, REPORT[2])
                    .getBytes(StandardCharsets.UTF_8)), new ByteArrayOutputStream());
            fail();
        } catch (ConversionException expected) {
            // no statement
        }
    }

    @Test
    public void damagedReportShowsWarningAndLoadsNothing() throws IOException {
        // the second statement has no total row
        File bad = folder.newFile("bad.prf");
        // Arrays.copyOf keeps the first 19 lines of REPORT, ending at the second statement's TABLE
        // line. Even the complete first statement is not loaded, so no element appears.
        Files.write(bad.toPath(), Arrays.asList(Arrays.copyOf(REPORT, 19)), StandardCharsets.UTF_8);

        assertTrue(MainCtrlLoadTest.opensWithWarning(bad, null));
        assertTrue(ctrl.getElementSet().getElements().isEmpty());
        assertTrue(calls().isEmpty());
    }
}
