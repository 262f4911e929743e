/*
 * Looks up messages in a bundle loaded once at class initialisation with the default locale and
 * this class's loader, and fills in any arguments with MessageFormat.
 */
package jp.co.beldano.endosnipe.perfdoctor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * パフォーマンス警告機能のメッセージを提供します。
 */
public final class Messages {

    /** メッセージのバンドル */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(
            "jp.co.beldano.endosnipe.perfdoctor.messages", Locale.getDefault(), Messages.class.getClassLoader());

    private Messages() {
    }

    /**
     * キーに対応するメッセージを返します。引数がある場合は MessageFormat で埋め込みます。
     * 
     * @param key
     *            キー
     * @param args
     *            埋め込む値
     * @return メッセージ（キーが無い場合は !key!）
     */
    public static String getMessage(String key, Object... args) {
        try {
            String message = RESOURCE_BUNDLE.getString(key);
            // Without arguments the raw text is returned, so quotes and braces stay literal; with
            // arguments, MessageFormat rules apply.
            if (args.length == 0) {
                return message;
            }
            return MessageFormat.format(message, args);
        } catch (MissingResourceException ex) {
            // A missing key Foo yields !Foo! instead of an exception.
            return '!' + key + '!';
        }
    }
}
