/*
 * Immutable record of where an element sits in its source file: the file name plus a start line
 * and an end line, both 1-based.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

import java.io.Serializable;

/**
 * 要素がファイルのどこにあるか（ファイル名と行の範囲）。
 */
public class d implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fileName;

    /** 開始行（1始まり） */
    private final int startLine;

    /** 終了行（1始まり） */
    private final int endLine;

    /**
     * @param fileName ファイル名
     * @param startLine 開始行（1始まり）
     * @param endLine 終了行（1始まり）
     */
    public d(final String fileName, final int startLine, final int endLine) {
        this.fileName = fileName;
        this.startLine = startLine;
        this.endLine = endLine;
    }

    /**
     * @return ファイル名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return 開始行の位置（0始まり）
     */
    public int getStartIndex() {
        return startLine - 1;
    }

    public int getStartLine() {
        return startLine;
    }

    public int getEndLine() {
        return endLine;
    }
}
