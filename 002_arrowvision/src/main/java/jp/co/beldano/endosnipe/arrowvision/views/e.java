package jp.co.beldano.endosnipe.arrowvision.views;

import jp.co.beldano.endosnipe.arrowvision.i;

/**
 * 処理一覧のソータ。 カラム：0 種別、1 名前、2 時刻、3 ライフライン。
 */
public class e extends x {

    /**
     * @see jp.co.beldano.endosnipe.arrowvision.views.x#compareColumn(java.lang.Object,
     *      java.lang.Object, int)
     */
    @Override
    protected int compareColumn(Object e1, Object e2, int column) {

        i action1 = (i)e1;
        i action2 = (i)e2;

        switch (column) {
            case 0:
                return compareText(action1.i(), action2.i());
            case 1:
                return compareText(action1.h(), action2.h());
            case 2:
                return Long.compare(action1.b(), action2.b());
            case 3:
                return compareText(action1.c().h(), action2.c().h());
            default:
                return 0;
        }
    }

}
