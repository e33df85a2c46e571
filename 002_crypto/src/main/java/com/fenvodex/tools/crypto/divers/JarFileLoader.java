package com.fenvodex.tools.crypto.divers;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader over one jar file
 */
public class JarFileLoader extends URLClassLoader {

    public JarFileLoader(URL url) {
        // The parent is the system class loader, which is asked first for each class.
        super(new URL[]{url});
    }
}
