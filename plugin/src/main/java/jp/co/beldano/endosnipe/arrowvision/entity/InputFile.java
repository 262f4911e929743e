/*
 * Immutable pair of a file on disk and the name it is loaded under; LoadProgress passes both to
 * the parser.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

import java.io.File;

/**
 * 読み込み対象の一ファイル。
 */
public class InputFile {

    private final File file;
    private final String fileName;

    public InputFile(final File file, final String fileName) {
        this.file = file;
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }
}
