package com.fm1031.app.anbz.util.spanned;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Turns a Span into styled text: every non-empty match of its regex gets its foreground colour.
 */
public class Trestle {

	public static CharSequence getFormattedText(Span span) {
		String text = span.getText() == null ? "" : span.getText();
		Regex regex = span.getRegex();
		if (regex == null || regex.getText() == null || regex.getText().length() == 0
				|| span.getForegroundColor() == null) {
			return text;
		}
		int flags = regex.getCaseSensitivity() == Regex.CASE_INSENSITIVE
				? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
		Pattern pattern;
		try {
			pattern = Pattern.compile(regex.getText(), flags);
		} catch (PatternSyntaxException e) {
			// values such as "+1.5%" are not valid patterns; match them literally
			pattern = Pattern.compile(Pattern.quote(regex.getText()), flags);
		}
		SpannableString result = new SpannableString(text);
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			if (m.end() > m.start()) {
				result.setSpan(new ForegroundColorSpan(span.getForegroundColor()), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}
}
