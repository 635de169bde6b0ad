/*
 * Serves saved pages and two advertisement tables through a third authority backed by
 * SavedPageDatabaseHelper. Requests follow the same path as the other providers: URI to matcher
 * code, code to table name, then a synchronized SQLite call whose writes run in a transaction.
 * Here the finally blocks end the transaction only when a table name was resolved, the only case
 * that reaches beginTransaction. Observers are notified when writes change rows, and any exception
 * ends as a null cursor, null URI or zero count.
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

import unnamed.SavedPageDatabaseHelper;

public class DownloadProvider2 extends ContentProvider {

	/**
	 * Three paths, codes 1 to 3, each mapped to a table by getTableName.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	private Context context;

	private SavedPageDatabaseHelper databaseHelper;

	static {
		uriMatcher.addURI("com.superunit.browser.provider.download2",
				"saved_page", 1);
		uriMatcher.addURI("com.superunit.browser.provider.download2",
				"marked_ad_info", 2);
		uriMatcher.addURI("com.superunit.browser.provider.download2",
				"website_ads_info", 3);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		databaseHelper = SavedPageDatabaseHelper.getInstance(context);
		return true;
	}

	/**
	 * Returns null for NO_MATCH or any code outside 1 to 3, which every caller treats as doing
	 * nothing.
	 */
	private static String getTableName(int uriCode) {
		String tableName = null;
		switch (uriCode) {
		case 1:
			tableName = "saved_page";
			break;
		case 2:
			tableName = "marked_ad_info";
			break;
		case 3:
			tableName = "website_ads_info";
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
				// All query arguments go straight to SQLite. The cursor stays null when the URI
				// did not match.
				cursor = db.query(tableName, projection, selection,selectionArgs, null, null, sortOrder);
				cursor.setNotificationUri(context.getContentResolver(), uri);
			}
		} catch (Exception e) {
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	synchronized public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = null;
		// Declared outside the try so the finally block can tell whether a transaction was
		// started.
		String tableName = null;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				long rowId = db.insert(tableName, null, initialValues);
				// Only a non-negative row id is marked successful. A result of -1 from SQLite
				// leaves the returned URI null.
				if (rowId >= 0) {
					db.setTransactionSuccessful();
					insertUri = ContentUris.withAppendedId(uri, rowId);
					context.getContentResolver().notifyChange(insertUri, null);
				}
			}
		} catch (Exception e) {
		} finally {
			if(tableName != null){
				endTransactionQuietly();
			}
		}
		return insertUri;
	}

	@Override
	synchronized public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		String tableName = null;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				count = db.delete(tableName, where, whereArgs);
				// Zero deleted rows means the transaction is not marked successful and nothing is
				// notified.
				if (count > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
		} finally {
			if(tableName != null){
				endTransactionQuietly();
			}
		}
		return count;
	}

	@Override
	synchronized public int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		int count = 0;
		String tableName = null;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			tableName = getTableName(uriCode);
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
			if(tableName != null){
				endTransactionQuietly();
			}
		}
		return count;
	}

	@Override
	synchronized public int bulkInsert(Uri uri, ContentValues[] values) {
		int count = 0;
		String tableName = null;
		// Held outside the try so the finally block can end the transaction on the same database
		// object.
		SQLiteDatabase db = null;
		try {
			db = databaseHelper.getWritableDatabase();
			int uriCode = uriMatcher.match(uri);
			tableName = getTableName(uriCode);
			if (tableName != null) {
				db.beginTransaction();
				for (ContentValues value : values) {
					long rowId = db.insert(tableName, null, value);
					// Unlike the other providers, only row ids above zero are counted and
					// notified.
					if (rowId > 0) {
						Uri insertUri = ContentUris.withAppendedId(uri, rowId);
						context.getContentResolver().notifyChange(insertUri,null);
						count++;
					}
				}
				// Marked successful once after the loop, so inserted rows are kept even when other
				// inserts returned -1.
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {} 
		
		finally {
			if(tableName != null){
				// Ended directly rather than through endTransactionQuietly, so an exception here
				// propagates out of this method.
				db.endTransaction();
			}
		}
		return count;
	}

	/**
	 * Used by insert, delete and update to end their transaction, discarding any exception.
	 */
	synchronized private void endTransactionQuietly() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			db.endTransaction();
		} catch (Exception e) {
		}
	}
}
