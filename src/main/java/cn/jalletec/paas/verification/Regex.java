package cn.jalletec.paas.verification;

import java.util.regex.Pattern;

/**
 * Checks user input against a pattern. An empty value passes only when it is not required.
 */
public class Regex {

	public static boolean Validate(String value, String regex, int minLength, int maxLength, boolean required) {
		if (value == null || value.length() == 0)
			return !required;
		if (value.length() < minLength || value.length() > maxLength)
			return false;
		return Validate(value, regex, required);
	}

	public static boolean Validate(String value, String regex, boolean required) {
		if (value == null || value.length() == 0)
			return !required;
		return Pattern.matches(regex, value);
	}
}
