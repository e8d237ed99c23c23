package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * A value that refers to a stream (or nothing); copies share the stream, not its state.
 */
public class StreamRef extends Struct<StreamRef>
{
    public static final StreamRef DEFAULT = new StreamRef();

    private Object stream;

    public StreamRef()
    {
    }

    public StreamRef(Object stream)
    {
        this.stream = stream;
    }

    public Object getStream()
    {
        return stream;
    }

    public StreamRef copy()
    {
        return new StreamRef(stream);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof StreamRef && ((StreamRef) obj).stream == stream;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(stream);
    }
}
