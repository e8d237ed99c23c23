/*
 * Reads encryption settings from an XML node and turns them into hash and cipher objects. The
 * constructor that takes a node stores it and parses every setting at once, so an unknown cipher
 * or hash name fails during construction with a TasksException. Later calls to createHashAlgorithm
 * and createCipher map the stored integer codes to new engine instances. Only cipher code 0 yields
 * an engine, configured from the parsed block size, key bits and chaining mode.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.crypto.AesEngine;
import com.aspose.tasks.private_.crypto.HashAlgorithm;
import com.aspose.tasks.private_.crypto.Md5Hash;
import com.aspose.tasks.private_.crypto.Sha1Hash;
import com.aspose.tasks.private_.crypto.Sha256Hash;
import com.aspose.tasks.private_.crypto.Sha384Hash;
import com.aspose.tasks.private_.crypto.Sha512Hash;
import com.aspose.tasks.private_.crypto.SymmetricEngine;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.UInt32;
import com.aspose.tasks.private_.ms.lang.Cast;

class KeyDataElement {
    private long saltSize;
    private long blockSize;
    private long keyBits;
    private long hashSize;
    private int cipherAlgorithm;
    private int cipherChaining;
    private int hashAlgorithm;
    private byte[] saltValue;

    private com.aspose.tasks.private_.xml.XmlNode info;

    private void readSettings() {
        this.saltSize = UInt32.parse(info.getSetting("saltSize"));
        this.blockSize = UInt32.parse(info.getSetting("blockSize"));
        this.keyBits = UInt32.parse(info.getSetting("keyBits"));
        this.hashSize = UInt32.parse(info.getSetting("hashSize"));
        try {
            // This is an enum name lookup. An ArgumentException for an unknown name becomes a
            // TasksException, so callers see one error type for unsupported encryption.
            this.cipherAlgorithm = (int) com.aspose.tasks.private_.ms.System.EnumBase.parse(
                    Cast.typeOf(CipherAlgorithm.class),
                    info.getSetting("cipherAlgorithm"));
        } catch (ArgumentException ex) {
            throw new TasksException(
                    "Encryption used in this file is not supported");
        }
        // This is a substring test, so any setting that contains CBC anywhere selects mode code 1.
        // Every other value, including a missing match, selects 4.
        this.cipherChaining = StringConcat.indexOf(
                info.getSetting("cipherChaining"), "CBC") != -1 ? 1
                : 4;
        try {
            this.hashAlgorithm = (int) com.aspose.tasks.private_.ms.System.EnumBase.parse(
                    Cast.typeOf(HashAlgorithmType.class),
                    info.getSetting("hashAlgorithm"));
        } catch (ArgumentException ex) {
            throw new TasksException(
                    "Encryption used in this file is not supported");
        }

        // The salt setting is base64 text.
        this.saltValue = java.util.Base64.getDecoder().decode(info.getSetting("saltValue"));
    }

    /**
     * Leaves info null and every field at its Java default, so getSaltValue returns null and both
     * codes read as 0.
     */
    public KeyDataElement() {
    }

    public KeyDataElement(com.aspose.tasks.private_.xml.XmlNode info) {
        this.info = info;
        readSettings();
    }

    public byte[] getSaltValue() {
        return saltValue;
    }

    /**
     * The codes follow HashAlgorithmType (0 SHA1, 1 SHA256, 2 SHA384, 3 SHA512, 4 MD5). Returns
     * null for any hash value outside 0 to 4, so callers must check the result.
     */
    public HashAlgorithm createHashAlgorithm() {
        HashAlgorithm algo = null;
        switch (this.hashAlgorithm) {
            case 0:
                algo = new Sha1Hash();
                break;
            case 1:
                algo = new Sha256Hash();
                break;
            case 2:
                algo = new Sha384Hash();
                break;
            case 3:
                algo = new Sha512Hash();
                break;
            case 4:
                algo = new Md5Hash();
                break;
            default:
                break;
        }
        return algo;
    }

    public SymmetricEngine createCipher() {
        switch (this.cipherAlgorithm) {
            case 0:
                SymmetricEngine algo = new AesEngine();
                // The mask keeps the low 32 bits and the cast binds before the multiplication, so
                // the setting is scaled by 8; a blockSize of 16 gives 128.
                algo.setBlockSize((int) (blockSize & 0xffffffffL) * 8);
                algo.setKeySize((int) (keyBits & 0xffffffffL));
                algo.setMode(this.cipherChaining);
                algo.setPadding(1);
                return algo;
            // Any cipher code other than 0 ends here with the same TasksException that
            // readSettings raises for unknown names.
            default:
                throw new TasksException(
                        "Encryption used in this file is not supported");

        }
    }
}
