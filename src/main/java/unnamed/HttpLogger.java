/*
 * Process-wide logging switch, off until setEnabled(true); debug writes only when enabled and the
 * text is not blank, while error always logs a non-null exception's stack trace.
 */
package unnamed;

import android.util.Log;

public final class HttpLogger {
	private final static HttpLogger INSTANCE = new HttpLogger();

	public static HttpLogger getInstance() {
		return INSTANCE;
	}

	private boolean enabled;

	private HttpLogger() {
		setEnabled(false);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void debug(String key, String value) {
		if (isEnabled() && StringUtils.isNotBlank(value)) {
			Log.d(key, value);
		}
	}

	public void error(String key, Exception e) {
		if (e != null) {
			Log.e(key, Log.getStackTraceString(e));
		}
	}
}
