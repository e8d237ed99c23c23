package com.aspose.tasks.private_.pdf;

/// <summary>Resources shared by all pages of a document.</summary>
public class ResourceCache {
    /// <summary>Image objects by the key of their data and effect.</summary>
    public final java.util.HashMap<Integer, Object> imageCache = new java.util.HashMap<Integer, Object>();
}
