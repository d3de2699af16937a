/*
 * Writes messages to a given SLF4J logger at debug, info or error level. Messages go either
 * between two separator lines or one per line behind an arrow prefix. Every message is its own log
 * call.
 */
package welrolin.utils;

import org.slf4j.Logger;

public class LogUtil {

	/**
	 * With no messages, only the two separator lines are written.
	 */
	public static void printBanner(Logger logger, String... messages)	{
		logger.debug("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		for (String message: messages) {
			logger.debug(message);
		}
		logger.debug("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
	}
	
	public static void printInfoBanner(Logger logger, String... messages)	{
		logger.info("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		for (String message: messages) {
			logger.info(message);
		}
		logger.info("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
	}
	
	/**
	 * Writes no separator lines, and nothing at all for an empty argument list.
	 */
	public static void printInfoArrow(Logger logger, String... messages)	{
		for (String message: messages) {
			logger.info("================================> " + message);
		}
	}
	
	public static void printErrorBanner(Logger logger, String... messages)	{
		logger.error("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		for (String message: messages) {
			logger.error(message);
		}
		logger.error("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
	}
}
