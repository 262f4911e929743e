package jp.co.beldano.endosnipe.arrowvision.views.main_view.renderer;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 描画を担当するレンダラの基底クラス。
 */
public abstract class Renderer {

    /** ID */
    private final String id;

    /** 名前 */
    private final String name;

    /** アイコン */
    private final ImageDescriptor icon;

    /**
     * コンストラクタ。
     * 
     * @param id ID
     * @param name 名前
     * @param icon アイコン（無い場合はnull）
     */
    public Renderer(String id, String name, ImageDescriptor icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    /**
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * @return 名前
     */
    public String getName() {
        return name;
    }

    /**
     * @return アイコン（無い場合はnull）
     */
    public ImageDescriptor getIcon() {
        return icon;
    }
}
