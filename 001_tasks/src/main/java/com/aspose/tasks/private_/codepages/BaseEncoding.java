package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.DefaultOptions;

/**
 * Base of the encodings that check their arguments themselves and report them with the
 * messages of getResource.
 */
public abstract class BaseEncoding extends DefaultOptions {
    protected BaseEncoding(int codePage) {
        super(codePage);
    }

    /**
     * The message for a resource key; an unknown key is returned as it is.
     */
    protected static String getResource(String key) {
        switch (key) {
            case "ArgRange_Array":
                return "Valid offset and length must refer to a location within the array.";
            case "Arg_InsufficientSpace":
                return "Insufficient space in the output buffer.";
            // An unknown key comes back unchanged, so the key itself becomes the message.
            default:
                return key;
        }
    }
}
