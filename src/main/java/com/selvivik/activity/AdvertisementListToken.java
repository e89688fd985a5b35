/*
 * Gson type token that describes an ArrayList of Advertisement and keeps the
 * StartAdvertisementTask it was created with.
 */
package com.selvivik.activity;

import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.Advertisement;

import java.util.ArrayList;

class AdvertisementListToken extends TypeToken<ArrayList<Advertisement>> {
	final StartAdvertisementTask outer;

	AdvertisementListToken(StartAdvertisementTask task) {
		outer = task;
	}
}
