/*
 * Integer codes for the Ptt kind, numbered 0 (Data) to 5 (Unknown) with no gaps.
 */
package com.velratia.envoysi;

public class PttType {
	public final static int Data = 0;
	public final static int Ring = 1;
	public final static int Sidetone = 2;
	public final static int Voice = 3;
	public final static int Morse = 4;
	public final static int Unknown = 5;
}
