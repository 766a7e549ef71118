/*
 * Progress dialog built on AlertDialog2 that inflates its own content view in onCreate. Before
 * that point there is no ProgressBar, so the setters save their values in pending fields, and
 * onCreate replays them once the views exist. Style 1 uses a layout with a count label and a
 * percent label, which a Handler refreshes after each change. Any other style uses a compact
 * layout with a message text. The create helpers configure the dialog and show it only for a
 * non-finishing Activity context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class ProgressDialog2 extends AlertDialog2 {

	private TextView progressNumberView;

	private TextView percentView;

	private View bodyView;

	private TextView messageView;

	private ProgressBar progressBar;

	/**
	 * Created only for style 1; postProgressUpdate checks the style before using it.
	 */
	private Handler updateHandler;

	private boolean started;

	/**
	 * The pending fields hold values set before onCreate created the bar.
	 */
	private int pendingMax;

	private int pendingProgress;

	private int pendingSecondaryProgress;

	private int pendingIncrement;

	private int pendingSecondaryIncrement;

	private Drawable pendingProgressDrawable;

	private Drawable pendingIndeterminateDrawable;

	private CharSequence pendingMessage;

	private boolean pendingIndeterminate;

	private Context context;

	private int style = 0;

	private NumberFormat percentFormat;

	private String progressFormat;

	public ProgressDialog2(Context context) {
		this(context, ModuleIds.StyleIds.NewDialog);
		this.context = context;
	}

	/**
	 * The int passed here goes to the superclass as a theme. It does not change the style field
	 * that picks the layout.
	 */
	public ProgressDialog2(Context context, int style) {
		super(context, style);
		this.context = context;
	}

	/**
	 * Defaults to determinate, not cancelable, and no cancel listener.
	 */
	public static ProgressDialog2 create(Context context, CharSequence message) {
		return create(context, message, false);
	}

	public static ProgressDialog2 create(Context context, CharSequence message,
			boolean indeterminate) {
		return create(context, message, indeterminate, false, null);
	}

	/**
	 * The title is set to an empty string. For any context other than a non-finishing Activity,
	 * the dialog is returned unshown.
	 */
	public static ProgressDialog2 create(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		ProgressDialog2 progressDialog = new ProgressDialog2(context);
		progressDialog.setTitle("");
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(listener);
		if (context != null && context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				progressDialog.show();
			}
		}
		return progressDialog;
	}

	@Override
	public void show() {
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			if (activity.isFinishing()) {
				return;
			}
		}
		super.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if (style == 1) {
			// The Handler is bound to the thread running onCreate. Each message recomputes both
			// labels from the bar. Example: progress 30 of max 120 gives "30/120", and 0.25
			// formatted with no fraction digits, such as 25%.
			updateHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int progress = progressBar.getProgress();
					int max = progressBar.getMax();
					String format = progressFormat;
					progressNumberView.setText(String.format(format, progress,
							max));
					String format2 = percentFormat
							.format((double) progress / (double) max);
					SpannableString tmp = new SpannableString(format2);
					tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					percentView.setText(tmp);
				}
			};
			View view = layoutInflater.inflate(
					ModuleIds.LayoutIds.widget_alert_dialog_progress, null);
			progressBar = (ProgressBar) view
					.findViewById(ModuleIds.CommonViewIds.progress);
			progressNumberView = (TextView) view
					.findViewById(ModuleIds.CommonViewIds.progress_number);
			progressFormat = "%d/%d";
			percentView = (TextView) view
					.findViewById(ModuleIds.CommonViewIds.progress_percent);
			percentFormat = NumberFormat.getPercentInstance();
			percentFormat.setMaximumFractionDigits(0);
			setCustomView(view);
		} else {
			View view = layoutInflater.inflate(
					ModuleIds.LayoutIds.widget_progress_dialog, null);
			progressBar = (ProgressBar) view
					.findViewById(ModuleIds.CommonViewIds.progress);
			messageView = (TextView) view
					.findViewById(ModuleIds.CommonViewIds.message);
			bodyView = view.findViewById(ModuleIds.CommonViewIds.body);
			setCustomView(view);
		}

		// Pending numbers are replayed only when positive and drawables only when non-null, so a
		// pending zero leaves the bar's default.
		if (pendingMax > 0) {
			setMax(pendingMax);
		}
		if (pendingProgress > 0) {
			// Set directly because started is still false here, and setProgress would only store
			// the value back into pendingProgress.
			progressBar.setProgress(pendingProgress);
		}
		if (pendingSecondaryProgress > 0) {
			setSecondaryProgress(pendingSecondaryProgress);
		}
		// Increments run after the base progress. For example, setProgress(10) then
		// incrementProgressBy(5) before creation ends at 15.
		if (pendingIncrement > 0) {
			incrementProgressBy(pendingIncrement);
		}
		if (pendingSecondaryIncrement > 0) {
			incrementSecondaryProgressBy(pendingSecondaryIncrement);
		}
		if (pendingProgressDrawable != null) {
			setProgressDrawable(pendingProgressDrawable);
		}
		if (pendingIndeterminateDrawable != null) {
			setIndeterminateDrawable(pendingIndeterminateDrawable);
		}
		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}
		// Always replayed, false included, since a boolean has no unset marker.
		setIndeterminate(pendingIndeterminate);
		postProgressUpdate();
		super.onCreate(savedInstanceState);
		applyFullWidth();
	}

	@Override
	public void onStart() {
		super.onStart();
		// setProgress applies directly only between onStart and onStop. The other setters check
		// for the bar instead.
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}

	public void setProgress(int value) {
		if (started) {
			progressBar.setProgress(value);
			postProgressUpdate();
		} else {
			pendingProgress = value;
		}
	}

	public void setSecondaryProgress(int secondaryProgress) {
		if (progressBar != null) {
			progressBar.setSecondaryProgress(secondaryProgress);
			postProgressUpdate();
		} else {
			pendingSecondaryProgress = secondaryProgress;
		}
	}

	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
			postProgressUpdate();
		} else {
			pendingMax = max;
		}
	}

	/**
	 * Increments made before creation add up. Three calls with 5 replay as one increment of 15.
	 */
	public void incrementProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementProgressBy(diff);
			postProgressUpdate();
		} else {
			pendingIncrement += diff;
		}
	}

	public void incrementSecondaryProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementSecondaryProgressBy(diff);
			postProgressUpdate();
		} else {
			pendingSecondaryIncrement += diff;
		}
	}

	public void setProgressDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setProgressDrawable(d);
		} else {
			pendingProgressDrawable = d;
		}
	}

	public void setIndeterminateDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setIndeterminateDrawable(d);
		} else {
			pendingIndeterminateDrawable = d;
		}
	}

	public void setIndeterminate(boolean indeterminate) {
		if (progressBar != null) {
			progressBar.setIndeterminate(indeterminate);
		} else {
			pendingIndeterminate = indeterminate;
		}
	}

	/**
	 * In the compact layout, an empty or null message leaves both text and background unchanged. A
	 * non-empty one also switches in the dark popup background. Style 1 hands the message to the
	 * superclass.
	 */
	@Override
	public void setMessage(CharSequence message) {
		if (progressBar != null) {
			if (style == 1) {
				super.setMessage(message);
			} else {
				if (!TextUtils.isEmpty(message)) {
					bodyView.setBackgroundDrawable(getContext().getResources()
							.getDrawable(
									ModuleIds.DrawableIds.widget_dialog_popup_black_bg));
					messageView.setText(message);
				}
			}
		} else {
			pendingMessage = message;
		}
	}

	/**
	 * Only the style 1 layout has labels to refresh, so other styles skip the update.
	 */
	private void postProgressUpdate() {
		if (style == 1) {
			updateHandler.sendEmptyMessage(0);
		}
	}

}
