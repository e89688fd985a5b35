/*
 * Lets Gson read a JSON array into an ArrayList<CommentInfo>.
 */
package com.selvivik.activity;

import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.CommentInfo;

import java.util.ArrayList;

class CommentListTypeToken extends TypeToken<ArrayList<CommentInfo>> {
}
