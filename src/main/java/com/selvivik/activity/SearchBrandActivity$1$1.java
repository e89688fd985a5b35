package com.selvivik.activity;

import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.SearchBrandEntity;

import java.util.ArrayList;

/**
 * Captures ArrayList<SearchBrandEntity> so Gson keeps the element type when parsing.
 */
class SearchBrandActivity$1$1 extends TypeToken<ArrayList<SearchBrandEntity>> {

    SearchBrandActivity$1$1(SearchBrandActivity$1 task) {
        super();
        this.outer = task;
    }

    final SearchBrandActivity$1 outer;

}
