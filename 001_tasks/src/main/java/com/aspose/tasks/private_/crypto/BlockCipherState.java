package com.aspose.tasks.private_.crypto;

import javax.crypto.Cipher;

/**
 * A running cipher transform: processBlock works through whole blocks, process finishes the data.
 */
public class BlockCipherState
{
    private final Cipher cipher;

    BlockCipherState(Cipher cipher)
    {
        this.cipher = cipher;
    }

    /**
     * Transforms length bytes of input into output and returns the number of bytes written.
     */
    public int processBlock(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    {
        try
        {
            // update may hold back a partial block until process. When decrypting with padding, it
            // holds back the last block.
            return cipher.update(input, inputOffset, length, output, outputOffset);
        }
        catch (javax.crypto.ShortBufferException e)
        {
            // ShortBufferException means the output has too little room after outputOffset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Transforms the last length bytes of data and returns the result.
     */
    public byte[] process(byte[] data, int offset, int length)
    {
        try
        {
            // doFinal returns the cipher to its state after init, so the state can run again with
            // the same key and vector.
            return cipher.doFinal(data, offset, length);
        }
        catch (java.security.GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
