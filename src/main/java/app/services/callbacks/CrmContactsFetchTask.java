/*
 * Background task that collects the normalized phone numbers already stored on the device and
 * hands them to a sync running on a new thread. doInBackground runs off the main thread and never
 * throws: missing permission or a failed query both yield the numbers read so far, possibly none.
 * onPostExecute then runs on the main thread and picks what to sync: the service's pendingContacts
 * when it has any, otherwise its single manualContact.
 */
package app.services.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.shop.services.CRMBackgroundProcess;

import java.util.ArrayList;
import java.util.List;

import app.factory.ShopUtilsKt;
import app.util.AppUtils;

/**
 * Reads, off the main thread, the phone numbers already in the device's contacts, then has
 * CRMBackgroundProcess write the store's contacts that are not there yet (its ContactSyncRunnable,
 * which signals the end of the sync itself).
 */
public class CrmContactsFetchTask extends AsyncTask<Void, Void, List<String>> {

    public final Context context;
    public final CRMBackgroundProcess service;
    /** Which sync asked for the numbers (201: the CRM contact lists). */
    public final int requestCode;

    public CrmContactsFetchTask(Context context, CRMBackgroundProcess service, int requestCode) {
        this.context = context;
        this.service = service;
        this.requestCode = requestCode;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> existingNumbers = new ArrayList<>();
        // Contacts permission (13) can be taken back meanwhile: then nothing counts as present.
        if (!AppUtils.hasPermission(context, 13)) return existingNumbers;
        // try-with-resources closes the cursor even when reading fails; the query may return null,
        // which the loop treats as no rows.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is the only column requested, the phone number.
                String number = cursor.getString(0);
                // Null and empty values are skipped; duplicates are kept, since the result is a
                // list and not a set.
                if (number != null && !number.isEmpty()) existingNumbers.add(ShopUtilsKt.normalizePhoneNumber(number));
            }
        } catch (Exception e) {
            // Any failure is recorded and the partial list is returned, so the sync still runs.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return existingNumbers;
    }

    @Override
    protected void onPostExecute(List<String> existingNumbers) {
        // pendingContacts is read on the main thread when the task ends, not when it started.
        Runnable sync = service.pendingContacts.size() > 0
                ? service.new ContactSyncRunnable(existingNumbers, service.pendingContacts)
                : service.new ContactSyncRunnable(existingNumbers, service.manualContact);
        // A plain thread rather than the AsyncTask's executor, so the sync keeps running after
        // this task completes.
        new Thread(sync).start();
    }
}
