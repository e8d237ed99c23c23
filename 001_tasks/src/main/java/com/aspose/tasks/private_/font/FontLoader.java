/*
 * Parses TrueType font data from a file or from a byte array with java.awt.Font.createFont. Each
 * parsed font goes into the inherited family-keyed map through addFont. Any read or parse failure
 * is rethrown as FileNotFoundException. dispose drops the map, after which getFontEntries throws
 * ArgumentException.
 */
package com.aspose.tasks.private_.font;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.FileNotFoundException;
import com.aspose.tasks.private_.io.FileStreamHandle;

import java.awt.Font;
import java.io.ByteArrayInputStream;

public final class FontLoader extends FontRegistry
{
    /**
     * Uses the specified file to populate the font registry.
     */
    public void loadFromFile(String fileName) throws FileNotFoundException
    {
        FileStreamHandle fs = new FileStreamHandle(fileName, 3, 1);
        try
        {
            addFont(Font.createFont(java.awt.Font.TRUETYPE_FONT, fs.getInputStream()));
        }
        catch (Exception e)
        {
            // Any exception from reading or parsing, including malformed font data, surfaces as
            // FileNotFoundException carrying only the message.
            throw new FileNotFoundException(e.getMessage());
        }
        finally
        {
            // The stream handle is closed on both success and failure.
            if (fs != null)
            {
                fs.close();
            }
        }
    }

    /**
     * Loads font from the specified array of bytes.
     */
    public void loadFromBytes(byte[] data)
    {
        if (data == null)
            throw new ArgumentException("Value of parameter is incorrect");

        // Passes the full array length, so the whole array must hold one font.
        loadFromBytes(data, data.length);
    }

    /**
     * Uses the specified array of bytes to populate the font registry.
     */
    public void loadFromBytes(byte[] data, int count)
    {
        if (data == null)
            throw new ArgumentException("Value of parameter is incorrect");

        // Only the first count bytes are read; ByteArrayInputStream clamps a count above
        // data.length to the array end.
        java.io.InputStream stream = new ByteArrayInputStream(data, 0, count);
        java.awt.Font font = null;

        try
        {
            font = Font.createFont(java.awt.Font.TRUETYPE_FONT, stream);
            // A font whose family is already registered replaces the earlier entry.
            addFont(font);
        }
        catch (Exception e)
        {
            throw new FileNotFoundException("Unable to create java.awt.Font.TRUETYPE_FONT", e);
        }
    }

    @Override
    public void dispose()
    {
        // Only this reference is dropped; another holder of the same map keeps its entries.
        fonts = null;
    }
}
