package jp.co.beldano.endosnipe.arrowvision.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 引数を埋め込むメッセージ（util/messages.properties）。
 */
public class b {

    private static final ResourceBundle BUNDLE = ResourceBundle
            .getBundle("jp.co.beldano.endosnipe.arrowvision.util.messages");

    private b() {
    }

    /**
     * @param key キー
     * @param args 埋め込む値（{0}, {1}, ...）
     * @return メッセージ（キーが無ければ !key!）
     */
    public static String a(String key, Object... args) {
        try {
            return MessageFormat.format(BUNDLE.getString(key), args);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
