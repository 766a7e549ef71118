/*
 * HttpBaseException subtype thrown by the HTTP layer for failed requests and network errors.
 */
package unnamed;

public class HttpException extends HttpBaseException {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpException(String message) {
		super(message);
	}
}
