package com.belvitia.materiallauncher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts the tests pick from, served under the contacts authority: contacts by id, and their
 * phone rows filtered by contact id and type.
 */
public class ContactsTestProvider extends ContentProvider {

    /** Rows of {id, display name or null, mobile number}. */
    public static final List<String[]> contacts = new ArrayList<String[]>();

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A prefix match, so any path under the phone URI is answered as a phone query.
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Requires a selection and a selectionArgs holding the contact id first; a selection
            // without "= " and the mobile type value gives an empty cursor.
            for (String[] c : contacts)
                if (c[0].equals(selectionArgs[0]) && selection.contains("= " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
                    cursor.addRow(new Object[]{c[2]});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        // Duplicate ids in the list would each add a row.
        for (String[] c : contacts)
            if (c[0].equals(uri.getLastPathSegment()))
                cursor.addRow(new Object[]{c[0], c[1]});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
