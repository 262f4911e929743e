package jp.co.beldano.endosnipe.perfdoctor.rule;

/**
 * ルールの変更を受け取るリスナです。
 */
public interface RuleChangeListener {

    /**
     * ルールが変更されたときに呼ばれます。
     */
    void ruleChangePerformed();
}
