/*
 * Holds a platform code, a private copy of a version and an optional service-pack string, and
 * renders them as one descriptive line.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

public class OperatingSystem implements DeepCloneable
{
    private int platform;
    private String servicePack;
    private Version version;

    public OperatingSystem(int platform, Version version)
    {
        if (version == null)
            throw new ArgumentNullException("version");

        this.platform = platform;
        // The deep clone keeps later changes to the caller's version object from reaching this
        // instance.
        this.version = (Version)version.deepClone();

        // For platform 2, the service pack number is the revision shifted right 16 bits: revision
        // 196608 gives Service Pack 3.
        if (platform == 2 && this.version.getRevision() != 0) //PlatformID.Win32NT
            servicePack = "Service Pack " + (this.version.getRevision() >> 16);
    }

    public OperatingSystem(int platform, Version version, String servicePack)
    {
        if (version == null)
            throw new ArgumentNullException("version");

        this.platform = platform;
        this.version = (Version)version.deepClone();
        this.servicePack = servicePack;
    }

    public Object deepClone()
    {
        // Builds the copy through the two-argument constructor, which clones the version again and
        // derives the service pack from its revision.
        return new OperatingSystem(platform, version);
    }

    public int getPlatform()
    {
        return platform;
    }

    public String toString()
    {
        String platform;
        switch (this.platform)
        {
            case 0:
                platform = "Microsoft Win32S";
                break;
            case 1:
                platform = "Microsoft Windows 98";
                break;
            case 2:
                platform = "Microsoft Windows NT";
                break;
            case 3:
                platform = "Microsoft Windows CE";
                break;
            case 4:
            // Codes 4 and 128 both map to Unix; any code without a case gives <unknown>.
            case 128:
                platform = "Unix";
                break;
            case 5:
                platform = "XBox";
                break;
            case 6:
                platform = "OSX";
                break;
            default:
                platform = "<unknown>";
        }

        String servicePack = "";
        // The leading space is added only for a non-empty service pack, so a missing pack adds
        // nothing to the text.
        if (this.servicePack != null && this.servicePack.length() > 0)
            servicePack = " " + this.servicePack;

        return platform + " " + version.toString() + servicePack;
    }
}
