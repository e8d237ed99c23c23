/*
 * Fixed values for the pk fields, all set in the constructor: integers from 0 to 194, a
 * twelve-byte array, and kr pairs whose second value is mostly a single bit. qq reads S, U, V, av,
 * aw and ax from this layout.
 */
package com.aspose.tasks;

class qp extends pk
{
    public qp()
    {
        H = 4;
        I = 0;
        av = 8;
        aw = 16;
        ax = 24;
        ay = 32;
        aA = 40;
        az = 48;
        aB = 56;
        Y = 64;
        ah = 66;
        Z = 70;
        N = 74;
        aj = 78;
        U = 80;
        S = 84;
        V = 88;
        ak = 92;
        al = 94;
        ab = 96;
        ac = 100;
        ar = 104;
        J = 108;
        K = 112;
        as = 116;
        ad = 120;
        ae = 124;
        ao = 128;
        M = 132;
        L = 136;
        am = 140;
        Q = 142;

        // Nothing is assigned between 142 and 162; after the gap the values grow by 2, 4 or 6.
        aa = 162;
        T = 164;

        an = 166;

        R = 172;

        at = 178;
        au = 182;

        O = 186;
        P = 190;
        aD = 194;

        // ai repeats I's 0, and bN below repeats av's 8; the other integers here are all distinct.
        ai = 0;

        bM = new byte[] { (byte)0xe3, (byte)0xbf, (byte)0xfd, (byte)0xfe, 0x71, (byte)0xc1, 0x67, 0x01, 0x11, 0x4c, (byte)0xcf, 0x1f };

        bN = 8;

        // Second values are single bits except in bG (7), bz (31) and bJ (48), and the zeros in
        // bA, bB and bD.
        bh = new kr(9, 64);
        bi = new kr(10, 2);
        bI = new kr(12, 2);
        bj = new kr(12, 4);
        bk = new kr(17, 32);
        bE = new kr(17, 4);
        bF = new kr(18, 32);
        bl = new kr(12, 128);
        bo = new kr(15, 128);
        bG = new kr(16, 7);
        bp = new kr(16, 128);
        bm = new kr(13, 8);
        bn = new kr(15, 2);
        bq = new kr(16, 2);
        br = new kr(16, 4);
        bx = new kr(44, 16);
        by = new kr(14, 16);
        bs = new kr(20, 32);
        bu = new kr(20, 64);
        bv = new kr(15, 32);
        bw = new kr(44, 4);
        bz = new kr(21, 31);
        // bA, bB and bD are the only kr here built with (0, 0).
        bA = new kr(0, 0);
        bB = new kr(0, 0);
        bC = new kr(14, 128);
        bD = new kr(0, 0);
        bJ = new kr(9, 48);
        bK = new kr(20, 2);
        bL = new kr(20, 4);

        A = new kr(39, 32);
        B = new kr(39, 64);
        C = new kr(8, 64);
        D = new kr(8, 128);
        E = new kr(9, 32);
        bH = new kr(9, 16);

        F = new kr(87, 2);
        G = new kr(87, 4);

        o = new kr(75, 128);
        p = new kr(77, 4);
        q = new kr(77, 8);
    }
}
