/*
 * Turns a log stream into records with a line-by-line state machine. Outside a section, blank
 * lines are skipped, a line that is exactly a start tag opens a section attached to the latest
 * record, and any other line must be a valid record. Inside a section, every line, blank or
 * record-like, is body text until the exact closing tag. A bad record, a section before any
 * record, or a section still open at the end of input raises ParseException with the line number
 * as offset. Once the reader exists, it is closed in every case, which also closes the accessor's
 * stream.
 */
package jp.co.beldano.endosnipe.javelin.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;

/**
 * Javelin ログ（.jvn）のパーサ。
 * <p>
 * レコード行は「種別,時刻,"呼び出し先メソッド","呼び出し先クラス","呼び出し先オブジェクトID",
 * "呼び出し元メソッド","呼び出し元クラス","呼び出し元オブジェクトID","修飾子","スレッド"」。
 * レコードの後に、詳細情報のセクションを置けます。セクションは「&lt;名前&gt;」の行で始まり、
 * 「&lt;/名前&gt;」の行で終わり、その間の行が本文です。空行は読み飛ばします（セクション内を除く）。
 * ファイルは UTF-8 で読みます。
 * </p>
 */
public final class JavelinParser {

    /** レコード行の項目数 */
    private static final int FIELD_COUNT = 10;

    /** 詳細情報の行の区切り */
    private static final String LINE_SEPARATOR = "\r\n";

    /**
     * Used with matches(), so the tag must be the whole line: "<Args>" opens section Args, while "
     * <Args>" is parsed as a record instead.
     */
    private static final Pattern SECTION_START = Pattern.compile("<(\\w+)>");

    private JavelinParser() {
    }

    /**
     * ログを読み込み、レコードの一覧にします。
     * 
     * @param accessor ログ
     * @return レコードの一覧
     * @throws IOException 読めない場合
     * @throws ParseException 書式の誤った行がある場合（errorOffset はその行番号、1始まり）
     */
    public static List<JavelinLogElement> parse(final JavelinLogAccessor accessor)
            throws IOException, ParseException {
        List<JavelinLogElement> elements = new ArrayList<JavelinLogElement>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(accessor.getInputStream(),
                "UTF-8"));
        try {
            JavelinLogElement current = null;
            String section = null;
            int sectionLine = 0;
            List<String> sectionText = new ArrayList<String>();
            int lineNumber = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                if (section != null) {
                    // The closing tag is compared without trimming, so "</Args> " with a trailing
                    // space is kept as body text and the section stays open.
                    if (line.equals("</" + section + ">")) {
                        // Body lines are joined with CRLF; an empty section stores "", and a later
                        // section with the same name replaces the earlier body.
                        current.getDetailInfo().put(section, String.join(LINE_SEPARATOR, sectionText));
                        current.setEndLogLine(lineNumber);
                        section = null;
                    } else {
                        sectionText.add(line);
                    }
                    continue;
                }
                if (line.trim().length() == 0) {
                    continue;
                }
                Matcher matcher = SECTION_START.matcher(line);
                if (matcher.matches()) {
                    // A start tag before any record has no record to attach its body to, so it is
                    // rejected.
                    if (current == null) {
                        throw new ParseException("line " + lineNumber
                                + ": a detail section must follow a record", lineNumber);
                    }
                    section = matcher.group(1);
                    sectionLine = lineNumber;
                    // sectionText is one reused list; clearing it here keeps the previous
                    // section's lines out of this body.
                    sectionText.clear();
                    continue;
                }
                // A new record becomes the target for any sections that follow.
                current = parseRecord(line, lineNumber);
                current.setLogFileName(accessor.getFileName());
                elements.add(current);
            }
            if (section != null) {
                throw new ParseException("line " + sectionLine + ": section " + section
                        + " has no end line </" + section + ">", sectionLine);
            }
        } finally {
            reader.close();
        }
        return elements;
    }

    private static JavelinLogElement parseRecord(final String line, final int lineNumber)
            throws ParseException {
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        // Each double quote flips the flag and is dropped, so commas inside quotes stay in the
        // field: a,"b,c",d gives a, then b,c, then d; an empty pair "" adds nothing.
        boolean quoted = false;
        for (int index = 0; index < line.length(); index++) {
            char ch = line.charAt(index);
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        // The last field is added after the loop, so a line ending in a comma gets an empty final
        // field.
        fields.add(field.toString());

        if (quoted) {
            throw new ParseException("line " + lineNumber + ": unclosed quote", lineNumber);
        }
        if (fields.size() < FIELD_COUNT) {
            throw new ParseException("line " + lineNumber + ": a record needs " + FIELD_COUNT
                    + " fields, found " + fields.size(), lineNumber);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        String time = fields.get(1);
        // parse returns null or stops early without throwing, so the index check rejects text
        // after a valid time, and non-lenient mode rejects out-of-range parts such as month 13.
        // The parsed value is only checked, not stored.
        if (format.parse(time, position) == null || position.getIndex() != time.length()) {
            throw new ParseException("line " + lineNumber + ": bad time \"" + time + "\"",
                    lineNumber);
        }

        JavelinLogElement element = new JavelinLogElement();
        element.setStartLogLine(lineNumber);
        element.setEndLogLine(lineNumber);
        element.setBaseInfo(fields);
        return element;
    }
}
