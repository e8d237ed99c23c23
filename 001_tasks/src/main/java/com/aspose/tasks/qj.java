/*
 * Fixed values for the pf fields, all set in the constructor: rising integers, a byte array, and
 * kr pairs whose second value is mostly a single bit. It adds its own kr fields o and p, which
 * ql.b applies after writing the two baseline values.
 */
package com.aspose.tasks;

class qj extends pf
{
    kr o = new kr(14, 16);
    kr p = new kr(14, 32);

    public qj()
    {
        // After q and r, each value is 8 above the previous one from 8 to 80, then 82 is 2 above
        // it. From 82 to 154 the step is 8 again, then 4 and finally 2.
        q = 4; r = 0;
        B = 8;
        z = 16; A = 24;
        M = 32; N = 40;
        C = 48; D = 56;
        F = 64; G = 72;
        u = 80; P = 82;
        H = 90; L = 98;
        I = 106; J = 114;
        K = 122; Q = 130;
        R = 138; S = 146;
        w = 154; x = 158;
        y = 162; s = 166; t = 168;

        // E and O are the map keys under which qk reads and ql writes the two numeric baseline
        // values.
        E = 15;
        O = 17;

        an = 8;

        ao = new byte[] { (byte)0xe3, (byte)0xff, (byte)0xfd, 0x3f };

        as = new kr(12, 16);
        aw = new kr(11, 128);
        ax = new kr(36, 1);
        au = new kr(10, 2);
        aE = new kr(12, 2);
        aF = new kr(35, 64);
        av = new kr(12, 4);

        aq = new kr(13, 2);
        ar = new kr(13, 4);
        aA = new kr(13, 8);
        az = new kr(13, 16);
        aB = new kr(13, 32);

        aD = new kr(14, 1);
        ay = new kr(14, 2);

        aJ = new kr(35, 128);

        // aI lists five consecutive bits at 15, from 2 to 32.
        aI = new kr[]{ new kr(15, 2), new kr(15, 4), new kr(15, 8), new kr(15, 16), new kr(15, 32) };

        h = new kr(8, 16);
        g = new kr(8, 64);
        j = new kr(43, 2);
        k = new kr(8, 11);

        m = new kr(37, 16);
    }
}
