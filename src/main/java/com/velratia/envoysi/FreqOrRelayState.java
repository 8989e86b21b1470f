/*
 * Maps state codes to a number for display. Codes 4 to 16 stand for the values in their names,
 * codes 0 to 3 are off states, and 254 and 255 are relay states; getFrequency turns a code into
 * that number.
 */
package com.velratia.envoysi;

public class FreqOrRelayState
{
    /**
     * All four off codes give 0 from getFrequency, so its result cannot tell them apart.
     */
    public static final int State_Off = 0;
    public static final int State_Off_1 = 1;
    public static final int State_Off_2 = 2;
    public static final int State_Off_3 = 3;
    public static final int State_400 = 4;
    public static final int State_465 = 5;
    public static final int State_600 = 6;
    public static final int State_700 = 7;
    public static final int State_750 = 8;
    public static final int State_770 = 9;
    public static final int State_900 = 10;
    public static final int State_1000 = 11;
    public static final int State_1209 = 12;
    public static final int State_1500 = 13;
    public static final int State_1800 = 14;
    public static final int State_2000 = 15;
    public static final int State_2500 = 16;
    /**
     * The relay codes sit far above the others and also give 0 from getFrequency.
     */
    public static final int State_RelayOff = 254;
    public static final int State_RelayOn = 255;

    // Use this if you need to display the human-readable text
    public static int getFrequency(int freqState)
    {
        // Stays 0 for any code without a case, since the switch has no default. For example,
        // getFrequency(12) hits State_1209 and returns 1209, while getFrequency(254) or
        // getFrequency(99) returns 0.
        int freq = 0;

        switch (freqState)
        {
            case State_400:
                freq = 400;
                break;
            case State_465:
                freq = 465;
                break;
            case State_600:
                freq = 600;
                break;
            case State_700:
                freq = 700;
                break;
            case State_750:
                freq = 750;
                break;
            case State_770:
                freq = 770;
                break;
            case State_900:
                freq = 900;
                break;
            case State_1000:
                freq = 1000;
                break;
            case State_1209:
                freq = 1209;
                break;
            case State_1500:
                freq = 1500;
                break;
            case State_1800:
                freq = 1800;
                break;
            case State_2000:
                freq = 2000;
                break;
            case State_2500:
                freq = 2500;
                break;
        }

        return freq;
    }
}
