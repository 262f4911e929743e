/*
 * Bundle activator that records its running instance in a static field on start and clears it on
 * stop. getDefault therefore returns null whenever the bundle is not started.
 */
package jp.co.beldano.endosnipe.arrowvision;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * プラグインのアクティベータ。
 */
public class ArrowVisionPlugin extends AbstractUIPlugin {

    /** 起動中のインスタンス */
    private static ArrowVisionPlugin plugin;

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // The field is set only after super.start succeeds, and stop clears it before super.stop
        // runs.
        plugin = this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * @return 起動中のインスタンス（プラグインとして動いていなければ null）
     */
    public static ArrowVisionPlugin getDefault() {
        return plugin;
    }
}
