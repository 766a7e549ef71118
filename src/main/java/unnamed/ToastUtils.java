/*
 * Shows short or long toasts from the application context. Below API 26, messages go through
 * CustomToast, which queues them and shows one at a time, hiding each after its duration before
 * showing the next. On 26 and above the plain Toast is used. When a preference allows it,
 * CustomToast reaches the Toast's internal notification object by reflection and shows and hides
 * it with its own window params and view. Any reflection failure turns that preference off.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenritra.base.application.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ToastUtils {

	public static void showToast(final String message) {
		if (Build.VERSION.SDK_INT < 26) {
			CustomToast
					.makeToast(BaseApplication.getContext(), message,
							Toast.LENGTH_SHORT, Gravity.BOTTOM).show2();
		} else {
			Toast.makeText(BaseApplication.getContext(), message,
					Toast.LENGTH_SHORT).show();
		}

	}

	public static void showLongToast(final String message) {
		if (Build.VERSION.SDK_INT < 26) {
			CustomToast
					.makeToast(BaseApplication.getContext(), message,
							Toast.LENGTH_LONG, Gravity.BOTTOM).show2();
		} else {
			Toast.makeText(BaseApplication.getContext(), message,
					Toast.LENGTH_LONG).show();
		}
	}

	public static void showNoNetworkToast() {
		// Fixed Chinese message asking the user to connect to a network and try again.
		String msg = "你好像还没连上网络哦，请打开网络后重试.";
		showLongToast(msg);
	}

	static class CustomToast {

		/**
		 * Static state: while the queue is non-empty, currentToast is reused, and the head of
		 * pendingToasts is the toast on screen.
		 */
		private static volatile WindowManager windowManager;
		private static volatile CustomToast currentToast;
		private static ArrayList<ToastConfig> pendingToasts = new ArrayList<CustomToast.ToastConfig>();

		private WindowManager.LayoutParams layoutParams;

		private View toastView;

		private Handler handler = new Handler();

		private Context context;

		private Object transientNotification;

		private Method showMethod;

		private Method hideMethod;

		/**
		 * Guards show2 so that a call made while a toast is visible only leaves the new entry
		 * queued.
		 */
		private boolean showing = false;

		/**
		 * Set when the internal show method needs an IBinder argument. show2 then uses the public
		 * Toast.show instead.
		 */
		private boolean useWindowToken = false;

		/**
		 * Holds the application context. The window is wrap-content, translucent and uses the
		 * toast animation. It is not focusable and not touchable, so touches reach the app below.
		 */
		private CustomToast(Context context) {
			this.context = context.getApplicationContext();
			this.windowManager = (WindowManager) (this.context)
					.getSystemService(Context.WINDOW_SERVICE);
			this.layoutParams = new WindowManager.LayoutParams();
			this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.windowAnimations = android.R.style.Animation_Toast;
			if (Build.VERSION.SDK_INT >= 26) {
				this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			} else {
				this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
			this.layoutParams.gravity = Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL;
			this.layoutParams.setTitle("Toast");
			this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		}

		/**
		 * Hides through the reflected method when one was found, then removes the finished head of
		 * the queue and shows the next entry on the same instance.
		 */
		private final Runnable hideRunnable = new Runnable() {
			@Override
			public void run() {
				if (hideMethod != null) {
					try {
						hideMethod.invoke(transientNotification);
					} catch (Exception e) {
						LogHelper.logException(e);
					}
				}
				showing = false;
				if (CollectionUtils.isNotEmpty(pendingToasts)) {
					pendingToasts.remove(0);
					CustomToast.this.show2();
				}
			}
		};

		/**
		 * A new instance is made only when the queue is empty. While toasts are pending, later
		 * calls append to the same instance's queue, which one hide cycle drains in order. Each
		 * entry gets its own inflated view with the text set.
		 */
		public static CustomToast makeToast(Context context, CharSequence text,
				int duration, int gravity) {
			if (CollectionUtils.isEmpty(pendingToasts)) {
				currentToast = new CustomToast(context);
			}
			ToastConfig toastConfig = new ToastConfig();
			toastConfig.setText2(text);
			toastConfig.setDuration(duration);
			toastConfig.setGravity(gravity);
			// Turning off the default position makes show2 apply this gravity and the stored
			// offsets.
			toastConfig.setUseDefaultPosition(false);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(
					ModuleIds.LayoutIds.widget_transient_notification,
					null);
			TextView textView = (TextView) view
					.findViewById(ModuleIds.CommonViewIds.message);
			textView.setText(text);
			toastConfig.setView(view);
			pendingToasts.add(toastConfig);
			return currentToast;
		}

		/**
		 * Shows only the queue head, and only when nothing is showing. Each pass builds a fresh
		 * Toast for the head's text, gives it the entry's view, and schedules hideRunnable after
		 * the entry's duration.
		 */
		public void show2() {
			if (!CollectionUtils.isEmpty(pendingToasts) && !showing) {
				showing = true;
				ToastConfig toastConfig = pendingToasts.get(0);
				layoutParams.gravity = toastConfig.getGravity();
				layoutParams.x = toastConfig.getXOffset();
				layoutParams.y = toastConfig.getYOffset();
				Toast toast = Toast.makeText(context, toastConfig.getText(),
						Toast.LENGTH_SHORT);
				if (!toastConfig.getUseDefaultPosition()) {
					toast.setGravity(
							layoutParams.gravity,
							layoutParams.x,
							layoutParams.y);
				}
				toastView = toastConfig.getView();
				toast.setView(toastView);
				// Hooking happens before show, so the replaced params and view are in place when
				// the notification appears.
				if (AppPreferences.getSupportToastUtilReflect()) {
					hookTransientNotification(toast);
				}
				if (showMethod == null) {
					toast.show();
				} else {
					try {
						if (useWindowToken) {
							toast.show();
						} else {
							showMethod.invoke(transientNotification);
						}
					} catch (Exception e) {
						LogHelper.logException(e);
					}
				}
				handler.postDelayed(hideRunnable, toastConfig.getDuration());
			}
		}

		/**
		 * Reads the Toast's private mTN object and looks up its show method, trying the
		 * no-argument form first and then the IBinder form, plus its hide method. It then replaces
		 * mParams and mNextView with this instance's params and view. On any failure the
		 * preference is turned off, so later toasts skip hooking.
		 */
		private void hookTransientNotification(Toast toast) {
			try {
				Field field = toast.getClass().getDeclaredField("mTN");
				field.setAccessible(true);
				transientNotification = field.get(toast);
				try {
					showMethod = transientNotification.getClass().getMethod(
							"show");
				} catch (Exception e) {
					showMethod = transientNotification.getClass().getMethod(
							"show", IBinder.class);
					useWindowToken = true;
				}
				hideMethod = transientNotification.getClass()
						.getMethod("hide");
				field = transientNotification.getClass().getDeclaredField(
						"mParams");
				field.setAccessible(true);
				field.set(transientNotification, layoutParams);
				field = transientNotification.getClass().getDeclaredField(
						"mNextView");
				field.setAccessible(true);
				field.set(transientNotification, toastView);
			} catch (Exception e) {
				AppPreferences.setSupportToastUtilReflect(false);
				LogHelper.logException(e);
			}
		}

		static class ToastConfig {

			private CharSequence text;

			private int duration;

			/**
			 * Defaults to bottom-center with a 120-pixel offset above the bottom edge.
			 */
			private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

			private int xOffset = 0;

			private int yOffset = 120;

			private View view;

			/**
			 * True by default; makeToast sets it to false so the gravity and offsets are applied.
			 */
			private boolean useDefaultPosition = true;

			private ToastConfig() {
			}

			public void setText2(CharSequence text) {
				this.text = text;
			}

			public void setDuration(int duration) {
				this.duration = duration;
			}

			public CharSequence getText() {
				return text;
			}

			/**
			 * Maps Toast.LENGTH_SHORT (0) to 2000 ms and LENGTH_LONG (1) to 3500 ms. Any other
			 * value is used as milliseconds, unchanged.
			 */
			public int getDuration() {
				int result = duration;
				if (duration == 0) {
					result = 2000;
				} else if (duration == 1) {
					result = 3500;
				}
				return result;
			}

			public void setGravity(int gravity) {
				this.gravity = gravity;
			}

			public int getGravity() {
				return gravity;
			}

			public int getXOffset() {
				return xOffset;
			}

			public int getYOffset() {
				return yOffset;
			}

			public View getView() {
				return view;
			}

			public void setView(View view) {
				this.view = view;
			}

			public void setUseDefaultPosition(boolean useDefaultPosition) {
				this.useDefaultPosition = useDefaultPosition;
			}

			public boolean getUseDefaultPosition() {
				return useDefaultPosition;
			}
		}
	}

}
