package com.aspose.tasks.private_.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A block cipher with its block size, key size, chaining mode (1 CBC, 2 ECB, 4 CFB) and padding
 * (1 none, 2 PKCS7); createState gives a decrypting state for a key and an initial vector.
 */
public abstract class SymmetricEngine
{
    private final String algorithm;
    /**
     * Used only to size the initial vector. The JDK cipher keeps its own block size.
     */
    private int blockBits = 128;
    /**
     * Only stored. The key length comes from the key bytes passed to createState.
     */
    private int keyBits = 256;
    private int mode = 1;
    private int padding = 2;

    protected SymmetricEngine(String algorithm)
    {
        this.algorithm = algorithm;
    }

    public int getBlockBits()
    {
        return blockBits;
    }

    public void setBlockSize(int bits)
    {
        blockBits = bits;
    }

    public int getKeySize()
    {
        return keyBits;
    }

    public void setKeySize(int bits)
    {
        keyBits = bits;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setPadding(int padding)
    {
        this.padding = padding;
    }

    /**
     * A decrypting state for the key; the vector is cut or zero-filled to the block size.
     */
    public BlockCipherState createState(byte[] key, byte[] iv)
    {
        return createState(key, iv, Cipher.DECRYPT_MODE);
    }

    /**
     * An encrypting state for the key, the counterpart of createState.
     */
    public BlockCipherState createEncryptState(byte[] key, byte[] iv)
    {
        return createState(key, iv, Cipher.ENCRYPT_MODE);
    }

    private BlockCipherState createState(byte[] key, byte[] iv, int direction)
    {
        // Any mode other than 2 or 4 falls back to CBC.
        String chaining = mode == 2 ? "ECB" : mode == 4 ? "CFB" : "CBC";
        try
        {
            // Java names PKCS7 padding PKCS5Padding. Any padding other than 2 means none, so data
            // must then come in whole blocks.
            Cipher cipher = Cipher.getInstance(algorithm + "/" + chaining + "/" + (padding == 2 ? "PKCS5Padding" : "NoPadding"));
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            if (mode == 2)
            {
                // ECB takes no vector, so iv is ignored.
                cipher.init(direction, keySpec);
            }
            else
            {
                // Example: 128 bits gives 16 bytes. A 20-byte iv is cut to 16, and an 8-byte one
                // is followed by 8 zeros.
                byte[] vector = new byte[blockBits / 8];
                System.arraycopy(iv, 0, vector, 0, Math.min(iv.length, vector.length));
                cipher.init(direction, keySpec, new IvParameterSpec(vector));
            }
            return new BlockCipherState(cipher);
        }
        catch (java.security.GeneralSecurityException e)
        {
            // Covers an unknown algorithm or transformation as well as a key or vector the cipher
            // rejects.
            throw new IllegalStateException(e);
        }
    }
}
