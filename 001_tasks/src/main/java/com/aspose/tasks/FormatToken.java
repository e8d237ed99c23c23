/*
 * Holds one token from the format tokenizer: a numeric type code that NodeHandler switches on, its
 * text, and an integer value with a flag saying whether it was set. Defaults are type 0 and empty
 * text.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class FormatToken {
	private int type = 0;
	private String text = StringConcat.EMPTY;
	private boolean hasValue;
	private int value;

	public int getType() {
		return this.type;
	}
	public void setType(int value) {
		this.type = value;
	}
	public String getText() {
		return this.text;
	}
	public void setText(String value) {
		this.text = value;
	}
	public boolean isHasValue() {
		return this.hasValue;
	}
	public void setHasValue(boolean value) {
		this.hasValue = value;
	}
	public int getValue() {
		return this.value;
	}
	public void setValue(int value) {
		this.value = value;
	}
}
