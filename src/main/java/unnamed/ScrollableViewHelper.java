/*
 * Answers whether a supplied scrollable view is scrolled to its top, and passes fling requests to
 * it. Both branch on the view's concrete type. The view is fetched from a ViewProvider on every
 * call, so the target can change without rebinding.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableViewHelper {

	private ViewProvider viewProvider;

	public void setViewProvider(ViewProvider viewProvider) {
		this.viewProvider = viewProvider;
	}

	private View getScrollableView() {
		return viewProvider == null ? null : viewProvider.getView();
	}

	public boolean isAtTop() {
		boolean result = false;
		View scrollView = getScrollableView();
		// With no provider or no view, the content counts as being at the top.
		if (scrollView == null) {
			result = true;
		} else if (scrollView instanceof AdapterView) {
			@SuppressWarnings("rawtypes")
			AdapterView listView = (AdapterView) scrollView;
			result = isAdapterAtTop(listView);
		} else if (scrollView instanceof ScrollView) {
			ScrollView scrollView2 = (ScrollView) scrollView;
			result = isScrollViewAtTop(scrollView2);
		} else if (scrollView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollView;
			result = isRecyclerAtTop(recyclerView);
		} else if (scrollView instanceof WebView) {
			WebView webView = (WebView) scrollView;
			result = isWebViewAtTop(webView);
		} else {
			// Any other view type is rejected with an exception.
			throw new IllegalStateException(
					"scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
		}
		return result;
	}

	/**
	 * Only a LinearLayoutManager or a subclass is inspected; otherwise the result is not at top.
	 * At top means the first item is visible with its top at 0. A view with no children also
	 * counts as at top.
	 */
	private static boolean isRecyclerAtTop(RecyclerView recyclerView) {
		boolean result = false;
		if (recyclerView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
						.findFirstVisibleItemPosition();
				View childAt = recyclerView.getChildAt(0);
				if (childAt == null
						|| (firstVisibleItemPosition == 0 && childAt.getTop() == 0)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Same rule as for RecyclerView, using the adapter's first visible position.
	 */
	private static boolean isAdapterAtTop(
			@SuppressWarnings("rawtypes") AdapterView listView) {
		boolean result = false;
		if (listView != null) {
			int firstVisibleItemPosition = listView.getFirstVisiblePosition();
			View childAt = listView.getChildAt(0);
			if (childAt == null
					|| (firstVisibleItemPosition == 0 && childAt.getTop() == 0)) {
				result = true;
			}
		}
		return result;
	}

	private static boolean isScrollViewAtTop(ScrollView scrollView) {
		// An offset of zero or below counts as top, which also covers a negative overscroll.
		return scrollView != null && scrollView.getScrollY() <= 0;
	}

	private static boolean isWebViewAtTop(WebView scrollView) {
		return scrollView != null && scrollView.getScrollY() <= 0;
	}

	@SuppressLint("NewApi")
	public void fling2(int velocityY, int dx, int dy) {
		View scrollView = getScrollableView();
		if (scrollView instanceof AbsListView) {
			AbsListView absListView = (AbsListView) scrollView;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				absListView.fling(velocityY);
			} else {
				absListView.smoothScrollBy(dx, dy);
			}
		} else if (scrollView instanceof ScrollView) {
			ScrollView scrollView2 = (ScrollView) scrollView;
			scrollView2.fling(velocityY);
		} else if (scrollView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollView;
			recyclerView.fling(0, velocityY);
		} else if (scrollView instanceof WebView) {
			WebView webView = (WebView) scrollView;
			webView.flingScroll(0, velocityY);
		}
	}

	public static interface ViewProvider {

		public View getView();
	}
}
