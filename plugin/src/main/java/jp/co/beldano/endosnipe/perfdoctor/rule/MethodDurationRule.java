/*
 * Pairs each Return with the most recent unmatched Call that has the same log file, thread, class
 * and method. It keeps a stack per key, so nested or recursive calls match innermost first. It
 * warns when the time between the two exceeds the threshold in milliseconds.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.perfdoctor.Messages;
import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * Call から対応する Return までの時間が閾値（ミリ秒）を超えたメソッドを警告します。
 * Return は、同じファイル、スレッド、クラス、メソッドの直近の Call に対応させます。
 */
public class MethodDurationRule extends PerfDoctorRule {

    /**
     * @param id
     *            ルールID
     * @param level
     *            レベル
     * @param threshold
     *            閾値（ミリ秒）
     */
    public MethodDurationRule(String id, String level, long threshold) {
        super(id, level, threshold);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WarningUnit> judge(List<JavelinLogElement> elements) {
        List<WarningUnit> warnings = new ArrayList<WarningUnit>();
        // SimpleDateFormat keeps mutable parsing state, so a new instance is built for each judge
        // call instead of being shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        Map<List<String>, Deque<JavelinLogElement>> openCalls = new HashMap<List<String>, Deque<JavelinLogElement>>();

        for (JavelinLogElement element : elements) {
            String type = field(element, TYPE);
            List<String> key = Arrays.asList(element.getLogFileName(), field(element, THREAD), field(element, CLASS),
                    field(element, METHOD));
            Deque<JavelinLogElement> calls = openCalls.get(key);
            if ("Call".equals(type)) {
                if (calls == null) {
                    calls = new ArrayDeque<JavelinLogElement>();
                    openCalls.put(key, calls);
                }
                calls.push(element);
            } else if ("Return".equals(type) && calls != null && !calls.isEmpty()) {
                // A Return with no open Call for its key is skipped by the condition above. pop
                // takes the Call pushed last, which is the innermost one still open.
                JavelinLogElement call = calls.pop();
                try {
                    // For example, a Call at 12:00:00.100 and a Return at 12:00:01.350 give 1250
                    // ms. If either time fails to parse, a ParseException skips the pair, and its
                    // Call has already been popped.
                    long duration = format.parse(field(element, TIME)).getTime()
                            - format.parse(field(call, TIME)).getTime();
                    if (duration > getThreshold()) {
                        String description = Messages.getMessage("MethodDurationRule.description",
                                String.valueOf(duration), String.valueOf(getThreshold()));
                        // The warning is built from the Call element, so its file and line point
                        // at where the slow invocation began.
                        warnings.add(createWarning(call, description));
                    }
                } catch (ParseException ex) {
                    // 時刻の読めない組は判定しない
                }
            }
        }
        return warnings;
    }
}
