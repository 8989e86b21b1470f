/*
 * Integer status codes kept in MessageInfo, from NEW (0) to COMPLETED (3).
 */
package com.velratia.codan_xtend;

final class MessageStatus {

    static final int NEW = 0;
    static final int WAITING_FOR_CONFIRMATION = 1;
    static final int WAITING_FOR_RESPONSE = 2;
    static final int COMPLETED = 3;
}
