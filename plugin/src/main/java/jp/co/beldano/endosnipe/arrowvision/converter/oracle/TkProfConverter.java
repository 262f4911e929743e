/*
 * Reads a TKPROF report in one pass and cuts it into sections at lines starting with "****".
 * readSection adds each section's SQL text and its total elapsed time in milliseconds to two
 * parallel lists. The lists are then written as a Call and a Return record per statement, on a
 * running clock so each statement starts where the previous one ended. Input is decoded with the
 * platform default charset. The output stream is flushed but not closed.
 */
package jp.co.beldano.endosnipe.arrowvision.converter.oracle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;

/**
 * Oracle の TKPROF レポート (.prf) を Javelin ログ (.jvn) に変換します。
 * <p>
 * レポートは "****" で始まる行で区切られた節からなります。"call count cpu elapsed ..." の表を持つ節が
 * SQL 文の節で、表の前の行 ("SQL ID" の行と空行を除く) が SQL 文、表の total 行の elapsed (秒) が
 * その実行時間です。"OVERALL TOTALS" の節は集計なので対象外です。<br />
 * SQL 文ごとに、クライアントからデータベースへの Call 行と、elapsed 後の Return 行を書きます。
 * 時刻は 0 から始め、SQL 文を順に並べます。Javelin ログは UTF-8 で書きます。
 * </p>
 */
public class TkProfConverter {

    /** 呼び出し元 (クライアント) の名前 */
    private static final String CLIENT = "client";

    /** 呼び出し先 (データベース) の名前 */
    private static final String DATABASE = "database";

    /** スレッド名 */
    private static final String THREAD = "main";

    /**
     * 変換できるファイルかを判定します。
     * 
     * @param fileName ファイル名
     * @return TKPROF レポート (.prf) なら true
     */
    public boolean canConvert(final String fileName) {
        return fileName.endsWith(".prf");
    }

    /**
     * TKPROF レポートを読み、Javelin ログを書きます。
     * 
     * @param inputStream TKPROF レポート
     * @param outputStream Javelin ログの出力先
     * @throws ConversionException SQL 文が一つもない場合、または読めない節がある場合
     * @throws IOException 入出力に失敗した場合
     */
    public void convert(final InputStream inputStream, final OutputStream outputStream)
            throws ConversionException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        List<String> statements = new ArrayList<String>();
        List<Long> elapsedTimes = new ArrayList<Long>();

        List<String> section = new ArrayList<String>();
        int sectionLine = 1;
        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            if (line.startsWith("****")) {
                // The text before the first separator and after the last one also form sections.
                // The final section is read after the loop, and a report with no separators is
                // read as a single section.
                readSection(section, sectionLine, statements, elapsedTimes);
                section.clear();
                sectionLine = lineNumber + 1;
            } else {
                section.add(line);
            }
        }
        readSection(section, sectionLine, statements, elapsedTimes);

        if (statements.isEmpty()) {
            // This is reached when no section holds a usable table, for example when only the
            // totals section has one, and it happens before anything is written.
            throw new ConversionException(new ParseException("TKPROF report has no SQL statement", 0));
        }

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        long time = 0;
        for (int index = 0; index < statements.size(); index++) {
            JvnMessageRecord call = createRecord(JvnMessageRecord.CALL, statements.get(index), time);
            writer.write(call.toJvnString());
            writer.newLine();

            // Time advances by each statement's elapsed ms between its Call and its Return. With
            // elapsed times of 1500 and 250, the records are at 0, 1500, 1500 and 1750.
            time += elapsedTimes.get(index);
            JvnMessageRecord ret = createRecord(JvnMessageRecord.RETURN, statements.get(index), time);
            writer.write(ret.toJvnString());
            writer.newLine();
        }
        writer.flush();
    }

    /**
     * 節が SQL 文の節なら、その SQL 文と実行時間 (ms) を加えます。
     * 
     * @param section 節の行
     * @param firstLine 節の先頭行の行番号 (1 始まり)
     * @param statements SQL 文のリスト
     * @param elapsedTimes 実行時間のリスト
     * @throws ConversionException SQL 文の節が読めない場合
     */
    private static void readSection(final List<String> section, final int firstLine,
            final List<String> statements, final List<Long> elapsedTimes) throws ConversionException {
        int header = -1;
        for (int index = 0; index < section.size(); index++) {
            // matches needs the whole line to fit, so the header must begin with "call" at the
            // first column. A section without such a line is ignored.
            if (section.get(index).matches("call\\s+count\\s+cpu\\s+elapsed\\b.*")) {
                header = index;
                break;
            }
        }
        if (header < 0) {
            return;
        }

        StringBuilder statement = new StringBuilder();
        for (int index = 0; index < header; index++) {
            String text = section.get(index).trim();
            // A section whose first text line before the table, skipping blanks, starts with
            // "OVERALL TOTALS" is ignored without error.
            if (statement.length() == 0 && text.startsWith("OVERALL TOTALS")) {
                return;
            }
            if (text.length() == 0 || text.startsWith("SQL ID")) {
                continue;
            }
            if (statement.length() > 0) {
                statement.append(' ');
            }
            // Lines are trimmed, their inner whitespace is collapsed, and they are joined with
            // single spaces, so "select *" and "  from   t" give "select * from t".
            statement.append(text.replaceAll("\\s+", " "));
        }
        if (statement.length() == 0) {
            throw new ConversionException(new ParseException("TKPROF report: no SQL text at line "
                    + (firstLine + header), firstLine + header));
        }

        for (int index = header + 1; index < section.size(); index++) {
            // Rows are trimmed and split on whitespace, so in "total 4 0.01 0.03" column 3 is the
            // elapsed time in seconds, and 0.03 rounds to 30 ms.
            String[] columns = section.get(index).trim().split("\\s+");
            // Only the first row whose first column is exactly "total" is used, and every row
            // before it is skipped.
            if (!"total".equals(columns[0])) {
                continue;
            }
            try {
                long elapsed = Math.round(Double.parseDouble(columns[3]) * 1000);
                statements.add(statement.toString());
                elapsedTimes.add(elapsed);
                return;
            } catch (RuntimeException e) {
                throw new ConversionException(new ParseException("TKPROF report: bad total line at line "
                        + (firstLine + index), firstLine + index));
            }
        }
        throw new ConversionException(new ParseException("TKPROF report: no total line after line "
                + (firstLine + header), firstLine + header));
    }

    /**
     * Every record goes from client to database on thread main, with the SQL text as the method
     * name, so Call and Return differ only in type and time.
     */
    private static JvnMessageRecord createRecord(final String type, final String statement,
            final long time) {
        JvnMessageRecord record = new JvnMessageRecord(type);
        record.setCaller(CLIENT);
        record.setCallee(DATABASE);
        record.setCalleeMethodName(statement);
        record.setCalleeTime(time);
        record.setThreadName(THREAD);
        return record;
    }
}
