/*
 * Creates action-type and message-type icon images from descriptors that ConfigLoader supplies,
 * and caches them per type in this instance, so each type's image is created at most once per
 * instance.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

import java.util.HashMap;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.ConfigLoader;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * 処理種別・メッセージ種別のアイコンを設定（ConfigLoader）から作り、種別ごとに保持します。
 */
public class IconManager {

    /** 設定 */
    private final ConfigLoader configLoader;

    /** 処理種別のアイコン */
    private final Map<String, Image> actionIcons = new HashMap<String, Image>();

    /** メッセージ種別のアイコン */
    private final Map<String, Image> messageIcons = new HashMap<String, Image>();

    /**
     * @param configLoader 設定
     */
    public IconManager(ConfigLoader configLoader) {
        this.configLoader = configLoader;
    }

    /**
     * 処理種別のアイコンを返します。
     * 
     * @param actionType 処理種別
     * @return アイコン（設定に無い場合はnull）
     */
    public Image getActionIcon(String actionType) {
        // The check uses containsKey rather than a null test, so a type with no configured icon
        // stores null and the configuration is not asked again.
        if (!actionIcons.containsKey(actionType)) {
            actionIcons.put(actionType, createImage(configLoader.getActionIcon(actionType)));
        }
        return actionIcons.get(actionType);
    }

    /**
     * メッセージ種別のアイコンを返します。
     * 
     * @param messageType メッセージ種別
     * @return アイコン（設定に無い場合はnull）
     */
    public Image getMessageIcon(String messageType) {
        if (!messageIcons.containsKey(messageType)) {
            // The message-type descriptor comes from that type's renderer in the configuration.
            messageIcons.put(messageType,
                    createImage(configLoader.getMessageRenderer(messageType).getIcon()));
        }
        return messageIcons.get(messageType);
    }

    private static Image createImage(ImageDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        // Display.getCurrent is only set on the UI thread, so icons are meant to be requested from
        // there.
        return descriptor.createImage(Display.getCurrent());
    }
}
