/*
 * Watches an image content URI and reports new screenshots to a listener. Each change notification
 * is handed to a pool of five threads, where a synchronized query reads the newest image's path
 * and date taken. If the lowercased path contains a screenshot keyword and no report was made in
 * the previous second, the listener gets the path. lastShotTime carries that one-second guard
 * across runs and is accessed under the method lock.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore.Images;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 截屏内容观察者对象.
 * 
 */
public class ScreenshotObserver extends ContentObserver {

	private static final String[] imageColumns = { Images.ImageColumns.DATA, Images.ImageColumns.DATE_TAKEN };

	/** 截屏关键字 */
	private static final String[] screenshotKeywords = { "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture",
			"screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "超级截屏" };
	
	/** 线程池管理 */
	private ExecutorService executor = newPool();

	private static ExecutorService newPool() {
		// Five core and five maximum threads with an unbounded queue: at most five queries run at
		// once, and further notifications wait in the queue.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// Lets even the core threads exit after 60 idle seconds, so the pool holds no threads
		// between bursts.
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}
	
	/**
	 * contentUrl
	 */
	private final Uri uri;
	
	/**
	 * 应用程序上下文对象
	 */
	private Context context;

	/**
	 * 截图完成时间控制为1秒内不要重复
	 */
	private long lastShotTime = 0;
	/**
	 * 截屏监听器
	 */
	private ScreenshotListener listener;

	/**
	 * 构造指定contentUrl和handler对象的实例
	 * @param listener 截屏后回调，如若无处理，可为null
	 */
	public ScreenshotObserver(Context context, Uri contentUrl, Handler handler, ScreenshotListener listener) {
		super(handler);
		this.context = context;
		uri = contentUrl;
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		executor.execute(new Runnable() {

			@Override
			public void run() {
				queryLatestScreenshot(uri);
			}
		});
	}

	/**
	 * 	查询最近生成的截屏
	 */
	private synchronized void queryLatestScreenshot(Uri contentUrl) {
		Cursor cursor = null;
		try {
			// Appending "limit 1" to the descending date_added sort makes the query return only
			// the newest image.
			cursor = context.getContentResolver().query(contentUrl, imageColumns, null, null, "date_added desc limit 1");
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {
				int dataIndex = cursor.getColumnIndex(Images.ImageColumns.DATA);
				int dateTakenIndex = cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN);
				String path = cursor.getString(dataIndex);
				long dateTaken = cursor.getLong(dateTakenIndex);
				handleScreenshot(path, dateTaken);
			}
		} catch (Exception exception) {
			// Query and callback errors are logged here instead of being thrown on the pool
			// thread.
			LogHelper.logException(exception);
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * handle screenshot changes<br/>
	 * if it is a screenshot, notify the listener
	 */
	private void handleScreenshot(String path, long dateTaken) {
		// 路径不是截屏时最多等待约500毫秒
		int times = 0;
		// For a non-screenshot path the loop sleeps at times 0, 100, 200, 300, 400 and 500, six
		// sleeps or about 600 ms, before the check below runs.
		while (!isScreenshotPath(path) && times <= 500) {
			times += 100;
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}
		if (isScreenshotPath(path)) {
			// 如果时间已经大于1秒，则开启新的截屏任务,做快速点击时间控制
			long screenShotTIme = System.currentTimeMillis();
			// A gap of 1000 ms or less since the last report drops this one. lastShotTime starts
			// at 0, so the first screenshot passes.
			if ((screenShotTIme - lastShotTime) <= 1000) {
				LogHelper.debugWithTag("ScreenShot", "1s内只处理一个");
				return;
			}
			if (null != this.listener) {
				// The time is recorded only when a listener exists, so with a null listener the
				// one-second guard never takes effect.
				lastShotTime = System.currentTimeMillis();
				LogHelper.debugWithTag("ScreenShot", path);
				this.listener.onScreenshot(path);
			}
		}
	}

	
	/**
	 * judge whether the changed image is screenshot
	 */
	private boolean isScreenshotPath(String path) {
		boolean result = false;
		if (path != null) {
			// Lowercasing lets "Screenshot_" match the keyword "screenshot". The Chinese keywords
			// are unaffected by case.
			path = path.toLowerCase();
			// let's see if this picture is screenshot
			for (String keyWord : screenshotKeywords) {
				if (StringUtils.containsSubstring(path, keyWord)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

}
