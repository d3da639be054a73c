/*
 * Serves image rows for the media authority in tests: rows inserted through the ContentResolver
 * are kept in memory in insertion order. Every query returns all of them with only the requested
 * columns, whatever the selection, arguments or sort order; deletes and updates change nothing and
 * report zero rows.
 */
package com.lorvenix.main;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's picture store for tests: keeps the image rows inserted through the ContentResolver
 * and answers queries with the asked-for columns.
 */
public class PhoneAlbums extends ContentProvider {

	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		// Ids start at 1 and follow insertion order, and the returned uri carries the same id: the
		// first insert gets _ID 1 and a uri ending in /1.
		row.put(MediaStore.Images.Media._ID, rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor c = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// A requested column that the row lacks comes back as null.
				values[i] = row.get(projection[i]);
			}
			c.addRow(values);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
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
