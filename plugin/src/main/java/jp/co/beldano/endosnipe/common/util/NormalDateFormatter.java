/*
 * Static helper that formats epoch milliseconds in the default time zone, using the pattern
 * JavelinParser demands for record times.
 */
package jp.co.beldano.endosnipe.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 時刻を「yyyy/MM/dd HH:mm:ss.SSS」で表す。
 */
public final class NormalDateFormatter {

    private NormalDateFormatter() {
    }

    /**
     * @param time 時刻（ms）
     * @return 「yyyy/MM/dd HH:mm:ss.SSS」の文字列
     */
    public static String format(final long time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date(time));
    }
}
