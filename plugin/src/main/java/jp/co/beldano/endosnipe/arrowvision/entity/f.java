/*
 * Base for loaded elements, holding source position, base-info fields, detail map and file name;
 * all four are set after construction through setters or copied from another element.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ログから読み込んだ要素の基底クラス。
 * <p>
 * ファイル内の位置、レコードの基本情報（カンマ区切りの各項目）、詳細情報（セクション名をキーとした本文）、
 * 読み込んだファイル名を保持します。
 * </p>
 */
public abstract class f implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ファイル内の位置 */
    private d fileText;

    /** 基本情報 */
    private List<String> baseInfoList;

    /** 詳細情報 */
    private Map<String, String> detailMap;

    /** 読み込んだファイル名 */
    private String fileName;

    protected f() {
    }

    /**
     * 別の要素の位置、基本情報、詳細情報、ファイル名を引き継ぎます。
     * 
     * @param source 引き継ぎ元の要素
     */
    protected f(final f source) {
        // References are copied, not contents: both elements share one base-info list and one
        // detail map, so a change made through either one is seen by both.
        this.fileText = source.fileText;
        this.baseInfoList = source.baseInfoList;
        this.detailMap = source.detailMap;
        this.fileName = source.fileName;
    }

    /**
     * @return ファイル内の位置。無い場合は null
     */
    public d getFileText() {
        return fileText;
    }

    public void setFileText(final d fileText) {
        this.fileText = fileText;
    }

    public List<String> getBaseInfoList() {
        return baseInfoList;
    }

    /**
     * loadArvFile stores the split record here as a fixed-size list.
     */
    public void setBaseInfoList(final List<String> baseInfoList) {
        this.baseInfoList = baseInfoList;
    }

    public Map<String, String> getDetailMap() {
        return detailMap;
    }

    public void setDetailMap(final Map<String, String> detailMap) {
        this.detailMap = detailMap;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }
}
