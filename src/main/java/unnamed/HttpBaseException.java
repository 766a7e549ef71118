/*
 * Exception whose getMessage returns the message given to its constructor; rootMessage starts
 * empty and is copied only from a cause of this same type.
 */
package unnamed;

public class HttpBaseException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message = "";
	private String rootMessage = "";

	public HttpBaseException(String message) {
		super(message);
		this.message = message;
	}

	public HttpBaseException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;

		if (cause instanceof HttpBaseException) {
			rootMessage = ((HttpBaseException) cause).rootMessage;
		}
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
