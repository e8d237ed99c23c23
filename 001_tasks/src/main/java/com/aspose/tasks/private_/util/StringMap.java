package com.aspose.tasks.private_.util;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.store.ObjectMap;

/**
 * An insertion-ordered map whose keys are names (strings); other keys are refused.
 */
public class StringMap extends ObjectMap
{
    @SuppressWarnings("unchecked")
    @Override
    public Object put(Object key, Object value)
    {
        // Null fails this test too, so a null key is refused with the same exception.
        if (!(key instanceof String))
        {
            throw new ArgumentException("The key must be a string.", "key");
        }
        return super.put(key, value);
    }
}
