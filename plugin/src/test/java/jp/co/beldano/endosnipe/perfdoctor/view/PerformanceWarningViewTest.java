/*
 * Loads a log through the shared MainCtrl, judges the same parsed records with PerfDoctor, and
 * checks that a warning's file name and line number lead through TimelineModel.makeKey to the
 * loaded call that the warning is about.
 */
package jp.co.beldano.endosnipe.perfdoctor.view;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.MainCtrl;
import jp.co.beldano.endosnipe.arrowvision.TimelineModel;
import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.arrowvision.entity.g;
import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.perfdoctor.PerfDoctor;
import jp.co.beldano.endosnipe.perfdoctor.PerfDoctorTest;
import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;
import jp.co.beldano.endosnipe.perfdoctor.rule.RuleManager;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Selecting a warning: the key one below its line finds the element that MainCtrl loaded.
 */
public class PerformanceWarningViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(RuleManager.RULE_DIR_PROPERTY);
    }

    @Test
    public void warningLineFindsTheLoadedCall() throws Exception {
        // getDefault creates the default Display if none exists yet, before the singleton is used.
        Display.getDefault();
        PerfDoctorTest.useRuleDirectory(tmp.getRoot());
        MainCtrl ctrl = MainCtrl.getInstance();
        // The singleton is shared with other tests, so its canvas, filter and loaded elements are
        // reset before this log is loaded.
        ctrl.setMainCanvas(null);
        ctrl.clearFilter();
        ctrl.clearAllElement();
        File log = PerfDoctorTest.writeJvn(tmp.newFile("slow.jvn"),
                Arrays.asList("Call,0,stop,Svc", "Call,0,run,Svc", "Return,1500,run,Svc", "Return,1500,stop,Svc"));
        ctrl.switchAndParseFile(log, log.getPath());
        ctrl.reset(false);

        // as the view's judge: the records MainCtrl's loading kept for each .jvn file
        List<JavelinLogElement> elements = new ArrayList<JavelinLogElement>();
        for (g data : ctrl.getDetailInfoFileData()) {
            elements.addAll(data.getJavelinLogElementList());
        }
        PerfDoctor doctor = new PerfDoctor();
        doctor.init();
        List<WarningUnit> warnings = doctor.judgeJavelinLog(elements, new NullProgressMonitor());
        assertEquals(2, warnings.size());

        // run/Svc is called on line 2
        WarningUnit warning = warnings.get(0);
        assertEquals(2, warning.getLogFileLineNumber());
        h call = (h) ctrl.getElementSet().getElement(
                TimelineModel.makeKey(warning.getLogFileName(), warning.getLogFileLineNumber() - 1));
        assertEquals("call", call.getType());
        assertEquals("run", call.getName());
    }
}
