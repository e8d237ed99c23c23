/*
 * Converts RTF markup into plain text. toText tokenizes the input with FormatTokenizer, and
 * parseTokens builds a FieldTreeNode tree under a ROOT node: a type-5 token opens a child group, a
 * type-6 token returns to the parent, and types 2, 3 and 4 become leaves. extractText then walks
 * the first group from its pard child onward. It collects hex-escape bytes and decodes them with
 * the active code page whenever text, a par or a code-page switch arrives. The ansicpg and deflang
 * nodes supply the default charset and language, and lang values pick code pages through
 * codePages.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.arrays.ArrayConverter;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.TextReader;

class NodeHandler {
	private DefaultOptions charset;
	private FieldTreeNode rootGroup;
	private FormatTokenizer lexer;
	private FormatToken currentToken;
	private int groupDepth;
	/**
	 * Maps lang values to the code page numbers passed to DefaultOptions.forCodepage.
	 */
	private final IntegerMap codePages = new IntegerMap();

	public NodeHandler() {
		// ROOT anchors the tree: parsed groups are added beneath it, and findDescendant lookups
		// start from it.
		this.rootGroup = new FieldTreeNode(1, "ROOT", false, 0);
		this.rootGroup.setHandler(this);
		this.initCodePages();
	}

	/**
	 * Any RuntimeException, including one thrown while walking a tree with no first group, yields
	 * an empty string instead of propagating.
	 */
	public String toText(String value) {
		try {
			TextReader s = new TextReader(value);
			try {
				this.lexer = new FormatTokenizer(s);
				// groupDepth and charset are fields, so values left by an earlier call carry into
				// this one.
				if (this.parseTokens() == 0) {
					String text = this.extractText();
					// drop the trailing line break
					if (text != null && text.length() > 2
							&& StringConcat.equals(StringConcat.substring(text, text.length() - 2, 2),
									System.lineSeparator())) {
						text = StringConcat.substring(text, 0, text.length() - 2);
					}
					return text;
				}
				return StringConcat.EMPTY;
			} finally {
				if (s != null) {
					s.close();
				}
			}
		} catch (RuntimeException ex) {
			return StringConcat.EMPTY;
		}
	}

	/**
	 * Once convertGroup has cached a charset it is returned; otherwise the ansicpg node's level
	 * gives the code page, else DefaultOptions.getEncoding, and that result is not stored.
	 */
	public DefaultOptions getCharset() {
		if (this.charset != null) {
			return this.charset;
		}

		DefaultOptions charset = DefaultOptions.getEncoding();
		FieldTreeNode node = this.rootGroup.findDescendant("ansicpg");
		if (node != null) {
			charset = DefaultOptions.forCodepage(node.getLevel());
		}
		return charset;
	}

	/**
	 * The deflang node's level, or 0 when the input had none.
	 */
	public int getDefLang() {
		FieldTreeNode node = this.rootGroup.findDescendant("deflang");
		if (node != null) {
			return node.getLevel();
		}
		return 0;
	}

	/**
	 * Returns 0 on success and -1 when any token has an unknown type or the groups are unbalanced
	 * at the end. An unknown type does not stop parsing: the remaining tokens are still read, but
	 * the result stays -1.
	 */
	private int parseTokens() {
		int result = 0;
		FieldTreeNode currentGroup = this.rootGroup;
		Object unusedValue = null;
		this.currentToken = this.lexer.nextToken();

		while (this.currentToken.getType() != 1 &&
			   (currentGroup != null || this.groupDepth != 0)) {
			switch (this.currentToken.getType()) {
			case 5: {
				// With no current group, groups are only counted, not built.
				if (currentGroup != null) {
					FieldTreeNode node =
							new FieldTreeNode(5, "GROUP", false, 0);
					currentGroup.addChild(node);
					currentGroup = node;
				}
				++this.groupDepth;
				break;
			}
			case 6: {
				if (currentGroup != null) {
					currentGroup = currentGroup.getParent();
				}
				--this.groupDepth;
				break;
			}
			case 2:
			case 3:
			case 4: {
				if (currentGroup != null) {
					currentGroup.addChild(
							new FieldTreeNode(this.currentToken));
				}
				break;
			}
			default: {
				result = -1;
				break;
			}
			}

			this.currentToken = this.lexer.nextToken();
		}

		// Unbalanced groups fail the parse even when every token was known.
		if (this.groupDepth != 0) {
			result = -1;
		}
		return result;
	}

	/**
	 * Children of the top-level group that come before its first pard, such as the header control
	 * words, are skipped; nested groups are converted from their start.
	 */
	private String extractText() {
		FieldTreeNode firstNode = this.rootGroup.getFirstChild().findChild(
				"pard");
		int groupStartIndex =
				this.rootGroup.getFirstChild().getChildren().indexOf(firstNode);

		DefaultOptions encoding = this.getCharset();
		return this.convertGroup(this.rootGroup.getFirstChild(), groupStartIndex, encoding);
	}

	/**
	 * Escaped bytes wait in buffer until they are flushed: before literal text, at each par, on an
	 * encoding switch, and at the end. Example: \'48\'49 followed by text "!" adds two bytes,
	 * decodes them together with encoding, then appends "!".
	 */
	private String convertGroup(FieldTreeNode groupNode, int startIndex, DefaultOptions encoding) {
		StringBuilder ret = new StringBuilder();
		FieldTreeNode parentNode = groupNode;
		FieldTreeNode currentNode = new FieldTreeNode();
		ObjectList buffer = new ObjectList();
		DefaultOptions prevEncoding = encoding;

		for (int i = startIndex; i < parentNode.getChildren().size(); i++) {
			currentNode = (FieldTreeNode) parentNode.getChildren().get(i);

			// A nested group starts from its first child with the encoding in effect here, and a
			// lang switch inside it does not change this level's encoding.
			if (currentNode.getType() == 5) {
				ret.append(this.convertGroup(currentNode, 0, encoding));
				continue;
			}
			if (currentNode.getType() == 3) {
				// Only nodes named ' add bytes; other type-3 nodes are dropped. The level is
				// narrowed to a byte, so values above 127 wrap negative but keep their bit pattern
				// for decoding.
				if ("'".equals(currentNode.getName())) {
					buffer.add(Byte.valueOf((byte) currentNode.getLevel()));
				}

				// Caching the encoding here makes later getCharset calls, including the lang
				// fallback below, return it instead of looking up ansicpg.
				this.charset = encoding;
				continue;
			}
			if (currentNode.getType() == 4) {
				// Pending bytes are decoded before the literal text so the output keeps the
				// input's order.
				DefaultOptions text = encoding;
				ret.append(text.getString(ArrayConverter.toByteArray(
						(Byte[]) buffer.toArray(new Byte[0]))));
				buffer.clear();
				ret.append(currentNode.getName());
				continue;
			}
			if (currentNode.getType() == 2) {
				// par ends a paragraph: pending bytes are decoded, then a line separator is added,
				// and toText later drops the final one.
				if (StringConcat.equals(currentNode.getName(), "par")) {
					ret.append(encoding.getString(ArrayConverter.toByteArray(
							(Byte[]) buffer.toArray(new Byte[0]))));
					buffer.clear();
					ret.append(System.lineSeparator());
				}

				// Only flagged lang nodes switch encoding; when the codePages lookup ends in a
				// NullPointerException, getCharset is used instead.
				if (StringConcat.equals(currentNode.getName(), "lang") &&
						currentNode.isFlag()) {
					try {
						encoding = DefaultOptions.forCodepage(((Integer) this.codePages.get(
								Integer.valueOf(currentNode.getLevel()))).intValue());
					} catch (NullPointerException ex) {
						encoding = this.getCharset();
					}

					// Bytes gathered under the old encoding are flushed with it before switching,
					// so one decode never mixes code pages.
					if (!encoding.equals(prevEncoding)) {
						ret.append(prevEncoding.getString(ArrayConverter.toByteArray(
								(Byte[]) buffer.toArray(new Byte[0]))));
						buffer.clear();
						prevEncoding = encoding;
					}
				}
			}
		}

		// Bytes left after the last child are decoded with the final encoding.
		if (buffer.size() > 0) {
			ret.append(prevEncoding.getString(ArrayConverter.toByteArray(
					(Byte[]) buffer.toArray(new Byte[0]))));
		}

		return ret.toString();
	}

	/**
	 * The inverse of NoteTextEncoder's table, so a lang value written by that encoder maps back to
	 * the code page it used.
	 */
	private void initCodePages() {
		this.codePages.put(Integer.valueOf(1041), Integer.valueOf(932));
		this.codePages.put(Integer.valueOf(2052), Integer.valueOf(936));
		this.codePages.put(Integer.valueOf(1049), Integer.valueOf(1251));
		this.codePages.put(Integer.valueOf(1033), Integer.valueOf(1252));
		this.codePages.put(Integer.valueOf(1037), Integer.valueOf(1255));
		this.codePages.put(Integer.valueOf(1055), Integer.valueOf(1254));
		this.codePages.put(Integer.valueOf(1025), Integer.valueOf(1256));
	}
}
