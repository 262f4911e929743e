package jp.co.beldano.endosnipe.arrowvision;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 画面のメッセージ（messages.properties）。
 */
public class g {

    private static final ResourceBundle BUNDLE = ResourceBundle
            .getBundle("jp.co.beldano.endosnipe.arrowvision.messages");

    private g() {
    }

    /**
     * @param key キー
     * @return メッセージ（キーが無ければ !key!）
     */
    public static String a(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
