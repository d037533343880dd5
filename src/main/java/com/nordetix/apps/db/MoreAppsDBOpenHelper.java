/*
 * Creates and versions the SQLite file db_more_apps with three tables, apps, wallpaper_apps and
 * gifurl, named from AppTableInfo. SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when the stored version is below DB_VERSION. The upgrade drops only the apps table and re-runs
 * onCreate, whose IF NOT EXISTS statements keep the two wallpaper tables and their rows. It then
 * resets the stored last request time to 0.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.db.AppTableInfo.App;

public class MoreAppsDBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "db_more_apps";
	/**
	 * Raising this runs onUpgrade on existing installs, which rebuilds only the apps table.
	 */
	private static final int DB_VERSION = 3;

	/**
	 * Must equal AppTableInfo.App.TABLE_NAME; SQLiteMoreAppDatabase also queries the literal
	 * "apps".
	 */
	public static final String TABLE_NAME = "apps";
	
	/**
	 * Needed only so updateDatabase can reach RCAppsKeeper.
	 */
	private Context mContext;
	
	public MoreAppsDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}
	
	private void updateDatabase(SQLiteDatabase db){
		// The apps CREATE in onCreate has no IF NOT EXISTS, so this drop must come first. Because
		// it has no IF EXISTS either, it throws if apps is missing.
		db.execSQL(String.format("DROP TABLE %s", TABLE_NAME));
		onCreate(db);
		RCAppsKeeper.setAndroidAppLastRequestTime(mContext, 0);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Twelve placeholders after the table name, typed in the same order as the twelve names
		// below: price is VARCHAR, while app_id, comment_count, level and state are INTEGER. _id
		// is the row key that SQLite fills in.
		db.execSQL(String.format("CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s INTEGER," +
				"%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s INTEGER,%s INTEGER,%s INTEGER,%s VARCHAR)", 
				TABLE_NAME,
				App.COLUMN_NAME_APP_NAME,
				App.COLUMN_NAME_APP_ID,
				App.COLUMN_NAME_APP_PACKAGE,
				App.COLUMN_NAME_APP_ICON_URL,
				App.COLUMN_NAME_APP_DETAIL_URL,
				App.COLUMN_NAME_APP_CATE,
				App.COLUMN_NAME_APP_PRICE,
				App.COLUMN_NAME_APP_DESC,
				App.COLUMN_NAME_APP_COMMENT_COUNT,
				App.COLUMN_NAME_APP_LEVEL,
				App.COLUMN_NAME_APP_STATE,
				App.COLUMN_NAME_DOWNLOAD_URL));
		// The wallpaper apps and their GIF addresses, read and written by SQLiteMoreAppDatabase.
		db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s VARCHAR,"
				+ "%s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR)", AppTableInfo.WallPaperApp.TABLE_NAME,
				AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ID, AppTableInfo.WallPaperApp.COLUMN_NAME_APP_NAME,
				AppTableInfo.WallPaperApp.COLUMN_NAME_APP_PACKAGE, AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ICON_URL,
				AppTableInfo.WallPaperApp.COLUMN_NAME_APP_DESC, AppTableInfo.WallPaperApp.COLUMN_NAME_URL));
		// There is no foreign key; GIF rows belong to a wallpaper app only through equal app_id
		// values.
		db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR,"
				+ "%s INTEGER, %s INTEGER)", AppTableInfo.GifUrl.TABLE_NAME, AppTableInfo.GifUrl.COLUMN_NAME_GIFURL,
				AppTableInfo.GifUrl.COLUMN_NAME_PNG_URL, AppTableInfo.GifUrl.COLUMN_NAME_ID, AppTableInfo.GifUrl.COLUMN_NAME_APP_ID));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// any schema other than the current one is dropped and rebuilt
		if(oldVersion != DB_VERSION ){
			// Called only when the stored version is below DB_VERSION, so every upgrade takes this
			// path; newVersion is not read.
			updateDatabase(db);
		}
	}
}
