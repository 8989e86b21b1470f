/*
 * Shows the emergency contacts as a radio-button list in a dialog that cannot be dismissed by
 * cancelling, and passes the chosen contact to the host activity. newInstance stores the contact
 * array in the fragment arguments. onCreate builds ContactsAdapter from those arguments and
 * selects the first contact, and onCreateDialog then builds the AlertDialog around the list.
 * Tapping a row moves the selection. The Call button hands the selected contact to the host
 * activity through OnFragmentInteractionListener, and Cancel only dismisses the dialog.
 */
package com.velratia.codan_xtend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velratia.envoysi.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a dialog fragment that displays a list of Emergency Contacts
 */
@SuppressWarnings("Convert2Diamond")
public class EmergencyContactsDialogFragment extends DialogFragment {
    private static final String ARG_EMERGENCY_CONTACTS_INFO = "emergencyContactsInfo";
    private OnFragmentInteractionListener mListener = null;
    private ContactsAdapter mContactsAdapter = null;

    public static EmergencyContactsDialogFragment newInstance(final Contact[] emergencyContacts) {
        EmergencyContactsDialogFragment fragment = new EmergencyContactsDialogFragment();
        Bundle args = new Bundle();
        // The array is kept in the arguments so that onCreate can rebuild the adapter from them.
        args.putSerializable(ARG_EMERGENCY_CONTACTS_INFO, emergencyContacts);
        fragment.setArguments(args);
        // Not cancelable, so the dialog closes only through its Call or Cancel buttons.
        fragment.setCancelable(false);
        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from super is discarded, and the AlertDialog built below is returned.
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.fragment_channel_list, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.emergency_contacts_dialog_title)
                .setView(view)
                .setNegativeButton(R.string.emergency_contacts_dialog_cancel_button_text, null)
                .setPositiveButton(R.string.emergency_contacts_dialog_call_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With no host listener, or no contacts to list, Call does nothing. The
                        // contact is null when nothing is selected, because getItem rejects index -1.
                        if (null != mListener && null != mContactsAdapter) {
                            mListener.onEmergencyContactSelected(
                                    (Contact)mContactsAdapter.getSelectedItem());
                        }
                    }
                })
                .create();

        final ListView listView = view.findViewById(R.id.channels_listview);
        if (null != listView) {
            // onCreate runs before this method, so the adapter already exists unless no contact
            // array was supplied.
            listView.setAdapter(mContactsAdapter);
            listView.setOnItemClickListener(new EmergencyContactListOnItemClickListener());
        }

        return alertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            final Contact[] emergencyContacts = (Contact[])getArguments().getSerializable(
                    ARG_EMERGENCY_CONTACTS_INFO);
            if (null != emergencyContacts) {
                mContactsAdapter = new ContactsAdapter(emergencyContacts);
                // The first contact is preselected so that Call works without a tap. An empty
                // array leaves index -1.
                if (emergencyContacts.length > 0)
                    mContactsAdapter.setSelectedItem(0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and then Call does
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, so a click after detach reports nothing.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onEmergencyContactSelected(final Contact contact);
    }

    private class ContactsAdapter extends BaseAdapter {
        private final List<Contact> mContactsList = new ArrayList<>();
        /**
         * -1 means no contact is selected.
         */
        private int mSelectedIndex = -1;

        ContactsAdapter(final Contact[] contacts) {
            // Null entries are skipped, so positions refer to this filtered list. If every entry
            // is null, onCreate still selects index 0, and getItem returns null for it.
            if (null != contacts) {
                for (Contact contact : contacts) {
                    if (null != contact)
                        mContactsList.add(contact);
                }
            }
        }

        @Override
        public int getCount() {
            return mContactsList.size();
        }

        @Override
        public Object getItem(final int position) {
            Object result = null;
            if ((position >= 0) && (position < mContactsList.size()))
                result = mContactsList.get(position);
            return result;
        }

        Object getSelectedItem() {
            return getItem(mSelectedIndex);
        }

        void setSelectedItem(int position) {
            // The list is redrawn only when the selection actually changes, which updates every
            // row's radio button.
            if (position != mSelectedIndex) {
                mSelectedIndex = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Contact contact = (Contact)getItem(position);
            View view = convertView;
            if (null == view) {
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.emergency_contact_item, parent, false);
            }

            // A null contact leaves the name text of a reused row unchanged.
            if (null != contact) {
                final View textView = view.findViewById(R.id.emergency_contact_name_textview);
                Util.setTextView(textView, contact.getName());
            }

            final RadioButton radioButton = view.findViewById(R.id.select_emergency_contact_radio_button);
            if (null != radioButton) {
                // Only the selected row's radio button is checked, which makes the list act as a
                // single-choice group.
                radioButton.setChecked(position == mSelectedIndex);
            }

            return view;
        }
    }

    private class EmergencyContactListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The selection is stored and the radio buttons are redrawn. Nothing is sent until
            // Call is pressed.
            mContactsAdapter.setSelectedItem(position);
        }
    }
}
