package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.pdf.security.EncryptionSettings;

/// <summary>Controls how a document is encoded.</summary>
public class PdfOptions {
    private int compliance;
    /**
     * Level 6 is used until another is set.
     */
    private int compressionLevel = 6;
    private int defaultFilter;
    private EncryptionSettings encryptionSettings;
    /**
     * This key concerns the source images and is unrelated to the document's encryption settings.
     */
    private byte[] key;

    /// <summary>Gets the compliance: 0 plain, 1 PDF/A-1a, 2 PDF/A-1b.</summary>
    public int getCompliance() {
        return this.compliance;
    }

    public void setCompliance(int value) {
        this.compliance = value;
    }

    /// <summary>Gets the deflate level, 0 to 9.</summary>
    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    public void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    /// <summary>Gets the image filter; 0 lets each image pick the smallest.</summary>
    public int getDefaultFilter() {
        return this.defaultFilter;
    }

    public void setDefaultFilter(int value) {
        this.defaultFilter = value;
    }

    public EncryptionSettings getEncryptionSettings() {
        return this.encryptionSettings;
    }

    public void setEncryptionSettings(EncryptionSettings value) {
        this.encryptionSettings = value;
    }

    public boolean isEncryptionEnabled() {
        return this.encryptionSettings != null;
    }

    /// <summary>Gets whether the source images are encrypted with the key.</summary>
    public boolean isEncrypted() {
        return this.key != null;
    }

    public byte[] getKey() {
        return this.key;
    }

    public void setKey(byte[] value) {
        this.key = value;
    }

    /// <summary>Checks the option values.</summary>
    public void validate() {
        // The setters accept any value; only this call enforces the ranges.
        if (this.compliance < 0 || this.compliance > 2) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException("compliance");
        }
        // Deflate levels run from 0 (store only) to 9 (smallest output).
        if (this.compressionLevel < 0 || this.compressionLevel > 9) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException("compressionLevel");
        }
        // PDF/A does not allow encryption, so the two options cannot be combined.
        if (this.compliance != 0 && this.isEncryptionEnabled()) {
            throw new com.aspose.tasks.private_.Exceptions.InvalidOperationException("PDF/A documents cannot be encrypted.");
        }
    }
}
