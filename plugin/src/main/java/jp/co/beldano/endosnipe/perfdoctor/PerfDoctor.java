/*
 * Loads performance rules from the active rule file and applies them to parsed Javelin logs. Rules
 * exist only after init or copyDefaultToActiveRule has run loadRules; before that, judgeJavelinLog
 * returns an empty list. Data flows from parseJavelinLogFile, which yields the log's elements or
 * an empty list on failure, into judgeJavelinLog. That method hands the whole list to each rule in
 * file order and joins their warnings. RuleManager, a singleton, supplies the rule directory, the
 * rule set list, and the active file and set ID.
 */
package jp.co.beldano.endosnipe.perfdoctor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;
import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.javelin.parser.JavelinParser;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleCreateException;
import jp.co.beldano.endosnipe.perfdoctor.exception.RuleNotFoundException;
import jp.co.beldano.endosnipe.perfdoctor.rule.MethodCallCountRule;
import jp.co.beldano.endosnipe.perfdoctor.rule.MethodDurationRule;
import jp.co.beldano.endosnipe.perfdoctor.rule.PerfDoctorRule;
import jp.co.beldano.endosnipe.perfdoctor.rule.RuleManager;
import jp.co.beldano.endosnipe.perfdoctor.rule.def.RuleSetConfig;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 適用中のルールセットでJavelinログを判定し、パフォーマンス警告を作ります。
 */
public class PerfDoctor {

    /** ロガー */
    private static final ENdoSnipeLogger LOGGER = ENdoSnipeLogger.getLogger(PerfDoctor.class, ArrowVisionPluginProvider.INSTANCE);

    /** 判定に使うルール */
    private final List<PerfDoctorRule> rules_ = new ArrayList<PerfDoctorRule>();

    /**
     * 適用中のルールファイルからルールを作ります。ルールディレクトリがまだ無い場合は、同梱のルールセットをすべてコピーしてから読みます。
     * 
     * @throws RuleNotFoundException
     *             適用中のルールファイルが無い場合
     * @throws RuleCreateException
     *             ルールを作成できない場合
     */
    public void init() throws RuleNotFoundException, RuleCreateException {
        RuleManager manager = RuleManager.getInstance();
        // Defaults are copied only when the rule directory is missing; if it exists but the active
        // file does not, init fails with RuleNotFoundException rather than copying.
        if (!manager.getRuleDirectory().exists()) {
            for (RuleSetConfig config : manager.getRuleSetConfigs()) {
                copyDefaultRule(config.getId());
            }
        }
        File ruleFile = manager.getActiveRuleFile();
        if (!ruleFile.exists()) {
            throw new RuleNotFoundException(Messages.getMessage("RuleNotFound", ruleFile.getPath()));
        }
        loadRules(ruleFile);
    }

    /**
     * 適用中のルールセットの同梱ルールファイルを適用中のルールファイルへコピーし、そのルールを読みます。
     * 
     * @throws RuleCreateException
     *             コピーできない場合、ルールを作成できない場合
     */
    public void copyDefaultToActiveRule() throws RuleCreateException {
        RuleManager manager = RuleManager.getInstance();
        copyDefaultRule(manager.getActiveRuleSetID());
        // Reloading after the copy keeps rules_ in step with the active file.
        loadRules(manager.getActiveRuleFile());
    }

    /**
     * @return ルールの数
     */
    public int getRuleCount() {
        return rules_.size();
    }

    /**
     * Javelinログを解析します。解析できない場合はログに記録し、空のリストを返します。
     * 
     * @param accessor
     *            Javelinログ
     * @return ログの要素
     */
    public List<JavelinLogElement> parseJavelinLogFile(JavelinLogAccessor accessor) {
        try {
            return JavelinParser.parse(accessor);
        } catch (IOException ex) {
            LOGGER.error(Messages.getMessage("ParseFailed", accessor.getFileName()), ex);
        } catch (ParseException ex) {
            LOGGER.error(Messages.getMessage("ParseFailed", accessor.getFileName()), ex);
        }
        // Both failures are logged and end here, so callers get the same empty list as for a log
        // with no records.
        return new ArrayList<JavelinLogElement>();
    }

    /**
     * すべてのルールでログの要素を判定します。ルール1つごとにモニタを1進めます。
     * 
     * @param elements
     *            ログの要素
     * @param monitor
     *            進捗モニタ
     * @return 警告（ルールの順）
     */
    public List<WarningUnit> judgeJavelinLog(List<JavelinLogElement> elements, IProgressMonitor monitor) {
        List<WarningUnit> warnings = new ArrayList<WarningUnit>();
        for (PerfDoctorRule rule : rules_) {
            // Cancellation is checked before each rule; warnings from rules already run are still
            // returned.
            if (monitor.isCanceled()) {
                break;
            }
            warnings.addAll(rule.judge(elements));
            // One unit per rule, so a monitor task sized by getRuleCount() reaches its total when
            // nothing cancels.
            monitor.worked(1);
        }
        return warnings;
    }

    private void copyDefaultRule(String ruleSetId) throws RuleCreateException {
        try {
            RuleManager.getInstance().copyDefaultRule(ruleSetId);
        } catch (IOException ex) {
            throw new RuleCreateException(Messages.getMessage("RuleCopyFailed", ruleSetId), ex);
        }
    }

    /**
     * ルールファイルを読み、rules に並ぶIDごとに &lt;ID&gt;.type、.level、.threshold からルールを作ります。
     * 
     * @param ruleFile
     *            ルールファイル
     * @throws RuleCreateException
     *             読めない場合、作成できないルールがある場合（ルールごとのメッセージ付き）
     */
    private void loadRules(File ruleFile) throws RuleCreateException {
        Properties properties = new Properties();
        // The file is read as UTF-8, not the ISO-8859-1 that Properties.load assumes for a raw
        // stream, and try-with-resources closes it even when loading fails.
        try (InputStream in = new FileInputStream(ruleFile)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new RuleCreateException(Messages.getMessage("RuleCreateFailed", ruleFile.getPath()), ex);
        }

        // Clearing comes only after the file was read, so a read failure keeps the previous rules;
        // errors found below still leave this file's valid rules in rules_ when the exception is
        // thrown.
        rules_.clear();
        List<String> errors = new ArrayList<String>();
        // A value such as "a, b,,c" yields the IDs a, b and c. A missing rules key gives one empty
        // ID, which is skipped, so the result is zero rules and no error. Duplicate IDs create
        // duplicate rules.
        for (String id : properties.getProperty("rules", "").split(",")) {
            id = id.trim();
            if (id.length() == 0) {
                continue;
            }
            String type = properties.getProperty(id + ".type", "").trim();
            String level = properties.getProperty(id + ".level", "").trim();
            String threshold = properties.getProperty(id + ".threshold", "").trim();
            long thresholdValue;
            try {
                // The threshold is checked first, so an ID with a bad or missing threshold reports
                // only that error. For a.type=duration, a.level=WARN and a.threshold=500, the
                // result is a MethodDurationRule with threshold 500. Type names match
                // case-sensitively.
                thresholdValue = Long.parseLong(threshold);
            } catch (NumberFormatException ex) {
                errors.add(Messages.getMessage("RuleBadThreshold", id, threshold));
                continue;
            }
            if (level.length() == 0) {
                errors.add(Messages.getMessage("RuleNoLevel", id));
            } else if ("duration".equals(type)) {
                rules_.add(new MethodDurationRule(id, level, thresholdValue));
            } else if ("count".equals(type)) {
                rules_.add(new MethodCallCountRule(id, level, thresholdValue));
            } else {
                errors.add(Messages.getMessage("RuleBadType", id, type));
            }
        }
        if (!errors.isEmpty()) {
            // Every problem collected above goes out in one exception, with one message per faulty
            // rule.
            throw new RuleCreateException(Messages.getMessage("RuleCreateFailed", ruleFile.getPath()),
                    errors.toArray(new String[errors.size()]));
        }
    }
}
