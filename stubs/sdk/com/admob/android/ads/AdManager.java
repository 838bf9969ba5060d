// Stand-in for the old AdMob SDK's settings (an ad service, not rebuilt here): it keeps the
// publisher id and the targeting the app sets.
package com.admob.android.ads;

import java.util.Date;

public class AdManager {

	public enum Gender { MALE, FEMALE }

	private static String publisherId;
	private static Date birthday;
	private static Gender gender;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static String getPublisherId() {
		return publisherId;
	}

	public static void setBirthday(Date date) {
		birthday = date;
	}

	public static void setGender(Gender g) {
		gender = g;
	}
}
