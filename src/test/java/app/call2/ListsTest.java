/*
 * Robolectric tests of the call log, contacts and action picker screens that run the real loaders
 * against FakeProvider, a single in-memory SQLite database registered under both the call log and
 * contacts authorities. Rows are inserted before or during a run, keys go through
 * DialerController.dispatchKey, and await polls because loading and list diffing finish off the
 * main looper. setUp resets DialerController's static lists and flags, since they outlive one
 * test. Contacts runs start with the shell's own permission request denied and the contacts page's
 * request granted, so the page loads only after the grant.
 */
package app.call2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import com.torrerio.nokiadialer.ui.PhoneFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.callbacks.MainScreen;
import app.dialer.CallRecord;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.model.CallType;

/** Call log, contacts and the action picker, from the shell, over provider rows the test inserts. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /** The call log and contacts providers: one in-memory database; changes notify as the real ones do. */
    public static class FakeProvider extends ContentProvider {
        /**
         * Package-private so tests can insert rows and check what remains after the app deletes
         * them.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database that is gone once closed.
            db = SQLiteDatabase.create(null);
            // calls holds call log rows; data holds phone number rows, with the number in data1.
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER, subscription_id TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
                    + " display_name TEXT, has_phone_number INTEGER, data1 TEXT, lookup TEXT, mimetype TEXT)");
            return true;
        }

        private static boolean calls(Uri uri) {
            // Any other authority, contacts included, maps to the data table.
            return CallLog.AUTHORITY.equals(uri.getAuthority());
        }

        private void changed(Uri uri) {
            // Notifies the URI the app observes, not the one written: a contacts lookup delete
            // still notifies Phone.CONTENT_URI.
            getContext().getContentResolver().notifyChange(
                    calls(uri) ? CallLog.Calls.CONTENT_URI : ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort pass straight to SQLite, so every column the app
            // requests must exist in these tables.
            return db.query(calls(uri) ? "calls" : "data", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(calls(uri) ? "calls" : "data", null, values);
            changed(uri);
            // The new row id is appended; a failed insert gives -1.
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // With a /contacts/lookup/ path, the last segment is taken as the contact id and all
            // its data rows go; other URIs delete by selection, and a null selection clears the
            // table.
            int count = uri.getPath().startsWith("/contacts/lookup/")
                    ? db.delete("data", "contact_id=?", new String[]{uri.getLastPathSegment()})
                    : db.delete(calls(uri) ? "calls" : "data", selection, args);
            changed(uri);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeProvider provider;
    private MainActivity activity;
    private PhoneFragment phone;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
        // The same provider instance serves both authorities, so calls and contacts share one
        // database.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, provider);
        DialerController.ready = false;
        DialerController.active = false;
        DialerController.callLogs.setValue(new ArrayList<>());
        DialerController.contacts.setValue(new ArrayList<>());
        DialerController.keypadState.setValue(MainScreen.home);
    }

    private static void idle() {
        // Short looper steps keep polling fine-grained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Loaders run on IO threads and the list diff on a background thread: wait for their result. */
    private static void await(BooleanSupplier done) {
        // Up to 300 rounds of 20 ms looper time plus a 10 ms real sleep, at least 3 s of wall
        // time, before the final check fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                // The real sleep lets background threads run, since idling only moves the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    private static void key(KeyCode... keys) {
        // Idling after each key lets every key see the state left by the previous one.
        for (KeyCode key : keys) {
            DialerController.dispatchKey(key);
            idle();
        }
    }

    private void call(int id, String number, String name, long date, long duration, int type) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("number", number);
        v.put("name", name);
        v.put("date", date);
        v.put("duration", duration);
        v.put("type", type);
        // Inserted through the resolver, so the provider sends a change notification that reloads
        // an open list.
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    private void number(int id, int rawId, int contactId, String name, String number) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("raw_contact_id", rawId);
        v.put("contact_id", contactId);
        v.put("display_name", name);
        v.put("has_phone_number", 1);
        v.put("data1", number);
        v.put("lookup", "lk" + contactId);
        v.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        // Written straight to the database without a notification, so these rows must exist before
        // the screen loads.
        provider.db.insert("data", null, v);
    }

    private Fragment start(MainScreen screen) {
        // Set before the activity is built, so the shell opens on that screen.
        DialerController.stateFlow.setValue(screen);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        phone = (PhoneFragment) DialerController.fragmentRef.get();
        return phone.screenAdapter.stacksByType.get(screen).rootFragment;
    }

    private Fragment top() {
        List<Fragment> fragments = ((FragmentManager) phone.stack().lazyFragmentManager.getValue()).getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static String row(RecyclerView list, int position) {
        // Null for an unbound position, which would throw here, so only rows on screen can be
        // read.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_text)).getText().toString();
    }

    private static boolean highlighted(RecyclerView list, int position) {
        // A selected row is the one whose item view has a background.
        return list.findViewHolderForAdapterPosition(position).itemView.getBackground() != null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private CallLogFragment callLog() {
        // Dates 1000, 2000 and 3000 put Bob first and Alice last; call 2 has an empty name, so its
        // row shows 222.
        call(1, "111", "Alice", 1000L, 0, CallLog.Calls.INCOMING_TYPE);
        call(2, "222", "", 2000L, 3725, CallLog.Calls.OUTGOING_TYPE);
        call(3, "333", "Bob", 3000L, 65, CallLog.Calls.MISSED_TYPE);
        CallLogFragment log = (CallLogFragment) start(MainScreen.call_record);
        await(() -> log.recordAdapter.getItemCount() == 3);
        return log;
    }

    /** What the system returns for a permission request (a cancelled second request would return nothing). */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Every requested permission gets the same result.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The result goes through Activity's dispatchActivityResult with the framework's
        // permission-request prefix, which routes it to the permission callback as a real grant or
        // denial would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "test"));
        idle();
    }

    /** The shell's own request is denied; the contacts page then asks for its two permissions, which are granted. */
    private ContactListFragment contacts() {
        // Carol has two numbers under contact 10; Dave has one under contact 11.
        number(100, 20, 10, "Carol", "555 1");
        number(101, 20, 10, "Carol", "5552");
        number(102, 21, 11, "Dave", "777");
        DialerController.stateFlow.setValue(MainScreen.contacts);
        // Only create() runs here, so the shell's permission request can be answered before start
        // and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        answer(shadowOf(activity).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        controller.start().resume().visible();
        idle();
        phone = (PhoneFragment) DialerController.fragmentRef.get();
        ContactListFragment contacts = (ContactListFragment) phone.screenAdapter.stacksByType.get(MainScreen.contacts).rootFragment;
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                List.of(request.requestedPermissions));
        idle();
        // Before the grant nothing loads and active stays false.
        assertFalse(DialerController.active);
        assertEquals(0, contacts.contactAdapter.getItemCount());
        // Granted in the shadow app first, so permission checks pass when the result arrives.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        answer(request, PackageManager.PERMISSION_GRANTED);
        await(() -> contacts.contactAdapter.getItemCount() == 3);
        assertTrue(DialerController.active);
        return contacts;
    }

    @Test
    public void callLogListDetailAndKeys() {
        CallLogFragment log = callLog();
        assertEquals(List.of("Bob", "222", "Alice"), List.of(row(log.recyclerView, 0), row(log.recyclerView, 1), row(log.recyclerView, 2)));
        // The newest call starts selected.
        assertTrue(highlighted(log.recyclerView, 0));
        key(KeyCode.key_down);
        assertTrue(highlighted(log.recyclerView, 1));
        assertTrue(!highlighted(log.recyclerView, 0));

        // Menu opens the detail of the selected call, 222, and hides the list layout.
        key(KeyCode.key_menu);
        CallLogItemView detail = log.emptyView;
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.GONE, log.layout.getVisibility());
        assertEquals("Outgoing", text(detail.getTv_type()));
        assertEquals("222", text(detail.getTv_phone()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(2000L)), text(detail.getTv_date()));
        // 3725 s is 3600 + 120 + 5, shown as 1h2m5s.
        assertEquals("Duration: 1h2m5s", text(detail.getTv_duration()));
        assertEquals(List.of("Back", "Call", "Options"), List.of(text(log.getContentLayout().getTv_left()),
                text(log.getContentLayout().getTv_middle()), text(log.getContentLayout().getTv_right())));

        // Menu in the detail calls the number through TelecomManager and makes call_record the
        // back target.
        key(KeyCode.key_menu);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        assertEquals("tel:222", shadowOf(telecom).getLastOutgoingCall().address.toString());
        assertEquals(MainScreen.call_record, DialerController.selectionState.getValue());

        // Up opens the options picker; call closes it without a choice.
        key(KeyCode.key_up);
        ActionPickerFragment picker = (ActionPickerFragment) top();
        assertEquals(List.of(DialerAction.send_sms, DialerAction.delete), List.of(picker.getActions()));
        key(KeyCode.key_call);
        assertTrue(top() instanceof CallLogFragment);

        // Call leaves the detail for the list.
        key(KeyCode.key_call);
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, log.layout.getVisibility());

        // A change in the provider reloads the list; the selected call keeps the highlight.
        call(4, "444", "Eve", 4000L, 1, CallLog.Calls.INCOMING_TYPE);
        // Call 4, dated 4000, lands on top; 222 moves from position 1 to 2 and keeps the
        // highlight.
        await(() -> log.recordAdapter.getItemCount() == 4);
        assertEquals("Eve", row(log.recyclerView, 0));
        assertTrue(highlighted(log.recyclerView, 2) && !highlighted(log.recyclerView, 3));
        key(KeyCode.key_menu);
        assertEquals("222", text(detail.getTv_phone()));
    }

    @Test
    public void callActions() {
        CallLogFragment log = callLog();
        // Menu opens Bob's detail, up opens the picker, and menu takes send_sms, the first option,
        // opening compose for 333.
        key(KeyCode.key_menu, KeyCode.key_up, KeyCode.key_menu);
        SmsComposeFragment compose = (SmsComposeFragment) top();
        assertEquals("333", compose.requireArguments().getString("phone"));
        ((FragmentManager) phone.stack().lazyFragmentManager.getValue()).popBackStackImmediate();

        // Up, down and menu choose delete: call 3 goes and the detail closes.
        key(KeyCode.key_up, KeyCode.key_down, KeyCode.key_menu);
        assertTrue(top() instanceof CallLogFragment);
        assertEquals(View.GONE, log.emptyView.getVisibility());
        try (Cursor c = provider.db.rawQuery("SELECT _id FROM calls ORDER BY _id", null)) {
            assertEquals(2, c.getCount());
        }
        await(() -> log.recordAdapter.getItemCount() == 2);
        // With Bob gone, 222 is the newest call.
        assertEquals("222", row(log.recyclerView, 0));

        // Clearing the whole log empties the list.
        app.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
        // A null selection clears the calls table, and the notification empties the list.
        await(() -> log.recordAdapter.getItemCount() == 0);
        // Records equal with null strings hash equal.
        assertEquals(new CallRecord(1, null, null, null, 0, CallType.UNKNOWN_TYPE).hashCode(),
                new CallRecord(1, null, null, null, 0, CallType.UNKNOWN_TYPE).hashCode());
    }

    @Test
    public void contactsAskLoadRowsAndDetail() {
        ContactListFragment contacts = contacts();
        RecyclerView list = contacts.recyclerView;
        // A contact with several numbers shows one row per number as Name(number); a single number
        // shows only the name.
        assertEquals(List.of("Carol(555 1)", "Carol(5552)", "Dave"), List.of(row(list, 0), row(list, 1), row(list, 2)));

        // Two downs select Dave; the detail shows the name in the phone field and the number in
        // the date field.
        key(KeyCode.key_down, KeyCode.key_down, KeyCode.key_menu);
        assertEquals(View.VISIBLE, contacts.emptyView.getVisibility());
        assertEquals("Dave", text(contacts.emptyView.getTv_phone()));
        assertEquals("777", text(contacts.emptyView.getTv_date()));
        key(KeyCode.key_menu);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        assertEquals("tel:777", shadowOf(telecom).getLastOutgoingCall().address.toString());

        // Call closes the detail; a second call, with keypadState set to dialer, goes to the
        // dialer.
        key(KeyCode.key_call);
        assertEquals(View.GONE, contacts.emptyView.getVisibility());
        DialerController.keypadState.setValue(MainScreen.dialer);
        key(KeyCode.key_call);
        assertEquals(MainScreen.dialer, DialerController.stateFlow.getValue());
    }

    @Test
    public void contactActions() {
        ContactListFragment contacts = contacts();
        // Carol's first row opens compose with 555 1 through send_sms.
        key(KeyCode.key_menu, KeyCode.key_up, KeyCode.key_menu);
        assertEquals("555 1", top().requireArguments().getString("phone"));
        ((FragmentManager) phone.stack().lazyFragmentManager.getValue()).popBackStackImmediate();

        // One number of a contact with several: only that data row goes.
        key(KeyCode.key_up, KeyCode.key_down, KeyCode.key_menu);
        // Delete on that row removed only data row 100; Carol, left with one number, loses the
        // number suffix.
        assertEquals(View.GONE, contacts.emptyView.getVisibility());
        await(() -> contacts.contactAdapter.getItemCount() == 2);
        assertEquals(List.of("Carol", "Dave"), List.of(row(contacts.recyclerView, 0), row(contacts.recyclerView, 1)));

        // The only number of a contact: the contact goes.
        key(KeyCode.key_down, KeyCode.key_menu, KeyCode.key_up, KeyCode.key_down, KeyCode.key_menu);
        // Down to Dave, then delete: his only number takes contact 11 with it, leaving row 101.
        await(() -> contacts.contactAdapter.getItemCount() == 1);
        try (Cursor c = provider.db.rawQuery("SELECT _id FROM data", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(101, c.getInt(0));
        }
    }

    @Test
    public void actionPicker() {
        start(MainScreen.call_record);
        // ready is set even when the loaded call log is empty.
        await(() -> DialerController.ready); // an empty call log is loaded too
        List<DialerAction> results = new ArrayList<>();
        DialerAction[] actions = {DialerAction.send_sms, DialerAction.dial, DialerAction.delete};
        // Opens the picker on top of the stack with option 0 selected; each choice is passed to
        // results.
        DialerController.showActions(actions, 0, results::add);
        idle();
        ActionPickerFragment picker = (ActionPickerFragment) top();
        // Up from 0 wraps to the last index, 2; the two downs that follow go 2, 0, 1.
        key(KeyCode.key_up);
        assertEquals(2, picker.index);
        key(KeyCode.key_down, KeyCode.key_down);
        assertEquals(1, picker.index);
        // Menu delivers the selected action and closes the picker, so its view is gone.
        key(KeyCode.key_menu);
        assertEquals(List.of(DialerAction.dial), results);
        assertNull(picker.getView());
        assertTrue(top() instanceof CallLogFragment);

        DialerController.showActions(actions, 0, results::add);
        idle();
        assertNotNull(((ActionPickerFragment) top()).getView());
        // Call closes the picker and reports cancel.
        key(KeyCode.key_call);
        assertEquals(List.of(DialerAction.dial, DialerAction.cancel), results);
        assertTrue(top() instanceof CallLogFragment);
    }
}
