// Stand-in for the engine class Label: text with an estimated size (half the font size per character).
package com.wiyun.engine.nodes;

public class Label extends Node {
	private String text;
	private float fontSize;

	protected Label(String text, float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		this.text = text;
		int len = text == null ? 0 : text.length();
		setContentSize(0.5f * fontSize * len, fontSize);
	}

	public String getText() {
		return text;
	}
}
