/*
 * Looks up UI strings in the messages bundle, which is loaded once when the class is first used. A
 * missing key returns the key between exclamation marks, so "foo" gives "!foo!", instead of
 * throwing.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 画面のメッセージ（messages.properties）。
 */
public class Messages {

    private static final ResourceBundle BUNDLE = ResourceBundle
            .getBundle("jp.co.beldano.endosnipe.arrowvision.messages");

    private Messages() {
    }

    /**
     * @param key キー
     * @return メッセージ（キーが無ければ !key!）
     */
    public static String getString(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
