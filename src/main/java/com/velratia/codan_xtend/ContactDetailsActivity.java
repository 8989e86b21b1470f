/*
 * Lists the calls of one contact passed in by intent extra and opens call details for the call the
 * user taps. onCreate reads the serialized Contact, titles the screen with its name, and fills a
 * list through an adapter over the contact's call array. A tap takes the call from the adapter and
 * starts CallDetailsActivity with both the contact and the call, then calls navigateUp.
 */
package com.velratia.codan_xtend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;

public class ContactDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for a serialized Contact; both this screen and ContactsPageFragment use it
     * to hand the contact to the next activity.
     */
    public static final String EXTRA_CONTACT_INFO = "com.velratia.codan_xtend.CONTACT_INFO";

    private class ContactCallListOnItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            // The item comes straight from the adapter, so it is the ContactCall at the same index
            // in the contact's call array.
            ContactCall contactCall = (ContactCall)adapterView.getAdapter().getItem(position);
            if (contactCall != null) onContactCallClicked(contactCall);
        }
    }

    private class ContactCallListAdapter extends BaseAdapter {

        private final ContactCall[] contactCallList;

        private ContactCallListAdapter(ContactCall[] contactCalls) {
            contactCallList = contactCalls;
        }

        @Override
        public int getCount() {
            // Every call of the contact gets a row, and row ids are simply the positions.
            return contactCallList.length;
        }

        @Override
        public Object getItem(int i) {
            return contactCallList[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when the list has no recycled view to reuse; a reused row
                // is filled again below.
                LayoutInflater layoutInflater = LayoutInflater.from(ContactDetailsActivity.this);
                convertView = layoutInflater.inflate(R.layout.contacts_item, parent, false);
            }

            ContactCall itemCall = (ContactCall)getItem(position);
            // Call rows use the call's own description as the label, where the contacts page uses
            // the contact name.
            Util.populateContactOrCallItem(convertView, itemCall.getDescription(), itemCall);

            return convertView;
        }
    }

    private Contact mContact = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // This is null when the extra is missing, and then the screen is left with no title change
        // and no list adapter.
        mContact = (Contact)intent.getSerializableExtra(EXTRA_CONTACT_INFO);

        if (mContact != null) {
            setTitle(mContact.getName());

            ListView listView = findViewById(R.id.calls_listview);
            listView.setOnItemClickListener(new ContactCallListOnItemClickListener());
            listView.setAdapter(new ContactCallListAdapter(mContact.getCalls()));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void onContactCallClicked(ContactCall contactCall) {
        Intent intent = new Intent(getApplicationContext(), CallDetailsActivity.class);
        // The contact is sent along with the chosen call, so the details screen receives both.
        intent.putExtra(ContactDetailsActivity.EXTRA_CONTACT_INFO, mContact);
        intent.putExtra(CallDetailsActivity.EXTRA_CONTACT_CALL_INFO, contactCall);
        startActivity(intent);
        navigateUp();
    }
}
