/*
 * Holds one message record that is built through the nested Builder, which collects each field
 * with a default and passes them to the private constructor. The position flags and the index are
 * fixed at creation, while the key, text, call type and status can change later. Status starts as
 * COMPLETED for entries marked existing and NEW otherwise, and moving to any status other than NEW
 * empties the text.
 */
package com.velratia.codan_xtend;

final class MessageInfo {

    private String mCallLogItemKey;
    private final boolean mIsPositionMessage;
    private final boolean mIsPositionRequestMessage;
    private final int mMessageIndex;
    private String mMessageText;
    private int mCallType;
    /**
     * Holds one of the MessageStatus constants; only the constructor and setStatus write it.
     */
    private int mMessageStatus;

    static public class Builder {

        private String mCallLogItemKey;
        private boolean mIsPositionMessage;
        private boolean mIsPositionRequestMessage;
        private int mMessageIndex;
        private String mText;
        private int mCallType;
        /**
         * Chooses the starting status; setExisting can only turn it on, so once a builder is
         * marked it stays marked.
         */
        private boolean mExisting;

        /**
         * If create is called without any setter, the record has an empty key and text, index and
         * call type 0, and status NEW.
         */
        Builder() {
            mCallLogItemKey = "";
            mIsPositionMessage = false;
            mIsPositionRequestMessage = false;
            mMessageIndex = 0;
            mText = "";
            mCallType = 0;
            mExisting = false;
        }

        Builder setCallLogItemKey(String key) {
            mCallLogItemKey = key;
            return this;
        }
        Builder setIsPositionMessage(boolean isPosition) {
            mIsPositionMessage = isPosition;
            return this;
        }
        Builder setIsPositionRequestMessage(boolean isPositionRequest) {
            mIsPositionRequestMessage = isPositionRequest;
            return this;
        }
        Builder setMessageIndex(int index) {
            mMessageIndex = index;
            return this;
        }
        Builder setText(String messageText) {
            mText = messageText;
            return this;
        }
        Builder setCallType(int callType) {
            mCallType = callType;
            return this;
        }
        Builder setExisting() {
            mExisting = true;
            return this;
        }
        MessageInfo create() {
            return new MessageInfo(mCallLogItemKey, mText, mCallType, mIsPositionMessage,
                    mIsPositionRequestMessage, mMessageIndex, mExisting);
        }
    }

    private MessageInfo(String callLogItemKey, String messageText, int callType,
                        boolean isPositionMessage, boolean isPositionRequestMessage,
                        int messageIndex, boolean isExisting) {
        mCallLogItemKey = callLogItemKey;
        mMessageText = messageText;
        mCallType = callType;
        mIsPositionMessage = isPositionMessage;
        mIsPositionRequestMessage = isPositionRequestMessage;
        mMessageIndex = messageIndex;
        // Example: a builder with setExisting() gives COMPLETED (3); without it the status is NEW
        // (0).
        mMessageStatus = isExisting ? MessageStatus.COMPLETED : MessageStatus.NEW;
    }

    String getCallLogItemKey() {
        return mCallLogItemKey;
    }

    void setCallLogItemKey(String key) {
        mCallLogItemKey = key;
    }

    boolean isPositionMessage() {
        return mIsPositionMessage;
    }

    boolean isPositionRequestMessage() {
        return mIsPositionRequestMessage;
    }

    int getMessageIndex() {
        return mMessageIndex;
    }

    String getMessageText() {
        return mMessageText;
    }

    int getCallType() {
        return  mCallType;
    }

    int getStatus() {
        return mMessageStatus;
    }

    /**
     * Example: setStatus(WAITING_FOR_CONFIRMATION) leaves the text empty, and a later
     * setStatus(NEW) does not restore it; only setMessageText refills the text, whatever the
     * status.
     */
    void setStatus(int status) {
        mMessageStatus = status;
        // For any status other than new we clear the text.
        if (mMessageStatus != MessageStatus.NEW) {
            mMessageText = "";
        }
    }

    void setMessageText(String messageText) {
        mMessageText = messageText;
    }
}
