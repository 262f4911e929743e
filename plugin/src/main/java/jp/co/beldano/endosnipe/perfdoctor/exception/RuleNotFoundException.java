/*
 * Checked exception that carries only a message, for when the rule file in use cannot be found.
 */
package jp.co.beldano.endosnipe.perfdoctor.exception;

/**
 * 適用中のルールファイルが見つからない場合の例外です。
 */
public class RuleNotFoundException extends Exception {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            メッセージ
     */
    public RuleNotFoundException(String message) {
        super(message);
    }
}
