package jp.co.beldano.endosnipe.arrowvision.util;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.entity.b;

/**
 * ファイルとリソースのユーティリティ。
 */
public final class c {

    private c() {
    }

    /**
     * @param fileNames ファイル名の配列
     * @return 存在するファイルの読み込み対象一覧
     */
    public static List<b> a(final String[] fileNames) {
        List<b> files = new ArrayList<b>();
        for (String fileName : fileNames) {
            File file = new File(fileName);
            if (file.exists()) {
                files.add(new b(file, fileName));
            }
        }
        return files;
    }

    /**
     * @param path プラグイン内のリソースのパス（例 "image/clear.gif"）
     * @return リソースの URL。無い場合は null
     */
    public static URL a(final String path) {
        return c.class.getResource("/" + path);
    }
}
