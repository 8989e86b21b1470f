/*
 * Shows a list of actions for one message and reports the chosen action to the host. Builder
 * writes the message text and an outgoing flag into the fragment arguments, and onCreate reads
 * them: it adds "Copy text" first and adds "Resend" only for outgoing messages, recording the list
 * position of each. getCustomView binds that list to a ListView, and a tap compares the tapped
 * position with the recorded positions, calls the listener with the stored text, then dismisses
 * the dialog.
 */
package com.velratia.codan_xtend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link PopupDialogFragment} subclass.
 */
public class MessageOptionsDialogFragment extends PopupDialogFragment {

    /**
     * Builder writes these keys and onCreate reads them back, so both sides must use the same
     * constants.
     */
    private static final String ARG_MESSAGE_TEXT = "messageText";
    private static final String ARG_IS_OUTGOING_MESSAGE = "isOutgoingMessage";

    interface OnFragmentInteractionListener {
        void onCopyTextSelected(String text);
        void onResendSelected(String text);
    }

    private class MessageOptionListAdapter extends BaseAdapter {
        private final List<String> mList = new ArrayList<>();

        /**
         * Returns the index of the new item; because ArrayList.add returns true, this is the last
         * position, for example 0 for the first item and 1 for the second.
         */
        int add(String item) {
            if (mList.add(item)) {
                return mList.size() - 1;
            } else {
                return -1;
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions outside the list give null instead of throwing.
            if (position >= 0 && position < mList.size()) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids follow insertion order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            String item = mList.get(position);

            // Reuses a recycled row when the ListView supplies one and inflates a new row only
            // otherwise.
            if (convertView == null) {
                LayoutInflater inflater =
                        getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.message_option_item,
                        parent, false);
            } else {
                view = convertView;
            }
            // Show the message option in its widget.
            Util.setTextView(view.findViewById(R.id.message_option_textview), item);
            return view;
        }
    }

    private class MessageOptionListOnItemClickListener
            implements AdapterView.OnItemClickListener {

        @SuppressWarnings("rawtypes")
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (mListener != null) {
                // These checks are separate ifs and the two recorded positions differ, so a tap
                // triggers at most one action; a position left at -1 never matches a real row.
                if (position == mCopyTextPosition) {
                    mListener.onCopyTextSelected(mMessageText);
                }
                if (position == mResendPosition) {
                    mListener.onResendSelected(mMessageText);
                }
            }
            // Dismisses after every tap, including when no listener is attached.
            dismissDialog();
        }
    }


    /**
     * Created in onCreate; getCustomView passes it to the ListView, so it relies on onCreate
     * having run first, or the list receives null.
     */
    private MessageOptionListAdapter mMessageOptionListAdapter = null;
    private String mMessageText = "";

    /**
     * -1 means the option is not in the list.
     */
    private int mCopyTextPosition = -1;
    private int mResendPosition = -1;

    private OnFragmentInteractionListener mListener = null;

    public MessageOptionsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    View getCustomView() {
        // With no activity, no view is built and null is returned.
        if (getActivity() != null) {
            LayoutInflater inflater =
                    getActivity().getLayoutInflater();
            // Inflate the layout for this DialogFragment.
            View listViewContainer =
                    inflater.inflate(R.layout.fragment_message_options_list, null);
            ListView listView = listViewContainer.findViewById(R.id.message_options_listview);
            if (listView != null) {
                listView.setAdapter(mMessageOptionListAdapter);
                listView.setOnItemClickListener(new MessageOptionListOnItemClickListener());
            }
            return listViewContainer;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "Copy text" is always added to the list.
        mMessageOptionListAdapter = new MessageOptionListAdapter();
        // On a fresh adapter this puts "Copy text" at position 0.
        mCopyTextPosition = mMessageOptionListAdapter.add(
                getString(R.string.message_options_dialog_copy_text));
        // "Resend" is only added for outgoing messages.
        Bundle args =  getArguments();
        // Without arguments only "Copy text" appears, and the copied text stays "".
        if (args != null) {
            boolean isOutgoingMessage = args.getBoolean(ARG_IS_OUTGOING_MESSAGE, false);
            if (isOutgoingMessage) {
                // For outgoing messages "Resend" lands at position 1, right after "Copy text".
                mResendPosition = mMessageOptionListAdapter.add(
                        getString(R.string.message_options_dialog_resend));
            }

            // If the key is missing, the text falls back to "".
            mMessageText = args.getString(ARG_MESSAGE_TEXT, "");
        }
    }

    @Override
    void addListener(Context context) {
        // The listener is set only when the context implements the interface; otherwise a tap just
        // dismisses the dialog.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    void removeListener() {
        mListener = null;
    }

    private void dismissDialog() {
        dismiss();
    }

    public static class Builder
        extends AbstractBuilder<Builder>{

        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new MessageOptionsDialogFragment();
        }

        /**
         * Stored in the arguments bundle and read back in onCreate.
         */
        Builder setMessageText(String text) {
            getArguments().putString(ARG_MESSAGE_TEXT, text);
            return getThis();
        }

        Builder setIsOutgoingMessage(boolean isOutgoingMessage) {
            getArguments().putBoolean(ARG_IS_OUTGOING_MESSAGE, isOutgoingMessage);
            return getThis();
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
