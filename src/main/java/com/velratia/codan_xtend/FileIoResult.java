/*
 * Integer codes for file read and save outcomes; the private constructor blocks creating
 * instances.
 */
package com.velratia.codan_xtend;

class FileIoResult {

    static final int READ = 0;
    static final int SAVED = 1;
    static final int NOT_FOUND = 2;
    static final int IO_EXCEPTION = 3;
    private FileIoResult() {
    }
}
