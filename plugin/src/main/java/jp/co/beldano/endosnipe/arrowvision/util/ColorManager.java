/*
 * Derives colors that keep an original color's hue and saturation but take a chosen brightness,
 * and keeps one Color per resulting RGB in a static map that all callers share.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * 色の明度を扱うユーティリティ。作った色は同じRGBごとに1つだけ保持し、使い回します。
 */
public class ColorManager {

    /** 作った色（RGBごと） */
    private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();

    private ColorManager() {
    }

    /**
     * 色の明度（HSBのB、0～1）を返します。
     * 
     * @param color 色
     * @return 明度
     */
    public static float getBrightness(Color color) {
        return color.getRGB().getHSB()[2];
    }

    /**
     * 色相と彩度はそのままに、明度を指定の値にした色を返します。
     * 
     * @param color 元の色
     * @param brightness 明度（0～1）
     * @return 明度を変えた色
     */
    public static Color getBrightnessChangedColor(Color color, float brightness) {
        float[] hsb = color.getRGB().getHSB();
        // The RGB is built from HSB. For example, pure red has HSB (0, 1, 1), and brightness 0.5
        // turns it into RGB(128, 0, 0).
        RGB rgb = new RGB(hsb[0], hsb[1], brightness);
        // The lookup is by RGB value, so two requests that yield the same RGB return the same
        // Color object.
        Color changed = colors.get(rgb);
        if (changed == null) {
            changed = new Color(color.getDevice(), rgb);
            colors.put(rgb, changed);
        }
        return changed;
    }
}
