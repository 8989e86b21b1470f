/*
 * Integer codes for the kind of change made to a call log.
 */
package com.velratia.envoysi;

public class CallLogUpdate
{
    public static final int LOAD_FROM_XML = 0;
    public static final int ITEM_ADDDED = 1;
    public static final int OTHER = 2;
}
