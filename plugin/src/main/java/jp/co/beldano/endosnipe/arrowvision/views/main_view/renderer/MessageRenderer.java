/*
 * Draws message arrows between node positions on the main canvas and decides whether a pointer
 * position hits one. For drawing, repaint turns the message into pixel coordinates and hands them
 * to render. render skips the message when it is off-screen, computes the arrowhead triangle, then
 * draws the trunk, the head and the label in that order. A message whose two ends share one x is
 * drawn as a U-shaped loop instead of a straight line. contains repeats the same coordinate steps
 * and tests the point against the loop box, the label box or the distance to the line. The type
 * code picks thin or wide lines and filled or outlined shapes, and a lazily created off-screen GC
 * is shared for measuring label text.
 */
package jp.co.beldano.endosnipe.arrowvision.views.main_view.renderer;

import jp.co.beldano.endosnipe.arrowvision.h;
import jp.co.beldano.endosnipe.arrowvision.entity.i;
import jp.co.beldano.endosnipe.arrowvision.util.ColorManager;
import jp.co.beldano.endosnipe.arrowvision.util.StringUtil;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.MainCanvas;
import jp.co.beldano.endosnipe.arrowvision.views.main_view.PaintInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class MessageRenderer extends Renderer {

	/**
	 * Type codes: 1 and 2 draw a thin trunk, 3 and 4 a wide polygon trunk; 1 and 4 fill the head
	 * with the line colour, 2 and 3 fill it with the background colour and outline it.
	 */
	public static final int BLACK_HEAD = 1;
	public static final int WHITE_HEAD = 2;
	public static final int WIDE_BLACK_TRUNK = 4;
	public static final int WIDE_WHITE_TRUNK = 3;

	//矢印の両端間角度(π)
	private static final double ARROW_WIDE_ANGLE = Math.PI / 6.0;
	//矢印の長さ
	private static final int ARROW_HEAD_LENGTH = 16;
	//太線描画時、幅(px)はこの数の倍に決まる
	private static final int HALF_WIDTH = 3;
	//ラベル描画時、上下左右のマージン
	private static final int LABEL_MARGIN = 4;
	//マウスクリックと判定する時、左右上下のマージン
	private static final int CLICK_MARGIN = 15;
	
	/**
	 * Display.getCurrent returns null off the UI thread, so this class must first load on the
	 * display thread for the two colour constants below to initialise.
	 */
	private static Display display__ = Display.getCurrent();
	
	static final Color DEFAULT_FORE_COLOR = display__.getSystemColor(SWT.COLOR_BLACK); 
	static final Color DEFAULT_BACK_COLOR = display__.getSystemColor(SWT.COLOR_WHITE);
	
	private final Color foreColor_;
	private final Color backColor_;
	private final int type_;

	private static final String DELIM = ":";

	//メッセージ線を同一ノードに向かって引くとき、線はUの字型をとる。
	//その際、先端と上辺のX方向の距離はこの定数(px)に決まる。
	private static final int EQUAL_NODE_ARROW_LENGTH = 50;

	//メッセージ線を同一ノードに向かって引き、それが先端と上辺のY方向の距離の最小値。
	//矢印の先端がすでに下に降りていれば、最小値とはみなさない。
	private static final int EQUAL_NODE_ARROW_MIN_HEIGHT = 40;
	
	//メッセージ線を同一ノードに向かって引き、ラベルを縦に出力するとき、
	//メッセージ線の始点からメッセージ線の中心(y座標)までのx座標の距離(スペースマージン)
	private static final int EQUAL_NODE_LABEL_INDENT = 20;
	
	/**
	 * Created on first use by getDummyGC and then reused by isAppear and containsLabel to measure
	 * label text without a real canvas.
	 */
	private GC dummyGC_ = null;

	/**
	 * Fixed at construction and applied in render to whatever colour the caller passes, so the
	 * caller's colour is recoloured to this renderer's brightness.
	 */
	private final float foreColorBrightness_;
	
	private static final int MESSAGENAME_MAXLENGTH = 80;
	
	public MessageRenderer(String id, String name, int type, ImageDescriptor icon,
			Color foreColor, Color backColor, Color foreSelectedColor, Color backSelectedColor) {
		super(id, name, icon);
		type_ = type;
		foreColor_ = foreColor;
		backColor_ = backColor;
		foreColorBrightness_ = ColorManager.getBrightness(foreColor);
	}
	
	/**
	 * Returns the right edge of the drawn label text, or 0 when render finds the message outside
	 * the paint area.
	 */
	public int repaint(h message, MainCanvas canvas, PaintInfo paintInfo, boolean selected, Color foreColor) {
		int startY = 0;
		int endY = 0;
		// Spaced mode places rows by sequence number rather than timestamp; contains makes the
		// same choice so hit tests line up with drawing.
		if (canvas.isSpacedMode()) {
			startY = canvas.getYfromTime(message.getStartSeqNum());
			endY = canvas.getYfromTime(message.getEndSeqNum());
		} else {
			startY = canvas.getYfromTime(message.getStartTime());
			endY = canvas.getYfromTime(message.getEndTime());
		}
		i startNode = message.getStartNode();
		int startX = canvas.getNodeLocation(startNode);
		i endNode = message.getEndNode();
		int endX = canvas.getNodeLocation(endNode);

		//マージンを設ける
		if (startX < endX) {
			// Each end is pulled 5 px toward the other, e.g. nodes at 100 and 300 become 105 and
			// 295, so the arrow does not touch the node lines.
			startX += 5; 
			endX -= 5;
		} else if (startX > endX) {
			startX -= 5; 
			endX += 5;
		} else {
			// Same-node messages shift both ends 5 px right, so startX still equals endX and
			// render later picks the U-shaped loop.
			startX += 5;
			endX += 5;
		}
		
		// Emphasised messages get 3 passes in the trunk loops instead of 1, which thickens the
		// line.
		int size = 1;
		if (message.getEmphasisFlg()) {
			size = HALF_WIDTH;
		}

		// The canvas origin is added to both ends here; contains adds no origin, so its pointed
		// coordinates must be in the unshifted space.
		Point origin = canvas.getLocation();  //左上の相対元
		startX += origin.x;
		startY += origin.y;
		endX += origin.x;
		endY += origin.y;
		int rightPos = render(paintInfo, startX, startY, endX, endY,
				message, selected, foreColor, size);
		return rightPos;
	}
	
	/**
	 * Order matters: the head is computed first because the wide straight trunk ends at the head's
	 * base, and it is drawn after the trunk so it covers the trunk end.
	 */
	private int render(PaintInfo paintInfo, int startX, int startY, int endX, int endY,
			h message, boolean selected, Color foreColor, int size) {
		
		// Visibility is tested with the unshifted y values; only the drawing calls below add
		// paintInfo.diffY.
		if (!isAppear(paintInfo, getLabelText(message), startX, startY, endX, endY)) {
			return 0;
		}
		
		GC gc = paintInfo.gc;
		//文字色・太線色はシナリオ色の明度調整
		Color foreColor2 = ColorManager.getBrightnessChangedColor(foreColor, this.foreColorBrightness_);
		//背景色はレンダラの色
		Color backColor = this.backColor_;

		// The head triangle is computed once and passed to both the trunk and the head drawing.
		int[] headPointArray = calcHeadPointArray(
				startX, startY + paintInfo.diffY,
				endX, endY + paintInfo.diffY);
		// Equal x is the same-node case from repaint's margin step, drawn as a loop to the right
		// of the node.
		if (startX == endX) {
			//自分自身にリターンする線の描画
			this.renderRectTrunk(gc, startX, startY + paintInfo.diffY, endX, endY + paintInfo.diffY,
					headPointArray, foreColor2, backColor, size);
		} else {
			this.renderTrunk(gc, startX, startY + paintInfo.diffY, endX, endY + paintInfo.diffY,
					headPointArray, foreColor2, backColor, size);
		}
		this.renderHead(gc, startX, startY + paintInfo.diffY, endX, endY + paintInfo.diffY,
				headPointArray, foreColor2, backColor);
		
		//ラベル部の作成
		int rightPos = 0;
		// A selected message swaps the two colours, so its label becomes a box in the line colour
		// with text in the background colour.
		if (selected) {
			rightPos = this.renderLabel(gc, startX, startY + paintInfo.diffY, endX, endY + paintInfo.diffY, 
					getLabelText(message), backColor, foreColor2);	
		} else {
			rightPos = this.renderLabel(gc, startX, startY + paintInfo.diffY, endX, endY + paintInfo.diffY, 
					getLabelText(message), foreColor2, backColor);	
		}
		
		return rightPos;
	}

	/**
	 * Builds "type:name", passing the name and a limit of 80 to StringUtil.toStr; isAppear and
	 * containsLabel measure this same text.
	 */
	private String getLabelText(h message) {
		StringBuilder label = new StringBuilder();
		label.append(message.getType())
			.append(DELIM)
			.append(StringUtil.toStr(message.getName(), MESSAGENAME_MAXLENGTH));
		return label.toString();
	}

	/**
	 * Mutates the caller's extent, adding 4 px of margin on every side, e.g. 60x14 becomes 68x22;
	 * callers that read extent afterwards see the padded size.
	 */
	private Point calculateLabelStartPosition(
			int startX, int startY, int endX, int endY, Point extent) {
		extent.x = extent.x + (LABEL_MARGIN * 2);
		extent.y = extent.y + (LABEL_MARGIN * 2);
		Point labelPosition = new Point(0, 0);
		if (startX == endX) {
			//同一ノードへのメッセージのときはラベルをノードのすぐ右横に配置する
			labelPosition.x = startX + EQUAL_NODE_LABEL_INDENT;
		} else {
			// Centres the padded box on the midpoint, e.g. x ends 105 and 295 with width 68 give
			// (400-68)/2 = 166.
			labelPosition.x = (startX + endX - extent.x) / 2; 	
		}
		labelPosition.y = (startY + endY - extent.y) / 2; 	
		return labelPosition;
	}

	/**
	 * 描画範囲内にメッセージあるいはそのラベル文字が出現するかどうか。
	 * @param paintInfo
	 * @param labelText
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @return
	 */
	private boolean isAppear(PaintInfo paintInfo, String labelText, int startX, int startY, int endX, int endY) {
		// The paint rectangle is widened by 16 px on all sides so a head reaching past the line's
		// end point still counts as visible.
		int margin = ARROW_HEAD_LENGTH;
		int left = paintInfo.x - margin; 
		int right = paintInfo.x + paintInfo.width + margin; 
		int top = paintInfo.y - margin; 
		int bottom = paintInfo.y + paintInfo.height + margin; 
		
		int tmpX;
		int tmpY;
		
		//ラベルは左端から右端に描画するものとする。
		if (endX < startX) {
			// After these swaps start is the top-left and end the bottom-right of the line's box,
			// which the union steps below rely on.
			tmpX = startX;
			startX = endX;
			endX = tmpX;
		}
		if (endY < startY) {
			tmpY = startY;
			startY = endY;
			endY = tmpY;
		}

		//メッセージラベルは、矩形の左上からはじめ、左下に到達しても終わらないものとする。
		GC gc = getDummyGC();
		//ラベルの長さはgcによって測定する。
		//但し、gcは実際に紐づいたcanvas等がなくても動作する、ダミーのgcで代用する。
		Point extent = gc.stringExtent(labelText);
		
		//四角形のセンター(始点と終点の距離の中心点に表示)
		Point labelStartPosition = calculateLabelStartPosition(startX, startY, endX, endY, extent);
		
		// Far corner of the padded label box; extent was already padded by
		// calculateLabelStartPosition.
		int labelEndX = labelStartPosition.x + extent.x;
		int labelEndY = labelStartPosition.y + extent.y;

		// A same-node loop reaches 50 px to the right of its x, so the box is widened to cover it.
		if (startX == endX) {
			endX = endX + EQUAL_NODE_ARROW_LENGTH;
		}
		
		// These four steps grow the line's box to the union with the label box.
		if (!(startX < labelStartPosition.x)) {
			startX = labelStartPosition.x;
		}
		if (!(startY < labelStartPosition.y)) {
			startY = labelStartPosition.y;
		}
		if (!(endX > labelEndX)) {
			endX = labelEndX;
		}
		if (!(endY > labelEndY)) {
			endY = labelEndY;
		}
	
		//ラベルと四角形において、Y座標およびX座標が重なる場合に、描画が必要と判定
		if (startX < left && endX < left) return false;
		// The message is skipped only when the whole combined box lies to one side of the widened
		// paint area; any overlap means draw.
		if (right < startX && right < endX) return false;
		if (startY < top && endY < top) return false;
		if (bottom < startY && bottom < endY) return false;
		return true;
	}

	/**
	 * Head types 1 and 4 are filled with the line colour; any other type is filled with the
	 * background and then outlined in the line colour.
	 */
	protected void renderHead(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor) {
		//矢印の先端
		if (this.type_ == BLACK_HEAD || this.type_ == WIDE_BLACK_TRUNK) {
			//黒矢印
			gc.setBackground(foreColor);
			gc.fillPolygon(headPointArray);
		}
		else {
			//白抜きの矢印の色
			gc.setBackground(backColor);
			gc.fillPolygon(headPointArray);
			//塗りつぶし(gc.fillPolygon()を適用すると、一部矢印はドットが欠け、アンチエイリアスをかけても
			//ドットが修復されないことが確認されている)
			gc.setForeground(foreColor);
			// The outline pass restores edge pixels that the fill alone leaves missing, as the
			// comment above notes.
			gc.drawPolygon(headPointArray);
		}
	}
	
	/**
	 * Returns the triangle as {x1,y1, tip, x2,y2}. Example: start 105, end 295 on row Y gives
	 * theta = pi, so the base corners are (281, Y-8) and (281, Y+8) with the tip at (295, Y).
	 */
	protected int[] calcHeadPointArray(int startX, int startY, int endX, int endY) {
        int x1;
        int y1;
        int x2;
        int y2;
		// For a loop the head always points left into the node: with endX 205 the corners sit at x
		// 219, 8 px above and below endY.
		if (startX == endX) {
            //自分自身へのリターン
            x1 = (int) Math.round(endX + ARROW_HEAD_LENGTH * Math.cos(ARROW_WIDE_ANGLE));
            y1 = (int) Math.round(endY - ARROW_HEAD_LENGTH * Math.sin(ARROW_WIDE_ANGLE));
            x2 = (int) Math.round(endX + ARROW_HEAD_LENGTH * Math.cos(ARROW_WIDE_ANGLE));
            y2 = (int) Math.round(endY + ARROW_HEAD_LENGTH * Math.sin(ARROW_WIDE_ANGLE));
		}
		else {
            // Both base corners are 16 px from the tip, at theta plus and minus 30 degrees.
            double theta = calcGradient(startX, startY, endX, endY);
            x1 = (int) Math.round(ARROW_HEAD_LENGTH * Math.cos(theta + ARROW_WIDE_ANGLE) + endX);
            y1 = (int) Math.round(ARROW_HEAD_LENGTH * Math.sin(theta + ARROW_WIDE_ANGLE) + endY);
            x2 = (int) Math.round(ARROW_HEAD_LENGTH * Math.cos(theta - ARROW_WIDE_ANGLE) + endX);
            y2 = (int) Math.round(ARROW_HEAD_LENGTH * Math.sin(theta - ARROW_WIDE_ANGLE) + endY);
		}
		// Indices 0,1 and 4,5 are the base corners; renderWideTrunk averages them to find the base
		// midpoint.
		return new int[]{x1, y1, endX, endY, x2, y2};
	}

	/**
	 * @return 始点から終点への矢印の傾き
	 */
	private double calcGradient(int startX, int startY, int endX, int endY) {
        // For a loop lower than 40 px the angle follows how far the loop overshoots, e.g. height
        // 10 gives atan((20-5)/50) = atan(0.3); a loop 40 px or taller gives 0.
        double theta;		
		if (startX != endX) {
            // atan only yields -pi/2 to pi/2, so it gives a direction but not which way along the
            // line.
            theta = Math.atan((double) (endY - startY) / (endX - startX));
		}
		else if (EQUAL_NODE_ARROW_MIN_HEIGHT > endY - startY) {
			//同一ノードへの線で高さが最小値に満たないときは、はみ出した分の傾きを用いる
			theta = Math.atan((EQUAL_NODE_LABEL_INDENT - (endY - startY) / 2) / (double) EQUAL_NODE_ARROW_LENGTH);
		}
		else {
			//同一ノードへの線で十分な高さがあるときは0を返す
			theta = 0; 
		}
		// Adding pi for left-to-right lines makes theta point from the tip back toward the start,
		// which is where calcHeadPointArray places the base corners.
		if (startX < endX) {
			//atan()は-π/2～π/2に収束する
			//左から右への矢印では向きが反転するため、πを加える。
			theta += Math.PI;
		}
    	return theta;
    }

	/**
	 * Sets the foreground before branching; renderLabel's transparent branch later draws text in
	 * this foreground.
	 */
	private void renderRectTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor, int size) {
		gc.setForeground(foreColor);
		//矢印の黒枠描画
		if (this.type_ == BLACK_HEAD || this.type_ == WHITE_HEAD) {
			renderRectThinTrunk(gc, startX, startY, endX, endY, headPointArray, foreColor, backColor, size);
		}
		else {
			renderRectWideTrunk(gc, startX, startY, endX, endY, headPointArray, foreColor, backColor);
		}
	}
	
	/**
	 * Draws the loop as top, vertical and bottom segments 50 px to the right of the node, repeated
	 * size times with offsets from -(size/2) upward.
	 */
	protected void renderRectThinTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor, int size) {
		// For size 3 the offsets are -1, 0, 1; for size 1 only 0.
		int offset = (size / 2) * -1;
		for (int i = 0; i < size; i ++) {
			if (EQUAL_NODE_ARROW_MIN_HEIGHT > endY - startY) {
				// For heights under 40 the loop is stretched to a total of 40 px, e.g. height 10
				// gives 15 px above and below, spanning 10 + 30 = 40.
				int merginHeight = EQUAL_NODE_LABEL_INDENT - (endY - startY)/2;
				//上端の線
				gc.drawLine(startX, startY+offset, startX+EQUAL_NODE_ARROW_LENGTH, startY-merginHeight+offset);
				//縦の線
				gc.drawLine(startX+EQUAL_NODE_ARROW_LENGTH + offset, startY - merginHeight, startX+EQUAL_NODE_ARROW_LENGTH + offset, endY+merginHeight);
				//下端の線
				gc.drawLine(startX+EQUAL_NODE_ARROW_LENGTH, endY+merginHeight+offset, endX, endY+offset);
			} else {
				//上端の線
				gc.drawLine(startX, startY+offset, startX+EQUAL_NODE_ARROW_LENGTH, startY+offset);
				//縦の線
				gc.drawLine(startX+EQUAL_NODE_ARROW_LENGTH + offset, startY, startX+EQUAL_NODE_ARROW_LENGTH + offset, endY);
				//下端の線
				gc.drawLine(startX+EQUAL_NODE_ARROW_LENGTH, endY+offset, endX, endY+offset);
			}
			offset++;
		}
	}
	
	/**
	 * Builds one closed polygon that traces the outer edge of the loop and then the inner edge
	 * back, 3 px either side of the centre line.
	 */
	protected void renderRectWideTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor) {
		double theta = calcGradient(startX, startY, endX, endY);
		// (int)(16 * cos 30 degrees) = 13, so the band stops at the head's base, about 13.86 px
		// right of the tip.
		int arrowHeight = (int)(ARROW_HEAD_LENGTH * Math.cos(ARROW_WIDE_ANGLE));
		int dx = HALF_WIDTH, dy = HALF_WIDTH;
		int[] pointArray = null;
		// Zero means the loop is 40 px or taller, so the corners need no vertical stretch.
		if (theta == 0) {
			//太線
			pointArray = new int[]{
					//上端の細線
					startX,      startY - dy,
					//上端外側のクリック判定
					startX+EQUAL_NODE_ARROW_LENGTH + dx, startY - dy,

					//縦の2番目
					endX+EQUAL_NODE_ARROW_LENGTH + dx, endY + dy,
					//下端外側のクリック判定
					endX+arrowHeight, endY + dy,

					//下端内側(矢先の黒枠線)線
					endX+arrowHeight, endY - dy,

					//3番目の下端内側
					endX+EQUAL_NODE_ARROW_LENGTH - dy, endY - dy,

					//縦の3番目
					startX+EQUAL_NODE_ARROW_LENGTH - dx, startY + dy,
					//下端内側
					startX,      startY + dy,
			};
		} else {
			//太線
			int merginHeight = EQUAL_NODE_LABEL_INDENT - (endY - startY)/2;
			// For shorter loops the outer corners are pushed out by merginHeight, as in
			// renderRectThinTrunk, plus extra terms derived from theta.
			pointArray = new int[]{
					//上端の細線
					startX,      startY - dy,
					//上端外側のクリック判定
					startX+EQUAL_NODE_ARROW_LENGTH + dx, startY - merginHeight - (int)(dy * Math.acos(theta)) - (int)(dy * Math.tan(theta)),

					//縦の2番目
					endX+EQUAL_NODE_ARROW_LENGTH + dx, endY + merginHeight + (int)(dy * Math.acos(theta)) + (int)(dy * Math.tan(theta)),
					//下端外側のクリック判定
					endX+arrowHeight, endY + dy,
					
					//下端内側(矢先の黒枠線)線
					endX+arrowHeight, endY - dy,

					//3番目の下端内側
					endX+EQUAL_NODE_ARROW_LENGTH - dy, endY + merginHeight - (int)(dy * Math.acos(theta)),

					//縦の3番目
					startX+EQUAL_NODE_ARROW_LENGTH - dx, startY - merginHeight + (int)(dy * Math.acos(theta)),
					//下端内側
					startX,      startY + dy,
			};
		}
		// Type 4 is a solid band; type 3 is filled with the background and outlined in the line
		// colour.
		if (this.type_ == WIDE_BLACK_TRUNK) {
			//黒太線
			gc.setBackground(foreColor);
			gc.fillPolygon(pointArray);
		}
		else {
			//矢印の白抜き太線描画
			gc.setBackground(backColor);
			gc.fillPolygon(pointArray);
			gc.setForeground(foreColor);
			gc.drawPolygon(pointArray);
		}
	}
	
	/**
	 * Sets the foreground first, as renderRectTrunk does, so later text drawing has a colour even
	 * when no trunk helper sets one.
	 */
	protected void renderTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor, int size) {
		gc.setForeground(foreColor);
		if (this.type_ == BLACK_HEAD || this.type_ == WHITE_HEAD) {
			this.renderThinTrunk(gc, startX, startY, endX, endY, headPointArray, foreColor, backColor, size);
		}
		else {
			this.renderWideTrunk(gc, startX, startY, endX, endY, headPointArray, foreColor, backColor, size);
		}
	}
	
	/**
	 * @param startX 矢印の横線の始点X座標
	 * @param startY 矢印の横線の始点Y座標
	 * @param endX 矢印の横線の終点X座標
	 * @param endY 矢印の横線の終点Y座標
	 * @param headPointArray 矢の描画のためのx,y座標配列
	 */
	protected void renderThinTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor, int size) {
		// Each pass draws one 1 px line shifted vertically, e.g. size 3 gives shifts of +1, 0 and
		// -1.
		int offsetY = (size / 2) * -1;
		for (int i = 0; i < size; i ++) {
	        gc.drawLine(startX, startY - offsetY, endX, endY - offsetY); 
	        offsetY++;
		}
	}
	
	/**
	 * @param startX 矢印の横線の始点X座標
	 * @param startY 矢印の横線の始点Y座標
	 * @param endX 矢印の横線の終点X座標
	 * @param endY 矢印の横線の終点Y座標
	 * @param headPointArray 矢の描画のためのx,y座標配列
	 */
	protected void renderWideTrunk(GC gc, int startX, int startY, int endX, int endY, int[] headPointArray, Color foreColor, Color backColor, int size) {
        // The polygon is redrawn size times with offset running from -(size/2) upward.
        int offset = (size / 2) * -1;
        for (int i = 0; i < size; i++) {
    		//太線用の座標
    		double theta = calcGradient(startX, startY, endX, endY);
    		//描画性能の観点でxとyを整数に落とす。
    		int dx = (int) Math.round(HALF_WIDTH * Math.sin(theta));
    		int dy = (int) Math.round(HALF_WIDTH * Math.cos(theta));
    		// Keeps the offset growing the band outward regardless of the sign of dy. Horizontal
    		// example: theta = pi gives dx 0, dy -3, so the band is 6 px tall at offset 0, 8 px at
    		// -1 and 4 px at +1.
    		int distance = dy > 0 ? -1 : 1;
    		//太線を描画
    		//矢印の2つの角の中点を求める
    		int newEndX = Math.round((headPointArray[0] + headPointArray[4]) / 2.0f);
    		int newEndY = Math.round((headPointArray[1] + headPointArray[5]) / 2.0f);
    		//求めた長方形の始点から終点へを一周する座標配列
    		int[] pointArray = new int[]{startX + dx, 		startY - dy - offset * distance, 
    								   newEndX + dx, 		newEndY - dy - offset * distance,
    								   newEndX - dx, 		newEndY + dy + offset * distance,
    								   startX - dx, 		startY + dy + offset * distance};
    		// Type 4 is a solid band; type 3 is filled with the background and outlined in the
    		// line colour.
    		if (this.type_ == WIDE_BLACK_TRUNK) {
    			//黒太線
    			gc.setBackground(foreColor);
    			gc.fillPolygon(pointArray);
    		}
    		else {
    			//矢印の白抜き太線描画
    			gc.setBackground(backColor);
    			gc.fillPolygon(pointArray);
    			gc.setForeground(foreColor);
    			gc.drawPolygon(pointArray);
    		}
    		offset ++;
		}
	}

	/**
	 * メッセージのラベルを表示する
	 * @param gc　対象のGC
	 * @param startX メッセージの始点X座標
	 * @param startY メッセージの始点Y座標
	 * @param endX メッセージの終点X座標
	 * @param endY メッセージの終点Y座標
	 * @param name ラベル文字列
	 * @param foreColor 文字・四角の色
	 * @param backColor 背景色
	 * @return 文字出力範囲の右端座標
	 */
	private int renderLabel(GC gc, int startX, int startY, int endX, int endY, String name, Color foreColor, Color backColor) {
		int stringWidth;
		Point extent = gc.stringExtent(name);

		// The width is taken before calculateLabelStartPosition pads extent, so the returned right
		// edge excludes the margins.
		stringWidth = extent.x;

		//四角形のセンター(始点と終点の距離の中心点に表示)
		Point labelStartPosition = calculateLabelStartPosition(startX, startY, endX, endY, extent);
		
		//四角形を背景色で表示
		if (DEFAULT_BACK_COLOR.equals(backColor))
		{
			//色指定がないときそのまま文字出力
			gc.drawString(name, labelStartPosition.x + LABEL_MARGIN, labelStartPosition.y - LABEL_MARGIN, true);
		} else {
			// The box uses the padded extent; when selected, backColor here is the line colour.
			gc.setBackground(backColor);
			gc.fillRectangle(labelStartPosition.x, labelStartPosition.y - LABEL_MARGIN * 2, extent.x, extent.y);
			//文字出力
			gc.setBackground(backColor);
			gc.setForeground(foreColor);
			gc.drawString(name, labelStartPosition.x + LABEL_MARGIN, labelStartPosition.y - LABEL_MARGIN);
		}
		//文字出力範囲の右端座標を返す
		int rightPos = labelStartPosition.x + LABEL_MARGIN + stringWidth;
		// Example: a label box starting at x 166 with 60 px of text returns 166 + 4 + 60 = 230.
		return rightPos;
	}

	/**
	 * Repeats repaint's coordinate steps, including the 5 px inset, so clicks are tested against
	 * where the message was drawn.
	 */
	public boolean contains(h message, MainCanvas canvas, int pointedX, int pointedY) {
		i startNode = message.getStartNode();
		i endNode = message.getEndNode();
		int startX = 0;
		int startY = 0;
		int endX = 0;
		int endY = 0;
		if (canvas.isSpacedMode()) {
			startY = canvas.getYfromTime(message.getStartSeqNum());
			endY = canvas.getYfromTime(message.getEndSeqNum());
		} else {
			startY = canvas.getYfromTime(message.getStartTime());
			endY = canvas.getYfromTime(message.getEndTime());
		}
		startX = canvas.getNodeLocation(startNode);
		endX = canvas.getNodeLocation(endNode);
		//マージンを設ける
		if (startX < endX) {
			startX += 5; 
			endX -= 5;
		} else if (startX > endX) {
			startX -= 5; 
			endX += 5;
		} else {
			startX += 5;
			endX += 5;
		}

		// The message is passed along only so the label text can be rebuilt and measured.
		return contains(startX, startY, endX, endY, pointedX, pointedY, message);
	}
	
	/**
	 * @param startX     メッセージの矢印の始点X座標
	 * @param startY     メッセージの矢印の始点Y座標
	 * @param endX       メッセージの矢印の終点X座標
	 * @param endY       メッセージの矢印の終点Y座標
	 * @param pointedX   クリックしたX座標
	 * @param pointedY   クリックしたY座標
	 */
	public boolean contains(int startX, int startY, int endX, int endY, int pointedX, int pointedY
			, h message) {
		// A loop is hit through its bounding box or its label; a straight line through a cheap box
		// reject, then the label, then the distance to the line.
		boolean result = false;
		if (startX == endX) {
			result = isInsideRect(startX, startY, endX, endY, pointedX, pointedY);
			if (result) {
				return true;
			}
			result = containsLabel(startX, startY, endX, endY, pointedX, pointedY, message);
			return result;
		}
		else {
			//高速化のため、境界内かどうかをまずは判定
			result = isInsideBounds(startX, startY, endX, endY, pointedX, pointedY);
			// Points outside the line's box plus 15 px are rejected before any measuring or
			// distance math.
			if (!result) return false;
			
			//ラベルの領域かどうかを判定
			result = containsLabel(startX, startY, endX, endY, pointedX, pointedY, message);
			if (result) return true;

			//高速化のため、境界内とみなされたうえで、直線との距離計算
			float distance = calcDistance(startX, startY, endX, endY, pointedX, pointedY);
	        // The distance must be under 3 px, e.g. for a line from (0,0) to (100,0) the point
	        // (50,3) is exactly 3 px away and misses.
	        return (distance < HALF_WIDTH);
		}
	}

	/**
	 * 始点終点同一ノードメッセージ線のときの当たり判定 
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @param pointedX
	 * @param pointedY
	 * @return
	 */
	private boolean isInsideRect(int startX, int startY, int endX, int endY, int pointedX, int pointedY) {
		// Hit area: from 15 px left of the node to 15 px beyond the 50 px loop width, and
		// vertically the loop's extent plus 15 px.
		if (startX == endX) {
			double theta = calcGradient(startX, startY, endX, endY);
			if (theta == 0) {
				// A loop 40 px or taller needs no vertical stretch, so its box is just the two end
				// rows plus the margin.
				if (pointedX < startX - CLICK_MARGIN || pointedX > endX + EQUAL_NODE_ARROW_LENGTH + CLICK_MARGIN) {
					return false;
				}
				if (pointedY < startY - CLICK_MARGIN || pointedY > endY + CLICK_MARGIN) {
					return false;
				}
				return true;
			} else {
				if (pointedX < startX - CLICK_MARGIN || pointedX > endX + EQUAL_NODE_ARROW_LENGTH + CLICK_MARGIN) {
					return false;
				}
				// Shorter loops are stretched by this amount in drawing, so the hit box grows by
				// the same amount.
				int merginHeight = EQUAL_NODE_LABEL_INDENT - (endY - startY)/2;
				if (pointedY < startY - merginHeight - CLICK_MARGIN 
						|| pointedY > endY + merginHeight + CLICK_MARGIN) {
					return false;
				}
				return true;
			}
		}
		//始点終点同一ノードでなければ、必ずfalseとなる
		return false;
	}
	
	/**
	 * Rebuilds the label box exactly as calculateLabelStartPosition places it, measured with the
	 * shared off-screen GC.
	 */
	private boolean containsLabel(int startX, int startY, int endX, int endY, int pointedX, int pointedY
			, h message) {

		GC gc = getDummyGC();
		String labelText = getLabelText(message);
		
		Point extent = gc.stringExtent(labelText);
		//GUIに表示すること."EVT"や"API"などの種別からメッセージ名まで
		extent.x = extent.x + (LABEL_MARGIN * 2);
		extent.y = extent.y + (LABEL_MARGIN * 2);
		
		int labelX = 0;
		int labelY = 0;
		if (startX == endX) {
			//同一ノードへのメッセージのときはラベルをノードのすぐ右横に配置する
			labelX = startX + EQUAL_NODE_LABEL_INDENT;
			// Vertically centred between the two end rows, just as in calculateLabelStartPosition.
			labelY = (startY + endY - extent.y) / 2; 	
		} else {
			labelX = (startX + endX - extent.x) / 2;
			labelY = (startY + endY - extent.y) / 2;
		}

		// Edges are inclusive: a point exactly on the label box boundary counts as a hit.
		if (pointedX < labelX || labelX + extent.x < pointedX) {
			return false;
		}
		if (pointedY < labelY || labelY + extent.y < pointedY) {
			return false;
		}
		return true;
	}

	/**
	 * 始点と終点座標の範囲内にある場合に、真を返す。
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @param pointedX
	 * @param pointedY
	 * @return
	 */
	private boolean isInsideBounds(int startX, int startY, int endX, int endY, int pointedX, int pointedY) {
		//左か中じゃないかでみる、右か中じゃないかでみる。左右の判定が結果同じときは、セントラルから遠いので除外
		if ((pointedX < Math.min(startX, endX) - CLICK_MARGIN) == (pointedX < Math.max(startX, endX) + CLICK_MARGIN)) return false;
		//高さの上限か高さの中じゃないかでみる、高さの下限か高さの中じゃないかでみる。
		//結果同じときは、セントラルラインから遠いので除外
		if ((pointedY < Math.min(startY, endY) - CLICK_MARGIN) == (pointedY < Math.max(startY, endY) + CLICK_MARGIN)) return false;
		// Both axis tests above pass only when the point is neither too far before nor too far
		// past the range, e.g. x ends 105 and 295 accept 90 to 309.
		return true;
	}
	
	/**
	 * 点と直線の距離を求める。
	 * 直線が矩形の領域内から外れた場合は、直線として距離は成立しないことを示すフラグを立てる。
	 * @param x1 線の始点X座標
	 * @param y1 線の始点Y座標
	 * @param x2 線の終点X座標
	 * @param y2 線の終点Y座標
	 * @param x  距離を測る点のX座標
	 * @param y  距離を測る点のY座標
	 * @return
	 */
	private float calcDistance(int x1, int y1,int x2, int y2,int x, int y) {
        int a, b, c;
        float distance, pointY, distanceBase_a, distanceBase_b, distanceBase;

        //直線の方程式 ax + by + c = 0 の係数計算を行う
        a = y2 - y1;
        // The line through the two ends as ax + by + c = 0; for (0,0) to (100,0) this gives a = 0,
        // b = -100, c = 0.
        b = x1 - x2;
        c = y1 * x2 - y2 * x1;

        //読みやすくするため一度floatで計算を行う
        distanceBase_a = a * x + b * y + c;
        // distanceBase is the signed factor that moves the point onto the line along the normal
        // (a, b).
        distanceBase_b = (a * a) + (b * b);
        distanceBase = distanceBase_a / distanceBase_b;

        //点から直線に下ろした垂線の足のy座標を求める
        //それが線分の始点と終点の間にない場合はMAX_VALUEを返す。
        pointY = y - b * distanceBase;
        // A positive product means the perpendicular foot's y lies outside the segment's y range,
        // so the point is treated as not near the line.
        if (0 < (pointY - y1) * (pointY - y2)) {
        	return Float.MAX_VALUE;
        }

        // Standard point-to-line distance: for the point (50,3) on the line above, |-300| / 100 =
        // 3.
        distance = Math.abs(a * x + b * y + c) / (float)Math.sqrt((a * a) + (b * b));
        return distance;
    }

	/** サイズ計算して文字を表示位置を知るためのダミーGC。
	 * @return ダミーGC
	 */
	private GC getDummyGC() {
		// Created once and kept for the renderer's lifetime; only text measurement is done on it.
		if (dummyGC_ == null) {
			final int DUMMY_SIZE = 100;
			// The 100x100 image just gives the GC a surface; stringExtent results do not depend on
			// its size.
			dummyGC_ = new GC(new Image(display__, DUMMY_SIZE, DUMMY_SIZE));
		}
		return dummyGC_;
	}

	public int getType() {
		return type_;
	}
}
