/*
 * Rows live in SQLite memory only as long as the provider does, and getType gives null, where the
 * platform's provider names MIME types.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

// Stand-in for the media store before scoped storage: every media Uri is one in-memory table.
public class MediaProvider extends ContentProvider
{
	SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, _data, title, _size, mime_type, artist, is_ringtone, is_notification, is_alarm, is_music)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
	{
		return db.query("files", columns, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return ContentUris.withAppendedId(uri, db.insert("files", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return db.update("files", values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return db.delete("files", selection, args);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
