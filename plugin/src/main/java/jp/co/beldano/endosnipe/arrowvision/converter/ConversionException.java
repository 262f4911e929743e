/*
 * Checked exception that wraps the I/O or parse failure that stopped a log conversion, optionally
 * with a readable message.
 */
package jp.co.beldano.endosnipe.arrowvision.converter;

/**
 * ログの変換に失敗したことを表す例外。
 */
public class ConversionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConversionException(final Throwable cause) {
        super(cause);
    }

    public ConversionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
