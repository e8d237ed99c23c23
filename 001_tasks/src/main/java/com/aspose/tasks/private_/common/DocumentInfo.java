package com.aspose.tasks.private_.common;

import com.aspose.tasks.private_.ms.System.Duration;

/**
 * Document properties written to the document information and metadata. Unset texts are empty;
 * unset dates are Duration.MIN_VALUE, which writers leave out.
 */
public class DocumentInfo {
    /**
     * Setters store whatever they are given, so a null passed in replaces the empty default.
     * Readers cannot count on non-null texts after a set.
     */
    private String author = "";
    private String creator = "";
    private String keywords = "";
    private String producer = "";
    private String subject = "";
    private String title = "";
    /**
     * Keep Duration.MIN_VALUE as the default for both dates. An unset date is recognised by this
     * value, not by null.
     */
    private Duration creationDate = Duration.MIN_VALUE;
    private Duration modificationDate = Duration.MIN_VALUE;
    private String revision = "";

    public String getAuthor() { return author; }

    public void setAuthor(String value) { author = value; }

    public String getCreator() { return creator; }

    public void setCreator(String value) { creator = value; }

    public String getKeywords() { return keywords; }

    public void setKeywords(String value) { keywords = value; }

    public String getProducer() { return producer; }

    public void setProducer(String value) { producer = value; }

    public String getSubject() { return subject; }

    public void setSubject(String value) { subject = value; }

    public String getTitle() { return title; }

    public String getRevision() { return revision; }

    public void setRevision(String value) { revision = value; }

    public void setTitle(String value) { title = value; }

    public Duration getCreationDate() { return creationDate; }

    public void setCreationDate(Duration value) { creationDate = value; }

    public Duration getModificationDate() { return modificationDate; }

    public void setModificationDate(Duration value) { modificationDate = value; }
}
