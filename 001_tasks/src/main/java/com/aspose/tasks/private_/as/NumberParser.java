/*
 * Parses a string into a long under a bit-flag style and the number format of a provider, or of
 * the current culture if none is given. tryParseLong walks the string once with a cursor shared
 * with the NumberParseHelper routines, in this order: leading white space, an opening parenthesis,
 * a leading sign and currency, digits with group and decimal separators, an exponent, a trailing
 * sign and currency, trailing white space, and a closing parenthesis. It reports through
 * one-element out arrays. parseLong calls it in non-aggressive mode and throws the stored error
 * when parsing fails.
 */
package com.aspose.tasks.private_.as;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.ms.System.FormatProvider;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SymmetricEngine;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberParser {

    /**
     * Returns true and puts the value in result[0], or returns false. When aggresive is false, a
     * failure usually leaves an exception in error[0] instead of throwing it; when it is true, no
     * error objects are created. A hex overflow in non-aggressive mode throws OverflowException at
     * once. Both out arrays are reset first, so stale values never leak from a previous call.
     */
    static boolean tryParseLong(String str, int flags, FormatProvider provider, boolean aggresive, long[] result, RuntimeException[] error) {
        result[0] = 0L;
        error[0] = null;
        // A null string and an empty string are rejected before any format lookup, with
        // ArgumentNullException and FormatException respectively.
        if (str == null) {
            if (!aggresive) {
                error[0] = new ArgumentNullException("s");
            }

            return false;
        } else if (str.length() == 0) {
            if (!aggresive) {
                error[0] = new FormatException();
            }

            return false;
        } else {
            // A provider that yields no NumberFormatOptions falls back to the current culture's
            // format, so numfmt is never null below.
            NumberFormatOptions numfmt = null;
            if (provider != null) {
                numfmt = NumberFormatOptions.getInstance(provider);
            }

            if (numfmt == null) {
                numfmt = CultureInfo.getCurrentCulture().getNumberFormat();
            }

            if (!NumberParseHelper.checkStyle(flags, aggresive, error)) {
                return false;
            } else {
                // Style bits as tested here: 1 leading white, 2 trailing white, 4 leading sign, 8
                // trailing sign, 16 parentheses, 32 decimal point, 64 thousands, 128 exponent, 256
                // currency, 512 hex.
                boolean hasCurrency = (flags & 256) != 0;
                boolean hasHex = (flags & 512) != 0;
                boolean hasThousands = (flags & 64) != 0;
                boolean hasDecimalPoint = (flags & 32) != 0;
                boolean hasParens = (flags & 16) != 0;
                boolean hasTrailingSign = (flags & 8) != 0;
                boolean hasLeadingSign = (flags & 4) != 0;
                boolean hasTrailingWhite = (flags & 2) != 0;
                boolean hasLeadingWhite = (flags & 1) != 0;
                boolean hasExponent = (flags & 128) != 0;
                // index is the cursor shared with the helpers, which advance it in place; i
                // mirrors it, so every helper call copies i in and reads it back.
                int[] index = new int[]{0};
                boolean bad_trailing = hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                int i = index[0];
                if (bad_trailing) {
                    return false;
                } else {
                    boolean parens = false;
                    boolean negative = false;
                    boolean leadingSignFound = false;
                    boolean trailingSignFound = false;
                    // An opening parenthesis marks the value negative and counts as the leading
                    // sign, so no other leading sign is searched for afterwards.
                    if (hasParens && str.charAt(i) == '(') {
                        parens = true;
                        leadingSignFound = true;
                        negative = true;
                        ++i;
                        index[0] = i;
                        bad_trailing = hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                        i = index[0];
                        if (bad_trailing) {
                            return false;
                        }

                        // A sign right after the parenthesis is rejected: with a "-" negative
                        // sign, "(-5)" fails while "(5)" reaches the digit loop.
                        if (StringConcat.equals(StringConcat.substring(str, i, numfmt.getPositiveSign().length()), numfmt.getPositiveSign())) {
                            if (!aggresive) {
                                error[0] = NumberParseHelper.formatError();
                            }

                            return false;
                        }

                        if (StringConcat.equals(StringConcat.substring(str, i, numfmt.getNegativeSign().length()), numfmt.getNegativeSign())) {
                            if (!aggresive) {
                                error[0] = NumberParseHelper.formatError();
                            }

                            return false;
                        }
                    }

                    // Leading sign first, then optional white space and a currency symbol, as in
                    // "-$5". Here trailingSignFound records whether a currency symbol was found.
                    if (hasLeadingSign && !leadingSignFound) {
                        index[0] = i;
                        boolean[] signFound = new boolean[]{leadingSignFound};
                        boolean[] signNegative = new boolean[]{negative};
                        NumberParseHelper.findSign(index, str, numfmt, signFound, signNegative);
                        i = index[0];
                        leadingSignFound = signFound[0];
                        negative = signNegative[0];
                        if (leadingSignFound) {
                            index[0] = i;
                            bad_trailing = hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                            i = index[0];
                            if (bad_trailing) {
                                return false;
                            }

                            if (hasCurrency) {
                                index[0] = i;
                                boolean[] currencyFound = new boolean[]{trailingSignFound};
                                NumberParseHelper.findCurrency(index, str, numfmt, currencyFound);
                                i = index[0];
                                trailingSignFound = currencyFound[0];
                                index[0] = i;
                                bad_trailing = trailingSignFound && hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                                i = index[0];
                                if (bad_trailing) {
                                    return false;
                                }
                            }
                        }
                    }

                    // Handles the opposite order, currency before sign, as in "$-5". A sign is
                    // sought only after a currency symbol has matched.
                    if (hasCurrency && !trailingSignFound) {
                        index[0] = i;
                        boolean[] currencyFound = new boolean[]{trailingSignFound};
                        NumberParseHelper.findCurrency(index, str, numfmt, currencyFound);
                        i = index[0];
                        trailingSignFound = currencyFound[0];
                        if (trailingSignFound) {
                            index[0] = i;
                            bad_trailing = hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                            i = index[0];
                            if (bad_trailing) {
                                return false;
                            }

                            if (trailingSignFound && !leadingSignFound && hasLeadingSign) {
                                index[0] = i;
                                boolean[] signFound = new boolean[]{leadingSignFound};
                                boolean[] signNegative = new boolean[]{negative};
                                NumberParseHelper.findSign(index, str, numfmt, signFound, signNegative);
                                i = index[0];
                                leadingSignFound = signFound[0];
                                negative = signNegative[0];
                                index[0] = i;
                                bad_trailing = leadingSignFound && hasLeadingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                                i = index[0];
                                if (bad_trailing) {
                                    return false;
                                }
                            }
                        }
                    }

                    // num accumulates the integer value, digits counts the digit characters read,
                    // and decPos is the exponent later applied by scaling.
                    SymmetricEngine num = new SymmetricEngine(0);
                    int digits = 0;
                    int decPos = 0;
                    boolean hitdecpt = false;

                    // Reads digits until a character is neither a digit nor a separator. Group
                    // separators are skipped wherever they appear, and only the first decimal
                    // separator is accepted; a second one ends the loop.
                    while (i < str.length()) {
                        if (!NumberParseHelper.isValidDigit(str.charAt(i), hasHex)) {
                            index[0] = i;
                            boolean isthorsep = hasThousands && (
                                    NumberParseHelper.findOther(index, str, numfmt.getNumberGroupSeparator())
                                            || NumberParseHelper.findOther(index, str, numfmt.getCurrencyGroupSeparator()));
                            i = index[0];
                            if (!isthorsep) {
                                index[0] = i;
                                boolean isdecpt = !hitdecpt && hasDecimalPoint && (
                                        NumberParseHelper.findOther(index, str, numfmt.getNumberDecimalSeparator())
                                                || NumberParseHelper.findOther(index, str, numfmt.getCurrencyDecimalSeparator()));
                                i = index[0];
                                if (!isdecpt) {
                                    break;
                                }

                                hitdecpt = true;
                            }
                        } else if (hasHex) {
                            // Hex digit value: '0'-'9' gives 0-9 and letters give 10 upward, so
                            // "1b" goes 0, then 1, then 16*1+11 = 27.
                            ++digits;
                            char ch = str.charAt(i++);
                            SymmetricEngine digit;
                            if (Char.isDigit(ch)) {
                                digit = new SymmetricEngine(ch - 48);
                            } else if (Char.isLower(ch)) {
                                digit = new SymmetricEngine(ch - 97 + 10);
                            } else {
                                digit = new SymmetricEngine(ch - 65 + 10);
                            }

                            if (aggresive) {
                                // Each step is computed in BigInteger and kept within 0 to
                                // 18446744073709551615, the unsigned 64-bit maximum. Aggressive
                                // mode returns false on overflow; the other branch throws.
                                BigInteger res = new BigInteger(num.toString()).multiply(BigInteger.valueOf(16L))
                                        .add(new BigInteger(digit.toString()));
                                if (res.compareTo(new BigInteger("18446744073709551615")) > 0
                                        || res.compareTo(BigInteger.ZERO) < 0) {
                                    return false;
                                }

                                num = new SymmetricEngine(res.longValue());
                            } else {
                                BigInteger bigNumber = new BigInteger(num.toString());
                                BigInteger res = bigNumber.multiply(BigInteger.valueOf(16L))
                                        .add(new BigInteger(digit.toString()));
                                if (res.compareTo(new BigInteger("18446744073709551615")) > 0
                                        || res.compareTo(BigInteger.ZERO) < 0) {
                                    throw new OverflowException();
                                }

                                num = new SymmetricEngine(res.longValue());
                            }
                        } else {
                            // Only zeros may follow the decimal point: "12.00" gives 12, but
                            // "12.5" fails with an overflow error, because the value must stay
                            // integral.
                            if (hitdecpt) {
                                ++digits;
                                if (str.charAt(i++) != '0') {
                                    if (!aggresive) {
                                        error[0] = new OverflowException("Value too large or too small.");
                                    }

                                    return false;
                                }
                            } else {
                                ++digits;
                                // Decimal accumulation, ten times the old value plus the digit:
                                // "123" goes 0, 1, 12, 123, with the same upper bound as the hex
                                // path.
                                BigInteger bigNumber = new BigInteger(num.toString());
                                BigInteger sum = bigNumber.multiply(BigInteger.valueOf(10L))
                                        .add(BigInteger.valueOf((long) (str.charAt(i++) - 48)));
                                if (sum.compareTo(new BigInteger("18446744073709551615")) > 0
                                        || sum.compareTo(BigInteger.ZERO) < 0) {
                                    if (!aggresive) {
                                        error[0] = new OverflowException("Value too large or too small.");
                                    }

                                    return false;
                                }

                                num = new SymmetricEngine(sum.longValue());
                            }
                        }
                    }

                    // No digits at all, as in "-" or "abc", is a format error even if signs or
                    // currency were consumed.
                    if (digits == 0) {
                        if (!aggresive) {
                            error[0] = NumberParseHelper.formatError();
                        }

                        return false;
                    } else {
                        if (hasExponent) {
                            index[0] = i;
                            int[] exponent = new int[]{decPos};
                            // The exponent fails the parse only when findExponent returns true and
                            // also leaves an error behind. Whatever it writes to exponent becomes
                            // decPos.
                            bad_trailing = NumberParseHelper.findExponent(index, str, exponent, aggresive, error)
                                    && error[0] != null;
                            i = index[0];
                            decPos = exponent[0];
                            if (bad_trailing) {
                                return false;
                            }
                        }

                        // A trailing sign is searched for only if no leading sign or parenthesis
                        // was found, so "-5-" cannot take two signs.
                        if (hasTrailingSign && !leadingSignFound) {
                            index[0] = i;
                            boolean[] signFound = new boolean[]{leadingSignFound};
                            boolean[] signNegative = new boolean[]{negative};
                            NumberParseHelper.findSign(index, str, numfmt, signFound, signNegative);
                            i = index[0];
                            leadingSignFound = signFound[0];
                            negative = signNegative[0];
                            if (leadingSignFound && i < str.length()) {
                                index[0] = i;
                                bad_trailing = hasTrailingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                                i = index[0];
                                if (bad_trailing) {
                                    return false;
                                }
                            }
                        }

                        // A trailing currency symbol is accepted only if none came before the
                        // digits. White space may sit between the digits and the symbol, and a
                        // trailing sign may follow it.
                        if (hasCurrency && !trailingSignFound) {
                            index[0] = i;
                            bad_trailing = hasTrailingWhite && i < str.length()
                                    && !NumberParseHelper.skipWhitespace(index, str, false, aggresive, error);
                            int pos = index[0];
                            if (bad_trailing) {
                                return false;
                            }

                            index[0] = pos;
                            boolean[] currencyFound = new boolean[]{trailingSignFound};
                            NumberParseHelper.findCurrency(index, str, numfmt, currencyFound);
                            i = index[0];
                            if (currencyFound[0] && i < str.length()) {
                                index[0] = i;
                                bad_trailing = hasTrailingWhite && !NumberParseHelper.skipWhitespace(index, str, true, aggresive, error);
                                i = index[0];
                                if (bad_trailing) {
                                    return false;
                                }

                                if (!leadingSignFound && hasTrailingSign) {
                                    index[0] = i;
                                    boolean[] signFound = new boolean[]{leadingSignFound};
                                    boolean[] signNegative = new boolean[]{negative};
                                    NumberParseHelper.findSign(index, str, numfmt, signFound, signNegative);
                                    i = index[0];
                                    leadingSignFound = signFound[0];
                                    negative = signNegative[0];
                                }
                            }
                        }

                        index[0] = i;
                        bad_trailing = hasTrailingWhite && i < str.length()
                                && !NumberParseHelper.skipWhitespace(index, str, false, aggresive, error);
                        i = index[0];
                        if (bad_trailing) {
                            return false;
                        } else {
                            // A value opened with '(' must have ')' here, possibly after white
                            // space; "(5" fails with a format error.
                            if (parens) {
                                if (i >= str.length() || str.charAt(i++) != ')') {
                                    if (!aggresive) {
                                        error[0] = NumberParseHelper.formatError();
                                    }

                                    return false;
                                }

                                index[0] = i;
                                bad_trailing = hasTrailingWhite && i < str.length()
                                        && !NumberParseHelper.skipWhitespace(index, str, false, aggresive, error);
                                i = index[0];
                                if (bad_trailing) {
                                    return false;
                                }
                            }

                            // Anything left over is a format error unless the character at the
                            // cursor is NUL. Only that one character is tested, so text after a
                            // NUL is not examined.
                            if (i < str.length() && str.charAt(i) != 0) {
                                if (!aggresive) {
                                    error[0] = NumberParseHelper.formatError();
                                }

                                return false;
                            } else if (negative && num.compareTo(new SymmetricEngine(0)) > 0) {
                                if (!aggresive) {
                                    error[0] = new OverflowException("Negative number");
                                }

                                return false;
                            } else {
                                // A positive decPos scales the value by a power of ten, which must
                                // stay within the int range: with num 5 and decPos 2, calc is 500.
                                if (decPos > 0) {
                                    BigDecimal calc = BigDecimal.valueOf(Math.pow(10.0D, (double) decPos))
                                            .multiply(new BigDecimal(num.toString()));
                                    if (calc.compareTo(new BigDecimal(-2147483648)) < 0
                                            || calc.compareTo(new BigDecimal(2147483647)) > 0) {
                                        if (!aggresive) {
                                            error[0] = new OverflowException("Value too large or too small.");
                                        }

                                        return false;
                                    }

                                    num = new SymmetricEngine(calc.longValue());
                                }

                                result[0] = num.longValue();
                                return true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-aggressive wrapper around tryParseLong; on failure it throws whatever exception
     * tryParseLong left in error[0].
     */
    public static long parseLong(String str, int flags, FormatProvider provider) {
        long[] result = new long[1];
        RuntimeException[] error = new RuntimeException[1];
        boolean success = tryParseLong(str, flags, provider, false, result, error);

        if (!success)
            throw error[0];

        return result[0];
    }
}
