/*
 * Runs as a foreground service that keeps a status notification up, turns SmartphoneInterface
 * events into activities and notifications, and enables SmartphoneInterfaceCache. onCreate
 * registers a SmartphoneInterface listener, a cache login listener and a local stop receiver, and
 * builds connected and disconnected notifications that share one id. onStartCommand enters the
 * foreground on its first call; later calls open CallActivity for active calls. The listener
 * callbacks open CallActivity for controlled calls of allowed types, swap the status notification
 * on connect and disconnect, post one missed-call notification per call type, and blank stored
 * call log files. onDestroy undoes the registrations and can end the process when the stop
 * broadcast asked for it.
 */
package com.velratia.codan_xtend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;

/**
 * Implements the Calls foreground service.
 */
public class CallsService extends Service implements SmartphoneInterfaceCache.UserLoginListener {
	/**
	 * Shared by the connected and disconnected notifications, so each replaces the other in place;
	 * missed-call notifications use ids from getNotificationId instead.
	 */
	private final int mNotificationId = 918273645;
	/**
	 * Starts empty, so the first connection to any address counts as a change and clears
	 * notifications.
	 */
	private String mPrevConnectedRfuIpAddress = "";
	private CallsServiceListener mCallsServiceListener = null;
	private Notification mConnectedNotification = null;
	private Notification mDisconnectedNotification = null;
	private NotificationManager mNotificationManager = null;
	/**
	 * Limits startForeground to the first onStartCommand; later starts only look for active calls
	 * to show.
	 */
	private boolean mStartedForeground = false;
	public static final String STOP_SERVICE_ACTION_INTENT = "com.velratia.codan_xtend.STOP_SERVICE";
	public static final String EXTRA_TERMINATE_JVM = "com.velratia.codan_xtend.TERMINATE_JVM";
	private boolean mTerminateJVM = false;
	/**
	 * Any stop broadcast stops the service. If the broadcast carries EXTRA_TERMINATE_JVM as true,
	 * onDestroy then exits the process; a null intent leaves the previous flag unchanged.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				mTerminateJVM = intent.getBooleanExtra(EXTRA_TERMINATE_JVM, false);
			}
			stopSelf();
		}
	};

	public CallsService() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		SmartphoneInterfaceCache.getInstance().setEnabled(true);

		mCallsServiceListener = new CallsServiceListener();
		SmartphoneInterface.getInstance().addEventListener(mCallsServiceListener);
		SmartphoneInterfaceCache.getInstance().addEventListener(this);

		// create notifications
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// One PendingIntent, which opens StartupActivity as a launcher entry, serves both status
		// notifications.
		PendingIntent pendingIntent = getPendingIntent();
		mConnectedNotification = createConnectedNotification(pendingIntent);
		mDisconnectedNotification = createDisconnectedNotification(pendingIntent);

		// listen to stop service intents
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(mBroadcastReceiver, new IntentFilter(STOP_SERVICE_ACTION_INTENT));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service may be started more than once; only the first start enters the foreground
		// with the connected notification, and later starts just check for calls to show.
		if (mStartedForeground) {
			startCallActivityIfActiveCallExist();
		} else {
			startForeground(mNotificationId, mConnectedNotification);
			mStartedForeground = true;
			mNotificationManager.notify(mNotificationId, mConnectedNotification);
		}
		// Not sticky, so if the system kills the service it is not recreated until something
		// starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Removing the app's task stops any ringing; the service itself is not stopped here.
		SmartphoneInterface.getInstance().stopRing();
	}

	private PendingIntent getPendingIntent() {
		// creating pending notification intent
		Intent notificationIntent = new Intent(this, StartupActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return PendingIntent.getActivity(this, 0,
				notificationIntent,
				PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Ongoing, with no timestamp and no text, so it stands as a persistent status rather than an
	 * event.
	 */
	private Notification createConnectedNotification(PendingIntent pendingIntent) {
		// creating notification
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this, Const.CONNECTED_NOTIFICATION_CHANNEL_ID)
						.setContentTitle(getString(R.string.app_name))
						.setSmallIcon(R.drawable.ic_codanxtend_white_24dp)
						.setContentIntent(pendingIntent)
						.setShowWhen(false)
						.setOngoing(true);

		return builder.build();
	}

	private Notification createDisconnectedNotification(PendingIntent pendingIntent) {
		// creating notification
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this, Const.DISCONNECTED_NOTIFICATION_CHANNEL_ID)
						.setContentTitle(getString(R.string.app_name))
						.setContentText(getString(R.string.state_disconnected))
						.setSmallIcon(R.drawable.ic_codanxtend_disconnected_white_24dp)
						.setContentIntent(pendingIntent)
						.setShowWhen(false)
						.setOngoing(true);

		return builder.build();
	}

	@Override
	public void onDestroy() {
		// Receivers and listeners are removed before fields are dropped, so no later event reaches
		// a half-cleared service. Notifications are cancelled before the manager is set to null,
		// because clearAllNotifications needs the manager.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		mBroadcastReceiver = null;

		SmartphoneInterfaceCache.getInstance().removeEventListener(this);
		if (mCallsServiceListener != null) {
			SmartphoneInterface.getInstance().removeEventListener(mCallsServiceListener);
			mCallsServiceListener = null;
		}
		mConnectedNotification = null;
		mDisconnectedNotification = null;
		clearAllNotifications();
		mNotificationManager = null;
		super.onDestroy();

		// Runs after super.onDestroy, so teardown completes before System.exit ends the whole
		// process.
		if (mTerminateJVM) {
			System.exit(0);
		}
	}

	private void startCallActivity(final CallInfo callInfo, boolean previouslyConnected) {
		Intent startCallActivityIntent = new Intent(this, CallActivity.class);
		startCallActivityIntent.putExtra(CallActivity.EXTRA_CALL_INFO, callInfo);
		startCallActivityIntent.putExtra(CallActivity.EXTRA_PREVIOUSLY_CONNECTED, previouslyConnected);
		// The activity is started from a service rather than an activity, so it needs a new task.
		startCallActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startCallActivityIntent);
	}

	private void notifyConnected() {
		mNotificationManager.notify(mNotificationId, mConnectedNotification);
	}

	private void notifyDisconnected() {
		mNotificationManager.notify(mNotificationId, mDisconnectedNotification);
	}

	/**
	 * Posts one notification per call type. The title picks a singular or plural form and appends
	 * the count, so a count of 3 gives "title (3)". The text is the first message or position of
	 * the call passed in.
	 */
	private void notifyNewMessage(CallInfo callInfo, int count) {
		if (callInfo != null) {
			ContactCall contactCall = Util.createContactCall(callInfo);

			int titleResId = Util.getNotificationTitleResId(callInfo, (count > 1));
			String contentTitle = getString(titleResId);
			if (count > 1) {
				contentTitle += String.format(Locale.ENGLISH, " (%d)", count);
			}
			String contentText = Util.getFirstMessageOrPosition(callInfo);
			int smallIconResId = Util.getCallTypeResId(callInfo.getCallType(), false);

			Intent openContactNotificationIntent = new Intent(this, MessagesActivity.class);
			openContactNotificationIntent.putExtra(MessagesActivity.EXTRA_CONTACT_CALL_INFO, contactCall);
			openContactNotificationIntent.putExtra(MessagesActivity.EXTRA_NAME, callInfo.getIdentityName());
			openContactNotificationIntent.putExtra(MessagesActivity.EXTRA_CONTACT_KEY, "");
			openContactNotificationIntent.putExtra(MessagesActivity.EXTRA_STOP_RING, true);
			// One pending intent per notification, given the extras of its latest call.
			PendingIntent contentIntent = PendingIntent.getActivity(this, getNotificationId(callInfo.getCallType()),
					openContactNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new NotificationCompat.Builder(this,
					Const.MISSED_CALLS_NOTIFICATION_CHANNEL_ID)
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setSmallIcon(smallIconResId)
					.setContentIntent(contentIntent)
					.setWhen(System.currentTimeMillis())
					.build();

			// Uses the same value as the PendingIntent request code, so a newer summary for the
			// same type replaces both the notification and its intent extras.
			mNotificationManager.notify(getNotificationId(callInfo.getCallType()), notification);
		}
	}

	private void clearNotification(int callType) {
		mNotificationManager.cancel(getNotificationId(callType));
	}

	private void clearAllNotifications() {
		if (mNotificationManager != null) {
			mNotificationManager.cancelAll();
		}
	}

	/**
	 * Empties the interface's log XML, then truncates, rather than deletes, each private file
	 * whose name starts with "0D" and ends in ".xml".
	 */
	private void clearCallLogs() {
		SmartphoneInterface.getInstance().setCallLogXml("");
		// clear call log files
		for (String file : getApplicationContext().fileList()) {
			if (file.startsWith("0D") && file.endsWith(".xml")) {
				clearCallLog(file);
			}
		}
	}

	private void clearCallLog(String fileName) {
		Log.v("ClearCallLog", "Clearing logfile: " + fileName);
		try {
			// MODE_PRIVATE opens the file for writing and truncates it, so writing an empty string
			// leaves it at zero length; errors are only logged.
			FileOutputStream output = openFileOutput(fileName, Context.MODE_PRIVATE);
			OutputStreamWriter outputStreamWriter =
					new OutputStreamWriter(output);
			outputStreamWriter.write("");
			outputStreamWriter.close();
			output.close();
		} catch (FileNotFoundException e) {
			Log.e("Exception", e.getMessage());
		}
		catch (IOException e) {
			Log.e("Exception", e.getMessage());
		}
	}

	/**
	 * Acts only while the user is logged in. CallActivity is started once for each active call
	 * under complete control whose type is allowed for its direction, and each is marked as
	 * previously connected.
	 */
	private void startCallActivityIfActiveCallExist() {
		if (SmartphoneInterface.getInstance().isUserLoggedIn()) {
			CallInfo[] activeCalls = SmartphoneInterface.getInstance().getActiveCalls();
			if (activeCalls != null) {
				for (final CallInfo ci : activeCalls) {
					if (ci.getCompleteControl()) {
						if (ci.getDirection() == CallDirection.OUTGOING) {
							if (isValidOutgoingCallType(ci.getCallType())) {
								startCallActivity(ci, true);
							}
						} else {
							if (isValidIncomingCallType(ci.getCallType())) {
								startCallActivity(ci, true);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onUserLoginStateChanged() {
		SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
		int userState = cache.getUserLoginState();
		// A login requirement clears the app's notifications; a completed login reopens any
		// qualifying active calls.
		if (userState == UserLoginState.REQUIRES_LOGIN) {
			clearAllNotifications();
		} else if (userState == UserLoginState.LOGGED_IN) {
			startCallActivityIfActiveCallExist();
		}
	}

	/**
	 * HF_SMS shares the SMS id, so both types feed one notification; for example, a call type of 5
	 * gives id 1005.
	 */
	private int getNotificationId(int callType) {
		if (callType == CallType.HF_SMS) {
			callType = CallType.SMS;
		}
		return callType + 1000;
	}

	/**
	 * Incoming calls open CallActivity only for SELECTIVE and EMERGENCY; outgoing calls also do so
	 * for CHANNEL_TEST and PHONE.
	 */
	private boolean isValidIncomingCallType(int callType) {
		return callType == CallType.SELECTIVE ||
				callType == CallType.EMERGENCY;
	}

	private boolean isValidOutgoingCallType(int callType) {
		return callType == CallType.SELECTIVE ||
				callType == CallType.CHANNEL_TEST ||
				callType == CallType.PHONE ||
				callType == CallType.EMERGENCY;
	}

	private class CallsServiceListener extends SmartphoneInterfaceListener {
		@Override
		public void onCallPlaced(final CallInfo callInfo) {
			if (!SmartphoneInterfaceCache.getInstance().getChainContactKey().isEmpty()) {
				return; // ignore call, within chain context
			}
			if (SmartphoneInterface.getInstance().isUserLoggedIn()) {
				if (callInfo.getCompleteControl() && isValidOutgoingCallType(callInfo.getCallType())) {
					// Passing false marks a newly placed call, unlike the true passed when active
					// calls are reopened.
					startCallActivity(callInfo, (false));
				}
			}
		}

		@Override
		public void onActiveCallsUpdated() {
			// Any change to active calls reopens CallActivity for each qualifying call.
			startCallActivityIfActiveCallExist();
		}

		@Override
		public void onCallReceived(final CallInfo callInfo) {
			if (SmartphoneInterface.getInstance().isUserLoggedIn()) {
				if (callInfo.getCompleteControl() && isValidIncomingCallType(callInfo.getCallType())) {
					startCallActivity(callInfo, (false));
				}
			}
		}

		@Override
		public void onConnecting(String remoteIpAddress, String name) {
			// Notifications are cleared only when the address differs from the last one seen, so
			// reconnecting to the same address keeps them.
			if (!mPrevConnectedRfuIpAddress.equals(remoteIpAddress)) {
				mPrevConnectedRfuIpAddress = remoteIpAddress;
				clearAllNotifications();
			}
		}

		@Override
		public void onConnected() {
			notifyConnected();
		}

		@Override
		public void onDisconnected(boolean manualDisconnect) {
			notifyDisconnected();
		}

		@Override
		public void onClearLogfileStorage() {
			clearCallLogs();
		}

		@Override
		public void onMissedCallsUpdated() {
			if (SmartphoneInterface.getInstance().isUserLoggedIn()) {
				CallInfo[] missedCallList = SmartphoneInterface.getInstance().getMissedCallList();
				if (missedCallList == null) {
					return;
				}

				// A per-type tally holding the number of missed calls and the last one seen, which
				// supplies that type's notification title and text.
				class MissedCallInfo {
					private int count = 0;
					private CallInfo callInfo = null;
				}
				SparseArray<MissedCallInfo> missedCallsByType = new SparseArray<>();
				// Every notification call type gets a slot up front, so types with no missed calls
				// are found by the loop below and cleared.
				final Integer[] notificationCallTypes = Util.getNotificationCallTypes();
				for (int callType : notificationCallTypes) {
					missedCallsByType.put(callType, new MissedCallInfo());
				}

				int callType;
				for (final CallInfo ci : missedCallList) {
					callType = ci.getCallType();
					// HF_SMS is folded into SMS before the lookup, so both count toward one
					// notification.
					callType = (callType == CallType.HF_SMS) ? CallType.SMS : callType;
					if (ci.getCompleteControl() && Util.isNotificationCallType(callType)) {
						MissedCallInfo missedCallInfo = missedCallsByType.get(callType);
						// Later entries overwrite earlier ones, so the notification shows the last
						// qualifying call in list order.
						missedCallInfo.callInfo = ci;
						missedCallInfo.count++;
					}
				}

				// Two missed SMS calls and none of another type post an SMS notification titled
				// with "(2)" and cancel the other type's notification.
				for (int i = 0; i < missedCallsByType.size(); i++) {
					MissedCallInfo missedCallInfo = missedCallsByType.valueAt(i);
					if (missedCallInfo.count == 0) {
						clearNotification(missedCallsByType.keyAt(i));
					} else {
						notifyNewMessage(missedCallInfo.callInfo, missedCallInfo.count);
					}
				}
			}
		}
	}
}
