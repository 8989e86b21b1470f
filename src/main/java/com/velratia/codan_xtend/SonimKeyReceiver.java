/*
 * Relays two push-to-talk key broadcasts, key down and key up, through LocalBroadcastManager so
 * receivers registered within the app get them. Any other action is ignored, and a null intent is
 * dropped.
 */
package com.velratia.codan_xtend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/*
    This class uses a BroadcastReceiver to receive SONIM button events.
 */

public class SonimKeyReceiver extends BroadcastReceiver {
    public static final String  INTENT_ACTION_PTT_KEY_DOWN = "com.sonim.intent.action.PTT_KEY_DOWN";
    public static final String  INTENT_ACTION_PTT_KEY_UP   = "com.sonim.intent.action.PTT_KEY_UP";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(INTENT_ACTION_PTT_KEY_DOWN)) {
                // The received intent is resent unchanged, keeping its action so local receivers
                // can tell key down from key up.
                LocalBroadcastManager.getInstance(context).sendBroadcast( intent );
            } else if (action.equals(INTENT_ACTION_PTT_KEY_UP)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast( intent );
            }
        }
    }
}
