/*
 * Immutable record of one warning: every field is final and set once in the constructor, and the
 * getters return the values exactly as given.
 */
package jp.co.beldano.endosnipe.perfdoctor;

/**
 * ルールが検出した警告1件です。
 */
public class WarningUnit {

    /** ルールID */
    private final String id_;
    /** 説明 */
    private final String description_;
    /** レベル */
    private final String level_;
    /** クラス名 */
    private final String className_;
    /** メソッド名 */
    private final String methodName_;
    /** ログファイル名 */
    private final String logFileName_;
    /** ログファイルの行番号（1始まり） */
    private final int logFileLineNumber_;

    /**
     * @param id
     *            ルールID
     * @param description
     *            説明
     * @param level
     *            レベル
     * @param className
     *            クラス名
     * @param methodName
     *            メソッド名
     * @param logFileName
     *            ログファイル名
     * @param logFileLineNumber
     *            ログファイルの行番号（1始まり）
     */
    public WarningUnit(String id, String description, String level, String className, String methodName,
            String logFileName, int logFileLineNumber) {
        // Nothing is validated, so null arguments are stored as null.
        id_ = id;
        description_ = description;
        level_ = level;
        className_ = className;
        methodName_ = methodName;
        logFileName_ = logFileName;
        logFileLineNumber_ = logFileLineNumber;
    }

    /**
     * The rule ID is the key PerformanceDoctorFilter uses to keep only the first warning of each
     * rule.
     */
    public String getId() {
        return id_;
    }

    public String getDescription() {
        return description_;
    }

    public String getLevel() {
        return level_;
    }

    public String getClassName() {
        return className_;
    }

    public String getMethodName() {
        return methodName_;
    }

    public String getLogFileName() {
        return logFileName_;
    }

    public int getLogFileLineNumber() {
        return logFileLineNumber_;
    }
}
