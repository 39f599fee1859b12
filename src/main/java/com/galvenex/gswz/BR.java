package com.galvenex.gswz;

/**
 * A data binding utility class that includes every resource in your project.
 *
 * If there is a compilation problem with this file then check whether all of the layouts and
 * layout variables have the correct "name" properties.
 */
public class BR {
    public static final int _all = 0;
}
