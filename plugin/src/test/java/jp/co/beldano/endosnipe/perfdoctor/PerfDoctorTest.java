/*
 * Runs PerfDoctor end to end: each test points RuleManager at a fresh rule directory, writes a
 * synthetic .jvn log with writeJvn, initialises a PerfDoctor and judges the parsed log. describe
 * flattens the warnings into one line each (id, level, Class.method and log line), so a whole
 * result compares as one string. The rule directory is a JVM-wide system property, so setUp sets
 * it for every test and tearDown clears it after the class. PerformanceWarningViewTest reuses
 * useRuleDirectory and writeJvn.
 */
package jp.co.beldano.endosnipe.perfdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.converter.oracle.JvnMessageRecord;
import jp.co.beldano.endosnipe.arrowvision.data.JavelinLogFileAccessor;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleCreateException;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleNotFoundException;
import jp.co.beldano.endosnipe.perfdoctor.rule.RuleManager;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTableModel;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTreeLabelProvider;
import jp.co.beldano.endosnipe.perfdoctor.view.WarningTreeNode;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Judging a .jvn log with the shipped rule sets (rule directory made fresh in a temporary folder).
 */
public class PerfDoctorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Points the rule directory at a folder that does not exist yet, so init copies the shipped sets. */
    public static void useRuleDirectory(File root) {
        // Repoints the JVM-wide property at this test's folder, then resets the active set to
        // default, because the RuleManager singleton keeps whatever set a previous test chose,
        // such as strict.
        System.setProperty(RuleManager.RULE_DIR_PROPERTY, new File(root, "rules").getPath());
        RuleManager.getInstance().changeActiveRuleSetByID("default");
    }

    @Before
    public void setUp() {
        useRuleDirectory(tmp.getRoot());
    }

    @AfterClass
    public static void tearDown() {
        System.clearProperty(RuleManager.RULE_DIR_PROPERTY);
    }

    /** Writes a .jvn log, one record a line, each "Call|Return,ms,method,class". */
    public static File writeJvn(File file, List<String> records) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String record : records) {
            // The fields are kind, ms offset, method and class; any kind other than "Call" becomes
            // a RETURN.
            String[] f = record.split(",");
            JvnMessageRecord jvn = new JvnMessageRecord("Call".equals(f[0]) ? JvnMessageRecord.CALL
                    : JvnMessageRecord.RETURN);
            // Times are a fixed base plus the offset, so only differences matter: a Call at 0 and
            // a Return at 1500 give 1500 ms.
            jvn.setCalleeTime(1500000000000L + Long.parseLong(f[1]));
            jvn.setCalleeMethodName(f[2]);
            jvn.setCallee(f[3]);
            jvn.setCaller("Main");
            jvn.setThreadName("main");
            // Each record is written on one line, so the n-th record is line n of the file, which
            // the expected line numbers rely on.
            text.append(jvn.toJvnString()).append('\n');
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * run/Svc takes 1500 ms (line 1) and 1001 ms (line 405), stop/Svc exactly 1000 ms (line 407);
     * get/Dao is called 101 times (the 101st on line 202, the 21st on line 42), put/Dao 100 times
     * (the 21st on line 244).
     */
    private List<WarningUnit> judgeSample() throws Exception {
        List<String> records = new ArrayList<String>();
        records.add("Call,0,run,Svc");
        for (int n = 0; n < 101; n++) {
            records.add("Call,10,get,Dao");
            records.add("Return,10,get,Dao");
        }
        for (int n = 0; n < 100; n++) {
            records.add("Call,20,put,Dao");
            records.add("Return,20,put,Dao");
        }
        records.add("Return,1500,run,Svc");
        records.add("Call,2000,run,Svc");
        records.add("Return,3001,run,Svc");
        records.add("Call,4000,stop,Svc");
        records.add("Return,5000,stop,Svc");
        File log = writeJvn(new File(tmp.getRoot(), "sample.jvn"), records);

        PerfDoctor doctor = new PerfDoctor();
        doctor.init();
        return doctor.judgeJavelinLog(doctor.parseJavelinLogFile(new JavelinLogFileAccessor(log.getPath())),
                new NullProgressMonitor());
    }

    private static String describe(List<WarningUnit> warnings) {
        StringBuilder text = new StringBuilder();
        for (WarningUnit unit : warnings) {
            text.append(unit.getId()).append(' ').append(unit.getLevel()).append(' ').append(unit.getClassName())
                    .append('.').append(unit.getMethodName()).append(':').append(unit.getLogFileLineNumber())
                    .append('\n');
        }
        return text.toString();
    }

    /**
     * Under the default set, both run calls get duration warnings, and the one call-count warning
     * points at the 101st get.
     */
    private static final String DEFAULT_WARNINGS = "METHOD_DURATION WARNING Svc.run:1\n"
            + "METHOD_DURATION WARNING Svc.run:405\n" + "METHOD_CALL_COUNT INFO Dao.get:202\n";

    @Test
    public void defaultRulesWarnPastTheirThresholdsGroupedByRule() throws Exception {
        List<WarningUnit> warnings = judgeSample();
        // 1000 ms and 100 calls are on the thresholds: no warning for stop/Svc nor put/Dao
        assertEquals(DEFAULT_WARNINGS, describe(warnings));
        assertTrue(warnings.get(0).getLogFileName().endsWith("sample.jvn"));

        // Warnings are grouped under one node per rule id, and METHOD_DURATION comes first; a
        // node's label shows its id and the number of warnings under it, and column 3 of a leaf
        // shows the class.
        List<WarningTreeNode> ruleNodes = new WarningTableModel(warnings).getRuleNodes();
        assertEquals(2, ruleNodes.size());
        WarningTreeLabelProvider labels = new WarningTreeLabelProvider();
        assertEquals("METHOD_DURATION (2)", labels.getColumnText(ruleNodes.get(0), 0));
        assertEquals("METHOD_CALL_COUNT (1)", labels.getColumnText(ruleNodes.get(1), 0));
        assertEquals("Dao", labels.getColumnText(ruleNodes.get(1).getChildren().get(0), 3));
    }

    @Test
    public void switchingTheRuleSetJudgesWithItsThresholds() throws Exception {
        // The strict set also flags stop/Svc at exactly 1000 ms and warns at the 21st call of both
        // get and put, so its thresholds lie below the default ones.
        RuleManager.getInstance().changeActiveRuleSetByID("strict");
        assertEquals("METHOD_DURATION ERROR Svc.run:1\n" + "METHOD_DURATION ERROR Svc.run:405\n"
                + "METHOD_DURATION ERROR Svc.stop:407\n" + "METHOD_CALL_COUNT WARNING Dao.get:42\n"
                + "METHOD_CALL_COUNT WARNING Dao.put:244\n", describe(judgeSample()));
    }

    @Test
    public void missingActiveRuleFileFallsBackToTheDefault() throws Exception {
        // The first init creates the rule directory and the active rule file; deleting that file
        // makes the next init fail, with the file's path in the message.
        new PerfDoctor().init();
        File active = RuleManager.getInstance().getActiveRuleFile();
        assertTrue(active.delete());

        PerfDoctor doctor = new PerfDoctor();
        try {
            doctor.init();
            fail();
        } catch (RuleNotFoundException ex) {
            assertTrue(ex.getMessage().contains(active.getPath()));
        }
        // Restoring the active file from the default set loads two rules and gives the default
        // result again.
        doctor.copyDefaultToActiveRule();
        assertEquals(2, doctor.getRuleCount());
        assertEquals(DEFAULT_WARNINGS, describe(judgeSample()));
    }

    @Test
    public void eachRuleThatCannotBeMadeGetsAMessage() throws Exception {
        // Creating rules first and writing default.properties there makes init read this file: A
        // has an unknown type, B a non-numeric threshold, and C is valid.
        File dir = tmp.newFolder("rules");
        Files.write(new File(dir, "default.properties").toPath(), ("rules=A,B,C\n"
                + "A.type=size\nA.level=INFO\nA.threshold=1\n" + "B.type=count\nB.level=INFO\nB.threshold=many\n"
                + "C.type=count\nC.level=INFO\nC.threshold=3\n").getBytes(StandardCharsets.UTF_8));
        try {
            new PerfDoctor().init();
            fail();
        } catch (RuleCreateException ex) {
            // The failures are collected into one exception, one message per bad rule in listing
            // order, so init does not stop at A.
            assertEquals(2, ex.getMessages().length);
            assertTrue(ex.getMessages()[0], ex.getMessages()[0].contains("size"));
            assertTrue(ex.getMessages()[1], ex.getMessages()[1].contains("many"));
        }
    }
}
