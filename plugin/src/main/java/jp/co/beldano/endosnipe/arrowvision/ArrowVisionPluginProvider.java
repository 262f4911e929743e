/*
 * Single enum constant that gives the logger the activator's current instance, which is null when
 * the bundle is not started.
 */
package jp.co.beldano.endosnipe.arrowvision;

import org.eclipse.core.runtime.Plugin;

/**
 * ロガーに渡すプラグインのハンドル。
 */
public enum ArrowVisionPluginProvider {

    /** 唯一のインスタンス */
    INSTANCE;

    /**
     * @return 起動中のプラグイン（プラグインとして動いていなければ null）
     */
    public Plugin getPlugin() {
        return ArrowVisionPlugin.getDefault();
    }
}
