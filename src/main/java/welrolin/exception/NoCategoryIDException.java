/*
 * Checked exception for a missing category ID, built either from a wrapped cause or from a
 * caller-supplied message.
 */
package welrolin.exception;

// Category ID 에러
public class NoCategoryIDException extends Exception {

	private static final long serialVersionUID = 6516128975228705915L;

	public NoCategoryIDException(Throwable e) {
		super(e);
	}

	// 에러 메시지
	public NoCategoryIDException(String message) {
		super(message);
	}
}
