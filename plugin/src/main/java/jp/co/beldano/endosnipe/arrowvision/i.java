/*
 * Display row wrapping one action: type, name, time, lifeline and thread are read through to the
 * action, and only the sequence number is kept per row.
 */
package jp.co.beldano.endosnipe.arrowvision;

import java.util.List;
import java.util.Map;

/**
 * 処理（一つのライフライン上の一点）の表示用の行。
 */
public class i extends jp.co.beldano.endosnipe.arrowvision.entity.f {

    private static final long serialVersionUID = 1L;

    private final jp.co.beldano.endosnipe.arrowvision.entity.h action;

    /** 表示順序の番号 */
    private long seqNum;

    public i(final jp.co.beldano.endosnipe.arrowvision.entity.h action) {
        // Position, base info, detail map and file name come from the action by reference;
        // getBaseInfo and getDetail then return them.
        super(action);
        this.action = action;
    }

    /**
     * @return 種別
     */
    public String getType() {
        return action.getType();
    }

    /**
     * @return 名前
     */
    public String getName() {
        return action.getName();
    }

    /**
     * @return 時刻（ms）
     */
    public long getTime() {
        return action.getTime();
    }

    /**
     * @return ライフライン
     */
    public jp.co.beldano.endosnipe.arrowvision.entity.i getNode() {
        return action.getNode();
    }

    /**
     * @return 色分けのキー（ライフライン名）
     */
    public String getKey() {
        // The message row keys by its message's key, but colour here follows the lifeline name.
        return action.getNode().getName();
    }

    /**
     * @return 基本情報
     */
    public List<String> getBaseInfo() {
        return getBaseInfoList();
    }

    /**
     * @return 詳細情報
     */
    public Map<String, String> getDetail() {
        return getDetailMap();
    }

    public String getThreadName() {
        return action.getThreadName();
    }

    public long getSeqNum() {
        return seqNum;
    }

    /**
     * Written by d.setSeqNum for an action item, and 0 until then.
     */
    public void setSeqNum(final long seqNum) {
        this.seqNum = seqNum;
    }
}
