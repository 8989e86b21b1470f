/*
 * Secure encryptor bit flags, each a distinct power of two from 1 to 4096, so any combination fits
 * in the low 13 bits of one int.
 */
package com.velratia.envoysi;

public class SecureEncryptor {

	public final static int UNKNOWN = 0; // Secure Encryptor status unknown
	public final static int VOICE_CES128 = 1; // 00001
	public final static int VOICE_AES256 = 2; // 00010
	public final static int VOICE_CIVS = 4; // 00100
	public final static int VOICE_RM50I_AES256 = 8; // 001000
	public final static int VOICE_RM50I_DES56 = 16; // 010000
	public final static int VOICE_RM50I_PLAIN = 32; // 100000
	/**
	 * The voice flags use 1 to 32 and 4096, and the data flags use 64 to 2048. For example,
	 * VOICE_AES256 | DATA_RM50I_PLAIN = 258, and 258 & DATA_RM50I_PLAIN gives 256, which is
	 * non-zero, so that flag is set.
	 */
	public final static int DATA_RM50I_AES256 = 64; // 001000000
	public final static int DATA_RM50I_DES56 = 128; // 010000000
	public final static int DATA_RM50I_PLAIN = 256; // 100000000
	public final static int DATA_RM50E_AES256 = 512; // 1000000000
	public final static int DATA_RM50E_DES56 = 1024; // 10000000000
	public final static int DATA_RM50E_PLAIN = 2048; // 100000000000
	public final static int VOICE_DVP200_AES = 4096; // 1000000000000
}
