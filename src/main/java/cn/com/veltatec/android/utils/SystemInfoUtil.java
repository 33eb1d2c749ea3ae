package cn.com.veltatec.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 *
 * @Description: 获取系统相关属性
 */
public class SystemInfoUtil {

    /**
     * get App versionName
     * 
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Starts as "" so an exception below, such as the package not being found, yields ""
        // rather than null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName is turned into "", so this method never returns null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * get App versionCode
     * 
     * @param context
     * @return
     */
    public static int getAppVersion(Context context) {
        // Stays 0 when the lookup throws, so 0 means the code could not be read.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            // Non-positive codes are also reported as 0.
            if (versionCode <= 0) {
                return 0;
            }
        } catch (Exception e) {
            Log.e("Version ", "Exception", e);
        }
        return versionCode;
    }

	/**
	 * Looked up again on every call. The getters below call straight into it, and nothing in this
	 * class catches what those calls throw.
	 */
	private static TelephonyManager getTel(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Returns whatever getDeviceId gives, including null; no fallback is tried.
	 */
	public static String getMobileIMEI(Context context) {
		return getTel(context).getDeviceId();
	}
	
	/*
	 * 获取系统语言
	 */
	public static String getMobileLanguage(){
		// Only the language code of the default locale, e.g. "zh" for zh_CN, with no country part.
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 手机的当前状态 调用此方法返回 int{ CALL_STATE_IDLE 无任何状态 CALL_STATE_OFFHOOK 接起电话状态
	 * CALL_STATE_RINGING 接收到来电状态 }
	 * 
	 * @param context
	 * @return int
	 */
	public static int getMobileCallState(Context context) {

		return getTel(context).getCallState();
	}

	/**
	 * get CellLocation from mobile
	 * for example :CdmaCellLocation.toString()=
	 *  "[-1,-1,0000,-1,-1,-1,-1,-1]"
	 * @param context
	 * @return CellLocation
	 */
	public static CellLocation getMobileCellLocation(Context context) {
		return getTel(context).getCellLocation();
	}

	/**
	 * 手机软件版本 调用方法返回String类型
	 * 
	 * @param context
	 * @return String
	 */
	public static String getMobileSoftwareVersion(Context context) {

		return getTel(context).getDeviceSoftwareVersion();
	}

	public static String getMobileLine1Number(Context context) {
		return getTel(context).getLine1Number();
	}

	/**
	 * getNeighboringCellInfo
	 * 
	 * @return java.util.List<NeighboringCellInfo>
	 */
	@SuppressLint("NewApi")
	public static List<NeighboringCellInfo> getMobileCellInfo(Context context) {
		// The NewApi lint suppression adds no runtime version check; this call runs on any API
		// level.
		return getTel(context).getNeighboringCellInfo();
	}

	public static String getMobileNetworkCountryIso(Context context) {
		return getTel(context).getNetworkCountryIso();
	}

	/**
	 * get MobileNetworkOperator
	 * 
	 * @return String
	 */
	public static String getMobileNetworkOperator(Context context) {
		return getTel(context).getNetworkOperator();
	}

	public static String getMobileNetworkOperatorName(Context context) {
		return getTel(context).getNetworkOperatorName();
	}

	public static int getMobileNetworkType(Context context) {
		return getTel(context).getNetworkType();
	}

	/**
	 * 手机类型
	 * 
	 * @param context
	 * @return int
	 */
	public static int getMobilePhoneType(Context context) {
		return getTel(context).getPhoneType();
	}

	public static String getMobileSimCountryIso(Context context) {
		return getTel(context).getSimCountryIso();
	}

	public static String getMobileSimOperator(Context context) {
		return getTel(context).getSimOperator();
	}

	/**
	 * 服务商名称 例如:中国移动、联通
	 * 
	 * @param context
	 * @return String
	 */
	public static String getMobileSimOperatorName(Context context) {
		return getTel(context).getSimOperatorName();
	}

	/**
	 * 手机串号 该方法返回Sim卡串号
	 * 
	 * @param context
	 * @return String
	 */
	public static String getMobileSimSerialNumber(Context context) {
		return getTel(context).getSimSerialNumber();
	}

	/**
	 * 
	 * SIM_STATE_READY (手机SIM卡状态已绪状态,可监听系统服务) SIM_STATE_UNKNOWN (SIM卡未知状态)
	 * SIM_STATE_ABSENT (SIM卡不存在状态) SIM_STATE_PUK_REQUIRED (手机SIM卡处于PUK锁状态,要PUK码解开)
	 * SIM_STATE_PIN_REQUIRED (手机SIM卡处于PIN锁定状态) SIM_STATE_NETWORK_LOCKED (手机SIM卡处于网络锁定的状态)
	 * 
	 * @param context
	 * @return int
	 */
	public static int getMobileSimState(Context context) {
		return getTel(context).getSimState();
	}

	/**
	 * 用户唯一标识 (IMSI)
	 * 
	 * @param context
	 * @return String
	 */
	public static String getMobileSubscriberId(Context context) {
		return getTel(context).getSubscriberId();
	}

	public static String getMobileVoiceMailAlphaTag(Context context) {
		return getTel(context).getVoiceMailAlphaTag();
	}

	public static String getMobileVoiceMailNumber(Context context) {
		return getTel(context).getVoiceMailNumber();
	}

	/**
	 * 判断手机是否存在Sim卡
	 * 
	 * @param context
	 * @return boolean
	 */
	@SuppressLint("NewApi")
	public static boolean getMobileHasIccCard(Context context) {
		// As above, the lint suppression does not guard this call at runtime.
		return getTel(context).hasIccCard();
	}

	public static boolean getMobileisNetworkRoaming(Context context) {
		return getTel(context).isNetworkRoaming();
	}

}
