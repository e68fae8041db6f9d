package com.zenbenex.qqyybfq.ui.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Amount input: digits with at most one decimal point and two decimals, no leading zeros and no
 * leading point ("0.5" and "12.50" pass; ".", "05", "1.234" are refused). An edit that would break
 * this rule is dropped, so the text always parses as a number or is empty.
 */
public class MoneyInputFilter implements InputFilter {
    private static final Pattern MONEY = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || MONEY.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
