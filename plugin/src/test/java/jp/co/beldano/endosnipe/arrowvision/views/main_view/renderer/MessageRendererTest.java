package jp.co.beldano.endosnipe.arrowvision.views.main_view.renderer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.arrowvision.entity.e;
import jp.co.beldano.endosnipe.arrowvision.entity.i;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class MessageRendererTest {

    @Test
    public void hitTestOfSameLifelineAndSlopedMessages() {
        Display display = Display.getDefault();
        Color black = display.getSystemColor(SWT.COLOR_BLACK);
        Color white = display.getSystemColor(SWT.COLOR_WHITE);
        MessageRenderer renderer = new MessageRenderer("call", "call", MessageRenderer.BLACK_HEAD, null,
                black, white, white, black);
        i nodeA = new i("A");
        i nodeB = new i("B");

        // a call to the same lifeline is a U: its box is hit, a point far right of it is not
        h self = new h(new e("call", "m", nodeA, nodeA, 0, 0, "t", "A"));
        assertTrue(renderer.contains(100, 100, 100, 200, 130, 150, self));
        assertFalse(renderer.contains(100, 100, 100, 200, 300, 150, self));
        // a short U is stretched to the minimum height, and so is its box
        assertTrue(renderer.contains(100, 100, 100, 110, 130, 75, self));

        // a sloped arrow from (100,100) to (300,200): on the line, and 40 px below it
        h sloped = new h(new e("call", "n", nodeA, nodeB, 0, 0, "t", "A"));
        assertTrue(renderer.contains(100, 100, 300, 200, 140, 120, sloped));
        assertFalse(renderer.contains(100, 100, 300, 200, 140, 160, sloped));
    }
}
