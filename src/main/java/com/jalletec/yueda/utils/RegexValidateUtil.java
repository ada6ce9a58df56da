/*
 * Format checks for phone numbers, e-mail, QQ numbers and passwords, and input filters that keep
 * spaces or special characters out of an EditText.
 */
package com.jalletec.yueda.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class RegexValidateUtil {

    /**
     * 手机号: 11 digits starting with 13 to 19.
     */
    public static boolean checkCellphone(String cellphone) {
        return matches("^1[3-9]\\d{9}$", cellphone);
    }

    public static boolean isEmail(String email) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * QQ号: 5 to 13 digits, not starting with 0.
     */
    public static boolean isQQ(String qq) {
        return matches("^[1-9]\\d{4,12}$", qq);
    }

    /**
     * 密码: 6 to 16 letters or digits.
     */
    public static boolean checkPassWord(String password) {
        return matches("^[a-zA-Z0-9]{6,16}$", password);
    }

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, " ");
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");
    }

    /**
     * Drops every typed or pasted character matching the pattern; filters already set stay.
     */
    private static void addFilter(EditText editText, final String regex) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String kept = text.replaceAll(regex, "");
                return kept.equals(text) ? null : kept;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
