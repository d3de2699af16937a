/*
 * Checked exception for internal engine failures, created either by wrapping a cause or from a
 * plain message.
 */
package welrolin.exception;

// WelrolinEngineException 내부 에러

public class WelrolinEngineException extends Exception {

	private static final long serialVersionUID = 6516773352287065787L;

	public WelrolinEngineException(Throwable e) {
		super(e);
	}

	// 메시지
	public WelrolinEngineException(String message) {
		super(message);
	}
}
