package jp.co.beldano.endosnipe.arrowvision.util;

/**
 * クラスを名前から読み込みます。
 */
public class h {

    private h() {
    }

    /**
     * @param className クラスの完全修飾名
     * @return クラス
     * @throws ClassNotFoundException クラスが無い場合
     */
    public static Class<?> a(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
