package com.aspose.tasks.private_.pdf;

/// <summary>A resource type: its dictionary key and the prefix of its resource
/// names.</summary>
class BlockCipherState {
    final String name;
    final String abbreviation;

    /**
     * Both fields are final and package-private, and classes in this package read them directly.
     */
    BlockCipherState(String name, String abbreviation) {
        this.name = name;
        this.abbreviation = abbreviation;
    }
}
