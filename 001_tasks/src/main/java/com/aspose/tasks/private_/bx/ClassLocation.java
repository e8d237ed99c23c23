/*
 * Finds where a class was loaded from by asking for the URL of its own .class resource, and cuts a
 * name out of that location string.
 */
package com.aspose.tasks.private_.bx;

public class ClassLocation {
    public static String getClassLocation(Class clazz) {
        final String className = '/' + clazz.getName().replace('.', '/') + ".class";
        final String path = clazz.getResource(className).toString();
        // Strips the class's own resource path from the end of the URL. For example, com.x.Foo
        // found at file:/lib/com/x/Foo.class gives file:/lib.
        return path.substring(0, path.length() - className.length());
    }

    public static String getPackageName(Class clazz) {
        final String location = getClassLocation(clazz);
        // Takes the text between the first and last slash of the location. For example,
        // file:/lib/app gives lib.
        return location.substring(location.indexOf('/') + 1, location.lastIndexOf('/'));
    }
}
