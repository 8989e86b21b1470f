/*
 * Shows the cached call log as a list and keeps it current by registering with
 * SmartphoneInterfaceCache from onAttach to onDetach. onCreateView fills the list from the cache's
 * current log. Later onCallLogChanged callbacks move to the UI thread and rebuild the adapter
 * through setCallLog. onUnreadCallsChanged only asks the existing adapter to redraw, so the unread
 * markers refresh. mCallLog is read by the adapter's creation, the options menu and the click
 * listener; tapping a row opens CallDetailsActivity for that call and may first stop ringing.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.SmartphoneInterface;

/**
 * Implements the call log page.
 */
public class CallLogPageFragment extends Fragment
	implements SmartphoneInterfaceCache.CallLogListener,
		SmartphoneInterfaceCache.UnreadCallsListener {

	/**
	 * Stays null until setCallLog finds both the list view and the empty-state text, which is why
	 * onUnreadCallsChanged checks it before use.
	 */
	private CallLogListAdapter mCallLogListAdapter = null;
	/**
	 * Starts as an empty array rather than null, so onPrepareOptionsMenu and row clicks can read
	 * its length before any log has arrived.
	 */
	private CallInfo[] mCallLog = {};

	/**
	 * Wraps one fixed array; a new log gets a new adapter rather than changing this one. Each
	 * row's position doubles as its item id.
	 */
	private class CallLogListAdapter extends BaseAdapter {
		private final CallInfo[] mCallLogList;

		private CallLogListAdapter(CallInfo[] callLogList) {
			mCallLogList = callLogList;
		}

		@Override
		public int getCount() {
			return mCallLogList.length;
		}

		@Override
		public Object getItem(int i) {
			return mCallLogList[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// A recycled row is reused when the list supplies one, so every field below is set on
			// each call, including the blank count and the hidden extra line; otherwise an earlier
			// row's values would stay visible.
			View listItemView = convertView;
			if (listItemView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				listItemView = inflater.inflate(R.layout.call_log_item, viewGroup, false);
			}
			CallInfo callInfo = (CallInfo) getItem(i);

			ImageView outImageView = listItemView.findViewById(
				R.id.call_log_item_direction_out_imageview);
			ImageView inImageView = listItemView.findViewById(
				R.id.call_log_item_direction_in_imageview);
			// Incoming calls put their icon in the out image view and hide the in one; outgoing
			// calls do the reverse. Missed calls get a missed icon tinted red, the others a green
			// one. Each drawable is wrapped and mutated before tinting, so the tint is not shared
			// with other users of the same resource.
			if (outImageView != null && inImageView != null) {
				if (callInfo.getDirection() == CallDirection.INCOMING) {
					outImageView.setVisibility(View.VISIBLE);
					inImageView.setVisibility(View.GONE);

					if (callInfo.getMissed()) {
						final Drawable drawable = DrawableCompat.wrap(
								ContextCompat.getDrawable(getActivity(), R.drawable.ic_call_missed_white_18dp)).mutate();
						DrawableCompat.setTint(drawable,
								ContextCompat.getColor(getActivity(), R.color.red11));
						outImageView.setImageDrawable(drawable);
					} else {
						final Drawable drawable = DrawableCompat.wrap(
								ContextCompat.getDrawable(getActivity(), R.drawable.ic_call_received_white_18dp)).mutate();
						DrawableCompat.setTint(drawable,
								ContextCompat.getColor(getActivity(), R.color.green11));
						outImageView.setImageDrawable(drawable);
					}
				} else {
					outImageView.setVisibility(View.GONE);
					inImageView.setVisibility(View.VISIBLE);
					if (callInfo.getMissed()) {
						final Drawable drawable = DrawableCompat.wrap(
								ContextCompat.getDrawable(getActivity(), R.drawable.ic_call_missed_outgoing_white_18dp)).mutate();
						DrawableCompat.setTint(drawable,
								ContextCompat.getColor(getActivity(), R.color.red11));
						inImageView.setImageDrawable(drawable);
					} else {
						final Drawable drawable = DrawableCompat.wrap(
								ContextCompat.getDrawable(getActivity(), R.drawable.ic_call_made_white_18dp)).mutate();
						DrawableCompat.setTint(drawable,
								ContextCompat.getColor(getActivity(), R.color.green11));
						inImageView.setImageDrawable(drawable);
					}
				}
			}

			View nameTextView = listItemView.findViewById(R.id.call_log_item_name_textview);
			Util.setTextView(nameTextView, callInfo.getIdentityName());

			View countTextView = listItemView.findViewById(R.id.call_log_item_count_textview);
			// A count of 3 shows "(3)"; a count of 1 or less shows an empty string.
			if (callInfo.getCount() > 1) {
				Util.setTextView(countTextView, "(" + callInfo.getCount() + ")");
			}
			else {
				Util.setTextView(countTextView, "");
			}

			View descrTextView = listItemView.findViewById(R.id.call_log_item_description_textview);
			Util.setTextView(descrTextView, callInfo.getIdentityCallDescription());

			// The stored timestamp is multiplied by 1000, and the long literal keeps the product
			// in long arithmetic before Util.getTimeStamp formats it.
			String timeStamp = Util.getTimeStamp(callInfo.getTimestamp()*1000L);
			View timeStampTextView = listItemView.findViewById(R.id.call_log_item_timestamp_textview);
			Util.setTextView(timeStampTextView, timeStamp);

			View extraTextView = listItemView.findViewById(R.id.call_log_item_extra_textview);
			// A single attached message is shown as formatted GPS positions, two or more show only
			// "...", and none hides the line.
			if (callInfo.getMessages().length > 0) {
				listItemView.findViewById(R.id.call_log_item_extra_textview).setVisibility(View.VISIBLE);

				if (callInfo.getMessages().length == 1) {
					Util.setTextView(extraTextView, Util.formatGpsPositions(callInfo.getMessages()[0].getData()));
				} else {
					Util.setTextView(extraTextView, "...");
				}
			} else {
				listItemView.findViewById(R.id.call_log_item_extra_textview).setVisibility(View.GONE);
			}

			ImageView callTypeImageView = listItemView.findViewById(R.id.call_log_item_type_imageview);
			if (callTypeImageView != null) {
				callTypeImageView.setImageResource(Util.getCallTypeResId(callInfo.getCallType(), false));
			}

			ImageView newCallImageView = listItemView.findViewById(R.id.call_log_item_unread_call_imageview);
			if (newCallImageView != null) {
				// Unread state is read live from SmartphoneInterface for each row, so a plain
				// redraw is enough to update it.
				newCallImageView.setVisibility(
					(SmartphoneInterface.getInstance().isUnread(callInfo.getKey())) ? View.VISIBLE : View.GONE);
			}

			return listItemView;
		}
	}

	public CallLogPageFragment() {}

	/**
	 * The arguments bundle is empty; the page takes its data from the cache.
	 */
	public static CallLogPageFragment newInstance() {
		CallLogPageFragment fragment = new CallLogPageFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onPrepareOptionsMenu runs and can toggle the page's menu items.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Delete-all is shown only when the current log has entries, and mark-all-read only when
		// the cache reports unread calls.
		menu.findItem(R.id.mi_call_log_delete_all).setVisible(mCallLog.length > 0);
		menu.findItem(R.id.mi_mark_all_read).setVisible(SmartphoneInterfaceCache.getInstance().getUnreadCallsCount() > 0);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_call_log_page, container, false);

		ListView listView = view.findViewById(R.id.call_log_listview);
		listView.setOnItemClickListener(new CallLogListOnItemClickListener());

		// A null log leaves the list without an adapter; the next onCallLogChanged fills it in.
		CallInfo[] callLog = SmartphoneInterfaceCache.getInstance().getCallLog();
		if (callLog != null) {
			setCallLog(view, callLog);
		}

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The registration lasts from attach to detach, longer than the view does, so callbacks
		// can arrive while getView() returns null; setCallLog then only stores the log.
		SmartphoneInterfaceCache.getInstance().addEventListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		SmartphoneInterfaceCache.getInstance().removeEventListener(this);
	}

	@Override
	public void onCallLogChanged(CallInfo[] callLog) {
		if (callLog != null) {
			final Activity activity = getActivity();
			if (activity != null) {
				// View work is posted to the UI thread, and getView() is read when the runnable
				// runs rather than when the callback arrives.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						setCallLog(getView(), callLog);
					}
				});
			}
		}
	}

	private void setCallLog(View view, CallInfo[] callLog) {
		// Null becomes an empty array, so later length checks never see null.
		mCallLog = (callLog != null) ? callLog : (new CallInfo[]{});
		if (view != null) {
			TextView noCallsTextView = view.findViewById(R.id.no_calls_textview);
			ListView listView = view.findViewById(R.id.call_log_listview);
			// Both views must exist; otherwise only mCallLog changes and any earlier adapter stays
			// on the list.
			if (noCallsTextView != null && listView != null) {
				mCallLogListAdapter = new CallLogListAdapter(mCallLog);
				listView.setAdapter(mCallLogListAdapter);

				// The empty-state text shows only when the log has zero entries.
				noCallsTextView.setVisibility((mCallLog.length != 0) ? View.GONE : View.VISIBLE);
			}
		}
	}


	@Override
	public void onUnreadCallsChanged() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mCallLogListAdapter != null) {
						mCallLogListAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	private class CallLogListOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView adapterView, View view, int position, long id) {
			if (getActivity() == null || mCallLog == null) {
				return;
			}
			CallInfo callInfo = mCallLog[position];
			if (callInfo != null) {
				if (position == 0) {
					// stop ringing when the first item is opened
					int callType = callInfo.getCallType();
					callType = (callType == CallType.HF_SMS) ? CallType.SMS : callType; // call type 19 is treated like call type 6
					// Ringing stops only for notification call types, after HF_SMS has been folded
					// into SMS.
					if (Util.isNotificationCallType(callType)) {
						SmartphoneInterface.getInstance().stopRing();
					}
				}
				Intent intent = new Intent(
					getActivity().getApplicationContext(),
					CallDetailsActivity.class);

				intent.putExtra(CallDetailsActivity.EXTRA_CALL_INFO, callInfo);
				startActivity(intent);
			}
		}
	}
}
