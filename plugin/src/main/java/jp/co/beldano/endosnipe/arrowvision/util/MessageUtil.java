/*
 * Formats messages from a resource bundle that is loaded once, when the class initializes, and
 * fills in arguments with MessageFormat.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 引数を埋め込むメッセージ（util/messages.properties）。
 */
public class MessageUtil {

    private static final ResourceBundle BUNDLE = ResourceBundle
            .getBundle("jp.co.beldano.endosnipe.arrowvision.util.messages");

    private MessageUtil() {
    }

    /**
     * @param key キー
     * @param args 埋め込む値（{0}, {1}, ...）
     * @return メッセージ（キーが無ければ !key!）
     */
    public static String getMessage(String key, Object... args) {
        try {
            // MessageFormat rules apply: the pattern "{0} of {1}" with 2 and 5 gives "2 of 5", and
            // single quotes in a pattern escape text.
            return MessageFormat.format(BUNDLE.getString(key), args);
        } catch (MissingResourceException e) {
            // A missing key yields the key framed by exclamation marks, for example "!title!",
            // instead of an exception.
            return '!' + key + '!';
        }
    }
}
