/*
 * Singleton that reads the list of bundled rule sets from a classpath index, tracks which one is
 * active, and manages the rule directory on disk. The constructor builds the rule set list once.
 * The active ID starts as the first listed set and is changed by changeActiveRuleSetByID.
 * getActiveRuleFile uses that ID to name the file, and copyDefaultRule copies a bundled file of a
 * given ID into the directory.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;
import jp.co.beldano.endosnipe.perfdoctor.rule.def.RuleSetConfig;

/**
 * ルールセットの一覧と、適用中のルールセットを管理します。
 * <p>
 * 同梱のルールセットはクラスパス上の {@value #RESOURCE_DIR} にあり、rulesets.properties が一覧です。
 * 適用するルールファイルはルールディレクトリ（システムプロパティ {@value #RULE_DIR_PROPERTY}、
 * 無ければ ~/.endosnipe/perfdoctor）の &lt;ルールセットID&gt;.properties です。
 * </p>
 */
public final class RuleManager {

    /** ルールディレクトリを指定するシステムプロパティ */
    public static final String RULE_DIR_PROPERTY = "endosnipe.perfdoctor.ruledir";

    /** 同梱のルールセットのあるリソースのディレクトリ */
    private static final String RESOURCE_DIR = "/jp/co/beldano/endosnipe/perfdoctor/rule/";

    /** ロガー */
    private static final ENdoSnipeLogger LOGGER = ENdoSnipeLogger.getLogger(RuleManager.class, ArrowVisionPluginProvider.INSTANCE);

    /** インスタンス */
    private static RuleManager instance__;

    /** ルールセットの一覧 */
    private final RuleSetConfig[] ruleSetConfigs_;

    /** 適用中のルールセットID */
    private String activeRuleSetId_;

    /** リスナ */
    private final List<RuleChangeListener> listeners_ = new ArrayList<RuleChangeListener>();

    private RuleManager() {
        Properties index = new Properties();
        try (InputStream in = RuleManager.class.getResourceAsStream(RESOURCE_DIR + "rulesets.properties")) {
            index.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            // A read failure is only logged, and construction carries on with whatever entries
            // were loaded, possibly none.
            LOGGER.error(ex.getMessage(), ex);
        }
        List<RuleSetConfig> configs = new ArrayList<RuleSetConfig>();
        // The rulesets property is a comma-separated list of IDs. For example, "a, b," yields a
        // and b: each ID is trimmed and blanks are dropped. The display name comes from the ID
        // followed by .name, falling back to the ID itself.
        for (String id : index.getProperty("rulesets", "").split(",")) {
            id = id.trim();
            if (id.length() > 0) {
                configs.add(new RuleSetConfig(id, index.getProperty(id + ".name", id)));
            }
        }
        ruleSetConfigs_ = configs.toArray(new RuleSetConfig[configs.size()]);
        // With no rule sets the active ID stays null, and getActiveRuleFile then names a file
        // called null.properties.
        if (ruleSetConfigs_.length > 0) {
            activeRuleSetId_ = ruleSetConfigs_[0].getId();
        }
    }

    /**
     * @return インスタンス
     */
    public static synchronized RuleManager getInstance() {
        // Because the method is synchronized, only one instance is built even when several threads
        // make the first call at once.
        if (instance__ == null) {
            instance__ = new RuleManager();
        }
        return instance__;
    }

    public RuleSetConfig[] getRuleSetConfigs() {
        return ruleSetConfigs_;
    }

    public String getActiveRuleSetID() {
        return activeRuleSetId_;
    }

    /**
     * 適用するルールセットを切り替えます。
     * 
     * @param ruleSetId
     *            ルールセットID
     */
    public void changeActiveRuleSetByID(String ruleSetId) {
        // The ID is not checked against the rule set list, so any string is accepted here.
        activeRuleSetId_ = ruleSetId;
    }

    /**
     * @return ルールディレクトリ
     */
    public File getRuleDirectory() {
        String defaultDir = System.getProperty("user.home") + File.separator + ".endosnipe" + File.separator
                + "perfdoctor";
        // The system property, when set, takes the place of the default under the user's home
        // directory. The path is resolved on every call, so a later change to the property takes
        // effect.
        return new File(System.getProperty(RULE_DIR_PROPERTY, defaultDir));
    }

    /**
     * @return 適用中のルールセットのルールファイル
     */
    public File getActiveRuleFile() {
        return new File(getRuleDirectory(), activeRuleSetId_ + ".properties");
    }

    /**
     * 同梱のルールファイルを、ルールディレクトリにコピーします（同名のファイルは上書きします）。
     * 
     * @param ruleSetId
     *            ルールセットID
     * @throws IOException
     *             コピーできない場合
     */
    public void copyDefaultRule(String ruleSetId) throws IOException {
        File dir = getRuleDirectory();
        // mkdirs creates any missing parent directories. Its result is not checked, so a directory
        // that cannot be created shows up as an IOException from Files.copy.
        dir.mkdirs();
        try (InputStream in = RuleManager.class.getResourceAsStream(RESOURCE_DIR + ruleSetId + ".properties")) {
            // A missing bundled file is reported as an IOException naming the resource path,
            // instead of failing later on a null stream.
            if (in == null) {
                throw new IOException(RESOURCE_DIR + ruleSetId + ".properties");
            }
            // REPLACE_EXISTING overwrites any file already in the rule directory under the same
            // ID.
            Files.copy(in, new File(dir, ruleSetId + ".properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * @param listener
     *            リスナ
     */
    public void addListener(RuleChangeListener listener) {
        listeners_.add(listener);
    }

    /**
     * @param listener
     *            リスナ
     */
    public void removeListener(RuleChangeListener listener) {
        listeners_.remove(listener);
    }
}
