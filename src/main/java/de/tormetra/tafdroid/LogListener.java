package de.tormetra.tafdroid;

/**
 * Defines an interface that can listen to TafLog messages.
 * 
 */
public interface LogListener
{

	/**
	 * Log Message.
	 * 
	 * @param level
	 *            Level that was used.
	 * @param tag
	 *            Tag to identify the log message.
	 * @param msg
	 *            Message details.
	 */
	void log(String level, String tag, String msg);

	/**
	 * Log Message with preformatted exception infos.
	 * 
	 * @param level
	 *            Level that was used.
	 * @param tag
	 *            Tag to identify the log message.
	 * @param exceptionInfo
	 *            Formatted exception info.
	 * @param msg
	 *            Message details.
	 */
	void log(String level, String tag, String msg, String exceptionInfo);

	/**
	 * Log Message with exception.
	 * 
	 * @param level
	 *            Level that was used.
	 * @param tag
	 *            Tag to identify the log message.
	 * @param ex
	 *            Exception.
	 * @param msg
	 *            Message details.
	 */
	void log(String level, String tag, String msg, Throwable ex);

}
