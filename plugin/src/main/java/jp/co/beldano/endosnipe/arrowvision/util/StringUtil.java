/*
 * Shortens strings for display and turns null into an empty string.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

/**
 * 文字列のユーティリティ。
 */
public class StringUtil {

    /** 省略したことを示す文字列 */
    private static final String ELLIPSIS = "...";

    private StringUtil() {
    }

    /**
     * 表示用の文字列にします。nullは空文字列に、maxLengthを超える文字列は先頭maxLength文字と"..."にします。
     * 
     * @param str 文字列
     * @param maxLength 最大文字数
     * @return 表示用の文字列
     */
    public static String toStr(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        // The result can be three characters longer than maxLength: toStr("abcdef", 4) gives
        // "abcd...".
        return str.substring(0, maxLength) + ELLIPSIS;
    }
}
