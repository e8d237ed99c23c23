package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Stores a signed 32-bit numerator and denominator as read from SRATIONAL data; the no-argument
 * constructor leaves both 0. Equality compares the two fields exactly, so 1/2 and 2/4 differ.
 */
class SignedRational {
    private int denominator;

    private int numerator;

    public SignedRational() {
    }

    public SignedRational(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getDenominator() {
        return denominator;
    }

    public int getNumerator() {
        return numerator;
    }

    public double doubleValue() {
        // Both operands become double, so a zero denominator yields infinity or, for 0/0, NaN
        // instead of throwing.
        return (double) numerator / denominator;
    }

    @Override
    public String toString() {
        return StringConcat.concat(new java.lang.Object[]{NumberFormat.format(doubleValue(), "F2"), " (", java.lang.Integer
                .valueOf(this.numerator), "/", java.lang.Integer.valueOf(this.denominator), ')'});
    }

    public static boolean isEqual(SignedRational left, SignedRational right) {
        // Two nulls count as equal; a single null never equals an instance.
        boolean equal = false;
        if (ObjectHelper.referenceEquals(left, null) || ObjectHelper.referenceEquals(right, null)) {
            equal =
                    ObjectHelper.referenceEquals(left, null) && ObjectHelper.referenceEquals(right, null);
        } else {
            equal = left.numerator == right.numerator && left.denominator == right.denominator;
        }
        return equal;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        return isEqual(this, Cast.as(obj, SignedRational.class));
    }

    @Override
    public int hashCode() {
        // Equal pairs give equal hashes; distinct pairs can collide, e.g. 1/2 and 2/1 both give 3.
        return this.numerator ^ this.denominator;
    }
}
