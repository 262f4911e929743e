/*
 * Holds one call or return event and formats it as a line. The line starts with the type and the
 * callee time, then has eight double-quoted fields. The constructor presets the callee, caller and
 * modifier fields to "unknown", so any of them left unset prints that placeholder. threadName_ has
 * no preset value. Setters may run in any order before toJvnString.
 */
package jp.co.beldano.endosnipe.arrowvision.converter.oracle;

import java.text.SimpleDateFormat;

public class JvnMessageRecord
{
	/**
	 * The two trailing spaces make CALL six characters, the same width as RETURN.
	 */
	public static final String CALL = "Call  ";
	public static final String RETURN = "Return";

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	private static final String UNKNOWN = "unknown";

	private final String type_;

	private String calleeClassName_;
	private String calleeMethodName_;
	private String calleeObjectID_;
	private long calleeTime_;
	private String callerClassName_;
	private String callerMethodName_;
	private String callerObjectID_;
	private String modifier_;
	private String threadName_;

	public JvnMessageRecord(String type)
	{
		type_ = type;

		// 初期化しておかないとJVNファイルの出力時に誤った値が出力される
		calleeClassName_ = UNKNOWN;
		calleeMethodName_ = UNKNOWN;
		calleeObjectID_ = UNKNOWN;
		callerClassName_ = UNKNOWN;
		callerMethodName_ = UNKNOWN;
		callerObjectID_ = UNKNOWN;
		modifier_ = UNKNOWN;
	}

	public void setCallee(String callee)
	{
		calleeClassName_ = callee;
	}

	public void setCalleeMethodName(String methodName)
	{
		calleeMethodName_ = methodName;
	}

	public void setCalleeObjectID(String calleeObjectID)
	{
		calleeObjectID_ = calleeObjectID;
	}

	public void setCalleeTime(long calleeTime)
	{
		calleeTime_ = calleeTime;
	}

	public void setCaller(String caller)
	{
		callerClassName_ = caller;
	}

	public void setCallerMethodName(String callerMethodName)
	{
		callerMethodName_ = callerMethodName;
	}

	public void setCallerObjectID(String callerObjectID)
	{
		callerObjectID_ = callerObjectID;
	}

	public void setModifier(String modifier)
	{
		modifier_ = modifier;
	}

	public void setThreadName(String threadName)
	{
		threadName_ = threadName;
	}

	public String toJvnString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append(type_);
		sb.append(',');
		// calleeTime_ is boxed and read as epoch milliseconds in the default time zone. A time
		// 1500 ms past a whole second ends in ".500".
		sb.append(DATE_FORMAT.format(calleeTime_));
		sb.append(",\"");
		sb.append(calleeMethodName_);
		sb.append("\",\"");
		sb.append(calleeClassName_);
		sb.append("\",\"");
		sb.append(calleeObjectID_);
		sb.append("\",\"");
		sb.append(callerMethodName_);
		sb.append("\",\"");
		sb.append(callerClassName_);
		sb.append("\",\"");
		sb.append(callerObjectID_);
		sb.append("\",\"");
		sb.append(modifier_);
		sb.append("\",\"");
		// threadName_ has no preset, so a record without a thread name prints "null" inside the
		// quotes.
		sb.append(threadName_);
		sb.append('"');
		return sb.toString();
	}
}
