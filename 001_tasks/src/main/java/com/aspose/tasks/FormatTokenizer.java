/*
 * Splits a character stream into tokens of a brace-grouped, backslash-escaped markup, one token
 * per nextToken call. Callers loop on nextToken until they get type 1. readWord and readText use
 * peek to stop before the character that begins the next token, so nothing is lost between calls.
 * Line breaks, tabs and NUL characters are dropped before tokens and inside text runs.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class FormatTokenizer
{
	private com.aspose.tasks.private_.io.TextReader reader;

	public FormatTokenizer(com.aspose.tasks.private_.io.TextReader textReader)
	{
		reader = textReader;
	}

	// token types: 1 end of input, 2 control word, 3 control symbol, 4 text, 5 group start, 6 group end
	public FormatToken nextToken()
	{
		FormatToken token = new FormatToken();
		int c = reader.read();
		while (c == '\r' || c == '\n' || c == '\t' || c == 0)
		{
			c = reader.read();
		}

		if (c == -1)
		{
			token.setType(1);
			return token;
		}

		switch (c)
		{
			case '\\':
				readWord(token);
				break;
			case '{':
				token.setType(5);
				break;
			case '}':
				token.setType(6);
				break;
			default:
				token.setType(4);
				readText(c, token);
				break;
		}
		return token;
	}

	private void readWord(FormatToken token)
	{
		StringBuilder word = new StringBuilder();
		StringBuilder number = new StringBuilder();
		boolean isNegative = false;
		int c = reader.peek();
		// A backslash followed by a non-letter is a one-character symbol; the three escapable
		// characters become literal text tokens, e.g. a backslash then a brace yields text "{".
		if (!Character.isLetter((char)c))
		{
			reader.read();
			if (c == '\\' || c == '{' || c == '}')
			{
				token.setType(4);
				token.setText(String.valueOf((char)c));
			}
			else
			{
				token.setType(3);
				token.setText(String.valueOf((char)c));				
			}

			// an escaped character is followed by two hex digits
			if ("'".equals(token.getText()))
			{
				String txt = "";
				txt = StringConcat.concat(txt, (char)reader.read());
				txt = StringConcat.concat(txt, (char)reader.read());
				token.setHasValue(true);
				token.setValue(Integer.parseInt(txt, 16));
			}
			return;
		}
		for (c = reader.peek(); Character.isLetter((char)c); c = reader.peek())
		{
			reader.read();
			word.append((char)c);
		}

		token.setType(2);
		token.setText(word.toString());

		// An optional minus and digits become the value, e.g. \fs-24 gives text "fs" and value
		// -24; a minus with no digits leaves the number empty, and parseInt throws.
		if (Character.isDigit((char)c) || c == '-')
		{
			token.setHasValue(true);
			if (c == '-')
			{
				isNegative = true;
				reader.read();
			}
			for (c = reader.peek(); Character.isDigit((char)c); c = reader.peek())
			{
				reader.read();
				number.append((char)c);
			}

			int num = Integer.parseInt(number.toString());
			if (isNegative) num = -num;
			token.setValue(num);
		}

		// Only one space after a control word is its delimiter and is consumed; any further spaces
		// start a text token.
		if (c == ' ')
		{
			reader.read();
		}
	}

	private void readText(int c, FormatToken token)
	{		
		StringBuilder text = new StringBuilder(String.valueOf((char)c));
		c = reader.peek();

		while (c == '\r' || c == '\n' || c == '\t' || c == 0)
		{
			reader.read();
			c = reader.peek();
		}

		// Stops without consuming a backslash or a brace, so the next call sees it as the start of
		// its own token.
		while (c != '\\' && c != '}' && c != '{' && c != -1)
		{
			reader.read();
			text.append((char)c);
			c = reader.peek();

			while (c == '\r' || c == '\n' || c == '\t' || c == 0)
			{
				reader.read();
				c = reader.peek();
			}
		}

		token.setText(text.toString());
	}
}
