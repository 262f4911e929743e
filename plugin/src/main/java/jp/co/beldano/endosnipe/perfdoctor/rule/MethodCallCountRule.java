/*
 * Counts Call entries for each log file, class and method. It raises one warning per key, on the
 * call that first pushes the count past the threshold.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.perfdoctor.Messages;
import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * 1つのログファイルの中で閾値を超える回数呼ばれたメソッドを、閾値を超えた呼び出しの行で1度だけ警告します。
 */
public class MethodCallCountRule extends PerfDoctorRule {

    /**
     * @param id
     *            ルールID
     * @param level
     *            レベル
     * @param threshold
     *            閾値（回数）
     */
    public MethodCallCountRule(String id, String level, long threshold) {
        super(id, level, threshold);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WarningUnit> judge(List<JavelinLogElement> elements) {
        List<WarningUnit> warnings = new ArrayList<WarningUnit>();
        Map<List<String>, Long> counts = new HashMap<List<String>, Long>();

        for (JavelinLogElement element : elements) {
            if (!"Call".equals(field(element, TYPE))) {
                continue;
            }
            // The log file name is part of the key, so counts never carry over between files: a
            // method called in two files is counted separately in each.
            List<String> key = Arrays.asList(element.getLogFileName(), field(element, CLASS), field(element, METHOD));
            Long previous = counts.get(key);
            long count = (previous == null) ? 1 : previous.longValue() + 1;
            counts.put(key, Long.valueOf(count));
            // The equality test fires exactly once per key. With threshold 3, the fourth call
            // warns and the fifth and later calls do not. A threshold of 0 warns on the first
            // call.
            if (count == getThreshold() + 1) {
                String description = Messages.getMessage("MethodCallCountRule.description",
                        String.valueOf(getThreshold()));
                warnings.add(createWarning(element, description));
            }
        }
        return warnings;
    }
}
