/*
 * Reads the log line by line and writes one converted record per non-blank data line. The output
 * goes to a file named after the input plus ".arv", replacing any existing file. Each record
 * carries the input path, its own line number as both start and end line, and the one timestamp as
 * both caller and callee time. Any I/O or format error ends the conversion with a
 * ConversionException.
 */
package jp.co.beldano.endosnipe.arrowvision.converter.inetspy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;
import jp.co.beldano.endosnipe.arrowvision.converter.oracle.ArvMessageRecord;

/**
 * InetSpy ログを .arv ファイルに変換します。
 * <p>
 * InetSpy ログは 1 行目が「InetSpy File Header」で、以降の 1 行が 1 メッセージです。<br />
 * <code>時刻,送信元,送信先,名前,種別,スレッド</code><br />
 * 時刻は「yyyy/MM/dd HH:mm:ss.SSS」、種別は call / return など。空行は読み飛ばします。
 * </p>
 * <p>
 * 変換結果はログと同じ場所の「ログファイル名.arv」に UTF-8 で書き、各行の位置にはログのファイル名と行番号を記録します。
 * </p>
 */
public class InetSpyConverter {

    /** 1 行のフィールド数 */
    private static final int FIELD_COUNT = 6;

    /**
     * コンストラクタ
     * 
     * @param obj 使用しません (呼び出し元は null を渡します)
     */
    public InetSpyConverter(final Object obj) {
    }

    /**
     * InetSpy ログを .arv ファイルに変換します。
     * 
     * @param fileName InetSpy ログのファイル名
     * @return 書いた .arv ファイル
     * @throws ConversionException ログが読めない場合
     */
    public File convert(final String fileName) throws ConversionException {
        // The format parses in the default time zone, so the same log text can give different
        // epoch times on machines set to different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        File arvFile = new File(fileName + ".arv");
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arvFile), "UTF-8"));

            // 1 行目はヘッダ
            reader.readLine();
            int lineNumber = 1;
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                if (line.trim().length() == 0) {
                    continue;
                }
                // The -1 limit keeps trailing empty fields, so "t,a,b,m,call," still has six
                // fields with an empty thread. A comma inside a field makes seven fields and
                // fails.
                String[] fields = line.split(",", -1);
                if (fields.length != FIELD_COUNT) {
                    throw new ParseException(fileName + ": bad InetSpy record at line "
                            + lineNumber, lineNumber);
                }
                // DateFormat.parse reads from the start of the text and may stop early, so any
                // text after the milliseconds is ignored.
                long time = format.parse(fields[0].trim()).getTime();

                ArvMessageRecord record = new ArvMessageRecord(fields[4].trim());
                record.setPath(fileName);
                record.setStartLine(lineNumber);
                record.setEndLine(lineNumber);
                record.setCaller(fields[1].trim());
                record.setCallee(fields[2].trim());
                record.setMethodName(fields[3].trim());
                record.setCallerTime(time);
                record.setCalleeTime(time);
                record.setThreadName(fields[5].trim());
                writer.write(record.toArvString());
                writer.newLine();
            }
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (ParseException e) {
            throw new ConversionException(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        return arvFile;
    }
}
