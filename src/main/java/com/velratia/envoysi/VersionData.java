/*
 * Holds a fixed set of version, date, serial-number and template strings for the handset,
 * transceiver and RF unit. All fifteen values are set once through the constructor and then read
 * directly from public final fields.
 */
package com.velratia.envoysi;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be written to and read from object streams, for
 * example to pass them between components.
 */
public class VersionData implements Serializable {
    public final String mHandsetHVersion;
    public final String mHandsetHDate;
    public final String mHandsetESN;
    public final String mHandsetPkgVersion;
    public final String mHandsetPkgDate;
    public final String mTcvrType;
    public final String mPackageVersion;
    public final String mPackageDate;
    public final String mRfuEsn;
    public final String mRfuMacAddress;
    public final String mRfuHwVersion;
    public final String mFactoryTemplateVersion;
    public final String mFactoryTemplateType;
    public final String mLoadedTemplateVersion;
    public final String mLoadedTemplateType;

    /**
     * All fifteen parameters are Strings, so a call that swaps two of them still compiles; the
     * numbered comments give the order callers must follow. Each argument is stored as is, with no
     * null or format checks, so null or empty values pass straight into the fields.
     */
    public VersionData(
            String handsetHVersion,     //  0
            String handsetHDate,        //  1
            String handsetESN,          //  2
            String handsetPkgVersion,   //  3
            String handsetPkgDate,      //  4
            String tcvrType,            //  5
            String packageVersion,      //  6
            String packageDate,         //  7
            String rfuEsn,              //  8
            String rfuMacAddress,       //  9
            String rfuHwVersion,        // 10
            String factoryTemplateVersion,// 11
            String factoryTemplateType, // 12
            String loadedTemplateVersion,// 13
            String loadedTemplateType) {// 14
        // Each assignment carries the same index as its parameter, which keeps field order and
        // argument order visibly aligned.
        mHandsetHVersion = handsetHVersion;             //  0
        mHandsetHDate = handsetHDate;                   //  1
        mHandsetESN = handsetESN;                       //  2
        mHandsetPkgVersion = handsetPkgVersion;         //  3
        mHandsetPkgDate = handsetPkgDate;               //  4
        mTcvrType = tcvrType;                           //  5
        mPackageVersion = packageVersion;               //  6
        mPackageDate = packageDate;                     //  7
        mRfuEsn = rfuEsn;                               //  8
        mRfuMacAddress = rfuMacAddress;                 //  9
        mRfuHwVersion = rfuHwVersion;                   // 10
        mFactoryTemplateVersion = factoryTemplateVersion;// 11
        mFactoryTemplateType = factoryTemplateType;     // 12
        mLoadedTemplateVersion = loadedTemplateVersion; // 13
        mLoadedTemplateType = loadedTemplateType;       // 14
    }

}
