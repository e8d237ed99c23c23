/*
 * Wraps note text in a minimal RTF document and returns it as ASCII bytes in an array one byte
 * longer than the text. buildRtf writes the code page and language id into the header. escapeText
 * encodes the text with the current charset and writes each byte as a \' hex escape, except where
 * the bytes of \par occur, which are kept as they are. getLangId derives the language from the
 * charset's code page when none was set.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.collections.IntegerMap;

class NoteTextEncoder {
	private String text;
	private final IntegerMap codePages = new IntegerMap();
	private DefaultOptions charset = DefaultOptions.getEncoding();
	private int langId;

	public NoteTextEncoder() {
		this.initCodePages();
	}

	public byte[] encode(String noteText) {
		this.buildRtf(noteText);
		// The RTF is pure ASCII, because escapeText turns every byte outside \par into hex digits.
		byte[] plainText = DefaultOptions.getAscii().getBytes(this.text);
		byte[] result = new byte[SystemArray.wrap(plainText).getLength() + 1];
		BinaryUtil.copyBytes(plainText, result, 0);
		return result;
	}

	private void buildRtf(String noteText) {
		// Doubled braces are literal braces, and {1} is used twice, for deflang and lang. Example:
		// code page 1252 and text "Hi" give
		// {\rtf\ansi\ansicpg1252\deflang1033\pard\f0\fs18\lang1033 \'48\'69}.
		this.text = StringConcat.format(
				"{{\\rtf\\ansi\\ansicpg{0}\\deflang{1}\\pard\\f0\\fs18\\lang{1} {2}}}",
				new Object[] { Integer.valueOf(this.charset.getCodePage()), Integer.valueOf(this.getLangId()),
						escapeText(noteText, this.getCharset()) });
	}

	private static String escapeText(String value, DefaultOptions charset) {
		String ret = "";
		// Line separators become \par before encoding, so they survive as that control word.
		value = StringConcat.replace(value, System.lineSeparator(), "\\par");

		// Matching runs on encoded bytes, so a literal \par typed in the note is also kept as a
		// control word.
		byte[] searchBuffer = charset.getBytes("\\par");
		byte[] textBuffer = charset.getBytes(value);

		for (int i = 0; i < SystemArray.wrap(textBuffer).getLength(); i++) {
			int sourceIndex = i;
			// sourceIndex moves past each byte that matches the pattern; a full match leaves
			// sourceIndex - i equal to the pattern length.
			if (textBuffer[i] == searchBuffer[0]) {
				sourceIndex = i + 1;
				int matchIndex = 1;

				while (matchIndex < SystemArray.wrap(searchBuffer).getLength() && sourceIndex < SystemArray.wrap(textBuffer).getLength() && textBuffer[sourceIndex] == searchBuffer[matchIndex]) {
					++matchIndex;
					++sourceIndex;
				}
			}

			if (sourceIndex - i == SystemArray.wrap(searchBuffer).getLength()) {
				ret = StringConcat.concat(ret, "\\par");
				// The loop's own increment steps past the last matched byte, hence the minus one.
				i += SystemArray.wrap(searchBuffer).getLength() - 1;
			} else {
				ret = StringConcat.concat(ret, StringConcat.format("\\'{0:X}",
						new Object[] { Byte.valueOf(textBuffer[i]) }));
			}
		}

		return ret;
	}

	/**
	 * Maps code page numbers to language ids, the inverse of NodeHandler's table.
	 */
	private void initCodePages() {
		this.codePages.put(Integer.valueOf(932), Integer.valueOf(1041));
		this.codePages.put(Integer.valueOf(936), Integer.valueOf(2052));
		this.codePages.put(Integer.valueOf(1251), Integer.valueOf(1049));
		this.codePages.put(Integer.valueOf(1252), Integer.valueOf(1033));
		this.codePages.put(Integer.valueOf(1255), Integer.valueOf(1037));
		this.codePages.put(Integer.valueOf(1254), Integer.valueOf(1055));
		this.codePages.put(Integer.valueOf(1256), Integer.valueOf(1025));
	}

	public DefaultOptions getCharset() {
		return this.charset;
	}
	public void setCharset(DefaultOptions value) {
		this.charset = value;
	}

	/**
	 * The first lookup is cached. If it throws NullPointerException, as when a missing entry is
	 * unboxed, charset becomes code page 1252 and the language 1033.
	 */
	public int getLangId() {
		if (this.langId == 0) {
			try {
				this.langId = (Integer) this.codePages.get(Integer.valueOf(this.charset.getCodePage()));
			} catch (NullPointerException ex) {
				this.charset = DefaultOptions.forCodepage(1252);
				this.langId = 1033;
			}
		}
		return this.langId;
	}
	/**
	 * A non-zero value is used as given; 0 makes getLangId derive it again.
	 */
	public void setLangId(int langId) {
		this.langId = langId;
	}
}
