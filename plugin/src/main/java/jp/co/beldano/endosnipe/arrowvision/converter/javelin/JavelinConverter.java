/*
 * Parses a Javelin log with JavelinParser, then walks the records once and turns each into an e or
 * an h added to the result's element list. getNode creates one i per class name the first time
 * that name is seen and appends it to the same list just before the element being built. With
 * skipDetail true, the raw records and the per-record detail maps are left out, while base info
 * and line ranges are still kept. A parse or time-format failure aborts the whole conversion.
 */
package jp.co.beldano.endosnipe.arrowvision.converter.javelin;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beldano.endosnipe.arrowvision.converter.ConversionException;
import jp.co.beldano.endosnipe.arrowvision.data.JavelinLogFileAccessor;
import jp.co.beldano.endosnipe.arrowvision.entity.d;
import jp.co.beldano.endosnipe.arrowvision.entity.e;
import jp.co.beldano.endosnipe.arrowvision.entity.f;
import jp.co.beldano.endosnipe.arrowvision.entity.g;
import jp.co.beldano.endosnipe.arrowvision.entity.h;
import jp.co.beldano.endosnipe.arrowvision.entity.i;
import jp.co.beldano.endosnipe.arrowvision.util.MessageUtil;
import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;
import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.javelin.parser.JavelinParser;

/**
 * Javelin ログ（.jvn）を要素に変換するコンバーター。
 * <p>
 * クラスごとにライフラインを一つ作り、Call は呼び出し元から呼び出し先への call メッセージ、
 * Return は呼び出し先から呼び出し元への return メッセージ、それ以外のレコードは
 * 呼び出し先クラスのライフライン上の処理（種別はレコード種別の小文字）にします。
 * </p>
 */
public class JavelinConverter {

    private static final String CALL = "Call";
    private static final String RETURN = "Return";

    /** 基本情報の項目位置 */
    private static final int TYPE = 0;
    /**
     * These are fixed positions in getBaseInfo. A record with fewer fields fails with
     * IndexOutOfBoundsException rather than ConversionException.
     */
    private static final int TIME = 1;
    private static final int CALLEE_METHOD = 2;
    private static final int CALLEE_CLASS = 3;
    private static final int CALLER_CLASS = 6;
    private static final int THREAD = 9;

    /** true: 詳細情報を読み込まない（レコードの一覧も保持しない） */
    private final boolean skipDetail;

    /**
     * @param skipDetail true の場合、詳細情報を読み込まない
     */
    public JavelinConverter(final boolean skipDetail) {
        this.skipDetail = skipDetail;
    }

    /**
     * ファイルを変換します。
     * 
     * @param fileName ファイル名
     * @return 解析したログ
     * @throws ConversionException 変換に失敗した場合
     */
    public g convert(final String fileName) throws ConversionException {
        return convert(new JavelinLogFileAccessor(fileName));
    }

    /**
     * ログを変換します。
     * 
     * @param accessor ログ
     * @return 解析したログ
     * @throws ConversionException 変換に失敗した場合
     */
    public g convert(final JavelinLogAccessor accessor) throws ConversionException {
        String fileName = accessor.getFileName();
        List<JavelinLogElement> records;
        try {
            records = JavelinParser.parse(accessor);
        } catch (IOException ex) {
            throw new ConversionException(ex);
        } catch (ParseException ex) {
            // A parse error gets a localized message naming the file and the parser's text, while
            // an I/O error is wrapped as it is.
            throw new ConversionException(MessageUtil.getMessage(
                    "endosnipe.arrowvision.converter.javelin.ParseError", fileName, ex.getMessage()),
                    ex);
        }

        g data = new g(fileName);
        if (!skipDetail) {
            data.getJavelinLogElementList().addAll(records);
        }
        // Times are parsed in the default time zone. Only the type field is trimmed, and the
        // class, method and thread fields are used as they come.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        Map<String, i> nodes = new HashMap<String, i>();
        for (JavelinLogElement record : records) {
            List<String> baseInfo = record.getBaseInfo();
            String type = baseInfo.get(TYPE).trim();
            long time;
            try {
                time = format.parse(baseInfo.get(TIME)).getTime();
            } catch (ParseException ex) {
                throw new ConversionException(ex);
            }
            String name = baseInfo.get(CALLEE_METHOD);
            String callee = baseInfo.get(CALLEE_CLASS);
            String caller = baseInfo.get(CALLER_CLASS);
            String thread = baseInfo.get(THREAD);

            f element;
            // The type match is exact and case-sensitive after trimming, so a lower-case "call"
            // falls to the last branch and becomes an h of type "call".
            if (CALL.equals(type)) {
                i start = getNode(data, nodes, caller);
                i end = getNode(data, nodes, callee);
                // A call goes from caller to callee and a return goes from callee to caller. Both
                // use the record's single time for start and end, and both pass the caller class
                // as the last argument.
                element = new e("call", name, start, end, time, time, thread, caller);
            } else if (RETURN.equals(type)) {
                i start = getNode(data, nodes, callee);
                i end = getNode(data, nodes, caller);
                element = new e("return", name, start, end, time, time, thread, caller);
            } else {
                // Any other type becomes an h on the callee's i, with the type lower-cased, so
                // "FieldAccess" gives "fieldaccess".
                element = new h(type.toLowerCase(), name, time, getNode(data, nodes, callee), thread);
            }
            element.setFileText(new d(fileName, record.getStartLogLine(), record.getEndLogLine()));
            element.setBaseInfoList(baseInfo);
            if (!skipDetail) {
                element.setDetailMap(record.getDetailInfo());
            }
            element.setFileName(fileName);
            data.getElementList().add(element);
        }
        return data;
    }

    /**
     * クラスのライフラインを取得します。初めてのクラスであれば作って要素一覧に加えます。
     */
    private static i getNode(final g data, final Map<String, i> nodes, final String className) {
        // The map is local to one convert call, so each call starts fresh, and the same class in
        // two files gives two separate i objects.
        i node = nodes.get(className);
        if (node == null) {
            node = new i(className);
            node.setFileName(data.getFileName());
            nodes.put(className, node);
            data.getElementList().add(node);
        }
        return node;
    }
}
