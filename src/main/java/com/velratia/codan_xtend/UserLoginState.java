/*
 * Defines three int codes for login state, with a private constructor.
 */
package com.velratia.codan_xtend;

class UserLoginState {
    static final int LOGGED_IN = 0;
    static final int REQUIRES_LOGIN = 1;
    static final int UNKNOWN = 2;

    private UserLoginState() {}
}
