/*
 * One parsed log: its file name, the elements built from it including lifelines, and the raw
 * parser records when that parser was used.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;

/**
 * 解析した一つのログファイル。
 */
public class g implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fileName;

    /** 要素一覧（ライフラインを含む） */
    private final List<f> elementList = new ArrayList<f>();

    /** パーサが読んだレコード一覧（その方法で解析していない場合は空） */
    private final List<JavelinLogElement> javelinLogElementList = new ArrayList<JavelinLogElement>();

    public g(final String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public List<f> getElementList() {
        // The live list is returned; loadArvFile and getArvNode append to it directly.
        return elementList;
    }

    public List<JavelinLogElement> getJavelinLogElementList() {
        return javelinLogElementList;
    }
}
