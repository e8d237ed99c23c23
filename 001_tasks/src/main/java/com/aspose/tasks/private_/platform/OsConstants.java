package com.aspose.tasks.private_.platform;

/**
 * The operating system the JVM reports, read once from the system properties.
 */
public final class OsConstants {
    /** The OS name, e.g. "Windows 10" or "Linux". */
    public static final String osName = System.getProperty("os.name", "");
    /** The OS version, e.g. "10.0" or "5.15.0-91-generic". */
    public static final String osVersion = System.getProperty("os.version", "");
    /** The service pack of a Windows system ("Service Pack 3"), empty where none is reported. */
    public static final String servicePack = servicePack();
    /** Name, version and architecture, e.g. "Linux 5.15.0 amd64". */
    public static final String osDetails = osName + " " + osVersion + " " + System.getProperty("os.arch", "");
    /** Name and version, as a description of the platform. */
    public static final String osDescription = osName + " " + osVersion;
    /** True on Windows. */
    public static final boolean platformFlag = osName.startsWith("Windows");

    /**
     * Holds constants only and is never instantiated.
     */
    private OsConstants() {
    }

    /**
     * This runs from a static initializer, so it reads only system properties.
     */
    private static String servicePack() {
        String level = System.getProperty("sun.os.patch.level", "");
        // Some runtimes report "unknown" when there is no patch level; that becomes empty, like a
        // missing property.
        return level.equalsIgnoreCase("unknown") ? "" : level;
    }
}
