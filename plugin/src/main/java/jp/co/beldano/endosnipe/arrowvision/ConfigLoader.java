/*
 * Reads display settings from a classpath properties resource and turns them into message
 * renderers and action icons. load must run before any lookup, or every type gets the defaults.
 * getMessageRenderer builds a renderer from the message.<type>.* keys on the first request for a
 * type and caches it, so each type's colors are created once. getActionIcon does no caching and
 * builds a new descriptor on every call.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jp.co.beldano.endosnipe.arrowvision.views.main_view.renderer.MessageRenderer;
import jp.co.beldano.endosnipe.common.logger.ENdoSnipeLogger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * 表示設定（/arrowvision-config.properties）を読み込みます。
 * 
 * <pre>
 * message.&lt;メッセージ種別&gt;.head      矢印の種類（BLACK_HEAD、WHITE_HEAD、WIDE_BLACK_TRUNK、WIDE_WHITE_TRUNK）
 * message.&lt;メッセージ種別&gt;.foreColor 前景色 R,G,B（明度だけを使い、色相はメッセージの色分けキーの色）
 * message.&lt;メッセージ種別&gt;.backColor 背景色 R,G,B（白抜きの矢印とラベルの背景）
 * message.&lt;メッセージ種別&gt;.icon      アイコン（クラスパス上のパス）
 * action.&lt;処理種別&gt;.icon             アイコン（クラスパス上のパス）
 * </pre>
 * 
 * 書かれていない種別は BLACK_HEAD、黒、白、アイコン無しになります。
 * レンダラは色を作るため、初めて求められた時に（UIスレッドで）作ります。
 */
public class ConfigLoader {

    /** ログ */
    private static final ENdoSnipeLogger logger = ENdoSnipeLogger.getLogger(ConfigLoader.class, ArrowVisionPluginProvider.INSTANCE);

    /** 設定ファイル */
    private static final String CONFIG_FILE = "/arrowvision-config.properties";

    /** 読み込んだ設定 */
    private final Properties config = new Properties();

    /** 作ったレンダラ（メッセージ種別ごと） */
    private final Map<String, MessageRenderer> messageRenderers = new HashMap<String, MessageRenderer>();

    /**
     * 設定ファイルを読み込みます。
     */
    public void load() {
        // The leading slash makes the path absolute from the classpath root rather than relative
        // to this class's package.
        InputStream in = ConfigLoader.class.getResourceAsStream(CONFIG_FILE);
        if (in == null) {
            logger.error("設定ファイルがありません: " + CONFIG_FILE, null);
            return;
        }
        try {
            // A read error is logged and not rethrown, and lookups then use whatever config holds.
            config.load(in);
        } catch (IOException e) {
            logger.error("設定ファイルの読込中に例外が発生", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // 読み込みは済んでいるので何もしない
            }
        }
    }

    /**
     * メッセージ種別のレンダラを返します。
     * 
     * @param messageType メッセージ種別
     * @return レンダラ
     */
    public MessageRenderer getMessageRenderer(String messageType) {
        // The cache is keyed by the type string. A null type is accepted and reads the keys under
        // "message.null.".
        MessageRenderer renderer = messageRenderers.get(messageType);
        if (renderer != null) {
            return renderer;
        }

        String prefix = "message." + messageType + ".";
        // An unknown head name falls back to BLACK_HEAD through toHeadType, the same as a missing
        // key.
        int head = toHeadType(config.getProperty(prefix + "head", "BLACK_HEAD"));
        Color foreColor = toColor(config.getProperty(prefix + "foreColor", "0,0,0"));
        Color backColor = toColor(config.getProperty(prefix + "backColor", "255,255,255"));
        ImageDescriptor icon = toIcon(config.getProperty(prefix + "icon"));

        // The last two arguments repeat the same two colors with back and fore swapped.
        renderer = new MessageRenderer(messageType, messageType, head, icon, foreColor, backColor,
                backColor, foreColor);
        messageRenderers.put(messageType, renderer);
        return renderer;
    }

    /**
     * 処理種別のアイコンを返します。
     * 
     * @param actionType 処理種別
     * @return アイコン（無い場合はnull）
     */
    public ImageDescriptor getActionIcon(String actionType) {
        return toIcon(config.getProperty("action." + actionType + ".icon"));
    }

    private static int toHeadType(String name) {
        if ("WHITE_HEAD".equals(name)) {
            return MessageRenderer.WHITE_HEAD;
        }
        if ("WIDE_BLACK_TRUNK".equals(name)) {
            return MessageRenderer.WIDE_BLACK_TRUNK;
        }
        if ("WIDE_WHITE_TRUNK".equals(name)) {
            return MessageRenderer.WIDE_WHITE_TRUNK;
        }
        return MessageRenderer.BLACK_HEAD;
    }

    private static Color toColor(String rgb) {
        // Parses "R,G,B" with spaces allowed around each part, so "255, 128,0" gives
        // RGB(255,128,0). Fewer than three parts or a non-number throws, and RGB rejects values
        // outside 0..255. Display.getCurrent is null off the UI thread, so this must run there.
        String[] values = rgb.split(",");
        return new Color(Display.getCurrent(), new RGB(Integer.parseInt(values[0].trim()),
                Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim())));
    }

    private static ImageDescriptor toIcon(String path) {
        if (path == null) {
            return null;
        }
        // Icon paths are resolved from the classpath root. A path that is not found yields null,
        // the same as a missing key.
        URL url = ConfigLoader.class.getResource("/" + path);
        if (url == null) {
            return null;
        }
        return ImageDescriptor.createFromURL(url);
    }
}
