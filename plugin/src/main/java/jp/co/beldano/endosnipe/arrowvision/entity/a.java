/*
 * Holds everything loaded for display: file names, every element including lifelines, parsed
 * Javelin logs and the accessors those logs came from. Parsed logs arrive through add, while
 * loadArvFile parses a comma-separated .arv file itself into one log per path field. toSaveMap and
 * restore carry the three serializable lists through a map; accessors are transient and are
 * neither saved nor restored.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;

/**
 * 読み込んだ全データの格納先。
 */
public class a implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String KEY_FILE_NAMES = "fileNames";
    private static final String KEY_ELEMENTS = "elements";
    private static final String KEY_LOG_FILES = "logFiles";

    /** 読み込んだファイル名一覧 */
    private final List<String> fileNames = new ArrayList<String>();

    /** 読み込んだ全要素（ライフラインを含む） */
    private final List<f> elements = new ArrayList<f>();

    /** 読み込んだ Javelin ログ */
    private final List<g> logFiles = new ArrayList<g>();

    /** Javelin ログの読み込み元（保存対象外） */
    private transient List<JavelinLogAccessor> accessors = new ArrayList<JavelinLogAccessor>();

    /**
     * arv ファイルを読み込みます。
     * <p>
     * 1 行が 1 メッセージ（<code>Message,path,startLine,endLine,method,caller,callee,callerTime,calleeTime,type,thread</code>、
     * ArvMessageRecord の形式）で、caller から callee へのメッセージになります。空行は読み飛ばします。
     * メッセージは path のファイルのものとして読み込みます（path ごとに一つの解析したログ）。
     * Javelin ログではないので {@link #getJavelinLogFiles()} には加えません。
     * </p>
     * 
     * @param file arv ファイル
     * @throws jp.co.beldano.endosnipe.arrowvision.converter.ConversionException 読めない行がある場合（何も読み込みません）
     */
    public void loadArvFile(File file) throws ConversionException {
        // Records are collected here and merged only after the whole file parses, so a bad line
        // adds nothing; LinkedHashMap keeps paths in first-seen order.
        Map<String, g> files = new LinkedHashMap<String, g>();
        // Lifelines keyed by path plus name, shared by every path in this one file.
        Map<String, i> nodes = new HashMap<String, i>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            int lineNumber = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                // Blank lines are skipped but still counted, so error messages give the real line
                // number.
                if (line.trim().length() == 0) {
                    continue;
                }
                // Limit -1 keeps trailing empty fields, so a line ending in a comma still has 11
                // fields; a value containing a comma makes more than 11 and is rejected.
                String[] fields = line.split(",", -1);
                if (fields.length != 11 || !"Message".equals(fields[0])) {
                    throw new ParseException(file.getPath() + ": bad .arv record at line " + lineNumber,
                            lineNumber);
                }
                String path = fields[1];
                g data = files.get(path);
                if (data == null) {
                    data = new g(path);
                    files.put(path, data);
                }
                String type = fields[9];
                // 色分けのキーは呼び出し元。return は callee が呼び出し元なので、call と同じキーになる
                String key = "return".equals(type) ? fields[6] : fields[5];
                // getArvNode runs while the arguments are evaluated, so a new lifeline enters the
                // element list before the first message that uses it. Example:
                // Message,app.log,3,4,run,A,B,100,120,return,main gives a message from lifeline A
                // at 100 ms to B at 120 ms, keyed B.
                e message = new e(type, fields[4], getArvNode(data, nodes, fields[5]),
                        getArvNode(data, nodes, fields[6]), Long.parseLong(fields[7]),
                        Long.parseLong(fields[8]), fields[10], key);
                message.setFileText(new d(path, Integer.parseInt(fields[2]), Integer.parseInt(fields[3])));
                // The stored base info is the whole record, including the leading Message field.
                message.setBaseInfoList(Arrays.asList(fields));
                message.setFileName(path);
                data.getElementList().add(message);
            }
        } catch (IOException ex) {
            throw new ConversionException(ex);
        } catch (ParseException ex) {
            throw new ConversionException(ex);
        } catch (NumberFormatException ex) {
            // Raised by a non-numeric line or time field; the path is put in front of its message.
            throw new ConversionException(file.getPath() + ": " + ex.getMessage(), ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                // 読み終えているので無視する
            }
        }

        // Reached only after every line has parsed, and walks the paths in first-seen order.
        for (g data : files.values()) {
            fileNames.add(data.getFileName());
            elements.addAll(data.getElementList());
        }
    }

    /**
     * arv ファイルのライフラインを取得します。初めての名前であれば作って、そのファイルの要素一覧に加えます。
     */
    private static i getArvNode(final g data, final Map<String, i> nodes, final String name) {
        // The newline separator keeps path and name apart; the same name under two paths gives two
        // lifelines, even though i.equals treats them as equal.
        String nodeKey = data.getFileName() + "\n" + name;
        i node = nodes.get(nodeKey);
        if (node == null) {
            node = new i(name);
            node.setFileName(data.getFileName());
            nodes.put(nodeKey, node);
            data.getElementList().add(node);
        }
        return node;
    }

    /**
     * 解析したログを追加します。
     * 
     * @param data 解析したログ
     */
    public void add(final g data) {
        // There is no duplicate check: adding the same log twice lists its name and its elements
        // twice.
        fileNames.add(data.getFileName());
        elements.addAll(data.getElementList());
        logFiles.add(data);
    }

    /**
     * 解析したログを、読み込み元とともに追加します。
     * 
     * @param data 解析したログ
     * @param accessor 読み込み元
     */
    public void add(final g data, final JavelinLogAccessor accessor) {
        add(data);
        // Only this overload records a source, so getAccessors can be shorter than
        // getJavelinLogFiles.
        accessors.add(accessor);
    }

    /**
     * {@link #toSaveMap()} で取得した状態を復元します。
     * 
     * @param map 保存した状態
     */
    @SuppressWarnings("unchecked")
    public void restore(final Map<String, Object> map) {
        // Clearing first makes restore replace the contents rather than append to them; accessors
        // stay empty because they are never saved.
        clear();
        fileNames.addAll((List<String>) map.get(KEY_FILE_NAMES));
        elements.addAll((List<f>) map.get(KEY_ELEMENTS));
        logFiles.addAll((List<g>) map.get(KEY_LOG_FILES));
    }

    /**
     * @return 読み込んだファイル名一覧
     */
    public List<String> getFileNames() {
        // The live list is returned, so changes made by a caller alter this store.
        return fileNames;
    }

    /**
     * @return 読み込んだ全要素（ライフラインを含む）
     */
    public List<f> getElements() {
        return elements;
    }

    /**
     * 全データを削除します。
     */
    public void clear() {
        fileNames.clear();
        elements.clear();
        logFiles.clear();
        accessors.clear();
    }

    /**
     * @return 保存用の状態
     */
    public Map<String, Object> toSaveMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Each list is copied, so a later clear leaves the saved map intact; the elements
        // themselves are shared.
        map.put(KEY_FILE_NAMES, new ArrayList<String>(fileNames));
        map.put(KEY_ELEMENTS, new ArrayList<f>(elements));
        map.put(KEY_LOG_FILES, new ArrayList<g>(logFiles));
        return map;
    }

    /**
     * @return Javelin ログの読み込み元
     */
    public JavelinLogAccessor[] getAccessors() {
        return accessors.toArray(new JavelinLogAccessor[accessors.size()]);
    }

    /**
     * @return 読み込んだ Javelin ログ
     */
    public g[] getJavelinLogFiles() {
        return logFiles.toArray(new g[logFiles.size()]);
    }
}
