/*
 * EditText that keeps only digit characters by always placing a digit filter first in its filter
 * array, ahead of any filters set later.
 */
package com.selvivik.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 只接受数字的输入框（手机号），粘贴或输入的其他字符被过滤掉；调用 setFilters 时仍保留这条过滤。
 */
public class FilterEditText extends EditText {
    private static final InputFilter DIGITS_ONLY = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    sb.append(source.charAt(i));
                }
            }
            // Null keeps the input as typed when every char is a digit; otherwise only the digits
            // are kept, so pasting "138-0013" enters "1380013".
            return sb.length() == end - start ? null : sb.toString();
        }
    };

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] current = getFilters();
        // Skipped when the filters already start with the digit filter, for example after a
        // superclass constructor has gone through the overridden setFilters, so the filter is not
        // added twice.
        if (current.length == 0 || current[0] != DIGITS_ONLY) {
            setFilters(current);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = DIGITS_ONLY;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }
}
