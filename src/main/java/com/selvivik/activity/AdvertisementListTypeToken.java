/*
 * Lets Gson read a JSON array into an ArrayList<Advertisement>.
 */
package com.selvivik.activity;

import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.Advertisement;

import java.util.ArrayList;

class AdvertisementListTypeToken extends TypeToken<ArrayList<Advertisement>> {
}
