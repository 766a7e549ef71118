/*
 * Controls a no-network layout inside a given root view. The layout starts hidden, is shown or
 * hidden as connectivity broadcasts arrive, and a refresh text lets the user retry. Setting a
 * listener registers a connectivity receiver on the activity and release unregisters it, so the
 * two calls must be paired. The listener gets onNetworkChanged on every connectivity broadcast,
 * and gets onRetry only after a retry click made while the network is available.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class NoNetworkView {

	private FragmentActivity activity;

	private View noNetworkView;

	private TextView refreshTextView;

	private BroadcastReceiver networkReceiver;

	private NetworkStateListener listener;

	public NoNetworkView(FragmentActivity activity, View rootView) {
		this.activity = activity;
		bindViews(rootView);
		// Views must be bound first, because the click setup uses refreshTextView and hides
		// noNetworkView.
		setupRetryClick();
	}

	private void bindViews(View v) {
		noNetworkView = v.findViewById(ModuleIds.CommonViewIds.no_network_ly);
		refreshTextView = (TextView)v.findViewById(ModuleIds.CommonViewIds.no_network_refresh_tv);
	}

	private void setupRetryClick() {
		hideNoNetworkView();
		refreshTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does nothing unless a listener is set and the network is available at
				// that moment; otherwise the layout stays visible.
				if (listener != null && NetworkUtils.isNetworkAvailable()) {
					hideNoNetworkView();
					listener.onRetry();
				}
			}
		});
	}

	public void showNoNetworkView() {
		ViewUtils.show(noNetworkView);
	}

	public void hideNoNetworkView() {
		ViewUtils.hide(noNetworkView);
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					// Both branches notify the listener; they differ only in whether the layout is
					// hidden or shown.
					if (NetworkUtils.isNetworkAvailable()) { // 有网
						hideNoNetworkView();
						if (listener != null) {
							listener.onNetworkChanged();
						}
					} else if (!NetworkUtils.isNetworkAvailable()) { // 无网
						showNoNetworkView();
						if (listener != null) {
							listener.onNetworkChanged();
						}
					}
				}
			}
		};
		LogHelper.debug("registerNetworkReceiver");
		// The receiver is registered on the activity, so release must be called while that
		// activity is still usable.
		activity.registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			LogHelper.debug("unregisterNetworkReceiver");
			activity.unregisterReceiver(networkReceiver);
		}
	}

	public interface NetworkStateListener {

		void onNetworkChanged();

		void onRetry();
	}

	public void setListener(NetworkStateListener listener) {
		// A listener is accepted only while none is set, and accepting it also registers the
		// receiver; calls made while a listener is held are ignored.
		if (this.listener == null) {
			this.listener = listener;
			registerNetworkReceiver();
		}
	}

	public void release() {
		// Unregisters only while a listener is set, then clears it so that setListener can
		// register again.
		if (listener != null) {
			unregisterNetworkReceiver();
			listener = null;
		}
	}
}
