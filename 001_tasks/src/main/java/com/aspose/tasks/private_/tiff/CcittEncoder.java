/*
 * Turns packed RGB pixels into CCITT bilevel code words on a SeekableWriter. It splits each row
 * into alternating colour runs wherever a pixel's weighted brightness differs from the current
 * colour by more than half the range. encode picks one of three layouts, then feeds row-sized
 * slices to encodeRow1D or encodeRow2D. Those write run codes through writeRunLength, or mode
 * codes through encodeVerticalRun and writeHorizontal. The fields carry state across calls and
 * rows: bitPos counts pixels already consumed, runLength and pixelInRow hold a run cut off at a
 * slice end, and refLine holds the run lengths of the row that 2D rows are coded against.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.SeekableWriter;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * CCITT bilevel encoder for compression 2, 3 and 4.
 */
class CcittEncoder extends CcittRowCodec {
	/**
	 * Tracks the current colour and its brightness weight, and is reset to the row's starting
	 * colour at the end of every row.
	 */
	private BilevelCodingState codingState;
	/**
	 * Counts pixels already encoded, not bits: bitPos / width is the current row, and bitPos %
	 * width == 0 marks a row start.
	 */
	private int bitPos;
	private int a0;
	/**
	 * Run lengths of the reference row; a fresh one made here is zero-filled with width + 1 slots.
	 */
	private int[] refLine;
	private int[] curLine;
	private int curIndex;
	private int refIndex;
	/**
	 * Length of the run still open when a slice ends mid-row, picked up by the next encodeRow
	 * call.
	 */
	private int runLength;
	private int pixelInRow;

	public CcittEncoder(ImageFileDirectory dir, int sourceWidth, int sourceHeight) {
		super(dir, sourceWidth, sourceHeight);
		// The second argument is true only when the photometric interpretation is 0.
		codingState = new BilevelCodingState(this.getWidth(), getOptions().getPhotometric() == 0);
	}

	@Override
	public void encode(int[] data, Rectangle2 bounds, SeekableWriter stream) {
		BitWriter bitWriter = new BitWriter(stream, this.getWidth());
		switch (this.getSamplesPerPixel()) {
			case 2:
				this.encodeRow1D(data, 0, data.length, this.getWidth(), bitWriter, null, 0);
				break;
			case 3:
				long options = getOptions().getT4Options();
				int rowsPerSubset = 1;
				boolean writeZeroFirst = false;
				// Bit 0 enables 2D coding with a 1D row every rowsPerStrip rows; bit 2, which
				// writes fill bits before each EOL, is only read when bit 0 is clear.
				if ((options & 1) == 1) {
					rowsPerSubset = this.getRowsPerStrip();
				} else if ((options & 2) == 2) {
					throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
				} else {
					writeZeroFirst = (options & 4) == 4;
				}

				// Each pass takes one row; the last slice is cut short by endPos when data.length
				// is not a multiple of the width.
				for (int startPos = 0; startPos < SystemArray.wrap(data).getLength(); startPos += this.getWidth()) {
					int endPos = DurationMath.min(SystemArray.wrap(data).getLength(), startPos + this.getWidth());

					if (this.bitPos % this.getWidth() == 0) {
						if (writeZeroFirst) {
							// Four zero bits written ahead of the EOL.
							CodeEntry zero = new CodeEntry();
							zero.setSuffixLength(0);
							zero.setPrefixLength(4);
							bitWriter.writeBits(zero);
						}

						writeEol(bitWriter, options, rowsPerSubset, this.bitPos / this.getWidth());

						this.a0 = 0;
					}

					// The first row of each subset is coded 1D and its runs are stored in refLine.
					// For example, width 100 and rowsPerSubset 4 code rows 0 and 4 as 1D, rows 1
					// and 2 as 2D recorded into curLine, and row 3 as 2D unrecorded. With
					// rowsPerSubset 1, every row is 1D.
					if (this.bitPos % (this.getWidth() * rowsPerSubset) < this.getWidth()) {
						if (this.bitPos % this.getWidth() == 0) {
							this.refLine = new int[this.getWidth() + 1];
						}

						this.bitPos += this.encodeRow1D(data, startPos, endPos, this.getWidth(), bitWriter, this.refLine, this.a0);

					} else {
						if (this.bitPos % (this.getWidth() * rowsPerSubset) < this.getWidth() * (rowsPerSubset - 1)) {

							if (this.bitPos % this.getWidth() == 0) {
								this.curLine = new int[this.getWidth() + 1];
								this.curIndex = 0;
							}

							int[] a0Holder = new int[]{this.a0};
							int[] curIndexHolder = new int[]{this.curIndex};
							this.bitPos += this.encodeRow2D(data, startPos, endPos, this.getWidth(), bitWriter, this.refLine, a0Holder, this.curLine, curIndexHolder, true);
							this.a0 = a0Holder[0];
							this.curIndex = curIndexHolder[0];

							// The row just coded becomes the reference for the next row.
							this.refLine = this.curLine;

						} else {
							int[] a0Holder = new int[]{this.a0};
							int[] curIndexHolder = new int[]{this.curIndex};
							this.bitPos += this.encodeRow2D(data, startPos, endPos, this.getWidth(), bitWriter, this.refLine, a0Holder, null, curIndexHolder, true);
							this.a0 = a0Holder[0];
							this.curIndex = curIndexHolder[0];
						}
					}
				}
				break;
			case 4:
				int rowsPerSubsetForT6 = this.getRowsPerStrip();

				for (int j = 0; j < SystemArray.wrap(data).getLength(); j += this.getWidth()) {
					if (this.bitPos % this.getWidth() == 0) {
						this.a0 = 0;
					}

					int y = DurationMath.min(SystemArray.wrap(data).getLength(), j + this.getWidth());

					// At each strip start the reference is a single run spanning the full row
					// width.
					if (this.bitPos % (this.getWidth() * rowsPerSubsetForT6) == 0) {
						this.refLine = new int[1];
						this.refLine[0] = this.getWidth();

					}

					// The image's last row and each strip's last row are byte-padded and not
					// recorded, since no later row in the strip reads them; the other rows stay
					// unpadded so their codes run together.
					if (this.bitPos >= (this.getHeight() - 1) * this.getWidth() || this.bitPos % (this.getWidth() * rowsPerSubsetForT6) >= this.getWidth() * (rowsPerSubsetForT6 - 1)) {
						int[] a0Holder = new int[]{this.a0};
						int[] curIndexHolder = new int[]{this.curIndex};
						this.bitPos += this.encodeRow2D(data, j, y, this.getWidth(), bitWriter, this.refLine, a0Holder, null, curIndexHolder, true);
						this.a0 = a0Holder[0];
						this.curIndex = curIndexHolder[0];

					} else {
						if (this.bitPos % this.getWidth() == 0) {
							this.curLine = new int[this.getWidth() + 1];
							this.curIndex = 0;
						}

						int[] a0Holder = new int[]{this.a0};
						int[] curIndexHolder = new int[]{this.curIndex};
						this.bitPos += this.encodeRow2D(data, j, y, this.getWidth(), bitWriter, this.refLine, a0Holder, this.curLine, curIndexHolder, false);
						this.a0 = a0Holder[0];
						this.curIndex = curIndexHolder[0];
						this.refLine = this.curLine;
					}
				}
				break;
			default:
				throw new ArgumentOutOfRangeException(StringConcat.format("Compression {0} is not supported", new Object[]{this.getSamplesPerPixel()}));
		}
	}

	/**
	 * Codes the colour change that ends a run of runLength[0] pixels starting at a0 by comparing
	 * it with the matching change on the reference line. Those positions are rebuilt by summing
	 * the run lengths in currentRow from refIndex[0]. It writes any pass codes plus one vertical
	 * code and returns false. When the distance still exceeds 3, it returns true instead, so the
	 * caller must use horizontal mode. runLength, b1 and refIndex are updated in place.
	 */
	private static boolean encodeVerticalRun(int a0, int[] runLength, int[] b1, int[] currentRow, int[] refIndex, BitWriter bitWriter, String[] tempRun, int[] tempLen) {
		boolean continueBoth = false;
		int offset = a0 + runLength[0];
		int a1 = b1[0];

		if (refIndex[0] < currentRow.length) {
			a1 += currentRow[refIndex[0]++];
			// Past the row start, this repositions on the reference line: it steps ahead two runs
			// while the found change is at or left of a0, and back two while an earlier one still
			// lies right of a0.
			if (a0 > 0) {
				boolean doBreak;
				do {
					doBreak = false;
					if (a1 <= a0) {
						b1[0] = a1 + currentRow[refIndex[0]++];
						a1 = b1[0] + currentRow[refIndex[0]++];
						doBreak = true;
						continue;
					} else if ((refIndex[0] > 1) && (b1[0] - currentRow[refIndex[0] - 2]) > a0) {
						refIndex[0] -= 2;
						a1 = b1[0] - currentRow[refIndex[0]];
						b1[0] = a1 - currentRow[refIndex[0] - 1];
						doBreak = true;
					}
				}
				while (doBreak);
			}
		}

		int delta = a1 - offset;
		// Each pass code skips two reference runs and moves a0 to the first of the two changes,
		// shortening the run by the distance skipped.
		if (delta < -3) {
			while ((refIndex[0] < currentRow.length) && ((a1 + currentRow[refIndex[0]]) < offset)) {
				tempRun[tempLen[0]++] = "Pass";
				bitWriter.writeBits(CodeEntry.createPassMode());
				b1[0] = a1 + currentRow[refIndex[0]++];
				a1 = b1[0] + currentRow[refIndex[0]++];

				runLength[0] -= b1[0] - a0;
				a0 = b1[0];
			}
			delta = a1 - offset;
		}

		// Example: offset 10 with a reference change at 12 gives delta 2, written as VL2; a change
		// at 16 gives 6, which falls back to horizontal mode with refIndex stepped back one.
		if ((delta < -3) || (delta > 3)) {
			refIndex[0]--;
			continueBoth = true;
		} else {
			if (delta == 0) {
				tempRun[tempLen[0]++] = "V0";
			} else if (delta < 0) {
				tempRun[tempLen[0]++] = StringConcat.concat(new String[]{"VR", Int32Formatter.toString(delta * -1)});
			} else {
				tempRun[tempLen[0]++] = StringConcat.concat(new String[]{"VL", Int32Formatter.toString(delta)});
			}
			bitWriter.writeBits(CodeEntry.forIndex(delta));
			b1[0] = a1;
		}
		return continueBoth;
	}

	/**
	 * Writes the horizontal-mode code and two runs; the first uses the colour table from
	 * nextColorIndex(), the second the one from getColorIndex().
	 */
	private static void writeHorizontal(BitWriter bitWriter, BilevelCodingState codingState, int blackRun, int whiteRun) {
		bitWriter.writeBits(CodeEntry.createHorizontalMode());

		writeRunLength(bitWriter, codingState.nextColorIndex(), blackRun);

		writeRunLength(bitWriter, codingState.getColorIndex(), whiteRun);
	}

	/**
	 * Appends a text label for the horizontal pair to tempRun.
	 */
	private void recordHorizontal(String[] tempRun, int[] tempLen, int blackRun, int whiteRun) {
		tempRun[tempLen[0]++] = StringConcat.format("Horiz {0},{1}", new Object[]{blackRun, whiteRun});
	}

	/**
	 * Codes one slice of a row in 2D. It finds colour changes the same way as encodeRow1D and
	 * tries vertical or pass mode for each; when that fails, it keeps the run length in len so the
	 * next change writes both runs in horizontal mode. Run lengths go into curLine when it is not
	 * null. At row end it resets colour and column, optionally pads to a byte, and closes the
	 * writer. Returns the number of pixels consumed.
	 */
	private int encodeRow2D(int[] data, int startPos, int endPos, int width, BitWriter bitWriter, int[] currentRow, int[] a0ref, int[] curLine, int[] curIndex, boolean padToFullByte) {
		int len = 0;
		int a0;
		boolean foundMatch = false;
		String[] tempRun = new String[width + 1];
		int tempLen = 0;
		int curValue = this.codingState.currentWeight();
		int pos = this.runLength;

		for (int i = startPos; i < endPos; i++) {
			int val = data[i];
			// Brightness uses weights 30, 59 and 11 on the red, green and blue bytes, giving 0 to
			// 25500. A change is seen when this differs from the current colour's weight by more
			// than 12750; for example, 0xFFFFFF weighs 25500 against a weight of 0.
			int weightedVal = (((val >> 16) & 0xff) * 30 + ((val >> 8) & 0xff) * 59 + (val & 0xff) * 11);
			int diff = DurationMath.abs(weightedVal - curValue);
			if (diff > 255 * 50) {
				if (curLine != null) {
					curLine[curIndex[0]++] = pos;
				}

				// A pending horizontal pair is completed with this run.
				if (foundMatch) {
					writeHorizontal(bitWriter, this.codingState, len, pos);
					int[] tempLenHolder = new int[]{tempLen};
					recordHorizontal(tempRun, tempLenHolder, len, pos);
					tempLen = tempLenHolder[0];
					foundMatch = false;
				} else {
					// vertical or pass mode; true means horizontal mode is needed
					int[] encodeVerticalRun_pos = new int[]{pos};
					int[] encodeVerticalRun_refIdx = new int[]{this.refIndex};
					int[] encodeVerticalRun_tempLen = new int[]{tempLen};

					// Passes the column where this run started and its length; the length comes
					// back shortened by any pass codes.
					foundMatch = encodeVerticalRun((this.pixelInRow - encodeVerticalRun_pos[0]), encodeVerticalRun_pos, encodeVerticalRun_refIdx, currentRow, a0ref, bitWriter, tempRun, encodeVerticalRun_tempLen);

					a0 = encodeVerticalRun_pos[0];
					this.refIndex = encodeVerticalRun_refIdx[0];
					tempLen = encodeVerticalRun_tempLen[0];

					if (foundMatch) {
						len = a0;
					}
				}

				this.codingState.advanceColor();
				curValue = this.codingState.currentWeight();

				pos = 0;
			}

			pos++;
			this.pixelInRow++;
			if (this.pixelInRow == width) {
				if (curLine != null) {
					curLine[curIndex[0]++] = pos;
				}

				if (foundMatch) {
					writeHorizontal(bitWriter, this.codingState, len, pos);
					int[] tempLenHolder = new int[]{tempLen};
					recordHorizontal(tempRun, tempLenHolder, len, pos);
					tempLen = tempLenHolder[0];
					foundMatch = false;

				} else {
					int[] encodeVerticalRun_run = new int[]{pos};
					int[] encodeVerticalRun_refIndex = new int[]{this.refIndex};
					int[] encodeVerticalRun_tempLen = new int[]{tempLen};

					foundMatch = encodeVerticalRun((this.pixelInRow - encodeVerticalRun_run[0]), encodeVerticalRun_run, encodeVerticalRun_refIndex, currentRow, a0ref, bitWriter, tempRun, encodeVerticalRun_tempLen);

					a0 = encodeVerticalRun_run[0];
					this.refIndex = encodeVerticalRun_refIndex[0];
					tempLen = encodeVerticalRun_tempLen[0];

					// Vertical mode failed on the row's last change, so the colour is flipped and
					// the remaining run is written as a horizontal pair with an empty second run.
					if (foundMatch) {
						this.codingState.advanceColor();

						writeHorizontal(bitWriter, this.codingState, a0, 0);
						int[] tempLenHolder = new int[]{tempLen};
						recordHorizontal(tempRun, tempLenHolder, a0, 0);
						tempLen = tempLenHolder[0];
					}
				}

				this.codingState.resetColor();
				curValue = this.codingState.currentWeight();

				if (padToFullByte) {
					bitWriter.finishByte();
				}
				bitWriter.close();

				pos = 0;
				this.pixelInRow = 0;
				this.refIndex = 0;
			}
		}

		// Saves the open run so the next slice of the same row continues it.
		this.runLength = pos;

		return (endPos - startPos);
	}

	/**
	 * Codes one slice of a row as alternating run lengths, starting with the current colour. At
	 * row end it writes the last run, pads to a full byte, closes the writer, and resets colour
	 * and column. When curLine is given, each run length is stored there for use as the next row's
	 * reference. Returns the number of pixels consumed.
	 */
	private int encodeRow1D(int[] data, int startPos, int endPos, int width, BitWriter bitWriter, int[] curLine, int curIndex) {
		int curValue = this.codingState.currentWeight();
		int pos = this.runLength;
		for (int i = startPos; i < endPos; i++) {
			int val = data[i];

			int weightedVal = (((val >> 16) & 0xff) * 30 + ((val >> 8) & 0xff) * 59 + (val & 0xff) * 11);
			int diff = DurationMath.abs(weightedVal - curValue);

			if (diff > 255 * 50) {
				if (curLine != null) {
					curLine[curIndex++] = pos;
				}

				writeRunLength(bitWriter, this.codingState.getColorIndex(), pos);
				this.codingState.advanceColor();
				curValue = this.codingState.currentWeight();

				pos = 0;
			}

			pos++;
			this.pixelInRow++;
			if (this.pixelInRow == width) {
				if (curLine != null) {
					curLine[curIndex++] = pos;
				}

				writeRunLength(bitWriter, this.codingState.getColorIndex(), pos);
				bitWriter.finishByte();
				bitWriter.close();
				this.codingState.resetColor();
				curValue = this.codingState.currentWeight();

				pos = 0;
				this.pixelInRow = 0;
			}
		}

		this.runLength = pos;

		return (endPos - startPos);
	}

	/**
	 * Example: without bit 0 the EOL has prefix length 12 and suffix 1. With bit 0 it has prefix
	 * length 13 and suffix 2, or suffix 3 when pixelPos, the row index, is a multiple of
	 * rowsPerLine.
	 */
	private void writeEol(BitWriter bitWriter, long options, int rowsPerLine, int pixelPos) {
		CodeEntry eolEntry = new CodeEntry();
		eolEntry.setSuffixLength(1);
		eolEntry.setPrefixLength(12);

		// When options bit 0 (2D coding) is set, the EOL is stretched by one tag bit,
		// which is 1 when a 1D row follows and 0 otherwise.
		if ((options & 1) == 1) {
			eolEntry.setSuffixLength(2 * eolEntry.getSuffixLength());
			if (pixelPos % rowsPerLine == 0) {
				eolEntry.setSuffixLength(eolEntry.getSuffixLength() + 1);
			}
			eolEntry.setPrefixLength(eolEntry.getPrefixLength() + 1);
		}

		bitWriter.writeBits(eolEntry);
	}

	/**
	 * Writes a run as repeated shared makeup codes, then one more makeup code, then a terminating
	 * code from entries 0 to 63 of the colour's table. codingIndex 0 picks the white table; any
	 * other value picks the black one.
	 */
	private static void writeRunLength(BitWriter bitWriter, int codingIndex, int runLength) {
		int[] currentTable;
		if (codingIndex == 0) {
			currentTable = CodeTables.whiteRunCodes();
		} else {
			currentTable = CodeTables.blackRunCodes();
		}

		// Entry 12 of the shared makeup table is written repeatedly while the run is at least its
		// value.
		CodeEntry currentEntry = CodeEntry.fromTable(CodeTables.makeupCodes(), 12);
		while (runLength >= currentEntry.getValueBits()) {
			runLength = runLength - currentEntry.getValueBits();
			bitWriter.writeBits(currentEntry);
		}

		if (runLength >= CodeEntry.fromTable(CodeTables.makeupCodes(), 0).getValueBits()) {
			// Indexes by 64-pixel multiples, so a run whose runLength >> 6 is 28 picks entry 0.
			currentEntry = CodeEntry.fromTable(CodeTables.makeupCodes(), (runLength >> 6) - 28);
			bitWriter.writeBits(currentEntry);
			runLength = runLength - currentEntry.getValueBits();
		}

		if (runLength >= CodeEntry.fromTable(currentTable, 64).getValueBits()) {
			// The entry index is the 64-pixel multiple plus 63; for example, run 200 gives 200 >>
			// 6 = 3 and entry 66, whose value is subtracted, leaving the rest for the terminating
			// code.
			currentEntry = CodeEntry.fromTable(currentTable, (runLength >> 6) + 63);
			bitWriter.writeBits(currentEntry);
			runLength = runLength - currentEntry.getValueBits();
		}

		currentEntry = CodeEntry.fromTable(currentTable, runLength);
		bitWriter.writeBits(currentEntry);
	}
}
