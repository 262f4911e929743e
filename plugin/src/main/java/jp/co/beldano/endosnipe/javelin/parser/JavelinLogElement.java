/*
 * Serializable holder for one parsed log record: its source file name, its first and last line,
 * its comma-split fields and its named detail sections. Collections are returned and replaced by
 * reference, never copied, so edits made through a getter change the record itself. JavelinParser
 * sets both line numbers to the record line, then moves the end line to the closing tag of each
 * following section.
 */
package jp.co.beldano.endosnipe.javelin.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Javelin ログの一レコード。
 */
public class JavelinLogElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String logFileName;

    /** 開始行（1始まり） */
    private int startLogLine;

    /** 終了行（1始まり） */
    private int endLogLine;

    /** 基本情報（レコード行のカンマ区切りの各項目） */
    private List<String> baseInfo = new ArrayList<String>();

    /** 詳細情報（セクション名をキーとし、行を "\r\n" でつないだ本文） */
    private Map<String, String> detailInfo = new HashMap<String, String>();

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(final String logFileName) {
        this.logFileName = logFileName;
    }

    public int getStartLogLine() {
        return startLogLine;
    }

    public void setStartLogLine(final int startLogLine) {
        this.startLogLine = startLogLine;
    }

    public int getEndLogLine() {
        return endLogLine;
    }

    public void setEndLogLine(final int endLogLine) {
        this.endLogLine = endLogLine;
    }

    public List<String> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(final List<String> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Map<String, String> getDetailInfo() {
        return detailInfo;
    }

    /**
     * The map is replaced, not merged; a null argument is stored, and later getDetailInfo calls
     * return null.
     */
    public void setDetailInfo(final Map<String, String> detailInfo) {
        this.detailInfo = detailInfo;
    }
}
