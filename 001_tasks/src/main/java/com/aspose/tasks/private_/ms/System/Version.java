package com.aspose.tasks.private_.ms.System;

/**
 * A version number: major, minor, build and revision.
 */
public final class Version implements DeepCloneable, Comparable<Version>
{
    private final int major;
    private final int minor;
    private final int build;
    private final int revision;

    public Version(int major, int minor, int build, int revision)
    {
        // A negative part is rejected before any field is set.
        if (major < 0 || minor < 0 || build < 0 || revision < 0)
        {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException("version", "Version's parameters must be greater than or equal to zero.");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    public int getBuild()
    {
        return build;
    }

    public int getRevision()
    {
        return revision;
    }

    public Object deepClone()
    {
        // Every field is an int, so a new instance with the same numbers is a full copy.
        return new Version(major, minor, build, revision);
    }

    public int compareTo(Version other)
    {
        int c = Integer.compare(major, other.major);
        c = c != 0 ? c : Integer.compare(minor, other.minor);
        c = c != 0 ? c : Integer.compare(build, other.build);
        return c != 0 ? c : Integer.compare(revision, other.revision);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Version && compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode()
    {
        // Overflow here is harmless. Equal versions hash alike, because equals follows compareTo.
        return ((major * 31 + minor) * 31 + build) * 31 + revision;
    }

    @Override
    public String toString()
    {
        return major + "." + minor + "." + build + "." + revision;
    }
}
