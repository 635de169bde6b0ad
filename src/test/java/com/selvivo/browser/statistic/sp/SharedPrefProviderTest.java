package com.selvivo.browser.statistic.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BinderRegistry;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefProviderTest {
    private static final String BASE = "content://com.superunit.browser.sharepref/";

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private void put(String type, String key, Object value) {
        ContentValues cv = new ContentValues();
        // Every value travels as a string; the type segment of the URI tells the provider how to
        // store it.
        cv.put(key, String.valueOf(value));
        cr.update(Uri.parse(BASE + "put/" + type + "/prefs_test"), cv, null, null);
    }

    private String get(String type, String key, String def) {
        // The key goes in the selection and the default in the sortOrder argument; the answer is
        // one row with a "value" column.
        Cursor c = cr.query(Uri.parse(BASE + "get/" + type + "/prefs_test"), null, key, null, def);
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex("value"));
        c.close();
        return value;
    }

    @Test
    public void valuesArePutReadRemovedAndCleared() {
        // 5000000000 is beyond int range, so the "long" path must keep the full value to read back
        // "5000000000".
        put("long", "l", 5000000000L);
        put("integer", "i", 42);
        put("string", "s", "text");
        put("boolean", "b", true);
        assertEquals("5000000000", get("long", "l", "0"));
        assertEquals("42", get("integer", "i", "0"));
        assertEquals("text", get("string", "s", null));
        assertEquals("true", get("boolean", "b", "false"));
        // A key never written returns the passed default, "7".
        assertEquals("7", get("integer", "unset", "7"));

        // A selection of "s" removes only that key; "i" survives, as the next check shows.
        cr.delete(Uri.parse(BASE + "clear/prefs_test"), "s", null);
        assertEquals("none", get("string", "s", "none"));
        assertEquals("42", get("integer", "i", "0"));
        // A null selection clears every key in the file, so both reads fall back to their
        // defaults.
        cr.delete(Uri.parse(BASE + "clear/prefs_test"), null, null);
        assertEquals("0", get("long", "l", "0"));
        assertEquals("false", get("boolean", "b", "false"));
    }

    @Test
    public void callGsHandsOutTheBinderRegisteredUnderTheName() {
        Binder binder = new Binder();
        BinderRegistry.register("stats", binder);
        Bundle bundle = cr.call(Uri.parse(BASE), "gs", "stats", null);
        // The binder comes back under the key "bd" as the same instance that was registered.
        assertSame(binder, bundle.getBinder("bd"));
        // A name with no registered binder gives a null Bundle rather than an empty one.
        assertNull(cr.call(Uri.parse(BASE), "gs", "unknown", null));
    }
}
