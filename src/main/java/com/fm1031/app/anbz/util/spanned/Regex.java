/*
 * Holds a text pattern together with a case-sensitivity flag, expected to be CASE_SENSITIVE (0) or
 * CASE_INSENSITIVE (1); the constructor and setters store any int without checking it.
 */
package com.fm1031.app.anbz.util.spanned;

public class Regex {
	public static final int CASE_SENSITIVE = 0;
	public static final int CASE_INSENSITIVE = 1;

	private String text;
	private int caseSensitivity;

	public Regex(String text, int caseSensitivity) {
		this.text = text;
		this.caseSensitivity = caseSensitivity;
	}

	public String getText() {
		return text;
	}

	public int getCaseSensitivity() {
		return caseSensitivity;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setCaseSensitivity(int caseSensitivity) {
		this.caseSensitivity = caseSensitivity;
	}
}
