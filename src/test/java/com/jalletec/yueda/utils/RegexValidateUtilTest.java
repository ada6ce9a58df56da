/*
 * Checks RegexValidateUtil's validators for phone numbers, e-mail addresses, QQ numbers and
 * passwords, and its EditText input filters. The tests run under Robolectric with a plain
 * Application in place of the app's own application class.
 */
package com.jalletec.yueda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegexValidateUtilTest {

    @Test
    public void phoneEmailQqAndPasswordRules() {
        // 13812345678, with 11 digits, passes. Changing its second digit to 2, dropping a digit or
        // passing an empty string each fail.
        assertTrue(RegexValidateUtil.checkCellphone("13812345678"));
        assertFalse(RegexValidateUtil.checkCellphone("12812345678"));
        assertFalse(RegexValidateUtil.checkCellphone("1381234567"));
        assertFalse(RegexValidateUtil.checkCellphone(""));
        assertTrue(RegexValidateUtil.isEmail("li.ming@mail.example.com"));
        // An address with no dot after the @ part is refused.
        assertFalse(RegexValidateUtil.isEmail("li.ming@mail"));
        assertTrue(RegexValidateUtil.isQQ("12345"));
        // A QQ number that starts with 0 is refused.
        assertFalse(RegexValidateUtil.isQQ("01234"));
        // Six characters pass and five fail. A space inside fails even at a length of seven.
        assertTrue(RegexValidateUtil.checkPassWord("abc123"));
        assertFalse(RegexValidateUtil.checkPassWord("abc12"));
        assertFalse(RegexValidateUtil.checkPassWord("abc 123"));
    }

    @Test
    public void inputFiltersDropSpacesAndSpecialCharacters() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        RegexValidateUtil.setEditTextInhibitInputSpace(name);
        // The filter also acts on text set in code: both the inner space and the trailing space
        // are removed.
        name.setText("Li Ming ");
        assertEquals("LiMing", name.getText().toString());

        EditText title = new EditText(RuntimeEnvironment.getApplication());
        RegexValidateUtil.setEditTextInhibitInputSpeChat(title);
        // ASCII and full-width punctuation, such as # ! （ ）, is dropped, while Chinese characters
        // and digits stay.
        title.setText("春天#1!（上）");
        assertEquals("春天1上", title.getText().toString());
    }
}
