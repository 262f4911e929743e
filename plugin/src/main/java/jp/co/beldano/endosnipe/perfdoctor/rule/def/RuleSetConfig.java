package jp.co.beldano.endosnipe.perfdoctor.rule.def;

/**
 * ルールセット1つの設定（ID と表示名）です。
 */
public class RuleSetConfig {

    /** ルールセットID */
    private final String id_;
    /** 表示名 */
    private final String name_;

    /**
     * @param id
     *            ルールセットID
     * @param name
     *            表示名
     */
    public RuleSetConfig(String id, String name) {
        id_ = id;
        name_ = name;
    }

    public String getId() {
        return id_;
    }

    public String getName() {
        return name_;
    }
}
