package jp.co.beldano.endosnipe.arrowvision.views.main_view;

import org.eclipse.swt.graphics.GC;

/**
 * 描画の情報（描画先のGCと描画範囲）。
 */
public class PaintInfo {

    /** 描画先のGC */
    public GC gc;

    /** Y座標に加える差分 */
    public int diffY;

    /** 描画範囲の左端 */
    public int x;

    /** 描画範囲の上端 */
    public int y;

    /** 描画範囲の幅 */
    public int width;

    /** 描画範囲の高さ */
    public int height;
}
