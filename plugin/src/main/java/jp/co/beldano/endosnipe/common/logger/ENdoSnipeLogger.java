/*
 * Logs errors tagged with a class name and picks the destination on every call. When the provider
 * currently has a plugin, an ERROR status under that plugin's bundle name goes to the plugin's
 * log. Otherwise the text and stack trace go to standard error. Because the plugin is looked up
 * per call, a logger created early, such as in a static field, moves to the plugin log once a
 * plugin is present.
 */
package jp.co.beldano.endosnipe.common.logger;

import jp.co.beldano.endosnipe.arrowvision.ArrowVisionPluginProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * ロガー。プラグインが動いていればそのログ（ILog）へ、そうでなければ標準エラー出力へ書きます。
 */
public class ENdoSnipeLogger {

    /** ログを出すクラス */
    private final Class<?> clazz;

    /** プラグインのハンドル */
    private final ArrowVisionPluginProvider provider;

    private ENdoSnipeLogger(Class<?> clazz, ArrowVisionPluginProvider provider) {
        this.clazz = clazz;
        this.provider = provider;
    }

    /**
     * @param clazz ログを出すクラス
     * @param provider プラグインのハンドル
     * @return ロガー
     */
    public static ENdoSnipeLogger getLogger(Class<?> clazz, ArrowVisionPluginProvider provider) {
        // A new logger is built on each call; nothing is cached.
        return new ENdoSnipeLogger(clazz, provider);
    }

    /**
     * エラーを記録します。
     *
     * @param message メッセージ
     * @param throwable 原因（null 可）
     */
    public void error(String message, Throwable throwable) {
        String text = clazz.getName() + ": " + message;
        Plugin plugin = provider.getPlugin();
        if (plugin == null) {
            System.err.println(text);
            if (throwable != null) {
                throwable.printStackTrace();
            }
            return;
        }
        plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), text, throwable));
    }
}
