/*
 * Keeps a local SQLite table of recommended wallpaper records and reads them back as WallpaperBean
 * objects. onCreate builds the single table from the column names held in the nested Wallpaper
 * class. onUpgrade leaves the table as it is. Each read method takes a database handle from the
 * caller, runs a query and turns each row into a bean through cursorToWallpaperInfo, closing the
 * cursor in a finally block.
 */
package com.nordetix.livewp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.livewp.bean.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class WallpapaerRCDbHelpher extends SQLiteOpenHelper {
	private static final String DB_NAME = "wp_list_recommend.db";
	/**
	 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet. Raising this
	 * number calls onUpgrade instead, which changes nothing, so a table that already exists keeps
	 * its old columns.
	 */
	private static final int DB_VERSION = 1;

	public WallpapaerRCDbHelpher(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createWallpaperTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * _id is an autoincrement row key kept apart from wallpaper_id. wallpaper_id has no UNIQUE
	 * constraint, so several rows can carry the same value.
	 */
	private void createWallpaperTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + Wallpaper.TABLE_NAME + " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Wallpaper.COLUMN_PREVIEW_URL
				+ " TEXT," + Wallpaper.COLUMN_DOWNLOAD_URL + " TEXT,"
				+ Wallpaper.COLUMN_MD5 + " TEXT," + Wallpaper.COLUMN_SHORT_URL
				+ " TEXT," + Wallpaper.COLUMN_LOCAL_DIR + " TEXT,"
				+ Wallpaper.COLUMN_SIZE + " INTEGER," + Wallpaper.COLUMN_WALLPAPER_ID
				+ " INTEGER," + Wallpaper.COLUMN_IS_CLICK + " INTEGER,"
				+ Wallpaper.COLUMN_SOURCE_TYPE + " INTEGER,"
				+ Wallpaper.COLUMN_PACKAGE_NAME + " TEXT" + ")";
		db.execSQL(sql);
	}

	/**
	 * The CREATE statement and the cursor mapping both use these names, so renaming one here
	 * changes both. A table that already exists keeps the names it was created with.
	 */
	public static class Wallpaper {
		public static final String TABLE_NAME = "wallpaper_table";
		public static final String COLUMN_PREVIEW_URL = "preview_url";
		public static final String COLUMN_DOWNLOAD_URL = "download_url";
		public static final String COLUMN_MD5 = "md5";
		public static final String COLUMN_SHORT_URL = "short_url";
		public static final String COLUMN_LOCAL_DIR = "local_dir";
		public static final String COLUMN_SIZE = "size";
		public static final String COLUMN_WALLPAPER_ID = "wallpaper_id";
		public static final String COLUMN_IS_CLICK = "is_click";
		public static final String COLUMN_SOURCE_TYPE = "source_type";
		public static final String COLUMN_PACKAGE_NAME = "package_name";
	}

	/**
	 * Returns the first row whose wallpaper_id matches, or null when none does. The query has no
	 * ORDER BY, so when several rows match, which one comes first is not fixed.
	 */
	public WallpaperBean getWallpaperInfo(SQLiteDatabase db, int wallpaperId) {
		String SQL = "SELECT * FROM " + Wallpaper.TABLE_NAME
				+ " where "
				+ Wallpaper.COLUMN_WALLPAPER_ID + " = " + wallpaperId;
		Cursor c = db.rawQuery(SQL, null);
		WallpaperBean wallpaperInfo = null;
		try {
			if (c.moveToFirst()) {
				wallpaperInfo = cursorToWallpaperInfo(c);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return wallpaperInfo;
	}

	/**
	 * Walks the cursor from before its first row with moveToNext, so every row is added. An empty
	 * table gives an empty list, not null.
	 */
	public List<WallpaperBean> getWallpaperList(SQLiteDatabase db) {
		Cursor c = getInfoListCursor(db, Wallpaper.TABLE_NAME);
		List<WallpaperBean> wallpaperList = new ArrayList<WallpaperBean>();
		try {
			while (c.moveToNext()) {
				wallpaperList.add(cursorToWallpaperInfo(c));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return wallpaperList;
	}

	private Cursor getInfoListCursor(SQLiteDatabase db, String table) {
		String SQL = "SELECT * FROM " + table;
		Cursor c = db.rawQuery(SQL, null);
		return c;
	}

	/**
	 * The cursor must already be on a row. Columns are looked up by name, so their order in the
	 * table does not matter.
	 */
	private WallpaperBean cursorToWallpaperInfo(Cursor c) {
		int wallpaperId = c.getInt(c
				.getColumnIndex(Wallpaper.COLUMN_WALLPAPER_ID));
		String previewUrl = c.getString(c
				.getColumnIndex(Wallpaper.COLUMN_PREVIEW_URL));
		String downloadUrl = c.getString(c
				.getColumnIndex(Wallpaper.COLUMN_DOWNLOAD_URL));
		String md5 = c.getString(c.getColumnIndex(Wallpaper.COLUMN_MD5));
		int size = c.getInt(c.getColumnIndex(Wallpaper.COLUMN_SIZE));
		String shortUrl = c.getString(c
				.getColumnIndex(Wallpaper.COLUMN_SHORT_URL));
		String localDir = c.getString(c
				.getColumnIndex(Wallpaper.COLUMN_LOCAL_DIR));
		int isClick = c.getInt(c.getColumnIndex(Wallpaper.COLUMN_IS_CLICK));
		int type = c.getInt(c.getColumnIndex(Wallpaper.COLUMN_SOURCE_TYPE));
		String packageName = c.getString(c
				.getColumnIndex(Wallpaper.COLUMN_PACKAGE_NAME));
		WallpaperBean wallpaperInfo = new WallpaperBean();
		// The bean's id comes from the wallpaper_id column, not from the _id row key.
		wallpaperInfo.setId(wallpaperId);
		wallpaperInfo.setSize(size);
		wallpaperInfo.setMd5(md5);
		wallpaperInfo.setPreviewUrl(previewUrl);
		// This flag is set to true for every row, whatever is stored, because the table has no
		// column for it.
		wallpaperInfo.setDownload(true);
		wallpaperInfo.setDownloadUrl(downloadUrl);
		wallpaperInfo.setShortUrl(shortUrl);
		wallpaperInfo.setLocalDir(localDir);
		wallpaperInfo.setIsClick(isClick);
		wallpaperInfo.setType(type);
		wallpaperInfo.setPackageName(packageName);
		return wallpaperInfo;
	}
}
