package com.brivoto.config;

/**
 * Process-wide static settings; the verification code and account start empty and hold whatever
 * was last set at runtime.
 */
public final class AppConfig {
	private static String verifyCode = "";
	private static String account = "";
	private static String serverHost = "203.0.113.10";
	private static String serverPort = "8088";
	private static String vendorId = "0002";
	private static String reserved = "";

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String account) {
		AppConfig.account = account;
	}

	public static String getVerifyCode() {
		return verifyCode;
	}

	public static void setVerifyCode(String verifyCode) {
		AppConfig.verifyCode = verifyCode;
	}

	public static String getDbName() {
		return "eyou.db";
	}

	/**
	 * Passed to SQLiteOpenHelper as the schema version; raising it makes the helper call
	 * onUpgrade.
	 */
	public static int getDbVersion() {
		return 1;
	}

	public static String getVendorId() {
		return vendorId;
	}

	/** The system properties server.host and server.port point the app at another server. */
	public static String getServerHost() {
		return System.getProperty("server.host", serverHost);
	}

	public static String getServerPort() {
		return System.getProperty("server.port", serverPort);
	}
}
