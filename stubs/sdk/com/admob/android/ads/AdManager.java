// Stand-in for the old AdMob SDK's settings (an ad service, not rebuilt here): it keeps the
// publisher id; targeting means nothing without ads.
package com.admob.android.ads;

import java.util.Date;

public class AdManager {

	public enum Gender { MALE, FEMALE }

	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static String getPublisherId() {
		return publisherId;
	}

	public static void setBirthday(Date date) {
	}

	public static void setGender(Gender g) {
	}
}
