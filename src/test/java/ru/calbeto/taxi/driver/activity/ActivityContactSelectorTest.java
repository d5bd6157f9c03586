/*
 * Checks the contact picker screen under Robolectric. A content provider registered for the
 * contacts authority returns three phone rows, and the order service is given the text to send
 * before the screen starts. The test then toggles rows by clicking them. It expects the send
 * button to start an SMS view intent for the one number still selected, carrying that text.
 */
package ru.calbeto.taxi.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.ContactTarget;
import ru.calbeto.taxi.driver.service.OrderService;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactSelectorTest {

    /** The device's contacts: one phone row per number. */
    public static class Phones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor.addRow needs exactly as many values as the projection has columns, so
            // the screen's query must ask for two columns; each row's values are a name followed
            // by a number.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Анна", "+79001112233"});
            cursor.addRow(new Object[] {"Анна", "+79004445566"});
            cursor.addRow(new Object[] {"Борис", "+79007778899"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsTheNumbersTogglesAndSendsTheBoundText() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
        // Phones.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        OrderService.getInstance().setContactTarget(new ContactTarget("Ваш водитель: Иван, белая Лада"));
        ActivityContactSelector activity = Robolectric.buildActivity(ActivityContactSelector.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.items);
        // Three rows: the two numbers under the same name stay separate, one row per phone.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.waitingIndicator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom).getVisibility());

        // Clicking row 0, then row 2, then row 0 again unselects row 0 and leaves only row 2, the
        // third number, selected; the bottom bar is expected to show once something is selected.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom).getVisibility());
        activity.findViewById(R.id.btnSend).performClick();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("+79007778899", sms.getData().getSchemeSpecificPart());
        assertEquals("+79007778899", sms.getStringExtra("address"));
        assertEquals("Ваш водитель: Иван, белая Лада", sms.getStringExtra("sms_body"));
    }
}
