package com.aspose.tasks.private_.ms.System;

/**
 * Environment values .NET code reads.
 */
public final class Environment
{
    /** The line separator of the platform. */
    public static final String newLine = System.lineSeparator();

    private Environment()
    {
    }

    public static String getNewLine()
    {
        // The separator is read once, when the class loads.
        return newLine;
    }
}
