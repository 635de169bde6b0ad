/*
 * Exposes SharedPreferences files to other processes through a content provider, where the URI
 * path segments pick the action, the value type and the preferences file name. query reads one
 * typed value, update writes one, delete clears a file or removes a single key, and call hands out
 * a registered binder by name. Files are opened with MODE_MULTI_PROCESS, and writes use commit, so
 * each change is written synchronously before the method returns.
 */
package com.selvivo.browser.statistic.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.BinderRegistry;

public class SharedPrefProvider extends ContentProvider {
    /**
     * uriMatcher registers the put and get paths with codes 100 and 101. typeMap turns a type
     * segment into the code that the query and update switches branch on.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static final HashMap<String, Integer> typeMap = new HashMap<String, Integer>();

    static {
        uriMatcher.addURI("com.superunit.browser.sharepref", "put", 100);
        uriMatcher.addURI("com.superunit.browser.sharepref", "get", 101);

        typeMap.put("string", 202);
        typeMap.put("integer", 201);
        typeMap.put("long", 200);
        typeMap.put("boolean", 203);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The expected path is clear/<prefName>. Shorter paths return -1, and any action other
        // than clear returns 0 without touching the file.
        List<String> paths = uri.getPathSegments();
        if (paths.size() < 2)
            return -1;
        String prefName = paths.get(1);
        String action = paths.get(0);

        if ("clear".equals(action)) {
            SharedPreferences.Editor edit = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).edit();
            // A null selection clears the whole file; otherwise selection names the single key to
            // remove.
            if (selection == null) {
                edit.clear();
            } else {
                edit.remove(selection);
            }
            edit.commit();
        }
        return 0;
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
    public boolean onCreate() {
        // Records in BinderRegistry that the provider has been created.
        BinderRegistry.providerCreated = true;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The path is get/<type>/<prefName>. selection carries the key, and sortOrder carries the
        // default value as text.
        List<String> paths = uri.getPathSegments();
        if (paths.size() < 2)
            return null;
        String action = paths.get(0);
        Integer typeValue = typeMap.get(paths.get(1));
        // An unknown type segment or a missing key returns null rather than a cursor.
        if (typeValue == null)
            return null;
        if (selection == null)
            return null;
        String prefName = null;
        if (paths.size() >= 3) {
            prefName = paths.get(2);
        }
        Context context = getContext();
        // A path of only two segments leaves prefName null, so this throws rather than opening an
        // unnamed file.
        checkPrefName(prefName);
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null)
            return null;
        // The result is a cursor with one column named value and at most one row. An action other
        // than get returns it empty.
        MatrixCursor c = new MatrixCursor(new String[]{"value"});
        int type = typeMap.get(paths.get(1));
        if ("get".equals(action)) {
            switch (type) {
                case 200:
                    c.addRow(new Object[]{
                            sp.getLong(selection, Long.valueOf(sortOrder))
                    });
                    break;
                case 201:
                    c.addRow(new Object[]{
                            sp.getInt(selection, Integer.valueOf(sortOrder))
                    });
                    break;
                case 202:
                    c.addRow(new Object[]{
                            sp.getString(selection, sortOrder)
                    });
                    break;
                case 203:
                    // Booleans come back as text: with sortOrder "true" and the key absent, the
                    // row holds "true".
                    c.addRow(new Object[]{
                            String.valueOf(sp.getBoolean(selection, Boolean.valueOf(sortOrder)))
                    });
                    break;
            }
        }
        return c;
    }

    private static boolean checkPrefName(String prefName) {
        if (TextUtils.isEmpty(prefName))
            throw new RuntimeException("prefName is empty." + "prefName=" + prefName);
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The path is put/<type>/<prefName>. Results -1 to -4 mark a short path, an unknown type,
        // empty values and a missing file, and 0 means the call ran through.
        List<String> paths = uri.getPathSegments();
        if (paths.size() < 2)
            return -1;
        String action = paths.get(0);
        Integer typeValue = typeMap.get(paths.get(1));
        if (typeValue == null)
            return -2;
        String key = null;
        Set<String> keySet = values.keySet();
        // A call carries one value. If several are sent, only the key iterated last is stored.
        for (String k : keySet) {
            key = k;
        }
        if (key == null)
            return -3;
        String prefName = null;
        if (paths.size() >= 3) {
            prefName = paths.get(2);
        }
        Context context = getContext();
        checkPrefName(prefName);
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null)
            return -4;
        SharedPreferences.Editor edit = sp.edit();
        int type = typeMap.get(paths.get(1));
        // Each branch reads the value with the getter matching the type segment and commits at
        // once.
        if ("put".equals(action)) {
            switch (type) {
                case 200:
                    edit.putLong(key, values.getAsLong(key));
                    edit.commit();
                    break;
                case 201:
                    edit.putInt(key, values.getAsInteger(key));
                    edit.commit();
                    break;
                case 202:
                    edit.putString(key, values.getAsString(key));
                    edit.commit();
                    break;
                case 203:
                    edit.putBoolean(key, values.getAsBoolean(key));
                    edit.commit();
                    break;
            }
        }

        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Method gs looks up arg in BinderRegistry and returns the binder under key bd. Unknown
        // names and other methods return null.
        if ("gs".equals(method)) {
            IBinder token = BinderRegistry.getBinder(arg);
            if (token != null) {
                Bundle bundle = new Bundle();
                // Bundle.putBinder exists only from API 18, so older versions wrap the binder in a
                // BinderParcel and store it as a Parcelable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    bundle.putBinder("bd", token);
                } else {
                    bundle.putParcelable("bd", new BinderParcel(token));
                }
                return bundle;
            }
        }
        return null;
    }

}
