/*
 * Integer codes for the kind of client application, numbered from zero.
 */
package com.velratia.envoysi;

public class AppType
{
    public static final int SDK = 0;
    public static final int STANDARD_APP = 1;
    public static final int TACTICAL_APP = 2;
}
