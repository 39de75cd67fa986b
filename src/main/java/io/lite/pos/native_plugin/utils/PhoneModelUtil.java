/*
 * Classifies the running device by comparing Build.MODEL and Build.MANUFACTURER against fixed
 * strings. Model checks feed the capability checks isCanPrint, isCanNotUpdate and isCanPos. The
 * isContain*App checks also require a package name to be present in MyApplication.packageNames.
 * ChinaUMS is the only mutable state: it is false until setChinaUMS is called from this package,
 * and every later capability check reads it.
 */
package io.lite.pos.native_plugin.utils;

import android.os.Build;

import io.lite.pos.native_plugin.MyApplication;
import io.lite.pos.native_plugin.module.union.dedvice.FuyousfController;
import io.lite.pos.native_plugin.module.union.dedvice.LandiDirectController;
import io.lite.pos.native_plugin.module.union.dedvice.NewLandController;
import io.lite.pos.native_plugin.module.union.dedvice.WangController;
import io.lite.pos.native_plugin.module.union.dedvice.YunZhuoController;

public class PhoneModelUtil {

	/**
	 * isBrand compares these strings to Build.MANUFACTURER with equals, so the match is exact and
	 * case-sensitive.
	 */
	private static String
			BRAND_SUNMI = "SUNMI",
			BRAND_LD = "LANDI",
			BRAND_NL = "newland",
			BRAND_UBX = "UBX",
			BRAND_WANGPOS = "weipass";

	public static final String
			PHONE_TYPE_NL = "NewLand",
			PHONE_TYPE_HX = "HuaXia",
			PHONE_TYPE_SM = "SunMi",
			PHONE_TYPE_YZ = "YunZhuo",
			PHONE_TYPE_WP = "WangPos",
			PHONE_TYPE_UMS = "UMS_ylsw",
			PHONE_TYPE_SXF = "sxf",
			PHONE_TYPE_FY = "FuYou";

	/**
	 * Only setChinaUMS changes this flag. Once set, it alone makes isCanPrint, isCanNotUpdate and
	 * isCanPos return true.
	 */
	private static boolean ChinaUMS;

	//sunmi print plate
	public static boolean isSunMiPrintDevices(){
		// V1, V2 and P2 use contains, so any model name holding those letters qualifies, but only
		// when the manufacturer is SUNMI.
		return (Build.MODEL.contains("V1") || isP1() || isP1Nor4G() || Build.MODEL.contains("V2") || Build.MODEL.contains("P2") || Build.MODEL.equals("P2-CH")) && isBrand(BRAND_SUNMI);
	}

	public static boolean isP1(){
		return Build.MODEL.equals("P1") && isBrand(BRAND_SUNMI);
	}

	public static boolean isP2(){
		return (Build.MODEL.equals("P2") || Build.MODEL.equals("P2-CH")) && isBrand(BRAND_SUNMI);
	}

	public static boolean isP1Nor4G(){
		return (Build.MODEL.equals("P1N") || Build.MODEL.equals("P1_4G")) && isBrand(BRAND_SUNMI);
	}

	public static boolean isSunMi(){
		return isBrand(BRAND_SUNMI);
	}


	//landi print plate
	public static boolean isLD(){
		// isLD accepts either A7 or A8, while isLDA8 accepts only A8.
		return (Build.MODEL.equals("APOS A8") || Build.MODEL.equals("APOS A7")) && isBrand(BRAND_LD);
	}

	public static boolean isLDA8(){
		return Build.MODEL.equals("APOS A8") && isBrand(BRAND_LD);
	}

	//newland print plate
	public static boolean isNL910(){
		return (Build.MODEL.equals("N910") || Build.MODEL.equals("N900")) && isBrand(BRAND_NL);
	}

	//ubx print plate
	public static boolean isYBX(){
		// Both letter cases of i9000S are listed because contains is case-sensitive.
		return (Build.MODEL.contains("i9000S") || Build.MODEL.contains("I9000S") || Build.MODEL.contains("i9100")) && isBrand(BRAND_UBX);
	}

	//wangpos print plate
	public static boolean isWang3(){
		// This check and the model checks below it ignore the manufacturer, so any brand with a
		// matching model name qualifies.
		return Build.MODEL.equals("WPOS-3") || Build.MODEL.equals("WISENET5");
	}

	//sxf print plate
	public static boolean isSXF(){
		return Build.MODEL.equals("A920");
	}

	public static boolean isWISENET5(){
		return Build.MODEL.equals("WISENET5");
	}

	public static boolean isShangRui(){
		return Build.MODEL.equals("R330-CN03");
	}

	private static boolean isNotWangNet() {
		return !Build.MODEL.equals("WISENET5");
	}

	private static boolean isBrand(String brand){
		return Build.MANUFACTURER.equals(brand);
	}

	public static boolean isContainSunMiTlApp(){
		return (Build.MODEL.contains("P1") || Build.MODEL.contains("P2") || Build.MODEL.equals("P2-CH") || Build.MODEL.equals("P1_4G") || Build.MODEL.equals("P2lite")) && isBrand(BRAND_SUNMI);
	}

	public static boolean isContainNLApp() {
		// Both conditions must hold: the package was recorded in MyApplication.packageNames and
		// the model is N910 or N900 from newland.
		return MyApplication.packageNames.contains(NewLandController.NLPackage) && isNL910();
	}

	public static boolean isContainYzApp() {
		return (MyApplication.packageNames.contains(YunZhuoController.YzPackage_YBX) || MyApplication.packageNames.contains(YunZhuoController.YzPackage_LD)) && (isYBX() || isLD());
	}

	public static boolean isRealContainWPApp() {
		// Either condition suffices here. isContainWPApp needs both and also excludes WISENET5, so
		// a WISENET5 with the package installed passes this check but fails that one.
		return isWang3() || MyApplication.packageNames.contains(WangController.PackageName);
	}

	public static boolean isContainWPApp() {
		return MyApplication.packageNames.contains(WangController.PackageName) && isWang3() && isNotWangNet();
	}

	public static boolean isContainLdDirectApp() {
		return MyApplication.packageNames.contains(LandiDirectController.PACKAGE_NAME) && isLD();
	}

	public static boolean isCanPrint(){
		return isSunMiPrintDevices() || isNL910() || isYBX() || isLD() || isWang3() || isChinaUMS() || isShangRui() || isSXF();
	}

	public static boolean isCanNotUpdate(){
		// This differs from isCanPrint in two ways: isSunMi accepts any Sunmi model, not just the
		// listed print models, and SXF devices are not included.
		return isSunMi() || isNL910() || isYBX() || isLD() || isWang3() || isChinaUMS() || isShangRui();
	}

	public static boolean isChinaUMS() {
		return ChinaUMS;
	}

	static void setChinaUMS(boolean chinaUMS) {
		ChinaUMS = chinaUMS;
	}

	public static boolean isContainFYApp() {
		return MyApplication.packageNames.contains(FuyousfController.PACKAGE_NAME) && isLD();
	}

	public static boolean isCanPos(){
		// An SXF model counts without any package check, unlike the other device families here.
		return isContainSunMiTlApp() || isContainNLApp() || isContainYzApp() || isContainWPApp() || isContainLdDirectApp() || isChinaUMS() || isContainFYApp() || isSXF();
	}

}
