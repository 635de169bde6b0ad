/*
 * Exposes the browser's SQLite tables to content resolvers under one authority. Each request URI
 * is matched to a small integer code, the code is mapped to a table name, and the operation runs
 * against the database from the BrowserDatabaseHelper obtained in onCreate. Every public data
 * method is synchronized on the provider instance, so calls through one provider never interleave.
 * Writes run inside a transaction that is marked successful only when rows changed or, for bulk
 * inserts, once the loop finishes, and each change notifies observers of the affected URI.
 * Exceptions are swallowed, so callers see null or a zero count instead.
 */
package com.selvivo.browser.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.BrowserDatabaseHelper;

public class BrowserProvider extends ContentProvider {

	/**
	 * Maps six path segments under the one authority to codes 1 to 6. Any other URI matches
	 * NO_MATCH, which getTableName turns into null, so every operation does nothing.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	private Context context;

	/**
	 * Set in onCreate. If it were still null, each data method would throw inside its try and the
	 * error would be swallowed.
	 */
	private BrowserDatabaseHelper databaseHelper;

	static {
		uriMatcher.addURI("com.superunit.browser.provider.Browser",
				"bookmarks", 1);
		uriMatcher.addURI("com.superunit.browser.provider.Browser",
				"search_record", 2);
		uriMatcher.addURI("com.superunit.browser.provider.Browser",
				"thumbnails", 3);
		uriMatcher.addURI("com.superunit.browser.provider.Browser",
				"touchicon_info", 4);
		uriMatcher.addURI("com.superunit.browser.provider.Browser",
				"bookmark_and_touchicon_info", 5);
		uriMatcher.addURI("com.superunit.browser.provider.Browser", "t_h_r",
				6);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		databaseHelper = BrowserDatabaseHelper.getInstance(context);
		return true;
	}

	/**
	 * Turns a matcher code into its table name, so the cases must stay in step with the addURI
	 * calls above. For example, code 6 yields "t_h_r", and an unmatched code such as NO_MATCH
	 * yields null.
	 */
	private static String getTableName(int uriCode) {
		String tableName = null;
		switch (uriCode) {
		case 1:
			tableName = "bookmarks";
			break;
		case 2:
			tableName = "search_record";
			break;
		case 3:
			tableName = "thumbnails";
			break;
		case 4:
			tableName = "touchicon_info";
			break;
		case 5:
			tableName = "bookmark_and_touchicon_info";
			break;
		case 6:
			tableName = "t_h_r";
			break;

		default:
			break;
		}
		return tableName;
	}

	@Override
	synchronized public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			int uriCode = uriMatcher.match(uri);
			String tableName = getTableName(uriCode);
			if (tableName != null) {
				// This branch ignores projection, selection, selectionArgs and sortOrder, and
				// returns at most 25 rows.
				if (tableName.equals("bookmark_and_touchicon_info")) {
					// Joined view of bookmarks and their touch icons, most visited first
					String sql = "select * from bookmarks as a left outer join touchicon_info as b on a.touchicon_url = b.touchicon_url order by a.visite desc limit 25";
					cursor = db.rawQuery(sql,null);
				}
				else {
					cursor = db.query(tableName, projection, selection,
							selectionArgs, null, null, sortOrder);
				}
				// Registering the request URI lets the cursor be told when insert, update or
				// delete notify that same URI. The cursor stays null when the URI did not match or
				// the query threw.
				cursor.setNotificationUri(context.getContentResolver(), uri);
			}
		} catch (Exception e) {
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	synchronized public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = null;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			String tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				// SQLiteDatabase.insert returns -1 on failure, so only a real row id marks the
				// transaction successful and builds a result URI such as the request URI followed
				// by "/42".
				long rowId = db.insert(tableName, null, initialValues);
				if (rowId >= 0) {
					db.setTransactionSuccessful();
					insertUri = ContentUris.withAppendedId(uri, rowId);
					context.getContentResolver().notifyChange(insertUri, null);
				}
			}
		} catch (Exception e) {
		} finally {
			// Runs on every exit path, so a transaction that was never marked successful is rolled
			// back.
			endTransactionQuietly();
		}
		return insertUri;
	}

	@Override
	synchronized public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			String tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				count = db.delete(tableName, where, whereArgs);
				// A zero count leaves the transaction unmarked, so it rolls back and no observer
				// is notified.
				if (count > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
		} finally {
			endTransactionQuietly();
		}
		return count;
	}

	@Override
	synchronized public int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		int count = 0;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			String tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				count = db.update(tableName, values, selection, selectionArgs);
				if (count > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
		} finally {
			endTransactionQuietly();
		}
		return count;
	}

	@Override
	synchronized public int bulkInsert(Uri uri, ContentValues[] values) {
		int count = 0;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			String tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				// All rows share one transaction. A row whose insert returns -1 is skipped without
				// stopping the loop, and count includes only rows that received an id; for
				// example, three values with one failure return 2.
				for (ContentValues value : values) {
					long rowId = db.insert(tableName, null, value);
					if (rowId >= 0) {
						Uri insertUri = ContentUris.withAppendedId(uri, rowId);
						context.getContentResolver().notifyChange(insertUri,
								null);
						count++;
					}
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
		} finally {
			endTransactionQuietly();
		}
		return count;
	}

	/**
	 * Fetches the writable database again to end the open transaction, dropping any exception so
	 * the finally blocks never throw.
	 */
	synchronized private void endTransactionQuietly() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			db.endTransaction();
		} catch (Exception e) {
		}
	}
}
