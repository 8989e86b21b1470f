/*
 * Shows the cached contacts as a list and opens details for a tapped contact. onCreateView reads
 * the contacts from SmartphoneInterfaceCache, and setContacts builds an adapter whose rows show
 * only while the user is logged in. While the fragment is attached, contact and login changes from
 * the cache are posted to the UI thread, where they rebuild the adapter or toggle its rows. A
 * contact with exactly one call opens CallDetailsActivity for that call, a contact with several
 * calls opens ContactDetailsActivity, and a contact with no calls opens nothing.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;

public class ContactsPageFragment extends Fragment
    implements SmartphoneInterfaceCache.ContactsListener, SmartphoneInterfaceCache.UserLoginListener {

    private class ContactListOnItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            // mContacts is the array the current adapter was built from, so the clicked position
            // indexes the contact shown in that row.
            if (getActivity() != null && mContacts != null) {
                Contact contact = mContacts[position];
                if (contact != null) {
                    ContactCall[] contactCalls = contact.getCalls();
                    if (contactCalls != null && contactCalls.length > 0) {
                        Intent intent;
                        // With a single call, the per-contact call list is skipped and its details
                        // open directly, with both contact and call passed along.
                        if (contactCalls.length == 1) {
                            intent =
                                new Intent(getActivity().getApplicationContext(), CallDetailsActivity.class);
                            intent.putExtra(ContactDetailsActivity.EXTRA_CONTACT_INFO, contact);
                            intent.putExtra(CallDetailsActivity.EXTRA_CONTACT_CALL_INFO, contactCalls[0]);
                        } else {
                            intent =
                                new Intent(getActivity().getApplicationContext(), ContactDetailsActivity.class);
                            intent.putExtra(ContactDetailsActivity.EXTRA_CONTACT_INFO, contact);
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private class ContactListAdapter extends BaseAdapter {
        private final Contact[] mContactList;
        /**
         * This is the login gate: when false, getCount reports zero so the list shows no rows,
         * though the array is kept.
         */
        private boolean mShowItems;

        private ContactListAdapter(Contact[] contactList, boolean show) {
            mContactList = contactList;
            mShowItems = show;
        }

        void showItems(boolean show) {
            mShowItems = show;
            // Tells the list to redraw so the new row count takes effect at once.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mShowItems ? mContactList.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return mContactList[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                convertView = layoutInflater.inflate(R.layout.contacts_item, parent, false);
            }
            Contact itemContact = (Contact)getItem(position);
            ContactCall[] itemCalls = itemContact.getCalls();
            // Only a contact with exactly one call passes that call to the row filler; zero or
            // several calls pass null.
            ContactCall soleCall = (itemCalls.length == 1 ? itemCalls[0] : null);
            Util.populateContactOrCallItem(convertView, itemContact.getName(), soleCall);

            return convertView;
        }
    }

    /**
     * mContacts is never null: it starts empty, and setContacts turns a null input into an empty
     * array.
     */
    private Contact[] mContacts = new Contact[0];
    /**
     * Stays null until setContacts first runs with a view; login changes before then leave the
     * list untouched.
     */
    private ContactListAdapter mContactListAdapter = null;

    public static ContactsPageFragment newInstance() {
        ContactsPageFragment fragment = new ContactsPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_page, container, false);
        ListView listView = view.findViewById(R.id.contacts_listview);
        listView.setOnItemClickListener(new ContactListOnItemClickListener());
        Contact[] contacts = SmartphoneInterfaceCache.getInstance().getContacts();
        // On first creation getView() is still null, so the new view is passed in directly.
        if (contacts != null) setContacts(view, contacts);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with removal in onDetach, so callbacks arrive only while the fragment is
        // attached.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onContactsChanged(final Contact[] contacts) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null array from the cache becomes an empty list here, which shows the
                    // no-contacts text.
                    setContacts(getView(), contacts);
                }
            });
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onUserLoginStateChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContactListAdapter != null) {
                        int userLoginState = SmartphoneInterfaceCache.getInstance().getUserLoginState();
                        // Only the existing adapter's row gate changes; the contact array stays as
                        // it is.
                        mContactListAdapter.showItems(userLoginState == UserLoginState.LOGGED_IN);
                    }
                }
            });
        }
    }

    private void setContacts(View view, Contact[] contacts) {
        mContacts = contacts != null ? contacts : new Contact[0];
        if (view != null) {
            TextView noContactsTextView = view.findViewById(R.id.no_contacts_textview);
            ListView contactsListView = view.findViewById(R.id.contacts_listview);
            if (noContactsTextView != null && contactsListView != null) {
                int userLoginState = SmartphoneInterfaceCache.getInstance().getUserLoginState();
                // A fresh adapter is built on each call, taking the login state at that moment.
                mContactListAdapter = new ContactListAdapter(mContacts,
                    userLoginState == UserLoginState.LOGGED_IN);
                contactsListView.setAdapter(mContactListAdapter);
                // The empty message depends only on the array length, so a logged-out user who has
                // contacts sees neither rows nor the message.
                noContactsTextView.setVisibility(mContacts.length == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
