/*
 * Robolectric tests that drive the SMS page of MainActivity through DialerController's key
 * dispatch, backed by an in-memory SQLite provider registered under the "sms" authority. Helpers
 * insert rows through the content resolver and pump the main looper until a condition holds. They
 * also find the fragment on top of the current page's stack, which is the one that receives keys.
 * Tests walk the folders, the inbox and sent lists, the detail screen, the action picker and
 * compose. Sends are checked through ShadowSmsManager, and each send's result intent is fired by
 * hand. DialerController statics are reset before each test, and the provider's database is closed
 * after the looper drains.
 */
package app.call2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.model.SimpleMessage;

/** The SMS screens from the shell (MainActivity), over a stand-in for the platform SMS provider. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    /** content://sms with its inbox/sent boxes and /id rows; newest first unless asked otherwise, as on a device. */
    public static class FakeSmsProvider extends ContentProvider {
        /**
         * Opened in onCreate and closed by the test's settle, so one provider instance serves
         * exactly one test.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every test starts with an empty sms
            // table.
            db = SQLiteDatabase.create(null);
            // read and seen default to 0, so a row inserted without a read value counts as unread.
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
                    + " date INTEGER, date_sent INTEGER, type INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)");
            return true;
        }

        private static String where(Uri uri, String selection) {
            List<String> segments = uri.getPathSegments();
            String byUri = segments.isEmpty() ? null
                    : segments.get(0).equals("inbox") ? "type=1"
                    : segments.get(0).equals("sent") ? "type=2"
                    : "_id=" + Long.parseLong(segments.get(0));
            if (byUri == null) return selection;
            return selection == null ? byUri : "(" + selection + ") AND " + byUri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // With no sort order the newest row comes first, so rows dated 1000 and 3000 return
            // the 3000 row first.
            return db.query("sms", projection, where(uri, selection), args, null, null,
                    sortOrder == null ? "date DESC" : sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copies the values so the added type never changes the caller's ContentValues.
            ContentValues row = new ContentValues(values);
            String box = uri.getLastPathSegment();
            if (!row.containsKey("type") && box != null) row.put("type", box.equals("sent") ? 2 : 1);
            long id = db.insert("sms", null, row);
            getContext().getContentResolver().notifyChange(Telephony.Sms.CONTENT_URI, null);
            return ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates use the same URI-to-selection mapping as queries, so an id URI touches only
            // that row.
            int n = db.update("sms", values, where(uri, selection), args);
            getContext().getContentResolver().notifyChange(Telephony.Sms.CONTENT_URI, null);
            return n;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int n = db.delete("sms", where(uri, selection), args);
            getContext().getContentResolver().notifyChange(Telephony.Sms.CONTENT_URI, null);
            return n;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeSmsProvider provider;
    private ActivityController<MainActivity> shell;

    @Before
    public void setUp() {
        // Granted before any activity is built, so the shell's permission checks find them already
        // granted.
        shadowOf(app).grantPermissions(MainActivity.PERMISSIONS);
        provider = Robolectric.setupContentProvider(FakeSmsProvider.class, "sms");
        // Each test is a fresh process for the app; its static hub survives in Robolectric's class loader.
        DialerController.active = false;
        DialerController.observing = false;
    }

    /** Lets loads still running reach the main thread, so no LiveData post is lost when the looper is reset. */
    @After
    public void settle() throws InterruptedException {
        // Twenty rounds of a 20 ms sleep and a looper idle, about 400 ms in all, let background
        // work post back before teardown.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Closed only after the looper has drained, so a late load runs against an open database.
        provider.db.close();
    }

    /**
     * Sets type and read explicitly, so the provider's URI-based type is never used here. Returns
     * the new row's id parsed from the returned URI.
     */
    private long insert(String address, String body, long date, int type, int read) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("type", type);
        v.put("read", read);
        return ContentUris.parseId(app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, v));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Checks the condition before each round, for up to 500 rounds of idle plus a 10 ms sleep,
        // roughly five seconds. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, because waitFor declares no checked
                // exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the shell and goes to the SMS page (what the menu does). */
    private PhoneFragment openSmsPage() {
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        DialerController.switchState(MainScreen.sms);
        // Waits for both the state change and a KeyNavigationFragment on top, because the page's
        // fragment appears after switchState returns.
        waitFor(() -> DialerController.stateFlow.getValue() == MainScreen.sms && top() instanceof KeyNavigationFragment);
        return (PhoneFragment) DialerController.fragmentRef.get();
    }

    /** The fragment that gets keys first on the current page. */
    private static Fragment top() {
        PhoneFragment phone = (PhoneFragment) DialerController.fragmentRef.get();
        // Returns null while the phone fragment or the current state's stack is not there yet, so
        // polling callers keep waiting instead of throwing.
        if (phone == null || phone.screenAdapter.stacksByType.get(DialerController.stateFlow.getValue()) == null) {
            return null;
        }
        // The last fragment added to the stack's manager is taken as the one on top.
        List<Fragment> fragments = ((FragmentManager) phone.stack().lazyFragmentManager.getValue()).getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private static void key(KeyCode key) {
        DialerController.dispatchKey(key);
        // A single idle finishes synchronous key handling only; asynchronous loads still need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<?> listed(SmsListFragment list) {
        return list.smsAdapter.getCurrentList();
    }

    /**
     * Concatenates every TextView's text depth-first, each followed by a newline, so tests can
     * check what is shown with contains.
     */
    private static String text(View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Opens the inbox (1) or sent box (2) from the folders page. */
    private SmsListFragment openBox(int box) {
        // Assumes focus starts on the first folder: one press down reaches the inbox and two reach
        // the sent box, then menu opens it.
        for (int i = 0; i < box; i++) key(KeyCode.key_down);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsListFragment);
        return (SmsListFragment) top();
    }

    private SmsComposeFragment compose(String phone) {
        DialerController.showPhone(phone);
        // Also waits for phoneField, which is set only once the compose view exists.
        waitFor(() -> top() instanceof SmsComposeFragment && ((SmsComposeFragment) top()).phoneField != null);
        return (SmsComposeFragment) top();
    }

    @Test
    public void foldersWrapAndOpenComposeAndBoxes() {
        openSmsPage();
        KeyNavigationFragment folders = (KeyNavigationFragment) top();
        // Up from the first folder wraps to the last (sms_sent), and down wraps back to sms_write.
        key(KeyCode.key_up);
        assertEquals(SmsFolder.sms_sent, folders.items[folders.index]);
        key(KeyCode.key_down);
        assertEquals(SmsFolder.sms_write, folders.items[folders.index]);

        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsComposeFragment);
        assertEquals("", ((SmsComposeFragment) top()).phoneField.getText().toString());
        // key_call acts as back, closing the top fragment.
        key(KeyCode.key_call);
        waitFor(() -> top() == folders);

        SmsListFragment sent = openBox(2);
        assertEquals(2, sent.box);
        key(KeyCode.key_call);
        waitFor(() -> top() == folders);

        // Back on the folders page leaves the SMS page for the menu.
        key(KeyCode.key_call);
        waitFor(() -> DialerController.stateFlow.getValue() == MainScreen.menu);
    }

    @Test
    public void inboxListsOnlyItsBoxNewestFirstWithUnreadIcons() {
        // Two inbox rows and one sent row: the inbox must show "new" (date 3000) before "old"
        // (date 1000), and "sent" (type 2) must not appear.
        insert("100", "old", 1000, 1, 1);
        insert("200", "new", 3000, 1, 0);
        insert("300", "sent", 2000, 2, 1);
        PhoneFragment phone = openSmsPage();
        HomeFragment home = (HomeFragment) phone.screenAdapter.stacksByType.get(MainScreen.home).rootFragment;
        // The home icon shows because row "200" is unread.
        waitFor(() -> home.smsIcon.getVisibility() == View.VISIBLE);

        SmsListFragment inbox = openBox(1);
        waitFor(() -> listed(inbox).size() == 2);
        assertEquals("new", ((SimpleMessage) listed(inbox).get(0)).body);
        assertEquals("old", ((SimpleMessage) listed(inbox).get(1)).body);
        assertTrue(text(inbox.recyclerView).contains("200"));
        // Row 0 is the unread "new" message and row 1 is the read "old" one.
        assertTrue(isUnreadIcon(inbox, 0));
        assertTrue(!isUnreadIcon(inbox, 1));

        key(KeyCode.key_down);
        // Down moves the selection to the second row.
        assertEquals("old", ((SimpleMessage) inbox.getListModel().b()).body);
        key(KeyCode.key_up);
        // Up returns the selection to the first row, so menu opens "new".
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsDetailFragment);
        assertEquals("new", ((SmsDetailFragment) top()).getSms().body);

        key(KeyCode.key_call);
        waitFor(() -> top() == inbox);
        key(KeyCode.key_call);
        waitFor(() -> top() instanceof KeyNavigationFragment);

        // Opening the only unread message marked it read, so the home screen's unread icon goes.
        waitFor(() -> home.smsIcon.getVisibility() != View.VISIBLE);
    }

    @Test
    public void detailShowsMessageAndMarksItRead() {
        long id = insert("555", "hello there", 5000, 1, 0);
        openSmsPage();
        SmsListFragment inbox = openBox(1);
        waitFor(() -> listed(inbox).size() == 1);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsDetailFragment && top().getView() != null);

        String shown = text(top().getView());
        assertTrue(shown, shown.contains("From: 555"));
        assertTrue(shown, shown.contains("hello there"));
        assertTrue(shown, shown.contains(((SimpleMessage) listed(inbox).get(0)).date));
        // Marking read happens asynchronously, so the flag is polled through the provider.
        waitFor(() -> readFlag(id) == 1);

        // Down then up leaves the selection where it was; menu then opens the action picker from
        // the detail screen.
        key(KeyCode.key_down);
        key(KeyCode.key_up);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof ActionPickerFragment);
    }

    private boolean isUnreadIcon(SmsListFragment list, int row) {
        // Assumes the recycler lays out its children in list order.
        ImageView icon = list.recyclerView.getChildAt(row).findViewById(R.id.iv_icon);
        // The drawables are separate instances, so their bitmaps are compared pixel by pixel with
        // sameAs.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) app.getDrawable(R.drawable.sms_unread)).getBitmap());
    }

    private int readFlag(long id) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://sms/" + id), new String[]{"read"}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /**
     * Leaves the test on the action picker for the only inbox message.
     */
    private void openOnlyInboxMessage() {
        openSmsPage();
        SmsListFragment inbox = openBox(1);
        waitFor(() -> listed(inbox).size() == 1);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsDetailFragment);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof ActionPickerFragment);
    }

    @Test
    public void replyOpensComposeAndDeleteRemovesMessage() {
        long id = insert("777", "reply me", 7000, 1, 1);
        openOnlyInboxMessage();
        key(KeyCode.key_menu); // reply
        waitFor(() -> top() instanceof SmsComposeFragment && ((SmsComposeFragment) top()).phoneField != null);
        assertEquals("777", ((SmsComposeFragment) top()).getPhoneNumber());
        assertEquals("777", ((SmsComposeFragment) top()).phoneField.getText().toString());

        // Back from the reply compose returns to the detail screen.
        key(KeyCode.key_call);
        waitFor(() -> top() instanceof SmsDetailFragment);
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof ActionPickerFragment);
        // Down selects the second action, delete.
        key(KeyCode.key_down);
        key(KeyCode.key_menu); // delete
        waitFor(() -> top() instanceof SmsListFragment);
        waitFor(() -> listed((SmsListFragment) top()).isEmpty());
        assertEquals(-1, readFlag(id));
    }

    @Test
    public void composeReportsEmptyThenSendsAndStoresOrFails() {
        openSmsPage();
        String sentStatus = app.getString(R.string.sms_send_success);
        SmsComposeFragment empty = compose("12345");
        // Sending with an empty body fails at once with the empty-message state, shown in the hint
        // container while the main layout is hidden.
        key(KeyCode.key_menu);
        waitFor(() -> empty.sendState.getValue() == SendState.send_failed_empty_msg);
        assertEquals(app.getString(R.string.sms_send_failed_empty_msg), empty.bottomLabel.getText().toString());
        assertTrue(empty.hintContainer.getVisibility() == View.VISIBLE && empty.rootLayout.getVisibility() == View.GONE);
        // Menu on the failure hint returns to the folders.
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof KeyNavigationFragment);

        SmsComposeFragment ok = compose("12345");
        ok.getContentField().setText("a");
        // 200 NUL characters become 200 'x's; the field keeps only 160.
        ok.getContentField().setText(new String(new char[200]).replace('\0', 'x'));
        assertEquals(160, ok.getContentField().length());
        ok.getContentField().setText("hi there");
        key(KeyCode.key_menu);
        // The state is "sending" right after the key press, before any result arrives.
        assertEquals(SendState.sending, ok.sendState.getValue());
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("12345", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hi there", sms.getLastSentTextMessageParams().getText());
        // Fires the sent intent with RESULT_OK, which moves the screen to success.
        send(sms, Activity.RESULT_OK);
        waitFor(() -> ok.sendState.getValue() == SendState.send_sucess);
        assertEquals(sentStatus, ok.bottomLabel.getText().toString());
        // The sent box query maps to type=2, so the message must have been stored with that type.
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.Sent.CONTENT_URI, new String[]{"address", "body"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("12345", c.getString(0));
            assertEquals("hi there", c.getString(1));
        }
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof KeyNavigationFragment);

        SmsComposeFragment failing = compose("999");
        failing.getContentField().setText("lost");
        key(KeyCode.key_menu);
        // A generic failure result leads to send_failed.
        send(sms, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        waitFor(() -> failing.sendState.getValue() == SendState.send_failed);
        assertEquals(app.getString(R.string.sms_send_failed), failing.bottomLabel.getText().toString());
    }

    @Test
    public void newMessageTakesATypedNumberKeepsItsTextAndHoldsItsKeys() {
        PhoneFragment phone = openSmsPage();
        KeyNavigationFragment folders = (KeyNavigationFragment) top();
        key(KeyCode.key_menu);
        waitFor(() -> top() instanceof SmsComposeFragment);
        SmsComposeFragment unaddressed = (SmsComposeFragment) top();
        // Keys pressed while compose is on top do not move the folders list, which still points at
        // sms_write.
        key(KeyCode.key_down);
        key(KeyCode.key_down);
        assertEquals(SmsFolder.sms_write, folders.items[folders.index]);
        unaddressed.getContentField().setText("hi");
        key(KeyCode.key_menu);
        // With no number the send fails synchronously and SmsManager is never called.
        assertEquals(SendState.send_failed, unaddressed.sendState.getValue());
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertNull(sms.getLastSentTextMessageParams());
        key(KeyCode.key_menu);
        waitFor(() -> top() == folders);

        key(KeyCode.key_menu);
        // A new compose instance appears instead of the earlier one coming back.
        waitFor(() -> top() instanceof SmsComposeFragment && top() != unaddressed);
        SmsComposeFragment compose = (SmsComposeFragment) top();
        assertTrue(compose.phoneField.requestFocus());
        ViewGroup keypad = phone.requireView().findViewById(R.id.keypad);
        // The first two keypad buttons type "12" into the focused phone field.
        keypad.getChildAt(0).performClick();
        keypad.getChildAt(1).performClick();
        compose.getContentField().setText("kept");
        // A pause and resume must keep both the typed number and the body.
        shell.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", compose.phoneField.getText().toString());
        assertEquals("kept", compose.getContentField().getText().toString());

        key(KeyCode.key_menu);
        assertEquals("12", sms.getLastSentTextMessageParams().getDestinationAddress());
        // Back while the message is sending keeps the compose screen on top.
        key(KeyCode.key_call);
        assertTrue(top() == compose);
        send(sms, Activity.RESULT_OK);
        waitFor(() -> compose.sendState.getValue() == SendState.send_sucess);
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.Sent.CONTENT_URI, new String[]{"address", "body"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("12", c.getString(0));
            assertEquals("kept", c.getString(1));
        }
    }

    private void send(ShadowSmsManager sms, int resultCode) {
        try {
            // Delivers the result code through the sent PendingIntent; a CanceledException becomes
            // a test failure.
            sms.getLastSentTextMessageParams().getSentIntent().send(app, resultCode, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliveredSmsIsStoredInInboxAndListed() {
        openSmsPage();
        SmsListFragment inbox = openBox(1);
        // GSM 03.40 SMS-DELIVER from +31641600986, 7-bit text "How are you?".
        String hex = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        byte[] pdu = new byte[hex.length() / 2];
        // Each pair of hex digits is parsed in base 16 into one byte.
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        // Carries the pdus and format extras of an SMS_DELIVER broadcast, limited to this app's
        // package so its own receiver gets it.
        Intent deliver = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .setPackage(app.getPackageName())
                .putExtra("pdus", new Object[]{pdu})
                .putExtra("format", "3gpp");
        app.sendBroadcast(deliver);
        waitFor(() -> listed(inbox).size() == 1);
        SimpleMessage received = (SimpleMessage) listed(inbox).get(0);
        assertEquals("+31641600986", received.address);
        assertEquals("How are you?", received.body);
        // A delivered message is stored unread.
        assertEquals(0, received.read);
    }
}
