/*
 * Parses a list of elements into full lists of markers, i wrappers and h wrappers, and gives every
 * distinct key a palette color and sequence numbers to the events built from them. reload takes
 * the elements from source, load rebuilds the full lists, and applyFilter derives the visible
 * lists from them through filter. Where an entry's endpoint is reported as START_NODE or END_NODE,
 * applyFilter adds copies whose start or end node is moved to another entry's node. load sets the
 * start and end events from all events, and getStart and getEnd read them back as sequence numbers
 * in spaced mode or as times otherwise. reload must run before the getters return content; refresh
 * reruns only the filtering over the lists already loaded.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.beldano.endosnipe.arrowvision.entity.a;
import jp.co.beldano.endosnipe.arrowvision.entity.e;
import jp.co.beldano.endosnipe.arrowvision.util.ColorPalette;

import org.eclipse.swt.graphics.Color;

/**
 * colors and elements are transient, so after deserialization they are null; load re-creates
 * colors, and elements stays null until reload assigns it.
 */
public final class TimelineModel implements Serializable {
	// 読み込んだノード、呼び出し、マーカーのリスト
	private final List<i> nodes;
	private final List<h> calls;
	/**
	 * Holds at most one marker per getName(); when names repeat, load keeps the first one.
	 */
	private final List<jp.co.beldano.endosnipe.arrowvision.entity.i> markers;

	// ノード名と呼び出しの名前の一覧
	private final List<String> nodeNames;
	/**
	 * Both name lists hold each distinct getType() once, in the order it was first seen during
	 * load.
	 */
	private final List<String> callNames;

	// ELEMENTのキー一覧
	private final List<String> keys;

	// フィルタ処理後の表示用のノード、呼び出し、キー、マーカー
	private final List<i> visibleNodes;
	private final List<h> visibleCalls;
	private final List<jp.co.beldano.endosnipe.arrowvision.entity.i> visibleMarkers;
	private final List<String> visibleKeys;

	// マーカー名をキーとしたマーカーのマップ
	private final Map<String, jp.co.beldano.endosnipe.arrowvision.entity.i> markersByName;

	// KEYを色で対応付けるマップ
	private transient Map<String, Color> colors;

	/** 呼び出しとして扱うタイプ */
	public final static Set<String> callTypes = new HashSet<String>();

	private transient List elements;
	/**
	 * Filled by mapElement: the key is built from the raw element's file text, but the value is
	 * the i or h wrapper built from it. getElement reads this map.
	 */
	private final Map<String, jp.co.beldano.endosnipe.arrowvision.entity.f> elementsByKey;

	/**
	 * Every visibility decision in applyFilter goes through this object, and copyFrom overwrites
	 * its content in place rather than replacing it.
	 */
	private b filter;

	/** 要素リストの取得元 */
	private a source;

	/** 表示順序で最初のイベント */
	private d start;

	/** 表示順序で最後のイベント */
	private d end;

	/**
	 * No elements are read here, so every list stays empty until reload runs. callTypes is static
	 * and shared by all instances, but adding to a HashSet is idempotent, so repeated construction
	 * leaves it with three entries.
	 */
	public TimelineModel(a source, b filter) {
		this.source = source;
		this.filter = filter;

		nodes = new ArrayList<i>();
		calls = new ArrayList<h>();
		markers = new ArrayList<jp.co.beldano.endosnipe.arrowvision.entity.i>();
		elements = new ArrayList();

		nodeNames = new ArrayList<String>();
		callNames = new ArrayList<String>();

		keys = new ArrayList<String>();

		visibleNodes = new ArrayList<i>();
		visibleCalls = new ArrayList<h>();
		visibleMarkers = new ArrayList<jp.co.beldano.endosnipe.arrowvision.entity.i>();
		visibleKeys = new ArrayList<String>();

		markersByName = new HashMap<String, jp.co.beldano.endosnipe.arrowvision.entity.i>();

		colors = new HashMap<String, Color>();

		elementsByKey = new HashMap<String, jp.co.beldano.endosnipe.arrowvision.entity.f>();

		callTypes.add("call");
		callTypes.add("new");
		callTypes.add("syncCall");
	}

	/**
	 * ファイルの読み込み。フィルタ設定と色の設定も行う。
	 *
	 */
	public final void reload() {
		// Only the list from source.getElements() is parsed. The list from source.getFileNames() is just stored for
		// getElements.
		List list = source.getElements();
		elements = source.getFileNames();
		// ELEMENTを解析、蓄積
		load(list);

		// フィルタの適用
		applyFilter(markers, nodes, calls, keys);
	}

	/**
	 * フィルタを再適用する。
	 *
	 */
	public final void refresh() {
		// Only the visible lists change; start and end keep the values load set. In spaced mode
		// the sequence numbers of the visible events are recomputed.
		applyFilter(markers, nodes, calls, keys);
	}

	/**
	 * ファイルから読み込んだELEMENTリストを解析し、蓄積する。
	 *
	 * @param list elementリスト
	 */
	@SuppressWarnings("unchecked")
	private void load(List list) {

		// 表示順序計算用のイベント
		List<d> events = new ArrayList<d>();

		// The lists are cleared first, so each load replaces the previous content instead of
		// appending to it.
		markers.clear();
		nodes.clear();
		calls.clear();
		keys.clear();
		markersByName.clear();
		elementsByKey.clear();

		// colors is transient, so it is null here after deserialization and must be re-created
		// before addColorKey uses it.
		if (colors == null) {
			colors = new HashMap<String, Color>();
		} else {
			colors.clear();
		}

		nodeNames.clear();
		callNames.clear();

		// The sets give fast duplicate checks, and the lists keep the order in which names were
		// first seen.
		Set<String> nodeNameSet = new HashSet<String>();
		Set<String> callNameSet = new HashSet<String>();

		// ELEMENT要素の各々について処理
		int count = list.size();
		for (int index = 0; index < count; index++) {
			// Each item is cast to entity.f, so an item of any other class throws
			// ClassCastException. Items that are none of the three handled kinds are skipped.
			jp.co.beldano.endosnipe.arrowvision.entity.f element = (jp.co.beldano.endosnipe.arrowvision.entity.f) list.get(index);

			// マーカーの場合
			if (element instanceof jp.co.beldano.endosnipe.arrowvision.entity.i) {
				jp.co.beldano.endosnipe.arrowvision.entity.i marker = (jp.co.beldano.endosnipe.arrowvision.entity.i) element;
				String name = marker.getName();
				// Markers add no events and no color keys, so they never affect the sequence
				// numbers.
				if (!markersByName.containsKey(name)) {
					markers.add(marker);
					markersByName.put(name, marker);
				}
			} else if (element instanceof jp.co.beldano.endosnipe.arrowvision.entity.h) {
				i node = new i((jp.co.beldano.endosnipe.arrowvision.entity.h) element);
				nodes.add(node);
				mapElement(element, node);
				// A node contributes one event; an h entry below contributes two, built with 1 and
				// 2.
				events.add(new d(node));

				String nodeName = node.getType();
				if (!nodeNameSet.contains(nodeName)) {
					nodeNames.add(nodeName);
					nodeNameSet.add(nodeName);
				}

				addColorKey(node.getKey());
			} else if (element instanceof e) {
				h call = new h((e) element);
				calls.add(call);
				mapElement(element, call);
				d start = new d(call, 1);
				d end = new d(call, 2);
				events.add(start);
				events.add(end);

				String callName = call.getType();
				if (!callNameSet.contains(callName)) {
					callNames.add(callName);
					callNameSet.add(callName);
				}

				addColorKey(call.getKey());
			}
		}

		// Passing true sets start and end from the full, unfiltered event set.
		updateBounds(events, true);
	}

	/**
	 * モデルの内容を他モデルから上書きコピーします。
	 *
	 * @param aEditModel コピー元のモデル
	 */
	public final void copyFrom(TimelineModel aEditModel) {
		// Only the lists, filter and start/end are taken from aEditModel. The three maps are
		// cleared here and not refilled, and the visible lists are left untouched, so refresh is
		// needed before they show the copied data.
		markers.clear();
		nodes.clear();
		calls.clear();
		keys.clear();
		markersByName.clear();
		elementsByKey.clear();

		if (colors == null) {
			colors = new HashMap<String, Color>();
		} else {
			colors.clear();
		}

		nodeNames.clear();
		callNames.clear();

		markers.addAll(aEditModel.getMarkers());

		// addAll copies references, so both models share the same wrapper objects afterwards.
		// nodes has no getter, so the field is read directly.
		nodes.addAll(aEditModel.nodes);
		calls.addAll(aEditModel.getCalls());
		keys.addAll(aEditModel.getKeys());

		nodeNames.addAll(aEditModel.getNodeNames());
		callNames.addAll(aEditModel.getCallNames());

		// filterの内容をコピー
		filter.copyFrom(aEditModel.filter);
		start = aEditModel.start;
		end = aEditModel.end;
	}

	@SuppressWarnings("unchecked")
	private void mapElement(jp.co.beldano.endosnipe.arrowvision.entity.f element, jp.co.beldano.endosnipe.arrowvision.entity.f keyedElement) {
		// The key has the same shape makeKey builds, e.g. getFileName() "Foo" and getStartIndex() 3 give "Foo#3". Every
		// element without syntax gets "#0", and a later put under an existing key replaces the
		// earlier element.
		jp.co.beldano.endosnipe.arrowvision.entity.d syntax = element.getFileText();

		String key;
		if (syntax == null) {
			key = "#" + 0;
		} else {
			key = syntax.getFileName() + "#" + syntax.getStartIndex();
		}

		elementsByKey.put(key, keyedElement);
	}

	/**
	 * Keys from nodes and h entries share one map, so the same key always gets the same color. The
	 * palette index is the map size before the put: the first key gets index 0, the second index
	 * 1.
	 */
	private void addColorKey(String key) {
		if (colors.containsKey(key)) {
			return;
		}

		keys.add(key);
		colors.put(key, ColorPalette.getColor(colors.keySet().size()));
	}

	/**
	 * ノードリスト、呼び出しリストに対してフィルタリングを行う。
	 *
	 * @param markers マーカーリスト
	 * @param nodes フィルタリング対象のノードリスト
	 * @param calls フィルタリング対象の呼び出しリスト
	 * @param keys フィルタリング対象のキー
	 */
	@SuppressWarnings("unchecked")
	private void applyFilter(List<jp.co.beldano.endosnipe.arrowvision.entity.i> markers, List<i> nodes, List<h> calls, List<String> keys) {

		// The visible lists are rebuilt from scratch on every call. Markers and calls enter them
		// as their copy() result, and nodes enter as they are.
		visibleMarkers.clear();
		visibleNodes.clear();
		visibleCalls.clear();
		visibleKeys.clear();

		List<d> events = new ArrayList<d>();

		// マーカーリストに対するフィルタ
		int mSize = markers.size();
		for (int mIndex = 0; mIndex < mSize; mIndex++) {
			// Markers are tested with isNodeVisible and nodes with isActionVisible. Markers add no
			// events here either.
			jp.co.beldano.endosnipe.arrowvision.entity.i m = markers.get(mIndex);
			if (filter.isNodeVisible(m)) {
				visibleMarkers.add(m.copy());
			}
		}

		// ノードリストに対するフィルタ
		int nSize = nodes.size();
		for (int nIndex = 0; nIndex < nSize; nIndex++) {
			i n = nodes.get(nIndex);
			if (filter.isActionVisible(n)) {
				visibleNodes.add(n);
				events.add(new d(n));
			}
		}

		// 呼び出しリストに対するフィルタ
		int size = calls.size();
		for (int index = 0; index < size; index++) {
			h call = calls.get(index);
			// Three cases are handled: CAN_VISIBLE, END_NODE for a type in callTypes, and END_NODE
			// for "return". Any other result leaves the entry out.
			MessageVisibility location = filter.getMessageVisibility(call);

			if (location == MessageVisibility.CAN_VISIBLE) {
				// Only the type "call" gets a duration; "new" and "syncCall" entries are copied
				// unchanged.
				if ("call".equals(call.getType())) {
					// The duration is set on the call in the full list before copy() is taken. A
					// negative result means none was found and leaves the call unchanged.
					long duration = findDuration(call, calls, nodes, index);

					if (duration >= 0) {
						call.setDuration(duration);
					}
				}
				h visibleCall = call.copy();
				visibleCalls.add(visibleCall);
				events.add(new d(visibleCall, 1));
				events.add(new d(visibleCall, 2));
			} else if (callTypes.contains(call.getType()) && location == MessageVisibility.END_NODE) {
				// 後続の呼び出しのうち、表示される開始ノードからのものを付け替える
				for (int i = index + 1; i < size; i++) {
					h call1 = calls.get(i);
					if ("return".equals(call1.getType()) && call.getName().equals(call1.getName())) {
						continue;
					}
					// The scan ends at the first later entry with the same getStartNode() as this call.
					// Entries whose getEndNode() already equals that getStartNode() are not re-added.
					if (call.getStartNode().equals(call1.getStartNode())) {
						break;
					}
					if (filter.getMessageVisibility(call1) == MessageVisibility.START_NODE && !call.getStartNode().equals(call1.getEndNode())) {
						h visibleCall = call1.copy();
						visibleCall.setStartNode(call.getStartNode());
						visibleCalls.add(visibleCall);
						events.add(new d(visibleCall, 1));
						events.add(new d(visibleCall, 2));
					}
				}
			} else if ("return".equals(call.getType()) && location == MessageVisibility.END_NODE) {
				// 直前の呼び出しを遡り、returnの戻り先を付け替える
				for (int i = index - 1; i >= 0; i--) {
					h call1 = calls.get(i);
					if ("call".equals(call1.getType()) && call.getName().equals(call1.getName())) {
						continue;
					}
					if (callTypes.contains(call1.getType()) && filter.getMessageVisibility(call1) == MessageVisibility.END_NODE && !call.getEndNode().equals(call1.getStartNode())) {
						h visibleCall = call.copy();
						visibleCall.setEndNode(call1.getStartNode());
						visibleCalls.add(visibleCall);
						events.add(new d(visibleCall, 1));
						events.add(new d(visibleCall, 2));
						break;
					}
				}
			}
		}

		// フィルタされたキーの一覧
		int keySize = keys.size();
		// Keys are filtered on their own and do not depend on which nodes or entries stayed
		// visible.
		for (int index = 0; index < keySize; index++) {
			String key = keys.get(index);
			if (filter.isKeyVisible(key)) {
				visibleKeys.add(key);
			}
		}

		// スペース表示モードである場合のみ、表示順序を再計算する。
		if (MainCtrl.getInstance().isSpacedMode()) {
			updateBounds(events, false);
		}
	}

	/**
	 * ノードリスト、呼び出しリストより、duration(ms)を取得する。
	 *
	 * @private
	 * @return duration
	 */
	private long findDuration(h call, List<h> calls, List<i> nodes, int index) {
		// -1 means no duration was found. The forward search starts at index itself, but the
		// "return" check keeps the call from matching itself. For example, getEndTime() 1500 and getStartTime() 1200
		// give 300.
		long duration = -1;

		for (int j = index; j < calls.size(); j++) {
			h call1 = calls.get(j);
			// The first return in list order that passes isMatchingReturn wins.
			if ("return".equals(call1.getType()) && isMatchingReturn(call, call1)) {
				duration = call1.getEndTime() - call.getStartTime();
				break;
			}
		}

		// Fallback search: only nodes whose getBaseInfo() starts with "Event " (with a trailing space) are
		// used. Item 1 is their time, which must not be before call.getStartTime(), and item 6 must equal
		// call.getKey(). ExtraInfo is split into CRLF-separated "key=value" lines, so "duration=250"
		// gives 250. A non-numeric value throws NumberFormatException.
		if (duration < 0) {
			for (i it : nodes) {
				if (!"Event ".equals(it.getBaseInfo().get(0))) {
					continue;
				}
				
				// Events whose time is before the call's start are skipped.
				if (call.getStartTime() > parseDate(it.getBaseInfo().get(1)).getTime()) {
					continue;
				}
				
				if (!call.getKey().equals(it.getBaseInfo().get(6))) {
					continue;
				}
				
				String extraInfo = it.getDetail().get("ExtraInfo");
				if (extraInfo == null) {
					continue;
				}
				
				String[] info = extraInfo.split("\\r\\n");
				for (String info1:info) {
					String[] keyValue = info1.split("=");
					if ("duration".equals(keyValue[0].trim())) {
						duration = Long.parseLong(keyValue[1].trim());
						return duration;
					}
				}
			}
		}

		return duration;
	}

	/**
	 * A new SimpleDateFormat is built on each call because SimpleDateFormat is not thread-safe. On
	 * a ParseException the stack trace is printed and null is returned.
	 */
	private static Date parseDate(String dateString) {
		
		SimpleDateFormat format =
		    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		Date retval = null;
		      
		try {
		    retval = format.parse(dateString);
		} catch (ParseException e) {
		    e.printStackTrace();
		}        
		
		return retval;
	}

	/**
	 * A return matches when its name and key are equal to the call's and its nodes are swapped.
	 * For example, a call named m from A to B with key k matches a return named m from B to A with
	 * key k.
	 */
	private static boolean isMatchingReturn(h call, h call1) {
		// 呼び出しとreturnが対応するか（送信元と送信先が入れ替わっているか）を判定する
		if (!call.getName().equals(call1.getName())) {
			return false;
		}
		if (!call.getStartNode().equals(call1.getEndNode())) {
			return false;
		}
		if (!call.getEndNode().equals(call1.getStartNode())) {
			return false;
		}
		if (!call.getKey().equals(call1.getKey())) {
			return false;
		}
		return true;
	}

	/**
	 * モデルの開始日時を取得する。キャッシュは行っていないので、必要な場合は呼び出し側が保持する。
	 *
	 * @return 開始日時
	 */
	public final long getStart() {
		// The result depends on spaced mode at the moment of the call, so the same model can
		// report a sequence number or a time.
		return computeStart();
	}

	public final long getEnd() {
		return computeEnd();
	}

	/*
	 * 呼び出しを探す。
	 * 見つからなかった場合は、nullを返す。
	 */
	public final h findCall(String sName,
			String tName) {
		// Only the full list is searched, so entries that exist only as filtered copies are never
		// returned.
		h call;

		Iterator<h> it = calls.iterator();

		while (it.hasNext()) {
			call = it.next();

			String csName = call.getName();
			String ctName = call.getEndNode().getName();

			// Names match crosswise: the call's getName() must equal tName and its getEndNode().getName() must equal
			// sName. The first match in load order is returned.
			if (csName.equals(tName) && ctName.equals(sName)) {
				return call;
			}
		}

		return null;
	}

	/**
	 * These getters return the internal lists themselves, so changes made by callers change the
	 * model.
	 */
	public final List<jp.co.beldano.endosnipe.arrowvision.entity.i> getMarkers() {
		return markers;
	}

	public final List<String> getKeys() {
		return keys;
	}

	public final List<h> getCalls() {
		return calls;
	}

	public final List getElements() {
		return elements;
	}

	public final List<String> getNodeNames() {
		return nodeNames;
	}

	public final List<String> getCallNames() {
		return callNames;
	}

	public final List<i> getVisibleNodes() {
		return visibleNodes;
	}

	public final List<h> getVisibleCalls() {
		return visibleCalls;
	}

	public final List<jp.co.beldano.endosnipe.arrowvision.entity.i> getVisibleMarkers() {
		return visibleMarkers;
	}

	public final List<String> getVisibleKeys() {
		return visibleKeys;
	}

	/**
	 * With no start event the result is Long.MAX_VALUE, and computeEnd returns Long.MIN_VALUE in
	 * the same case, so an empty model starts after it ends.
	 */
	private long computeStart() {
		long ret = 0;
		long startTime = 0;
		if (MainCtrl.getInstance().isSpacedMode()) {
			ret = Long.MAX_VALUE;
			startTime = (start != null) ? start.getSeqNum() : ret;
		} else {
			ret = Long.MAX_VALUE;
			startTime = (start != null) ? start.getTime() : ret;
		}

		return startTime;
	}

	private long computeEnd() {
		long endTime = 0;
		long ret = 0;
		if (MainCtrl.getInstance().isSpacedMode()) {
			ret = Long.MIN_VALUE;
			endTime = (end != null) ? end.getSeqNum() : ret;
		} else {
			ret = Long.MIN_VALUE;
			endTime = (end != null) ? end.getTime() : ret;
		}

		return endTime;
	}

	@SuppressWarnings("unchecked")
	private void updateBounds(List<d> events, boolean updateStartAndEnd) {
		// The order comes from d's compareTo. The first event gets 0; each later event gets a
		// number one higher than the previous one unless needsNewSeqNum is false, compareTo is 0
		// and isSamePlace is true. For example, with sorted events A, B and C, where B ties with A
		// in the same place and C does not, the numbers are 0, 0 and 1.
		Collections.sort(events);

		int sequence = 0;

		int length = events.size();

		if (length > 0) {
			d event = events.get(0);
			event.setSeqNum(0L);
			if (updateStartAndEnd) {
				start = event;
			}
		}

		// The loop starts at 1 because the first event was numbered above.
		for (int index = 1; index < length; index++) {
			d current = events.get(index);
			d previous = events.get(index - 1);

			if (current.needsNewSeqNum(previous)) {
				sequence = sequence + 1;
			} else if (current.compareTo(previous) == 0) {
				// 直前の要素と同時刻でも同じ場所に描画される場合、同じ順番とする。
				if (!current.isSamePlace(previous)) {
					sequence = sequence + 1;
				}
			} else {
				sequence = sequence + 1;
			}

			current.setSeqNum(sequence);
		}

		// After sorting, the last event is the latest one, so it becomes the end.
		if (length > 0) {
			d event = events.get(events.size() - 1);
			if (updateStartAndEnd) {
				end = event;
			}
		}
	}

	public final Color getColor(String key) {
		return colors.get(key);
	}

	/**
	 * Builds the same "name#position" form that mapElement uses, so getElement(makeKey(name,
	 * position)) finds the wrapper stored for that file position.
	 */
	public static String makeKey(String name, int position) {
		return name + "#" + position;
	}

	public final jp.co.beldano.endosnipe.arrowvision.entity.f getElement(String key) {
		return elementsByKey.get(key);
	}
}
