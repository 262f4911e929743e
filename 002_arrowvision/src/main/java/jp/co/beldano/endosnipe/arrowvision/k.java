package jp.co.beldano.endosnipe.arrowvision;

import org.eclipse.core.runtime.Plugin;

/**
 * ロガーに渡すプラグインのハンドル。
 */
public enum k {

    /** 唯一のインスタンス */
    a;

    /**
     * @return 起動中のプラグイン（プラグインとして動いていなければ null）
     */
    public Plugin getPlugin() {
        return ArrowVisionPlugin.getDefault();
    }
}
