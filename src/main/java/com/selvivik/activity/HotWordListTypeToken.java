/*
 * Wraps the generic type ArrayList<HotWord> in a Gson TypeToken and keeps the
 * SearchGoodsActivity$2 reference passed to its constructor.
 */
package com.selvivik.activity;

import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.HotWord;

import java.util.ArrayList;

class HotWordListTypeToken extends TypeToken<ArrayList<HotWord>> {
    final SearchGoodsActivity$2 outer;

    HotWordListTypeToken(SearchGoodsActivity$2 outer) {
        super();
        this.outer = outer;
    }
}
