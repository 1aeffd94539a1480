/*
 * Immutable pair of public final strings fixed at construction; either may be null, since the
 * constructor does not check.
 */
package com.ixneto.accessibility;

/**
 * One logged accessibility event source: the package and the class that raised it.
 */
public class AccessibilityPackageClassLogModel {
    public final String packageName;
    public final String className;

    public AccessibilityPackageClassLogModel(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
