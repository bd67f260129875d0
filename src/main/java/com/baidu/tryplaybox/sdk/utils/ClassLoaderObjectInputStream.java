package com.baidu.tryplaybox.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * ObjectInputStream that resolves classes through the supplied class loader.
 */
final class ClassLoaderObjectInputStream extends ObjectInputStream {

    /**
     * The class loader to use to load objects.
     */
    private final ClassLoader classLoader;

    /**
     * @throws IOException in accordance with {@link ObjectInputStream#ObjectInputStream(java.io.InputStream)}
     */
    private ClassLoaderObjectInputStream(InputStream in, ClassLoader pClassLoader) throws IOException {
        super(in);
        classLoader = pClassLoader;
    }


    @Override
    public final Class resolveClass(ObjectStreamClass classDesc) throws IOException, ClassNotFoundException {

        Class resolveResult = Class.forName(classDesc.getName(), false, classLoader);
        if (resolveResult == null) {
            resolveResult = super.resolveClass(classDesc);
        }
        return resolveResult;
    }
}
