/*
 * Manages a local SQLite file with two tables, one for wallpapers and one for recommended
 * wallpapers, and maps their rows to WallpaperBean and Recommand objects. SQLiteOpenHelper calls
 * onCreate only when the file does not yet exist, and that call builds both tables and an app_id
 * index. The read methods take a database the caller has already opened, run a query and turn each
 * row into a bean through the cursorTo helpers. Each read closes its cursor in a finally block,
 * while the database itself stays open for the caller.
 */
package com.nordetix.livewp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.livewp.bean.Recommand;
import com.nordetix.livewp.bean.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelpher extends SQLiteOpenHelper {
	private static final String TAG = "DATABASE";
	/**
	 * A different name opens a separate file; raising the version makes the helper call onUpgrade
	 * instead of onCreate on an existing file.
	 */
	private static final String DB_NAME = "wallpaper.db";
	private static final int DB_VERSION = 1;

	/**
	 * Column names for recommand_wallpaper; rows are read by name, so these must match the CREATE
	 * statement below.
	 */
	public static class RecommandWallpaper {
		public static final String TABLE_NAME = "recommand_wallpaper";
		public static final String COLUMN_APP_ID = "app_id";
		public static final String COLUMN_APP_NAME = "app_name";
		public static final String COLUMN_APP_DESC = "app_desc";
		public static final String COLUMN_PREVIEW_URL = "preview_url";
		public static final String COLUMN_DOWNLOAD_URL = "download_url";
		public static final String COLUMN_ZIP_URL = "zip_url";
		public static final String COLUMN_ZIP_SIZE = "zip_size";
		public static final String COLUMN_PACKAGE_NAME = "package_name";
		public static final String COLUMN_BACK_COLOR = "back_color";
		public static final String COLUMN_FONT_COLOR = "font_color";
		public static final String COLUMN_MD5 = "md5";
		public static final String COLUMN_LOCAL_DIR = "local_dir";
		public static final String COLUMN_SHORT_URL = "short_url";
		public static final String COLUMN_IS_CLICK = "is_click";

	}
	
	/**
	 * Column names for wallpaper_table; wallpaper_id is a column separate from the autoincrement
	 * _id, and lookups go through wallpaper_id.
	 */
	public static class Wallpaper{
		public static final String TABLE_NAME = "wallpaper_table";
		public static final String COLUMN_WALLPAPER_ID = "wallpaper_id";
		public static final String COLUMN_PREVIEW_URL = "preview_url";
		public static final String COLUMN_DOWNLOAD_URL = "download_url";
		public static final String COLUMN_MD5 = "md5";
		public static final String COLUMN_SIZE = "size";
		public static final String COLUMN_SHORT_URL = "short_url";
		public static final String COLUMN_LOCAL_DIR = "local_dir";
		public static final String COLUMN_IS_CLICK = "is_click";
		public static final String COLUMN_SOURCE_TYPE = "source_type";
		public static final String COLUMN_PACKAGE_NAME = "package_name";
		
	}

	public DatabaseHelpher(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	private void createWallpaperTable(SQLiteDatabase db) {
		// Both tables also carry an autoincrement _id, which no reader copies into a bean.
		String execSQL = "CREATE TABLE wallpaper_table (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"preview_url TEXT," +
				"download_url TEXT," +
				"md5 TEXT," +
				"short_url TEXT," +
				"local_dir TEXT," +
				"size INTEGER," +
				"wallpaper_id INTEGER," +
				"is_click INTEGER," +
				"source_type INTEGER," +
				"package_name TEXT)";

		db.execSQL(execSQL);
		String createRecommand = "CREATE TABLE recommand_wallpaper ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "app_id INTEGER,"
				+ "app_name TEXT," + "app_desc TEXT," + "preview_url TEXT,"
				+ "download_url TEXT," + "zip_url TEXT," + "zip_size INTEGER,"
				+ "package_name TEXT," + "back_color TEXT,"
				+ "font_color TEXT," + "md5 TEXT," + "local_dir TEXT,"
				+ "short_url TEXT," + "is_click INTEGER" + ")";
		db.execSQL(createRecommand);
		
		// Serves the app_id lookup in getRecommandInfo; only this statement has IF NOT EXISTS, and
		// the CREATE TABLE statements above do not.
		String indexRecommand = "CREATE INDEX if not exists index_appId "
				+ "ON recommand_wallpaper(app_id)";
		db.execSQL(indexRecommand);
	}

	/**
	 * Reads only the current row, so the cursor must already sit on one; indices are looked up by
	 * name, so the table's column order does not matter.
	 */
	private Recommand cursorToRecommandInfo(Cursor cursor) {
		int appId = cursor.getInt(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_APP_ID));
		String appName = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_APP_NAME));
		String appDesc = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_APP_DESC));
		String packageName = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_PACKAGE_NAME));
		String previewUrl = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_PREVIEW_URL));
		String zipUrl = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_ZIP_URL));
		String md5 = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_MD5));
		int zipSize = cursor
				.getInt(cursor
						.getColumnIndex(RecommandWallpaper.COLUMN_ZIP_SIZE));
		String downloadUrl = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_DOWNLOAD_URL));
		String backColor = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_BACK_COLOR));
		String fontColor = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_FONT_COLOR));
		String localDir = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_LOCAL_DIR));

		String shortUrl = cursor.getString(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_SHORT_URL));

		int isClick = cursor.getInt(cursor
				.getColumnIndex(RecommandWallpaper.COLUMN_IS_CLICK));
		Recommand recommand = new Recommand();
		recommand.setAppId(appId);
		recommand.setAppName(appName);
		recommand.setAppDesc(appDesc);
		recommand.setPreviewUrl(previewUrl);
		recommand.setZipUrl(zipUrl);
		// download_url is stored through setUrl.
		recommand.setUrl(downloadUrl);
		recommand.setPackageName(packageName);
		recommand.setMd5(md5);
		recommand.setBackColor(backColor);
		recommand.setFontColor(fontColor);
		recommand.setZipSize(zipSize);
		recommand.setShortUrl(shortUrl);
		recommand.setLocalDir(localDir);
		recommand.setIsClick(isClick);
		return recommand;
	}
	
	private WallpaperBean cursorToWallpaperInfo(Cursor cursor){
		// The bean's id comes from wallpaper_id, not from _id.
		int wallpaperId = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_WALLPAPER_ID));
		String previewUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_PREVIEW_URL));
		String downloadUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_DOWNLOAD_URL));
		String md5 = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_MD5));
		int size = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_SIZE));
		String shortUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_SHORT_URL));
		String localDir = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_LOCAL_DIR));
		int isClick = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_IS_CLICK));
		int sourceType = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_SOURCE_TYPE));
		String packageName = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_PACKAGE_NAME));
		WallpaperBean wallpaperBean = new WallpaperBean();
		wallpaperBean.setId(wallpaperId);
		wallpaperBean.setSize(size);
		wallpaperBean.setMd5(md5);
		wallpaperBean.setPreviewUrl(previewUrl);
		// Every row read here is marked as downloaded, whatever the table holds.
		wallpaperBean.setDownload(true);
		wallpaperBean.setDownloadUrl(downloadUrl);
		wallpaperBean.setShortUrl(shortUrl);
		wallpaperBean.setLocalDir(localDir);
		wallpaperBean.setIsClick(isClick);
		// source_type becomes the bean's type.
		wallpaperBean.setType(sourceType);
		wallpaperBean.setPackageName(packageName);
		return wallpaperBean;
	}
	
	/**
	 * Returns every row, with no WHERE or ORDER BY, and the caller must close the cursor; the
	 * table name is concatenated in, and both callers pass the class constants.
	 */
	private Cursor getInfoListCursor(SQLiteDatabase db,String tableName){
		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Returns the first row whose app_id matches, or null when none does; any further matches are
	 * ignored.
	 */
	public Recommand getRecommandInfo(SQLiteDatabase db, int appId) {
		Recommand recommand = null;
		String sql = "SELECT * FROM recommand_wallpaper where app_id = " + appId;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				recommand = cursorToRecommandInfo(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recommand;
	}

	/**
	 * Returns an empty list, never null, when the table has no rows; a fresh cursor sits before
	 * the first row, so moveToNext visits every row.
	 */
	public List<Recommand> getRecommandList(SQLiteDatabase db) {
		Cursor cursor = getInfoListCursor(db, RecommandWallpaper.TABLE_NAME);
		List<Recommand> recommandList = new ArrayList<Recommand>();
		try {
			while (cursor.moveToNext()) {
				recommandList.add(cursorToRecommandInfo(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recommandList;
	}
	
	/**
	 * Same lookup pattern keyed on wallpaper_id, and it returns null when no row matches.
	 */
	public WallpaperBean getWallpaperInfo(SQLiteDatabase db, int wallpaperId){
		WallpaperBean wallpaperInfo = null;
		String sql = "SELECT * FROM " + Wallpaper.TABLE_NAME+ " where " + Wallpaper.COLUMN_WALLPAPER_ID
				+ " = " + wallpaperId;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				wallpaperInfo = cursorToWallpaperInfo(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return wallpaperInfo;
	}
	
	public List<WallpaperBean> getWallpaperList(SQLiteDatabase db){
		Cursor cursor = getInfoListCursor(db, Wallpaper.TABLE_NAME);
		List<WallpaperBean> wallpaperList =new ArrayList<WallpaperBean>();
		try {
			while(cursor.moveToNext()){
				wallpaperList.add(cursorToWallpaperInfo(cursor));
			}
		} finally {
			if(cursor!= null){
				cursor.close();
			}
		}
		return wallpaperList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createWallpaperTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
