/*
 * Hands out the colors of a fixed ten-entry palette by number, wrapping past the end, and creates
 * each Color on the default display the first time it is asked for.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * 色分けに使う固定のパレット。
 */
public final class ColorPalette {

    private static final RGB[] PALETTE = {
        new RGB(31, 119, 180), new RGB(255, 127, 14), new RGB(44, 160, 44), new RGB(214, 39, 40),
        new RGB(148, 103, 189), new RGB(140, 86, 75), new RGB(227, 119, 194), new RGB(127, 127, 127),
        new RGB(188, 189, 34), new RGB(23, 190, 207) };

    private static final Color[] COLORS = new Color[PALETTE.length];

    private ColorPalette() {
    }

    /**
     * @param n 番号（0始まり）。パレットの色数を超えると最初の色から繰り返す
     * @return n 番目の色
     */
    public static synchronized Color getColor(final int n) {
        // Wraps the number, so n = 12 gives index 2. A negative n would give a negative index, so
        // callers pass n >= 0.
        int index = n % PALETTE.length;
        if (COLORS[index] == null) {
            COLORS[index] = new Color(Display.getDefault(), PALETTE[index]);
        }
        return COLORS[index];
    }
}
