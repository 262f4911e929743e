/*
 * Feeds a log to the accessor base class by opening the named file on disk as a new stream on
 * every call of getInputStream, so each caller must close the stream it gets.
 */
package jp.co.beldano.endosnipe.arrowvision.data;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.beldano.endosnipe.common.parser.JavelinLogAccessor;

/**
 * ディスク上のファイルから読むログ。
 */
public class JavelinLogFileAccessor extends JavelinLogAccessor {

    public JavelinLogFileAccessor(final String fileName) {
        super(fileName);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(getFileName());
    }
}
