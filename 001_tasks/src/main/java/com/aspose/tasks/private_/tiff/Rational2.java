package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class Rational2 {
    private int denominator;

    private int numerator;

    public Rational2() {
    }

    public Rational2(int numerator, int denominator) {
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
        return (double) numerator / denominator;
    }

    @Override
    public String toString() {
        return StringConcat.concat(new java.lang.Object[]{NumberFormat.format(doubleValue(), "F2"), " (", java.lang.Integer
                .valueOf(this.numerator), "/", java.lang.Integer.valueOf(this.denominator), ')'});
    }

    public static boolean isEqual(Rational2 left, Rational2 right) {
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
        return isEqual(this, Cast.as(obj, Rational2.class));
    }

    @Override
    public int hashCode() {
        return this.numerator ^ this.denominator;
    }
}
