/*
 * Pseudo-random generator that keeps 55 integers in a table and seeds them from one int. It makes
 * each output by subtracting two table entries 21 slots apart and storing the difference back.
 * nextInt and nextBytes draw from the same state, so the sequence depends on the seed and on the
 * order of calls.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;

/**
 * Subtractive lagged Fibonacci random number generator.
 */
public class LaggedFibonacciRandom
{
    /**
     * Slots 1 to 55 hold the state; slot 0 is never read or written.
     */
    private int[] state = new int[56];

    private int indexA;

    private int indexB;

    public LaggedFibonacciRandom()
    {
        this((int)System.currentTimeMillis());
    }

    public LaggedFibonacciRandom(int Seed)
    {
        Seed = 161803398 - Math.abs(Seed);

        int mj = Seed;
        int mk = 1;
        state[55] = mj;
        int i = 1;

        for (i = 1; i < 55; ++i)
        {
            // Since 21 and 55 share no factor, i from 1 to 54 fills each of slots 1 to 54 exactly
            // once.
            int ii = (21 * i) % 55;
            state[ii] = mk;
            mk = mj - mk;
            if (mk < 0)
            {
                mk += Integer.MAX_VALUE;
            }
            mj = state[ii];
        }

        for (int k = 1; k < 5; k++)
        {
            for (i = 1; i < 56; i++)
            {
                state[i] -= state[1 + (i + 30) % 55];
                if (state[i] < 0)
                {
                    state[i] += Integer.MAX_VALUE;
                }
            }
        }
        indexA = 0;
        // The first draw reads slots 1 and 22 and writes slot 1; both indices wrap from 55 back to
        // 1.
        indexB = 21;
    }

    private int nextState()
    {
        int idxa = indexA;
        int idxb = indexB;
        idxa++;
        if (idxa >= 56)
        {
            idxa = 1;
        }
        idxb++;
        if (idxb >= 56)
        {
            idxb = 1;
        }
        int idx = state[idxa] - state[idxb];
        if (idx < 0)
        {
            idx += Integer.MAX_VALUE;
        }
        state[idxa] = idx;
        indexA = idxa;
        indexB = idxb;
        return idx;
    }

    public int nextInt(int maxValue)
    {
        if (maxValue < 0)
        {
            throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
        }

        // A maxValue of 0 always yields 0.
        return (int)(nextDouble() * maxValue);
    }

    public void nextBytes(byte[] buffer)
    {
        if (buffer == null)
        {
            throw new ArgumentNullException("buffer");
        }
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = (byte)(nextState() % 256);
        }
    }

    protected double nextDouble()
    {
        return nextState() * (1.0 / Integer.MAX_VALUE);
    }
}
