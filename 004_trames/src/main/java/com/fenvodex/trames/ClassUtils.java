/*
 * Finds the classes of a package and its sub-packages through the context class loader, loading
 * each one with Class.forName. getClasses turns each resource URL for the package path into a
 * File. findClasses walks a real directory recursively. When the path does not exist, as for a
 * location inside a jar, findClassesInJar reads the jar named in the path and keeps its .class
 * entries under the package prefix. Classes whose loading throws NoClassDefFoundError are logged
 * at FINEST and skipped.
 */
package com.fenvodex.trames;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper methods to list the classes of a package.
 */
public class ClassUtils {

    /**
     * Lists the classes of a package and of its sub-packages.
     *
     * @param packageName The package name to search
     * @return The classes
     * @throws ClassNotFoundException
     * @throws IOException
     */
    public static Class[] getClasses(String packageName)
            throws ClassNotFoundException, IOException {
    	
    	// On this exact JVM version string no scan is done and an empty array is returned.
    	if (System.getProperty("java.version").equals("1.6.0_19")) {
    		return new Class[] {};
    	}
        ClassLoader classLoader = Thread.currentThread().
                getContextClassLoader();
        assert classLoader != null;

        // Resource names use slashes and a trailing slash, e.g. "com.fenvodex.trames" becomes
        // "com/fenvodex/trames/".
        String path = packageName.replace('.', '/') + "/";
        Enumeration<URL> resources = classLoader.getResources(path);
        List<File> dirs = new ArrayList<File>();

        while (resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            // Only "%20" is decoded here; a location inside a jar keeps its "file:...!..." form
            // and is handled by the jar branch later.
            dirs.add(new File(resource.getFile().replace("%20", " ")));
        }
        ArrayList<Class> classes = new ArrayList<Class>();

        for (File directory : dirs) {
            classes.addAll(findClasses(directory, packageName));
        }
        return classes.toArray(new Class[classes.size()]);
    }

    /**
     * Private helper method.
     *
     * @param directory the Directory to start with
     * @param packageName the Package Name for classes found inside the base
     * directory
     * @return The classes
     * @throws ClassNotFoundException
     */
    private static List<Class> findClasses(File directory, String packageName)
            throws ClassNotFoundException {
        List<Class> classes = new ArrayList<Class>();
        Logger.getLogger("trames").log(Level.FINEST,  "directory : {0}", directory);
        // A missing directory is taken to be a path inside a jar and handed to findClassesInJar.
        if (!directory.exists()) {
            Logger.getLogger("trames").log(Level.FINEST, "directory not exists");
            return findClassesInJar(directory, packageName);
        }
        File[] files = directory.listFiles();
        // Matches "CVS" anywhere in the path, or "SVN" at its end optionally followed by one
        // backslash, ignoring case; matching directories are skipped.
        Pattern p = Pattern.compile("CVS|SVN\\\\?$", Pattern.CASE_INSENSITIVE);
        for (File file : files) {
            if (file.isDirectory() && p.matcher(file.toString()).find()) {
                continue;
            }
            if (file.isDirectory()) {
                assert !file.getName().contains(".");
                classes.addAll(
                        findClasses(file, packageName + "." + file.getName()));
            } else if (file.getName().endsWith(".class")) {
            	try {
	                // Stripping the 6 characters of ".class" gives the simple name, e.g.
	                // "Foo.class" becomes the package name plus ".Foo"; Class.forName also
	                // initializes the class.
	                classes.add(Class.forName(
	                        packageName + '.' + file.getName().substring(0,
	                        file.getName().length() - 6)));
            	}
            	catch(NoClassDefFoundError ex) {
            		Logger.getLogger("trames").log(Level.FINEST, "Classe non trouvé : {0} => {1}", new Object[] {file.getName().substring(0,
                            file.getName().length() - 6), ex.getMessage()});
            	}
            }
        }
        return classes;
    }

    private static List<Class> findClassesInJar(File directory, String packageName) throws ClassNotFoundException {
    	List<Class> classes = new ArrayList<Class>();
    	
        // The greedy group captures everything between "file:" and the last "!", which is the
        // jar's file path.
        Pattern p = Pattern.compile("^file:(.*)!", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(directory.toString());
        if (matcher.lookingAt()) {
        	String path = packageName.replace('.', '/') + "/";
        	Logger.getLogger("trames").log(Level.FINEST, "path : {0}", path);
        	String jarName = matcher.group(1);
        	try {
        		jarName = URLDecoder.decode(jarName, "ISO-8859-1");
        		// On Windows, File turns slashes into backslashes, so a captured "\C:\..." loses
        		// its leading backslash and the rest gets forward slashes again.
        		if (jarName.startsWith("\\")) {
        			jarName = jarName.substring(1);
        		}
        		jarName = jarName.replace("\\", "/");
        		Logger.getLogger("trames").log(Level.FINEST, "jarName={0}", jarName);

        		
        		JarInputStream jarFile = new JarInputStream(new FileInputStream(jarName));
                JarEntry jarEntry;
                while (true) {
                	jarEntry = jarFile.getNextJarEntry();
                    if (jarEntry == null) {
                        break;
                    }
                    // Prefix matching also takes entries of sub-packages, e.g.
                    // "com/fenvodex/trames/x/Y.class" becomes "com.fenvodex.trames.x.Y".
                    if ((jarEntry.getName().startsWith(path)) && (jarEntry.getName().endsWith(".class"))) {
                    	String entryName = jarEntry.getName().substring(0, jarEntry.getName().length()-6);
                    	entryName = entryName.replace('/', '.');
                    	try {
							classes.add(Class.forName(entryName));
	                    	}
	                    catch(NoClassDefFoundError ex) {
	                    	Logger.getLogger("trames").log(Level.FINEST, "Classe {0} => {1}", new Object[]{entryName, ex.getMessage()});
	                    	}
                    }
                }
        	}
        	catch(Exception ex) {
        		// Any failure opening or reading the jar is logged as SEVERE, and the classes
        		// found so far are returned.
        		Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        	}
        }
        else {
        	Logger.getLogger("trames").log(Level.FINEST, "dir not match : {0}", directory);
        }
    	return classes;
    }
}
