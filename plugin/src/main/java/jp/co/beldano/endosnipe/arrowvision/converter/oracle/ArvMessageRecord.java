/*
 * Holds one call or return event and renders it as a single comma-separated line whose first field
 * is always "Message". The setters can be called in any order. toArvString then joins the path,
 * line range, method name, caller, callee, both times, the type passed to the constructor, and the
 * thread name.
 */
package jp.co.beldano.endosnipe.arrowvision.converter.oracle;

public class ArvMessageRecord
{
	private static final String TYPE = "Message";

	public static final String CALL = "call";
	public static final String RETURN = "return";

	private final String type_;

	private String path_;
	private int startLine_;
	private int endLine_;

	private String methodName_;
	private String caller_;
	private String callee_;
	private long callerTime_;
	private long calleeTime_;
	private String threadName_;

	public ArvMessageRecord(String type)
	{
		type_ = type;
	}

	public void setPath(String path)
	{
		path_ = path;
	}

	public void setCaller(String caller)
	{
		caller_ = caller;
	}

	public void setCallee(String callee)
	{
		callee_ = callee;
	}

	public void setCallerTime(long callerTime)
	{
		callerTime_ = callerTime;
	}

	public void setCalleeTime(long calleeTime)
	{
		calleeTime_ = calleeTime;
	}

	public void setStartLine(int startLine)
	{
		startLine_ = startLine;
	}

	public void setEndLine(int endLine)
	{
		endLine_ = endLine;
	}

	public void setThreadName(String threadName)
	{
		threadName_ = threadName;
	}

	public void setMethodName(String methodName)
	{
		methodName_ = methodName;
	}

	public String toArvString()
	{
		// setPath must have been called first, because replace runs on path_. The converted path
		// is written back, so C:\src\A.java stays stored as C:/src/A.java.
		path_ = path_.replace("\\", "/");

		final StringBuilder sb = new StringBuilder();
		sb.append(TYPE);
		sb.append(',');
		sb.append(path_);
		sb.append(',');
		sb.append(startLine_);
		sb.append(',');
		sb.append(endLine_);
		sb.append(',');
		// A String field that was never set appends as "null", and an unset number appends as 0.
		sb.append(methodName_);
		sb.append(',');
		sb.append(caller_);
		sb.append(',');
		sb.append(callee_);
		sb.append(',');
		sb.append(callerTime_);
		sb.append(',');
		sb.append(calleeTime_);
		sb.append(',');
		sb.append(type_);
		sb.append(',');
		sb.append(threadName_);
		return sb.toString();
	}
}
