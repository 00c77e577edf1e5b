/*
 * An immutable value object built through its Builder, holding text, a Regex and a colour for
 * Trestle to read. The regex and colour may be left unset; Trestle then returns the text without
 * styling.
 */
package com.fm1031.app.anbz.util.spanned;

/**
 * A text whose matches of regex are to be shown in foregroundColor (see Trestle).
 */
public class Span {
	private final String text;
	private final Regex regex;
	/**
	 * Boxed so that an unset colour stays null rather than a number that would be taken as a real
	 * colour.
	 */
	private final Integer foregroundColor;

	private Span(Builder builder) {
		this.text = builder.text;
		this.regex = builder.regex;
		this.foregroundColor = builder.foregroundColor;
	}

	public String getText() {
		return text;
	}

	public Regex getRegex() {
		return regex;
	}

	public Integer getForegroundColor() {
		return foregroundColor;
	}

	public static class Builder {
		private String text;
		private Regex regex;
		private Integer foregroundColor;

		public Builder(String text) {
			this.text = text;
		}

		public Builder regex(Regex regex) {
			this.regex = regex;
			return this;
		}

		public Builder foregroundColor(int color) {
			this.foregroundColor = color;
			return this;
		}

		public Span build() {
			return new Span(this);
		}
	}
}
