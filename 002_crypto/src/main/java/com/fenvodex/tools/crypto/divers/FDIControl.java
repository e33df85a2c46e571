/*
 * Loads a class from a jar in the working directory's lib folder once, when this class
 * initializes, and exposes that class's static no-argument check methods through reflection. Each
 * public check returns false whenever the library, class or method is missing or fails.
 */
package com.fenvodex.tools.crypto.divers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FDIControl {

    /**
     * Stays null when loading fails, so every later invoke returns null.
     */
    private static Class<?> internalClassObject = null;

    static {
        init();
    }

    public static boolean check() {
        try {
            // A null from invoke fails the unboxing cast with a NullPointerException, which the
            // catch turns into false.
            return (boolean) invoke("check");
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean checkBE() {
        try {
            return (boolean) invoke("checkBE");
        } catch (Exception ex) {
            return false;
        }
    }

    public static void main(String[] args) {
        System.out.println(checkBE());
    }

    private static Object invoke(String methodName) {
        if (internalClassObject != null) {
            try {
                Method method = internalClassObject.getMethod(methodName);
                // The null receiver means the target must be a static method.
                return method.invoke(null);
            } catch (Exception ex) {
                Logger.getLogger(FDIControl.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        return null;
    }

    private static void init() {
        try {
            File f = new File(".\\lib\\FDIControl.jar");
            JarFileLoader jfl = new JarFileLoader(f.toURI().toURL());
            internalClassObject = jfl.loadClass("com.fenvodex.internals.FDIControl");
        } catch (Exception ex) {
            // library not available: the checks then return false
        }
    }
}
