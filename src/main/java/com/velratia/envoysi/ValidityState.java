/*
 * Three ascending integer levels for rating how valid a value is.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class ValidityState {
    public static final int INVALID     = 0;
    public static final int INTERMEDIATE= 1;
    public static final int ACCEPTABLE  = 2;
}
