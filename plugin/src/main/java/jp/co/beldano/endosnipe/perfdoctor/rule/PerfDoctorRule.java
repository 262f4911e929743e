package jp.co.beldano.endosnipe.perfdoctor.rule;

import java.util.List;

import jp.co.beldano.endosnipe.javelin.parser.JavelinLogElement;
import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * ルールファイルの1行分の設定（ID、レベル、閾値）から作られる判定ルールです。
 */
public abstract class PerfDoctorRule {

    /** 基本情報の位置：種別（Call、Return、Event） */
    protected static final int TYPE = 0;
    /** 基本情報の位置：時刻 */
    protected static final int TIME = 1;
    /** 基本情報の位置：呼び出し先メソッド */
    protected static final int METHOD = 2;
    /** 基本情報の位置：呼び出し先クラス */
    protected static final int CLASS = 3;
    /** 基本情報の位置：スレッド */
    protected static final int THREAD = 9;

    /** ルールID */
    private final String id_;
    /** レベル */
    private final String level_;
    /** 閾値 */
    private final long threshold_;

    /**
     * @param id
     *            ルールID
     * @param level
     *            レベル
     * @param threshold
     *            閾値
     */
    protected PerfDoctorRule(String id, String level, long threshold) {
        id_ = id;
        level_ = level;
        threshold_ = threshold;
    }

    /**
     * ログの要素を判定し、警告を返します。
     * 
     * @param elements
     *            ログの要素
     * @return 警告
     */
    public abstract List<WarningUnit> judge(List<JavelinLogElement> elements);

    protected long getThreshold() {
        return threshold_;
    }

    /**
     * 要素の呼び出し先クラス、メソッド、行で警告を作ります。
     * 
     * @param element
     *            警告の対象となる要素
     * @param description
     *            説明
     * @return 警告
     */
    protected WarningUnit createWarning(JavelinLogElement element, String description) {
        return new WarningUnit(id_, description, level_, field(element, CLASS), field(element, METHOD),
                element.getLogFileName(), element.getStartLogLine());
    }

    /**
     * 基本情報の項目を、前後の空白を除いて返します（種別は6文字に空白で揃えてあるため）。
     * 
     * @param element
     *            要素
     * @param index
     *            項目の位置
     * @return 項目の値
     */
    protected static String field(JavelinLogElement element, int index) {
        return element.getBaseInfo().get(index).trim();
    }
}
