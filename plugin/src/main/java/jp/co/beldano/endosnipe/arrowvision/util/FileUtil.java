/*
 * Turns file names into read targets, dropping names with no file on disk, and looks up resources
 * stored with the plugin's classes.
 */
package jp.co.beldano.endosnipe.arrowvision.util;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.beldano.endosnipe.arrowvision.entity.InputFile;

/**
 * ファイルとリソースのユーティリティ。
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @param fileNames ファイル名の配列
     * @return 存在するファイルの読み込み対象一覧
     */
    public static List<InputFile> getExistingFiles(final String[] fileNames) {
        List<InputFile> files = new ArrayList<InputFile>();
        for (String fileName : fileNames) {
            File file = new File(fileName);
            // Missing names are skipped silently, so the list can be shorter than the array; it
            // keeps the array's order.
            if (file.exists()) {
                files.add(new InputFile(file, fileName));
            }
        }
        return files;
    }

    /**
     * @param path プラグイン内のリソースのパス（例 "image/clear.gif"）
     * @return リソースの URL。無い場合は null
     */
    public static URL getResource(final String path) {
        // The leading slash makes the path absolute on the class path instead of relative to this
        // class's package.
        return FileUtil.class.getResource("/" + path);
    }
}
