/*
 * Runs the follow-up for a DialerAction according to kind, and also delivers IME-committed content
 * to a View. In onResult, kind 1 opens this app's system details screen unless the action is
 * cancel or the same object as target. Kind 2 casts target to ContactListFragment and passes the
 * current contact's number to showPhone or deletes it, and kind 3 does the same for a
 * CallLogFragment's call record. Every other kind casts target to SmsDetailFragment and shows,
 * opens or deletes its message. commitContent instead casts target to View, so what the
 * constructor receives must fit the role the instance is used in, and provider errors, checked
 * ones included, leave onResult unwrapped through sneakyThrow.
 */
package app.ime;

import android.content.ClipData;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.y0_2;

import helpers.KotlinHelpers;

import app.call2.CallLogFragment;
import app.call2.ContactListFragment;
import app.call2.DialerAction;
import app.call2.SmsDetailFragment;
import app.callbacks.AppContext;
import app.dialer.CallLogPrunerKt;
import app.dialer.CallRecord;
import app.dialer.DialerController;
import app.dialer.ui.PopResultCallback;
import app.model.SimpleContact;
import app.model.SimpleMessage;

import com.torrerio.nokiadialer.App;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import holder.ContentInfoHolder;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActionListener implements PopResultCallback  {
    /**
     * kind picks the branch in onResult, and target must be of the type that branch casts to, or a
     * ClassCastException is thrown when the action arrives.
     */
    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(DialerAction action) {
        // applyBatch throws checked exceptions that this callback cannot declare
        try {
            final Object currentValue;
            switch (kind) {
                case 1:
                    currentValue = target;
                    // The test is by reference: for example, target == action or action == cancel
                    // returns with nothing started.
                    if (action != DialerAction.cancel && action != currentValue) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        App app = App.instance;
                        // A package-scheme Uri carrying this app's package name tells the details
                        // screen which app to show.
                        intent.setData(Uri.fromParts("package", AppContext.getApp().getPackageName(), null));
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, and this call goes through AppContext.getApp().
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getApp().startActivity(intent);
                    }
                    return;
                case 2:
                    currentValue = target;
                    ContactListFragment fragment = (ContactListFragment) currentValue;
                    {
                        // needPop records whether the chosen delete removed any rows; busyState is
                        // cleared only when it is true.
                        boolean needPop = false;
                        int rawContactCount;
                        switch (action.ordinal()) {
                            case 1: {
                                DialerController controller = DialerController.instance;
                                // Ordinal 1 hands the current contact's phone string to
                                // DialerController.showPhone.
                                DialerController.showPhone(((SimpleContact) fragment.getListModel().b()).phone);
                                return;
                            }
                            // Ordinal 4 deletes: a contact whose rawContactCount is above 1 loses
                            // only this number's data row, and any other contact is deleted as a
                            // whole.
                            case 4: {
                                SimpleContact contact = (SimpleContact) fragment.getListModel().b();
                                // With no current contact nothing is deleted and the method
                                // returns.
                                if (contact != null) {
                                    DialerController controller = DialerController.instance;

                                    rawContactCount = contact.rawContactCount;
                                    long contactId = contact.contactId;

                                    // SimpleContact starts rawContactCount at 1, so this
                                    // per-number path runs only after the count has been raised on
                                    // the object.
                                    if (rawContactCount > 1) {
                                        ContentResolver contentResolver = DialerController.resolver;

                                        // Queries the Data row whose _id is contact.id, projecting
                                        // only RAW_CONTACT_ID, to find which raw contact owns this
                                        // number.
                                        String[] projection = {ContactsContract.Data.RAW_CONTACT_ID};
                                        String selection = "_id=?";
                                        String[] selectionArgs = {String.valueOf(contact.id)};
                                        String sortOrder = null;

                                        final Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                                        String msg = new StringBuilder("query raw contact id count: ").append(cursor != null ? Integer.valueOf(cursor.getCount()) : null).toString();
                                        Log.d("wolf", msg);
                                        y0_2 cursorReader = y0_2.j;
                                        final Object rawContactId;
                                        // A null cursor skips the read, and rawContactId is then
                                        // Unit.INSTANCE.
                                        if (cursor == null) {
                                            rawContactId = Unit.INSTANCE;
                                        } else {
                                            // Exactly one data row (this number) is required. Any other
                                            // count throws, and the exception leaves this method
                                            // through sneakyThrow.
                                            if (cursor.getCount() != 1) {
                                                cursor.close();
                                                throw new IllegalStateException("cursor expected 1 count");
                                            }
                                            // moveToFirst positions on the single row before
                                            // cursorReader reads it, and the cursor is closed
                                            // right after.
                                            cursor.moveToFirst();
                                            rawContactId = cursorReader.invoke(cursor);
                                            cursor.close();
                                        }
                                        msg = "raw_contact_id: " + rawContactId;
                                        Log.d("wolf", msg);
                                        // One delete operation limited to the phone_v2 mimetype,
                                        // to this raw contact and to the data row with _id
                                        // contact.id, so the contact's other numbers stay.
                                        final ArrayList allDeletionOperations =
                                                new ArrayList<>(
                                                        Arrays.asList(
                                                                new ContentProviderOperation[]{
                                                                        ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                                                                .withSelection("raw_contact_id = '" + rawContactId + "' and mimetype  = 'vnd.android.cursor.item/phone_v2' and _id = '" + contact.id + "'", null)
                                                                                .build()
                                                                }
                                                        )
                                                );

                                        // applyBatch returns one result per operation, here one; a
                                        // RemoteException or OperationApplicationException from it
                                        // reaches the outer catch.
                                        final ContentProviderResult[] results = contentResolver.applyBatch("com.android.contacts", allDeletionOperations);
                                        for (ContentProviderResult it : results) {
                                            String msg2 = "sql op: " + it;
                                            Log.d("wolf", msg2);
                                        }

                                        // Succeeds only if every operation affected at least one row
                                        boolean conjunction = true;
                                        for (ContentProviderResult it : results) {
                                            Number count;
                                            // A null result or a null count is treated as 0 rows
                                            // and fails the check.
                                            if (it != null && it.count != null) {
                                                count = it.count;
                                            } else {
                                                count = 0;
                                            }
                                            if (count.intValue() <= 0) {
                                                conjunction = false;
                                                break;
                                            }
                                        }
                                        needPop = conjunction;
                                        msg = "delete phone " + contact.phone + " from contact has multiple number, result: " + needPop;
                                        Log.d("wolf", msg);
                                        // The in-memory count follows the provider: a contact with
                                        // 2 raw contacts drops to 1, so the next delete on this
                                        // object removes the whole contact.
                                        if (needPop)
                                            --contact.rawContactCount;
                                    } else {
                                        // Whole-contact delete through the lookup URI built from
                                        // contactId and lookupKey; result is the number of rows
                                        // the provider reports deleted.
                                        Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, contact.lookupKey);
                                        int result = DialerController.resolver.delete(lookupUri, null, null);
                                        String msg = "delete contact " + contact + " result : " + result;
                                        Log.d("wolf", msg);
                                        boolean conjunction = (result > 0);
                                        Boolean needPop2 = (conjunction);
                                        needPop = needPop2;
                                    }
                                    // This method changes busyState only after a delete that
                                    // removed rows; a failed delete leaves it as it was.
                                    if (needPop)
                                        fragment.busyState.setValue(false);
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }

                case 3:
                    currentValue = target;
                    // target must be a CallLogFragment; ordinals 1 and 4 act on its current
                    // CallRecord.
                    CallLogFragment logFragment = (CallLogFragment) currentValue;
                    {
                        int initialIndex = CallLogFragment.initialIndex;
                        switch (action.ordinal()) {
                            case 1: {
                                DialerController controller = DialerController.instance;
                                DialerController.showPhone(((CallRecord) logFragment.getListModel().b()).phone);
                                return;
                            }
                            case 4: {
                                CallRecord current = (CallRecord) logFragment.getListModel().b();
                                DialerController controller = DialerController.instance;
                                App app = App.instance;

                                ContentResolver contentResolver = AppContext.getApp().getContentResolver();
                                // Deletes the call-log row whose _id equals the record's id;
                                // result is the count of removed rows.
                                int result = contentResolver.delete(DialerController.callLogUri, "_id=?", new String[]{String.valueOf(current.id)});
                                String msg = "delete call log " + current + " result : " + result;
                                Log.d("wolf", msg);
                                boolean conjunction = (result > 0);

                                // busyFlow is set false only when at least one row was removed.
                                if (conjunction)
                                    logFragment.busyFlow.setValue(false);

                                return;
                            }
                            default:
                                return;
                        }
                    }

                default:
                    currentValue = target;
                    // Every kind other than 1, 2 and 3 lands here, so target must be an
                    // SmsDetailFragment.
                    final SmsDetailFragment detailFragment = (SmsDetailFragment) currentValue;
                    {
                        int initialIndex = SmsDetailFragment.initialIndex;
                        switch (action.ordinal()) {
                            // Ordinal 5 passes the message address to showPhone; ordinal 2 below
                            // passes it to KotlinHelpers.openAddress instead.
                            case 5: {
                                DialerController controller1 = DialerController.instance;
                                DialerController.showPhone(detailFragment.getSms().address);
                                return;
                            }
                            case 2: {
                                App app = App.instance;
                                KotlinHelpers.openAddress(AppContext.getApp(), detailFragment.getSms().address);
                                return;
                            }
                            case 4: {
                                DialerController controller3 = DialerController.instance;

                                SimpleMessage current = detailFragment.getSms();
                                ContentResolver contentResolver = DialerController.app.getContentResolver();
                                long smsId = current.id;
                                String smsUri2 = "content://sms/" + smsId;
                                int result = contentResolver.delete(Uri.parse(smsUri2), null, null);
                                String msg = "delete sms id: " + smsId + " , result: " + result;
                                Log.d("wolf", msg);
                                // CallLogPruner is started with the message id through
                                // KotlinHelpers.launch on a scope from createScope, and the detail
                                // fragment is then popped whatever the delete result was.
                                KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, (s, c) -> CallLogPrunerKt.CallLogPruner(smsId, c), 3);
                                detailFragment.getParentFragmentManager().popBackStack();
                                return;
                            }
                            default:
                                return;
                        }
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the original throwable leaves unwrapped; the leading
            // throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Hands IME content to the View in target through ViewCompat.performReceiveContent, returning
     * true only when the view consumed all of it; false lets ContentInputConnection fall back to
     * the wrapped connection.
     */
    public final boolean commitContent(ContentInfoHolder inputContentInfo, int flags, Bundle opts) {
        View view = (View) this.target;
        int ver_code = Build.VERSION.SDK_INT;
        // Flag bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION; from API 25 the read grant is
        // requested first, and if that throws the content is refused with false.
        if (ver_code >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoSource) inputContentInfo.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfo contentInfo = (InputContentInfo) ((ContentInfoSource) inputContentInfo.value).getInfo();
            // The extras are copied, or created when null, so the caller's Bundle is never changed
            // when the InputContentInfo is added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }

        ContentInfoSource content;
        // The clip holds one item, the content URI, under the source's description; the link URI
        // and extras ride alongside in the ContentInfoCompat.
        ClipData clip = new ClipData(((ContentInfoSource) inputContentInfo.value).getDescription(),
                new ClipData.Item((content = (ContentInfoSource) inputContentInfo.value).getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(opts);


        // performReceiveContent returns the part that was not consumed, so null means everything
        // was taken.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            return true;
        } else return false;



    }

    /**
     * The unchecked cast to T is erased at run time, letting a checked Throwable be thrown with no
     * throws clause; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final int kind;
    public final Object target;
}
