/*
 * Abstract log source that holds a file name, which can be changed later, while subclasses supply
 * the content stream; JavelinParser reads and closes that stream and stores the name in each
 * record.
 */
package jp.co.beldano.endosnipe.common.parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * 読み込めるログ。
 */
public abstract class JavelinLogAccessor {

    private String fileName;

    protected JavelinLogAccessor(final String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return ログの内容を読むストリーム（呼び出し側が閉じる）
     * @throws IOException 開けない場合
     */
    public abstract InputStream getInputStream() throws IOException;
}
