/*
 * Shows the details of one call, either a call-log entry or a contact's stored call, as a two-line
 * list, and lets the user call back or open the messages screen. onCreate reads the intent extras,
 * fills the adapter through one of the two populateDetails overloads, and sets up the header and
 * buttons. Tapping the place-call button copies the displayed call into mOutgoingContactCall, and
 * startMessagesActivityOrPlaceCall then dispatches on its call type. The later callbacks for
 * phone-number entry, route choice and popup confirmation all continue with that copy and
 * mContactKey. A SmartphoneInterface listener is registered from onStart to onStop so that
 * arriving LQA info can open the channels dialog.
 */
package com.velratia.codan_xtend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallInfoMsg;
import com.velratia.envoysi.CallSystem;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CallDetailsActivity extends BaseActivity {
	/**
	 * Intent extra keys. A CallInfo under EXTRA_CALL_INFO takes precedence in onCreate; only
	 * without it are the contact and contact-call extras read. EXTRA_CONTACT_CALL_INFO is also
	 * reused when starting MessagesActivity.
	 */
	public final static String EXTRA_CONTACT_INFO = "com.velratia.codan_xtend.CONTACT_INFO";
	public final static String EXTRA_CALL_INFO = "com.velratia.codan_xtend.CALL_INFO";
	public final static String EXTRA_CONTACT_CALL_INFO = "com.velratia.codan_xtend.CONTACT_CALL_INFO";

	/**
	 * Non-null only between onStart and onStop, so the null checks there keep the listener from
	 * being registered twice.
	 */
	private CallDetailsActivityListener mCallDetailsActivityListener;
	/**
	 * mContactCall is the call being displayed. mOutgoingContactCall is a fresh copy made on each
	 * place-call tap, so later steps such as setPhoneNumber change the copy and not the displayed
	 * call.
	 */
	private ContactCall mContactCall, mOutgoingContactCall;
	/**
	 * Non-null only when the screen was opened from the call log; several branches below test it
	 * to choose between call-log and contact behaviour.
	 */
	private CallInfo mCallInfo;
	/**
	 * mContactKey is set only in the contact branch of onCreate, so it stays empty for call-log
	 * entries.
	 */
	private String mName, mContactKey;
	/**
	 * Cleared on every place-call tap and set when a convoy route is chosen; doPlaceConvoyCall
	 * reads it to decide whether to add the SMS convoy extra.
	 */
	private boolean mSmsRouteUseConvoy;

	public CallDetailsActivity() {
		mName = "";
		mContactKey = "";
		mSmsRouteUseConvoy = false;
		mContactCall = null;
		mOutgoingContactCall = null;
		mCallInfo = null;
		mCallDetailsActivityListener = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_details);

		Toolbar toolbar = findViewById(R.id.app_toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		ContactCallDetailsListAdapter adapter = new ContactCallDetailsListAdapter();
		ListView listView = findViewById(R.id.call_details_listview);
		listView.setAdapter(adapter);

		Intent intent = getIntent();
		// Records which branch filled the details, so the header layout below can be chosen to
		// match.
		boolean openedFromCallLog = false;
		mCallInfo = (CallInfo) intent.getSerializableExtra(EXTRA_CALL_INFO);
		if (mCallInfo != null) {
			mName = mCallInfo.getIdentityName();
			mContactCall = Util.createContactCall(mCallInfo);
			populateDetails(mCallInfo, adapter);
			openedFromCallLog = true;
			// Viewing an unread entry clears its unread state, both in the local cache and through
			// the interface's missed-call record.
			if (SmartphoneInterface.getInstance().isUnread(mCallInfo.getKey())) {
				SmartphoneInterfaceCache.getInstance().markCallAsRead(mCallInfo.getKey());
				SmartphoneInterface.getInstance().deleteMissedCall(mCallInfo.getKey());
			}
		} else {
			Contact contact = (Contact) intent.getSerializableExtra(EXTRA_CONTACT_INFO);
			if (contact != null) {
				mName = contact.getName();
				mContactKey = contact.getKey();
			}
			// If this extra is absent, mContactCall stays null. The description and button code
			// below dereference it without a check, so this path needs a contact-call extra.
			mContactCall = (ContactCall) intent.getSerializableExtra(EXTRA_CONTACT_CALL_INFO);
			populateDetails(mContactCall, adapter);
		}

		TextView textView = findViewById(R.id.call_details_name_textview);
		if (textView != null) {
			textView.setText(mName);
		}

		TextView descriptionTextView = findViewById(R.id.call_details_description_textview);
		if (descriptionTextView != null) {
			String description = mContactCall.getDescription();
			if (description.isEmpty()) {
				descriptionTextView.setVisibility(View.GONE);
			} else {
				descriptionTextView.setVisibility(View.VISIBLE);
				descriptionTextView.setText(description);
			}
		}

		RelativeLayout contactIconLayout = findViewById(R.id.call_details_contact_icon_layout);
		RelativeLayout contactHistoryIconLayout = findViewById(R.id.call_details_contact_history_icon_layout);

		// Call-log entries show the history icon with start-aligned text; contact calls show the
		// contact icon with centred text.
		if (openedFromCallLog) {
			if (contactIconLayout != null) {
				contactIconLayout.setVisibility(View.GONE);
			}
			if (contactHistoryIconLayout != null) {
				contactHistoryIconLayout.setVisibility(View.VISIBLE);
			}
			if (textView != null) {
				textView.setGravity(Gravity.START);
			}
			if (descriptionTextView != null) {
				descriptionTextView.setGravity(Gravity.START);
			}
		} else {
			if (contactIconLayout != null) {
				contactIconLayout.setVisibility(View.VISIBLE);
			}
			if (contactHistoryIconLayout != null) {
				contactHistoryIconLayout.setVisibility(View.GONE);
			}
			if (textView != null) {
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			if (descriptionTextView != null) {
				descriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		}

		ImageButton imageButton = findViewById(R.id.place_call_button);
		if (imageButton != null) {
			imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Resetting the route flag and taking a new copy stops a route choice or phone
					// number from an earlier attempt from carrying over.
					mSmsRouteUseConvoy = false;
					mOutgoingContactCall = new ContactCall(mContactCall);
					startMessagesActivityOrPlaceCall();
				}
			});
			// The button icon follows the call type of the displayed call.
			imageButton.setImageResource(Util.getCallTypeResId(mContactCall.getCallType(), false));
		}

		imageButton = findViewById(R.id.place_call_with_message_button);
		if (imageButton != null) {
			// The in-link button is shown when the interface allows an attached message for this
			// call. Otherwise it is shown only for a call-log entry that allows in-link messages.
			// For example, a contact call that disallows attached messages has a null mCallInfo,
			// so the button is hidden.
			boolean showInLinkButton = true;
			if (!SmartphoneInterface.getInstance().isAttachedMessageAllowed(mContactCall)) {
				showInLinkButton = mCallInfo != null && mCallInfo.getInLinkMessageAllowed();
			}
			imageButton.setVisibility(showInLinkButton ? View.VISIBLE : View.GONE);
			if (showInLinkButton) {
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Uses the displayed call directly rather than an outgoing copy, and asks
						// the messages screen to open in in-link mode.
						Intent intent = getMessagesActivityIntent(mContactCall);
						if (intent != null) {
							intent.putExtra(MessagesActivity.EXTRA_START_FOR_INLINK_MESSAGES, true);
							startActivity(intent);
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The delete item is made visible only for call-log entries with a non-empty key;
		// otherwise the menu resource's own visibility is kept.
		if (mCallInfo != null && !mCallInfo.getKey().isEmpty()) {
			menu.findItem(R.id.mi_call_log_delete_current).setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Deletion is not done here; the tagged popup asks for confirmation, and
			// onPopupOkClick performs it.
			case R.id.mi_call_log_delete_current:
				showPopupDialog(new PopupDialogFragment.Builder()
						.setTitle(getString(R.string.call_log_delete_current_dialog_title))
						.setMessage(getString(R.string.call_log_delete_dialog_message))
						.setPopupType(PopupType.WARNING)
						.setOkButtonEnabled(true)
						.setOkButtonText(getString(R.string.delete))
						.setCancelButtonEnabled(true)
						.setCancelButtonText(getString(R.string.cancel))
						.setTag(Const.TAG_CALL_LOG_DELETE_CURRENT)
						.create());
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mCallDetailsActivityListener == null) {
			mCallDetailsActivityListener = new CallDetailsActivityListener();
			SmartphoneInterface.getInstance().addEventListener(mCallDetailsActivityListener);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mCallDetailsActivityListener != null) {
			SmartphoneInterface.getInstance().removeEventListener(mCallDetailsActivityListener);
			mCallDetailsActivityListener = null;
		}
	}

	@Override
	public void onChannelDialogCall() {
		// After a call or best-channel choice from the channel dialog, the screen returns to its
		// parent after a short delay.
		super.onChannelDialogCall();
		navigateUpWithDelay();
	}

	@Override
	public void onChannelDialogBest() {
		super.onChannelDialogBest();
		navigateUpWithDelay();
	}

	@Override
	public void onPopupOkClick(int tag) {
		if (tag == Const.TAG_CALL_LOG_DELETE_CURRENT) {
			if (mCallInfo != null) {
				// On Result.OK the screen closes. Any other code is shown as an SDK error popup,
				// posted through runOnUiThread.
				final int result = SmartphoneInterface.getInstance().deleteCallLogItem(mCallInfo.getKey());
				if (result == Result.OK) {
					navigateUp();
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showSdkResultErrorPopupDialog(result);
						}
					});
				}
			}
		} else {
			// Other tags go to the base handler first. Accepting the convoy terms then continues
			// the pending convoy call with the saved outgoing copy.
			super.onPopupOkClick(tag);
			if (tag == Const.TAG_CONVOY_TERMS) {
				placeConvoyCall(mOutgoingContactCall, mContactKey);
			}
		}
	}

	/**
	 * Waits 3000 ms before navigating up. The no-argument Handler binds to the calling thread's
	 * looper, so this must run on a thread that has one, such as the main thread.
	 */
	private void navigateUpWithDelay() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				navigateUp();
			}
		}, 3000);
	}

	private void populateDetails(ContactCall contactCall, ContactCallDetailsListAdapter adapter) {
		if (contactCall != null) {
			int callType = contactCall.getCallType();
			String message = contactCall.getMessage();
			if (!message.isEmpty()) {
				adapter.add("Message", message);
			}
			if (callType == CallType.PHONE || callType == CallType.SMS) {
				String phoneNumber = contactCall.getPhoneNumber();
				if (phoneNumber.isEmpty()) {
					phoneNumber = "<none>";
				}
				adapter.add("Phone Number", phoneNumber);
			} else if (callType != CallType.WEB_MESSAGE) {
				adapter.add("Address", contactCall.getAddress());
			}
		}
	}

	private void populateDetails(CallInfo callInfo, ContactCallDetailsListAdapter adapter) {
		if (callInfo != null) {
			int callType = callInfo.getCallType();
			int direction = callInfo.getDirection();
			// Position rows appear only for position requests, position sends and emergency calls.
			if (callType == CallType.GET_POSITION || callType == CallType.SEND_POSITION || callType == CallType.EMERGENCY) {
				String position = callInfo.getPosition();
				String latLong = callInfo.getLatLong();
				// For incoming calls, an empty position shows a placeholder with no link. If the
				// position is set and latLong is non-empty, both are formatted through
				// GPS_LAT_LONG_URL with a requested or received label and rendered as a link.
				if (callInfo.getDirection() == CallDirection.INCOMING) {
					boolean addLink = !latLong.isEmpty();
					if (position.isEmpty()) {
						position = "NO GPS UNIT CONNECTED";
						addLink = false;
					} else if (!latLong.isEmpty()) {
						position = String.format(Locale.ENGLISH,
								Const.GPS_LAT_LONG_URL,
								latLong,
								callType == CallType.GET_POSITION ?
										getString(R.string.gps_position_label_requested) :
										getString(R.string.gps_position_label_received), position);
					}
					adapter.add("Position", position, addLink);
				} else {
					// For outgoing calls, the row is a link only when both the position and
					// latLong are set. An empty position is replaced by a placeholder only for
					// GET_POSITION; for other types the row is skipped.
					boolean addLink = !position.isEmpty() && !latLong.isEmpty();
					if (callType == CallType.GET_POSITION && position.isEmpty()) {
						position = "NO GPS POSITION RECEIVED";
						addLink = false;
					} else if (!position.isEmpty() && !latLong.isEmpty()) {
						position = String.format(Locale.ENGLISH,
								Const.GPS_LAT_LONG_URL,
								latLong,
								callType == CallType.GET_POSITION ?
										getString(R.string.gps_position_label_requested) :
										getString(R.string.gps_position_label_sent), position);
					}
					if (!position.isEmpty()) {
						adapter.add("Position", position, addLink);
					}
				}
			}

			// For message-type calls, only the first message is shown. It is HTML-escaped before
			// GPS formatting, so its text cannot inject markup into the link-rendered row.
			CallInfoMsg messages[] = callInfo.getMessages();
			if ((callType == CallType.MESSAGE || callType == CallType.SMS || callType == CallType.WEB_MESSAGE || callType == CallType.HF_SMS) &&
					messages.length != 0) {
				adapter.add("Message", Util.formatGpsLatLong(Html.escapeHtml(messages[0].getData()),
						getString(R.string.gps_position_label_other)), true);
			}

			adapter.add("Call Type", SmartphoneInterface.getCallTypeString(callType));
			adapter.add("Call Direction", SmartphoneInterface.getDirectionString(direction));
			// Both the answered and acknowledged rows are derived from getMissed. Answered covers
			// incoming selective and emergency calls. Acknowledged covers outgoing message types,
			// and position sends over the ALE_CALM or THREEG_ALE systems.
			if (direction == CallDirection.INCOMING) {
				if (callType == CallType.SELECTIVE || callType == CallType.EMERGENCY) {
					adapter.add("Answered", callInfo.getMissed() ? "no" : "yes");
				}
			} else {
				if (callType == CallType.MESSAGE || callType == CallType.SMS || callType == CallType.WEB_MESSAGE || callType == CallType.HF_SMS ||
					(callType == CallType.SEND_POSITION && (callInfo.getCallSystem() == CallSystem.ALE_CALM || callInfo.getCallSystem() == CallSystem.THREEG_ALE))) {
					adapter.add("Acknowledged by Receiver", callInfo.getMissed() ? "no" : "yes");
				}
			}
			String timestampLabel = "Timestamp";
			// A count above 1 means the entry groups several calls, so a count row is added and
			// the timestamp label says it refers to the latest one.
			if (callInfo.getCount() > 1) {
				timestampLabel = "Timestamp of Latest Call";
				adapter.add("Number of Calls", String.valueOf(callInfo.getCount()));
			}
			// Converts seconds to milliseconds. The 1000L makes the product long, so, for example,
			// 3,000,000 s gives 3,000,000,000 ms instead of overflowing an int.
			adapter.add(timestampLabel, Util.getDetailedTimeStamp(callInfo.getTimestamp() * 1000L));
			// When in-link messages are allowed, only the message count is shown. Otherwise a
			// single attached message is shown in full, and two or more add no row.
			if (callType == CallType.SELECTIVE || callType == CallType.EMERGENCY) {
				if (callInfo.getInLinkMessageAllowed()) {
					if (messages.length > 0) {
						adapter.add("Attached or In-Link Messages", String.valueOf(messages.length));
					}
				} else if (messages.length == 1) {
					adapter.add("Attached Message", Util.formatGpsLatLong(Html.escapeHtml(messages[0].getData()),
							getString(R.string.gps_position_label_other)), true);
				}
			}
			if (callInfo.getCallType() == CallType.PHONE) {
				adapter.add("Phone Link", callInfo.getPhoneLinkName());
			}
			if (callInfo.getCallType() == CallType.PHONE ||
				callInfo.getCallType() == CallType.SMS ||
				callInfo.getCallType() == CallType.HF_SMS) {
				adapter.add("Phone Number", callInfo.getPhoneNumber());
			}
			// The channel row is skipped for SMS and web messages, and shows "<invalid>" unless
			// both the channel and mode names are non-empty.
			if (callType != CallType.SMS && callType != CallType.WEB_MESSAGE) {
				String channelName = callInfo.getChannelName();
				String modeName = callInfo.getModeName();
				adapter.add("Channel", !channelName.isEmpty() && !modeName.isEmpty() ?
						String.format("%s, %s", channelName, modeName) : "<invalid>");
			}
			// The HF network row appears for every outgoing call, and for incoming calls other
			// than SMS and web messages.
			if (callInfo.getDirection() == CallDirection.OUTGOING || (callType != CallType.SMS && callType != CallType.WEB_MESSAGE)) {
				adapter.add("HF Network", callInfo.getHfNetworkName());
			}
		}
	}

	/**
	 * Each row holds a label plus a value and a flag that marks the value as HTML with links. Rows
	 * are kept in insertion order, which is the order the populateDetails methods add them.
	 */
	private class ContactCallDetailsListAdapter extends BaseAdapter {
		private final List<Pair<String, Pair<String, Boolean>>> mList;
		ContactCallDetailsListAdapter() {
			mList = new ArrayList<>();
		}
		void add(String lineOne, String lineTwo) {
			add(lineOne, lineTwo, false);
		}
		void add(String lineOne, String lineTwo, boolean isLink) {
			mList.add(new Pair<>(lineOne, new Pair<>(lineTwo, isLink)));
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public boolean isEnabled(int position) {
			// Returning false makes every row non-selectable, so rows react only through links
			// inside their text.
			return false;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Pair<String, Pair<String, Boolean>> item = mList.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(CallDetailsActivity.this).inflate(R.layout.two_line_list_item, parent, false);
			}
			View view = convertView.findViewById(R.id.two_line_list_item_line_one_textview);
			Util.setTextView(view, item.first);
			view = convertView.findViewById(R.id.two_line_list_item_line_two_textview);
			if (view != null) {
				Pair<String, Boolean> data = item.second;
				TextView textView = (TextView) view;
				// Link rows parse the value as HTML and install LinkMovementMethod so anchors can
				// be tapped; other rows set the plain text.
				if (data.second) {
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					textView.setText(Html.fromHtml(data.first, Html.FROM_HTML_MODE_LEGACY));
				} else {
					textView.setText(data.first);
				}
			}
			return convertView;
		}
	}

	// **********************************************************************
	//
	// Receive notifications from SmartphoneInterface via SmartphoneInterfaceListener instance.
	//
	// **********************************************************************

	private class CallDetailsActivityListener extends SmartphoneInterfaceListener {
		@Override
		public void onLqaInfoReceived() {
			runOnUiThread(new Runnable () {
				@Override
				public void run () {
					if (getWaitingForLqaInfo()) {
						showChannelsDialog();
						setWaitingForLqaInfo(false);
					}
				}
			});
		}
	}

	/**
	 * An empty number is ignored. Otherwise it is stored on the outgoing copy; SMS goes through
	 * placeSmsCall, and other types are placed directly, closing the screen after a delay on
	 * Result.OK.
	 */
	private void placePhoneOrSmsCall(String phoneNumber) {
		if (!phoneNumber.isEmpty()) {
			mOutgoingContactCall.setPhoneNumber(phoneNumber);
			if (mOutgoingContactCall.getCallType() == CallType.SMS) {
				placeSmsCall(mOutgoingContactCall, mContactKey);
			} else {
				int result = placeCallUsingContactCall(mOutgoingContactCall, mContactKey);
				if (result == Result.OK) {
					navigateUpWithDelay();
				}
			}
		}
	}

	/**
	 * Returns null only for a null call. Position calls get a flag, and a non-empty stored message
	 * is passed along as well.
	 */
	private Intent getMessagesActivityIntent(ContactCall contactCall) {
		if (contactCall != null) {
			Intent intent = new Intent(getApplicationContext(), MessagesActivity.class);
			intent.putExtra(EXTRA_CONTACT_CALL_INFO, contactCall);
			intent.putExtra(MessagesActivity.EXTRA_NAME, mName);
			intent.putExtra(MessagesActivity.EXTRA_CONTACT_KEY, mContactKey);
			if (contactCall.getCallType() == CallType.GET_POSITION || contactCall.getCallType() == CallType.SEND_POSITION) {
				intent.putExtra(MessagesActivity.EXTRA_GET_OR_SEND_POSITION, true);
			}
			String message = contactCall.getMessage();
			if (!message.isEmpty()) {
				intent.putExtra(MessagesActivity.EXTRA_MESSAGE, message);
			}
			return intent;
		}
		return null;
	}

	/**
	 * With no number on the copy, the user is prompted, and the entered number arrives later
	 * through onPhoneNumberEntered.
	 */
	private void placePhoneTypeCall() {
		if (mOutgoingContactCall.getPhoneNumber().isEmpty()) {
			promptForPhoneNumber();
		} else {
			int result = placeCallUsingContactCall(mOutgoingContactCall, mContactKey);
			if (result == Result.OK) {
				navigateUpWithDelay();
			}
		}
	}

	@Override
	void doPlaceSmsCall3GRoute(ContactCall contactCall, String contactKey) {
		Intent intent = getMessagesActivityIntent(contactCall);
		if (intent != null) {
			intent.putExtra(MessagesActivity.EXTRA_SMS_ROUTE_USE_3G_ALE, true);
			startActivity(intent);
		}
	}

	@Override
	void doPlaceSmsCallConvoyRoute(ContactCall contactCall, String contactKey) {
		// Setting the flag before placeConvoyCall lets the later doPlaceConvoyCall mark the
		// messages intent as an SMS convoy route.
		mSmsRouteUseConvoy = true;
		placeConvoyCall(contactCall, contactKey);
	}

	@Override
	void doPlaceConvoyCall(ContactCall contactCall, String contactKey) {
		if (contactCall != null) {
			Intent intent = getMessagesActivityIntent(contactCall);
			if (intent != null) {
				if (mSmsRouteUseConvoy) {
					intent.putExtra(MessagesActivity.EXTRA_SMS_ROUTE_USE_CONVOY, true);
				}
				intent.putExtra(MessagesActivity.EXTRA_CONVOY_CALL_VALIDATED, true);
				startActivity(intent);
			}
		}
	}

	/**
	 * Message and position calls open the messages screen, and phone calls may prompt for a
	 * number. SMS and web messages open the messages screen for call-log entries, but go through
	 * placeSmsCall or placeConvoyCall for contact calls. All other types are placed directly.
	 */
	private void startMessagesActivityOrPlaceCall() {
		if (mOutgoingContactCall != null) {
			int callType = mOutgoingContactCall.getCallType();
			if (callType == CallType.MESSAGE || callType == CallType.GET_POSITION || callType == CallType.SEND_POSITION) {
				Intent intent = getMessagesActivityIntent(mOutgoingContactCall);
				if (intent != null) {
					startActivity(intent);
				}
			} else if (callType == CallType.PHONE) {
				placePhoneTypeCall();
			} else if (callType == CallType.SMS) {
				if (mCallInfo != null) {
					Intent intent = getMessagesActivityIntent(mOutgoingContactCall);
					if (intent != null) {
						startActivity(intent);
					}
				} else {
					placeSmsCall(mOutgoingContactCall, mContactKey);
				}
			} else if (callType == CallType.WEB_MESSAGE) {
				if (mCallInfo != null) {
					Intent intent = getMessagesActivityIntent(mOutgoingContactCall);
					if (intent != null) {
						startActivity(intent);
					}
				} else {
					placeConvoyCall(mOutgoingContactCall, mContactKey);
				}
			} else {
				int result = placeCallUsingContactCall(mOutgoingContactCall, mContactKey);
				if (result == Result.OK) {
					navigateUpWithDelay();
				}
			}
		}
	}

	@Override
	public void onPhoneNumberEntered(String phoneNumber) {
		// Continues the phone or SMS call that was waiting for a number.
		placePhoneOrSmsCall(phoneNumber);
	}

	@Override
	public void onConvoySelected() {
		// Marks the SMS route as convoy before placing, so doPlaceConvoyCall adds the convoy route
		// extra.
		mSmsRouteUseConvoy = true;
		placeConvoyCall(mOutgoingContactCall, mContactKey);
	}

	@Override
	public void on3GAleSelected() {
		doPlaceSmsCall3GRoute(mOutgoingContactCall, mContactKey);
	}
}
