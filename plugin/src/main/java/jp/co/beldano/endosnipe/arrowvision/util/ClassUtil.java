package jp.co.beldano.endosnipe.arrowvision.util;

/**
 * クラスを名前から読み込みます。
 */
public class ClassUtil {

    private ClassUtil() {
    }

    /**
     * @param className クラスの完全修飾名
     * @return クラス
     * @throws ClassNotFoundException クラスが無い場合
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
