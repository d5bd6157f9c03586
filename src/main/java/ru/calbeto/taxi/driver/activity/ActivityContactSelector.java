/*
 * Shows the device's phone numbers in a list, lets the user toggle entries, and passes the
 * selection to the messaging app with text taken from the order service's contact target.
 * initViews shows the waiting indicator, hides the list and posts loadContacts to the handler.
 * loadContacts fills a ContactListAdapter and swaps the indicator for the list. List clicks toggle
 * entries in the adapter. The send button finishes the adapter's selection and starts a view
 * intent whose result is swallowed by request code. The nested static classes forward each
 * callback to the activity's package-private methods.
 */
package ru.calbeto.taxi.driver.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Vector;

import ru.calbeto.taxi.driver.model.ContactTarget;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.OrderService;

public class ActivityContactSelector extends ActivityBase {

    ListView itemsList;
    View bottomView;
    TextView sendButton;
    View waitingIndicator;
    ContactListAdapter adapter;
    /**
     * onActivityResult uses this code to drop the messaging app's result instead of passing it to
     * ActivityBase.
     */
    final int smsRequestCode = 1;

    public ActivityContactSelector() {}

    @Override
    protected int getLayoutId() { return R.layout.activity__contacts_selector; }

    @Override
    protected String getTitleText() { return ""; }

    @Override
    protected String getSubtitleText() { return ""; }

    @Override
    protected void initViews() {
        super.initViews();
        waitingIndicator = findViewById(R.id.waitingIndicator);
        waitingIndicator.setVisibility(View.VISIBLE);
        bottomView = findViewById(R.id.bottom);
        sendButton = (TextView)findViewById(R.id.btnSend);
        if (sendButton != null) sendButton.setOnClickListener(new SendClickListener(this));
        itemsList = (ListView)findViewById(R.id.items);
        // The list stays invisible until loadContacts attaches an adapter, so the indicator is the
        // only thing shown while the query runs.
        itemsList.setVisibility(View.INVISIBLE);
        itemsList.setOnItemClickListener(new ItemClickListener(this));
        // Posting runs the query after initViews returns, so every view field above is already
        // assigned when loadContacts uses it.
        handler.post(new PostLoadRunnable(this));
    }

    final void loadContacts() {
        try {
            Vector<ContactEntry> contacts = new Vector<ContactEntry>();
            final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            final String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
            final String DATA = ContactsContract.CommonDataKinds.Phone.DATA;
            String[] projection = new String[] {DISPLAY_NAME, DATA};
            // Phone rows are per number, so a contact with two numbers gives two entries. The rows
            // are sorted by display name, and only the name and number columns are fetched.
            Cursor phones = getContentResolver().query(CONTENT_URI, projection, null, null, DISPLAY_NAME);
            int nameIdx = phones.getColumnIndex(DISPLAY_NAME);
            int phoneIdx = phones.getColumnIndex(DATA);
            phones.getColumnNames();
            // An empty result makes moveToFirst return false, and an empty adapter is still
            // attached and shown.
            if (phones.moveToFirst()) {
                do {
                    String name = phones.getString(nameIdx);
                    String phoneNumber = phones.getString(phoneIdx);
                    contacts.add(new ContactEntry(this, name, phoneNumber));
                } while (phones.moveToNext());
            }
            phones.close();
            waitingIndicator.setVisibility(View.GONE);
            adapter = new ContactListAdapter(this);
            adapter.setContacts(contacts);
            adapter.setListener(new ContactSelectionListener(this));
            itemsList.setAdapter(adapter);
            itemsList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception from the query or the loop lands here, leaving the waiting indicator
            // visible and the list hidden.
            ErrorLogger.reportError(this, e);
        }
    }

    final void sendSelectedContacts() {
        try {
            launchSmsWithSelection();
        } catch (Exception e) {
            ErrorLogger.reportError(this, e);
        }
    }

    private void launchSmsWithSelection() {
        adapter.finishSelection();
        ContactTarget boundContact = OrderService.getInstance().getContactTarget();
        // Without a contact target the SMS body is an empty string, not null.
        String message = boundContact == null ? "" : boundContact.getText();
        startSmsIntent(adapter.getSelectedContacts(), message);
    }

    private void onContactClicked(AdapterView parent, View view, int position, long id) {
        try {
            ContactEntry contact = (ContactEntry)parent.getItemAtPosition(position);
            adapter.toggle(contact);
        }
        catch (Exception e) {
            ErrorReporter.error(e);
        }
    }

    private void startSmsIntent(Vector<ContactEntry> selected, String text) {
        // The address is built from the element at index 0 alone. With three contacts selected it
        // holds the first one's phone, and with none it stays empty.
        StringBuilder number = new StringBuilder();
        if (selected.size() > 0) {
            // The builder is still empty at this point, so no separator is appended.
            if (!StringUtils.isEmpty(number.toString())) {
                number.append(";");
            }
            number.append(selected.elementAt(0).getPhone());
        }
        Intent smsIntent;
        // From KitKat the app is resolved through the smsto: URI, which carries the number. Older
        // releases use the mms-sms MIME type. Both paths pass "address" and "sms_body" extras for
        // the messaging app to read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            smsIntent = new Intent(Intent.ACTION_VIEW);
            // Uri.encode escapes characters such as '+' and ';' so they survive inside the smsto:
            // URI.
            smsIntent.setData(Uri.parse("smsto:" + Uri.encode(number.toString())));
        } else {
            smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
        }
        smsIntent.putExtra("address", number.toString());
        smsIntent.putExtra("sms_body", text);
        startActivityForResult(smsIntent, smsRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying smsRequestCode are consumed here. Any other code goes to
        // ActivityBase.
        switch (requestCode) {
            case smsRequestCode:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    static class SendClickListener implements View.OnClickListener {
        ActivityContactSelector activity;
        public SendClickListener(ActivityContactSelector activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            // Failures on the send path are caught and logged inside sendSelectedContacts, so this
            // callback does not throw.
            activity.sendSelectedContacts();
        }
    }

    static class ItemClickListener implements AdapterView.OnItemClickListener {
        ActivityContactSelector activity;
        ItemClickListener(ActivityContactSelector activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // onContactClicked casts the row to ContactEntry and toggles it in the adapter. Errors
            // there go to ErrorReporter, not ErrorLogger.
            activity.onContactClicked(parent, view, position, id);
        }
    }

    static class PostLoadRunnable implements Runnable {
        private ActivityContactSelector activity;
        public PostLoadRunnable(ActivityContactSelector activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            activity.loadContacts();
        }
    }

}
