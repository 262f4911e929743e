/*
 * Holds filter settings and a scope range, and decides whether an action or a message passes them.
 * Action types, message types and files each use a global flag plus per-name overrides, and
 * setting the global flag drops all of that group's overrides. Lifelines and threads use sets of
 * hidden names. Scope bounds are compared with sequence numbers or with times, depending on
 * MainCtrl's spaced mode at the moment of each check.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 表示フィルタとスコープ。
 * <p>
 * 処理種別、メッセージ種別、ファイルは、全体の表示状態と個別の表示状態を持ちます。
 * 個別に設定されていないものは全体の表示状態に従います。
 * ライフラインとスレッドは非表示にしたものを名前で持ちます。
 * </p>
 */
public class b implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The default scope spans every long value, so nothing falls outside it until setScope is
     * called.
     */
    private long scopeStart = Long.MIN_VALUE;
    private long scopeEnd = Long.MAX_VALUE;

    private final Set<String> hiddenNodes = new HashSet<String>();
    private final Set<String> hiddenThreads = new HashSet<String>();

    private boolean allActionVisible = true;
    private boolean allMessageVisible = true;
    private boolean allFileVisible = true;

    private final Map<String, Boolean> actionTypeVisible = new HashMap<String, Boolean>();
    private final Map<String, Boolean> messageTypeVisible = new HashMap<String, Boolean>();
    private final Map<String, Boolean> fileVisible = new HashMap<String, Boolean>();

    /**
     * スコープを設定します。
     * 
     * @param start スコープの開始
     * @param end スコープの終了
     */
    public void setScope(final long start, final long end) {
        this.scopeStart = start;
        this.scopeEnd = end;
    }

    /**
     * @return スコープの開始
     */
    public long getScopeStart() {
        return scopeStart;
    }

    /**
     * @return スコープの終了
     */
    public long getScopeEnd() {
        return scopeEnd;
    }

    /**
     * 全てのフィルタを解除します。
     */
    public void clearAll() {
        // The scope is left unchanged. Only the hidden sets and the three global flags, along with
        // their overrides, are reset.
        hiddenNodes.clear();
        hiddenThreads.clear();
        setAllActionVisible(true);
        setAllMessageVisible(true);
        setAllFileVisible(true);
    }

    /**
     * 他のフィルタの内容をコピーします。
     * 
     * @param other コピー元
     */
    public void copyFrom(final b other) {
        // The collections are cleared and refilled rather than replaced because the fields are
        // final, so the two instances never share a collection.
        scopeStart = other.scopeStart;
        scopeEnd = other.scopeEnd;
        hiddenNodes.clear();
        hiddenNodes.addAll(other.hiddenNodes);
        hiddenThreads.clear();
        hiddenThreads.addAll(other.hiddenThreads);
        allActionVisible = other.allActionVisible;
        allMessageVisible = other.allMessageVisible;
        allFileVisible = other.allFileVisible;
        actionTypeVisible.clear();
        actionTypeVisible.putAll(other.actionTypeVisible);
        messageTypeVisible.clear();
        messageTypeVisible.putAll(other.messageTypeVisible);
        fileVisible.clear();
        fileVisible.putAll(other.fileVisible);
    }

    public void setNodeVisible(final jp.co.beldano.endosnipe.arrowvision.entity.i node, final boolean visible) {
        // Lifelines are keyed by getName, so two lifelines with the same name are shown or hidden
        // together.
        setHidden(hiddenNodes, node.getName(), visible);
    }

    public void setThreadVisible(final String threadName, final boolean visible) {
        setHidden(hiddenThreads, threadName, visible);
    }

    public void setFileVisible(final String fileName, final boolean visible) {
        // A per-name override wins over the global flag until the matching setAll call clears it.
        // For example, setAllFileVisible(false) followed by setFileVisible("a", true) shows only
        // a.
        fileVisible.put(fileName, visible);
    }

    public void setActionTypeVisible(final String actionType, final boolean visible) {
        actionTypeVisible.put(actionType, visible);
    }

    public void setMessageTypeVisible(final String messageType, final boolean visible) {
        messageTypeVisible.put(messageType, visible);
    }

    /**
     * @param visible 全処理種別の表示状態
     */
    public void setAllActionVisible(final boolean visible) {
        // Clearing the overrides makes the new global value apply to every name. For example, a
        // type hidden earlier becomes visible after setAllActionVisible(true).
        allActionVisible = visible;
        actionTypeVisible.clear();
    }

    /**
     * @param visible 全メッセージ種別の表示状態
     */
    public void setAllMessageVisible(final boolean visible) {
        allMessageVisible = visible;
        messageTypeVisible.clear();
    }

    /**
     * @param visible 全ファイルの表示状態
     */
    public void setAllFileVisible(final boolean visible) {
        allFileVisible = visible;
        fileVisible.clear();
    }

    /**
     * @return 処理全体の表示状態
     */
    public boolean isAllActionVisible() {
        return allActionVisible;
    }

    /**
     * @return メッセージ全体の表示状態
     */
    public boolean isAllMessageVisible() {
        return allMessageVisible;
    }

    /**
     * @return ファイル全体の表示状態
     */
    public boolean isAllFileVisible() {
        return allFileVisible;
    }

    /**
     * @return 処理種別が表示される場合 true
     */
    public boolean isActionTypeVisible(final String actionType) {
        return isVisible(actionTypeVisible, actionType, allActionVisible);
    }

    /**
     * @return メッセージ種別が表示される場合 true
     */
    public boolean isMessageTypeVisible(final String messageType) {
        return isVisible(messageTypeVisible, messageType, allMessageVisible);
    }

    /**
     * @return ファイルが表示される場合 true
     */
    public boolean isFileVisible(final String fileName) {
        return isVisible(fileVisible, fileName, allFileVisible);
    }

    /**
     * @return ライフラインが表示される場合 true
     */
    public boolean isNodeVisible(final jp.co.beldano.endosnipe.arrowvision.entity.i node) {
        return !hiddenNodes.contains(node.getName());
    }

    /**
     * @param key 色分けのキー（クラス名）
     * @return キーが表示される場合 true
     */
    public boolean isKeyVisible(final String key) {
        // This checks the same set as lifeline visibility, so a key counts as hidden when it
        // equals a hidden lifeline name.
        return !hiddenNodes.contains(key);
    }

    /**
     * @return 処理が表示される場合 true
     */
    public boolean isActionVisible(final i action) {
        // In spaced mode the scope is compared with the sequence number, otherwise with the time.
        // Switching modes can therefore change the result without any change to the filter.
        long position = MainCtrl.getInstance().isSpacedMode() ? action.getSeqNum() : action.getTime();
        // Every condition must hold, and both scope bounds are inclusive. With scope 10..20,
        // positions 10 and 20 pass and 21 fails.
        return isNodeVisible(action.getNode()) && isActionTypeVisible(action.getType()) && !hiddenThreads.contains(action.getThreadName())
                && isFileVisible(action.getFileName()) && scopeStart <= position && position <= scopeEnd;
    }

    /**
     * @return メッセージをどう描画できるか
     */
    public MessageVisibility getMessageVisibility(final h message) {
        long start = message.getStartTime();
        long end = message.getEndTime();
        if (MainCtrl.getInstance().isSpacedMode()) {
            start = message.getStartSeqNum();
            end = message.getEndSeqNum();
        }
        // A message is dropped only when its whole range lies outside the scope. A message that
        // overlaps the scope, such as 5..15 against scope 10..20, stays.
        if (!isMessageTypeVisible(message.getType()) || hiddenThreads.contains(message.getThreadName())
                || !isFileVisible(message.getFileName()) || end < scopeStart || scopeEnd < start) {
            return MessageVisibility.INVISIBLE;
        }
        // Lifeline visibility is checked only after the type, thread, file and scope filters have
        // passed.
        boolean startVisible = isNodeVisible(message.getStartNode());
        boolean endVisible = isNodeVisible(message.getEndNode());
        if (startVisible && endVisible) {
            return MessageVisibility.CAN_VISIBLE;
        }
        if (endVisible) {
            return MessageVisibility.START_NODE;
        }
        if (startVisible) {
            return MessageVisibility.END_NODE;
        }
        return MessageVisibility.INVISIBLE;
    }

    private static void setHidden(final Set<String> hidden, final String name, final boolean visible) {
        // Adding to or removing from a set makes repeated calls harmless: hiding a name twice
        // keeps one entry, and showing a name that was never hidden does nothing.
        if (visible) {
            hidden.remove(name);
        } else {
            hidden.add(name);
        }
    }

    private static boolean isVisible(final Map<String, Boolean> map, final String name,
            final boolean defaultVisible) {
        // A name with no override, including a null name, falls back to the global flag.
        Boolean visible = map.get(name);
        if (visible == null) {
            return defaultVisible;
        }
        return visible.booleanValue();
    }
}
