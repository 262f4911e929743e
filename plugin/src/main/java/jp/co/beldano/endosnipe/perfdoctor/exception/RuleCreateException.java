package jp.co.beldano.endosnipe.perfdoctor.exception;

/**
 * ルールを作成できない場合の例外です。作成できなかったルールごとのメッセージを持ちます。
 */
public class RuleCreateException extends Exception {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 1L;

    /** ルールごとのメッセージ */
    private final String[] messages_;

    /**
     * @param message
     *            メッセージ
     * @param messages
     *            作成できなかったルールごとのメッセージ
     */
    public RuleCreateException(String message, String[] messages) {
        super(message);
        messages_ = messages;
    }

    /**
     * @param message
     *            メッセージ
     * @param cause
     *            原因
     */
    public RuleCreateException(String message, Throwable cause) {
        super(message, cause);
        messages_ = null;
    }

    /**
     * @return 作成できなかったルールごとのメッセージ（無い場合はnull）
     */
    public String[] getMessages() {
        return messages_;
    }
}
