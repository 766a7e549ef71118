/*
 * Static helpers that ask the application context's ConnectivityManager about the active network,
 * sort it into wifi or a mobile generation, map the SIM operator code to a display string
 * resource, and scan network interfaces for a local IPv4 address or a tun0/ppp0 VPN interface.
 * Each call reads the current state afresh and nothing is cached. checkNetwork wraps
 * isNetworkAvailable and adds a toast when the device is offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenritra.base.application.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {

	private static final String tag = NetworkUtils.class.getSimpleName();

	/**
	 * Gives the same result as isNetworkAvailable and also shows the no-network toast when that
	 * result is false.
	 */
	public static boolean checkNetwork() {
		boolean b = isNetworkAvailable();
		if (!b) {
			ToastUtils.showNoNetworkToast();
		}
		return b;
	}

	public static boolean isNetworkAvailable() {
		Context context = BaseApplication.getContext();
		ConnectivityManager connectiivtyMsg = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectiivtyMsg.getActiveNetworkInfo();
		// Having no active network at all counts as unavailable.
		if (activeNetInfo == null) {
			LogHelper.debugWithTag(tag, "activeNetInfo is null ");
			return false;
		}
		LogHelper.debugWithTag(tag,
				"network is isConnected:" + activeNetInfo.isConnected()
						+ ",isConnectedOrConnecting:"
						+ activeNetInfo.isConnectedOrConnecting());
		// The result is isAvailable(), while the connected and connecting flags are only logged,
		// so a network that is available but still connecting counts as usable.
		return activeNetInfo.isAvailable();
	}

	/**
	 * True only when an active network exists and its type is TYPE_WIFI; having no active network
	 * gives false.
	 */
	public static boolean isWifi() {
		Context context = BaseApplication.getContext();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前运营商的字符串
	 */
	public static String getOperatorName() {
		String operatorCode = OperatorUtils.getSimOperator2(BaseApplication.context);
		// Starts from a default string resource, which stays when the operator code matches none
		// of the prefix groups below.
		String operatorName = BaseApplication.context
				.getString(ModuleIds.StringIds.base_common_res_id_11);
		// The groups are tested in order and the first match wins; for example, a code starting
		// with 46020 selects base_common_res_id_15.
		if (isChinaMobile(operatorCode)) {
			operatorName = BaseApplication.context
					.getString(ModuleIds.StringIds.base_common_res_id_12);
		} else if (operatorCode.startsWith("46001")
				|| operatorCode.startsWith("46006")) {
			operatorName = BaseApplication.context
					.getString(ModuleIds.StringIds.base_common_res_id_13);
		} else if (isChinaTelecom(operatorCode)) {
			operatorName = BaseApplication.context
					.getString(ModuleIds.StringIds.base_common_res_id_14);
		} else if (operatorCode.startsWith("46020")) {
			operatorName = BaseApplication.context
					.getString(ModuleIds.StringIds.base_common_res_id_15);
		}
		return operatorName;
	}

	/**
	 * This is a prefix match, so any longer code that begins with one of the three listed values
	 * also matches; null or empty input gives false.
	 */
	private static boolean isChinaMobile(String operator) {
		boolean bRet = false;
		if (!TextUtils.isEmpty(operator)) {
			if (operator.startsWith("46000") || operator.startsWith("46002")
					|| operator.startsWith("46007")) {
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * 判断是否是中国电信
	 */
	private static boolean isChinaTelecom(String operator) {
		// Uses the same null-tolerant prefix rule as isChinaMobile, with a different list of
		// codes.
		boolean bRet = false;
		if (!TextUtils.isEmpty(operator)) {
			if (operator.startsWith("46003") || operator.startsWith("46005")
					|| operator.startsWith("46011")) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	/**
	 * 获取本机ip地址
	 */
	public static String getLocalIpAddress() {
		String ip = "";
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order and skips
			// IPv6 addresses; when no such address exists it returns an empty string.
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				NetworkInterface networkInterface = interfaces.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = networkInterface
						.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						ip = inetAddress.getHostAddress();
						return ip;
					}
				}
			}
		} catch (Exception e) {
			// Any exception raised while reading the interfaces is logged, and the method then
			// falls through and returns the empty string.
			LogHelper.logException(e);
		}
		if (TextUtils.isEmpty(ip)) {
			ip = "";
		}
		return ip;
	}
	
	/**
	 * 获取当前网络类型
	 */
	public static String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// This default stays when there is no active network, when the type is neither wifi nor
		// mobile, or when the mobile subtype is not listed below.
		String networkType = "unKnow";
		if (activeNetInfo != null) {
			int type = activeNetInfo.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				networkType = "wifi";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				int subTpye = activeNetInfo.getSubtype();
				// Mobile subtypes are grouped by generation; for example, NETWORK_TYPE_HSPA gives
				// "3g" and NETWORK_TYPE_LTE gives "4g".
				switch (subTpye) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_GPRS:
					networkType = "2g";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkType = "3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = "4g";
					break;
				}
			}
		}
		return networkType;
	}
	
	/**
	 * 
	 * 获取是否连接了vpn
	 * 
	 * @return 是否连接了vpn
	 */
	public static boolean isVpnConnected() {
		try {
			Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
			if (niList != null) {
				// Collections.list drains the enumeration into a list so the enhanced for loop can
				// walk it.
				for (NetworkInterface intf : Collections.list(niList)) {
					// An interface that is down or has no addresses is ignored, even if it is
					// named tun0 or ppp0.
					if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
						continue;
					}
					// Detection rests only on an exact, case-sensitive interface name.
					if ("tun0".equals(intf.getName()) 
							|| "ppp0".equals(intf.getName())) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// A failure while reading interfaces is logged and reported as no VPN.
			LogHelper.logException(e);
		}
		return false;
	}

}
