/*
 * Reports operating system details and reads environment variables. getPlatform turns the OS name
 * and version strings from OsConstants into an OperatingSystem with a numeric platform id and a
 * major.minor version. getEnv serves lookups from a map that loadEnv fills once by running a shell
 * command that lists the environment. Variable names are lower-cased both when stored and when
 * looked up.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.collections.IntegerMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EnvironmentInfo {
	

    private static IntegerMap envTable = new IntegerMap();
    private static int counter = 0;
    private static IntegerMap envCache = null;
    /**
     * Both values are read from OsConstants once, when the class loads; getOsName returns osName,
     * which is public and can be reassigned.
     */
    public static String osName = com.aspose.tasks.private_.platform.OsConstants.osDescription;
    public static boolean platformFlag = com.aspose.tasks.private_.platform.OsConstants.platformFlag;

	public static String getOsName() {
        return osName;
    }

    /**
     * Names not matched below keep platform id -1 and version 0.0; the service pack string is
     * passed through unchanged.
     */
    public static OperatingSystem getPlatform(){
        String os = com.aspose.tasks.private_.platform.OsConstants.osName;
        String v = com.aspose.tasks.private_.platform.OsConstants.osVersion;
        String sp = com.aspose.tasks.private_.platform.OsConstants.servicePack;
        String osh = com.aspose.tasks.private_.platform.OsConstants.osDetails;
        int platformId = (-1);
        String servicePackName = sp;
        int major = 0;
		int minor = 0;

        // Windows names are matched exactly, so a name containing "Win" that is not in this chain
        // keeps id -1 and version 0.0.
        if (os.indexOf("Win") >= 0)
        {
            if (os.equals("Windows XP"))
            {
                platformId = 2;
                major = 5;
                minor = 1;
            }
            else
            if (os.equals("Windows 2000"))
            {
                platformId = 2;
                major = 5;
                minor = 0;
            }
            else
            if (os.equals("Windows 2003"))
            {
                platformId = 2;
                major = 5;
                minor = 2;
            }
            else
            if (os.equals("Windows NT"))
            {
                platformId = 2;
                // Only Windows NT looks at the version string: "4.0" yields 4.0, and any other NT
                // version is reported as 3.51.
                if (v.equals("4.0"))
                {
                    major = 4;
                    minor = 0;
                }
                else
                {
                    major = 3;
                    minor = 51;
                }
            }
            else
            if (os.equals("Windows Vista"))
            {
                platformId = 2;
                major = 6;
                minor = 0;
            }
            else if (os.equals("Windows 7"))
            {
                platformId = 2;
                major = 6;
                minor = 1;
            }
            else if (os.equals("Windows 8"))
            {
                platformId = 2;
                major = 6;
                minor = 2;
            }
            else if (os.equals("Windows Server 2003") || os.equals("Windows Server 2003 R2"))
            {
                platformId = 2;
                major = 5;
                minor = 2;
            }
            else if (os.equals("Windows Server 2008"))
            {
                platformId = 2;
                major = 6;
                minor = 0;
            }
            else if (os.equals("Windows Server 2008 R2"))
            {
                platformId = 2;
                major = 6;
                minor = 1;
            }
            else if (os.equals("Windows Server 2012"))
            {
                platformId = 2;
                major = 6;
                minor = 2;
            }
            else
            if (os.equals("Windows 95"))
            {
                platformId = 1;
                major = 4;
                minor = 0;
            }
            else
            if (os.equals("Windows 98"))
            {
                platformId = 1;
                major = 4;
                minor = 10;
            }
            else
            if (os.equals("Windows Me"))
            {
                platformId = 1;
                major = 4;
                minor = 90;
            }
            else
            if (os.equals("Windows CE"))
            {
                platformId = 3;
                major = 3;
                minor = 0;
            }
        }
        else
        {
            if (os.indexOf("Mac") >= 0)
            {
                platformId = 6;
                // The first two dot-separated parts become major and minor, e.g. "10.15.7" gives
                // 10.15; a version string with no dot leaves 0.0.
                String[] versions = StringConcat.split(v, '.');

                if (versions.length > 1)
                {
                    major = Int32Formatter.parse(versions[0]);
                    minor = Int32Formatter.parse(versions[1]);
                }
            }
            else
            {
                // The "nix" and "nux" substrings catch names such as Linux; version parsing works
                // as in the Mac branch.
                if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0)
                {
                    platformId = 4;
                    String[] versions = StringConcat.split(v, '.');
                    if (versions.length > 1)
                    {
                        major = Int32Formatter.parse(versions[0]);
                        minor = Int32Formatter.parse(versions[1]);
                    }
                }
            }
        }

        // Build and revision are always 0.
        OperatingSystem result = new OperatingSystem(
                platformId,
                new Version(major, minor, 0, 0),
                servicePackName);
        return result;
    }

	/**
	 * The command runs only while envCache is null; later calls return the cached map without
	 * starting another process.
	 */
	private static IntegerMap loadEnv()
    {
    	if (envCache==null)
    	{
    		
        Runtime runtime = null;
        Object awtInstance = null;
        runtime = Runtime.getRuntime();
        // The command depends on the JVM's lower-cased os.name: names containing "windows 9" use
        // command.com, other names containing "nt" or "windows" use cmd.exe, and everything else
        // runs env.
        String currentOs = System.getProperty("os.name").toLowerCase();
        envCache = new IntegerMap();
        
    	try {
            java.lang.Process proc = null;
            
            if (currentOs.contains("windows 9")) {
                // Windows 98, Windows Me
            	proc = runtime.exec("command.com /c set");
            } else if (currentOs.contains("nt") || currentOs.contains("windows")) {
                // Windows XP/2000/NT
                proc = runtime.exec("cmd.exe /c set");
            } else {
                // UNIX systems
                proc = runtime.exec("env");
            }
            BufferedReader d = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = null;
            while ((line = d.readLine()) != null) {
                // Splits at the first '=', so a value may itself contain '='; e.g. "A=b=c" stores
                // "a" → "b=c".
                int separatorIndex = line.indexOf('=');
                if (separatorIndex < 0) {
                    // continuation line of a multi-line value
                    continue;
                }
                String propertyName = line.substring(0, separatorIndex);
                String propertyValue = line.substring(separatorIndex + 1);
                // Names are stored lower-cased, and a later line with the same name overwrites the
                // earlier one.
                envCache.put(propertyName.toLowerCase(), propertyValue);
            }
            
        } catch (IOException ex)
        {
            // The read failure is rethrown as the library's IOException with the original as its
            // cause.
            throw new com.aspose.tasks.private_.Exceptions.IOException(ex.getMessage(), ex);
        }
    	
    	}
        return envCache;
   }

    public static String getEnv(String value) {
        // Lower-cases the requested name to match the stored keys, so lookups ignore case, e.g.
        // "PATH" and "path" find the same entry.
        String result = (String)loadEnv().get(value.toLowerCase());
        return result;
    }
}
