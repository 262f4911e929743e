/*
 * Feeds four warnings to UnifiedFilter and PerformanceDoctorFilter and compares the log lines that
 * each one keeps.
 */
package jp.co.beldano.endosnipe.perfdoctor.classfier;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

import org.junit.Test;

/**
 * The two filters of the view menu: the same cause (rule, class, method) and the same rule.
 */
public class FilterTest {

    /**
     * Rule, method and line: R1 m 1, R1 m 5, R1 n 7, R2 m 9; all are on class A, so only rule and
     * method set causes apart.
     */
    private final List<WarningUnit> warnings = Arrays.asList(unit("R1", "m", 1), unit("R1", "m", 5),
            unit("R1", "n", 7), unit("R2", "m", 9));

    private static WarningUnit unit(String id, String method, int line) {
        return new WarningUnit(id, "", "WARNING", "A", method, "a.jvn", line);
    }

    private static String lines(List<WarningUnit> units) {
        StringBuilder text = new StringBuilder();
        for (WarningUnit unit : units) {
            text.append(unit.getLogFileLineNumber()).append(' ');
        }
        return text.toString();
    }

    @Test
    public void eachFilterNarrowsAndLeavesTheJudgedListWhole() {
        assertEquals("1 7 9 ", lines(new UnifiedFilter().doFilter(warnings)));
        assertEquals("1 9 ", lines(new PerformanceDoctorFilter().doFilter(warnings)));
        assertEquals("1 9 ", lines(new PerformanceDoctorFilter().doFilter(new UnifiedFilter().doFilter(warnings))));
        // unchecking a filter shows the judged list again
        assertEquals("1 5 7 9 ", lines(warnings));
    }
}
