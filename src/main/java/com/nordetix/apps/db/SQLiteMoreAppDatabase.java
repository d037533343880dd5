/*
 * Implements MoreAppDatabase over one process-wide SQLiteDatabase handle, opened writable through
 * MoreAppsDBOpenHelper. Apps and wallpaper apps are each saved by wiping their tables and
 * inserting the new list inside a single transaction. Reads map each cursor row back to a bean
 * through the cursorTo methods. Each wallpaper app is joined with its GIF rows by a second query
 * on app_id. getInstance hands out a fresh instance once the handle has been closed.
 */
package com.nordetix.apps.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.bean.GifUrl;
import com.nordetix.apps.bean.WallPaperApp;
import com.nordetix.apps.db.AppTableInfo.App;

import java.util.ArrayList;
import java.util.List;

public class SQLiteMoreAppDatabase implements MoreAppDatabase {
	/**
	 * Replaced by getInstance whenever its handle is closed.
	 */
	private static SQLiteMoreAppDatabase instance;
	
	private SQLiteDatabase db;
	private
	Context mContext;
	/**
	 * Fills every apps column except _id, which SQLite assigns. The keys must match those read
	 * back in cursorToAppInfo.
	 */
	private ContentValues buildContentValues(AndroidApp app) {
		ContentValues values = new ContentValues();

		values.put(App.COLUMN_NAME_APP_CATE, app.getCate());
		values.put(App.COLUMN_NAME_APP_COMMENT_COUNT, app.getCommentCount());
		values.put(App.COLUMN_NAME_APP_DESC, app.getDesc());
		values.put(App.COLUMN_NAME_APP_DETAIL_URL, app.getDetailUrl());
		values.put(App.COLUMN_NAME_APP_ICON_URL, app.getIconUrl());
		values.put(App.COLUMN_NAME_APP_ID, app.getAppId());
		values.put(App.COLUMN_NAME_APP_LEVEL, app.getLevel());
		values.put(App.COLUMN_NAME_APP_NAME, app.getAppName());
		values.put(App.COLUMN_NAME_APP_PACKAGE, app.getPackageName());
		values.put(App.COLUMN_NAME_APP_PRICE, app.getPrice());
		values.put(App.COLUMN_NAME_APP_STATE, app.getState());
		values.put(App.COLUMN_NAME_DOWNLOAD_URL, app.getDownloadUrl());
		return values;
	}
	/**
	 * The owning app id is passed separately because a GifUrl bean, as built in cursorToGifUrl,
	 * has no app id.
	 */
	private ContentValues buildGifUrlContentValues(GifUrl gifUrl,int app_id) {
		ContentValues values = new ContentValues();
		values.put(AppTableInfo.GifUrl.COLUMN_NAME_APP_ID,app_id);
		values.put(AppTableInfo.GifUrl.COLUMN_NAME_GIFURL,gifUrl.getGifUrl());
		values.put(AppTableInfo.GifUrl.COLUMN_NAME_PNG_URL,gifUrl.getPngUrl());
		values.put(AppTableInfo.GifUrl.COLUMN_NAME_ID,gifUrl.getId());
		return values;
	}
private ContentValues buildWallPaperContentValues(WallPaperApp app) {
	ContentValues values = new ContentValues();
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_DESC, app.getDesc());
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ID, app.getAppId());
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_NAME, app.getAppName());
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_PACKAGE, app.getPackageName());
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ICON_URL, app.getIcon());
	values.put(AppTableInfo.WallPaperApp.COLUMN_NAME_URL, app.getUrl());
	return values;
}
	private void insertGifUrlApp(GifUrl gifUrl,int appId){
		// The row id or -1 that insert returns is ignored, so a failed row does not abort the
		// surrounding transaction.
		db.insert(AppTableInfo.GifUrl.TABLE_NAME,null,buildGifUrlContentValues(gifUrl,appId));
	}
	private void insertWallPaperApp(WallPaperApp app){
		db.insert(AppTableInfo.WallPaperApp.TABLE_NAME,null,buildWallPaperContentValues(app));
	}
	/**
	 * Columns are found by name, so the column order of SELECT * does not matter. Price is read as
	 * text to match its VARCHAR column.
	 */
	private AndroidApp cursorToAppInfo(Cursor c) {
		String appName = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_NAME));
		String packageName = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_PACKAGE));
		int appId = c.getInt(c.getColumnIndex(App.COLUMN_NAME_APP_ID));
		String iconUrl = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_ICON_URL));
		String detailUrl = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_DETAIL_URL));
		String cate = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_CATE));
		String price = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_PRICE));
		int commentCount = c.getInt(c.getColumnIndex(App.COLUMN_NAME_APP_COMMENT_COUNT));
		String desc = c.getString(c.getColumnIndex(App.COLUMN_NAME_APP_DESC));
		int level = c.getInt(c.getColumnIndex(App.COLUMN_NAME_APP_LEVEL));
		
		
		
		int state = c.getInt(c.getColumnIndex(App.COLUMN_NAME_APP_STATE));
		String downloadUrl = c.getString(c.getColumnIndex(App.COLUMN_NAME_DOWNLOAD_URL));

		// The constructor takes fields in a different order than they are read; desc comes before
		// level and price.
		return new AndroidApp(appId, appName, packageName, iconUrl, detailUrl, desc, level, price, commentCount, cate, state, downloadUrl);
	}
	/**
	 * The app_id column is not read, since the caller already knows the owner from its query.
	 */
	private GifUrl cursorToGifUrl(Cursor gc){
		String gifUrl = gc.getString(gc.getColumnIndex(AppTableInfo.GifUrl.COLUMN_NAME_GIFURL));
		String pngUrl = gc.getString(gc.getColumnIndex(AppTableInfo.GifUrl.COLUMN_NAME_PNG_URL));
		int id = gc.getInt(gc.getColumnIndex(AppTableInfo.GifUrl.COLUMN_NAME_ID));
		return new GifUrl(gifUrl,pngUrl,id);
	}
	private WallPaperApp cursorToWallPaperAppInfo(Cursor c ,List<GifUrl> glist) {

		int app_id=c.getInt(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ID));
		String app_name=c.getString(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_NAME));
		String app_package=c.getString(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_PACKAGE));
		String icon_url=c.getString(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ICON_URL));
		String blurb = c.getString(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_DESC));
		String url = c.getString(c.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_URL));

		// The desc column is passed as blurb.
		return new WallPaperApp(app_id, app_name, icon_url, blurb, app_package, url, glist);
	}
	/**
	 * Holding the class lock stops two threads from both creating an instance. A later call with
	 * another Context reuses the open instance, and that first Context is kept.
	 */
	public static SQLiteMoreAppDatabase getInstance(Context mContext) {
		synchronized (SQLiteMoreAppDatabase.class) {
			if (instance == null || !instance.isOpen()) {
				instance = new SQLiteMoreAppDatabase(mContext);
			}
			return instance;
		}
	}
	private SQLiteMoreAppDatabase(Context mContext) {
		// The first writable open creates or upgrades the file through the helper's onCreate or
		// onUpgrade, and throws if the file cannot be opened.
		this.db = new MoreAppsDBOpenHelper(mContext).getWritableDatabase();
		this.mContext = mContext;
	}

	private void insertApp(AndroidApp app) {
		db.insert(MoreAppsDBOpenHelper.TABLE_NAME, null, buildContentValues(app));
	}

	/**
	 * True only if the package manager finds the package; NameNotFoundException gives false.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void close() {
		// Uses the same lock as getApps and saveApps, so close waits for a running read or save of
		// the apps table.
		synchronized (this) {
			db.close();
		}
	}

	@Override
	public int getAppCount() {
		Cursor cursor = null;
		try {
			String sql = String.format("SELECT COUNT(_id) FROM %s", MoreAppsDBOpenHelper.TABLE_NAME);
			cursor = db.rawQuery(sql, null);

			// An aggregate query returns one row even on an empty table, giving 0.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			// Runs on both return and exception, so the cursor is released either way.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	@Override
	public List<AndroidApp> getApps() {
		synchronized (this) {
			String sql = String.format("SELECT * FROM apps");
			Cursor cursor = db.rawQuery(sql, null);
			List<AndroidApp> apps = new ArrayList<AndroidApp>();
			
			try {
				// The cursor starts before the first row, so moveToNext visits every row. An empty
				// table yields an empty list, never null.
				while (cursor.moveToNext()) {
					AndroidApp app = cursorToAppInfo(cursor);
					apps.add(app);
				}
			} finally {
				cursor.close();
			}
			
			return apps;
		}
	}
@Override
public List<WallPaperApp> getWallPaperApps() {
		
		String sql = String.format("SELECT * FROM wallpaper_apps");
		Cursor cursor = db.rawQuery(sql, null);
		List<WallPaperApp> wallPaperAppInfos = new ArrayList<WallPaperApp>();
		try {
			while (cursor.moveToNext()) {
				cursor.getString(cursor.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_PACKAGE));
				// app_id is read as text and joined into the SQL; app 7 gives "select * from
				// gifurl where app_id =7".
				String gifSql = "select * from  gifurl where app_id ="+cursor.getString(cursor.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ID));
				List<GifUrl> glist = new ArrayList<GifUrl>();
				Cursor gc = db.rawQuery(gifSql,null);
				while(gc.moveToNext()){
					glist.add(cursorToGifUrl(gc));
				}
				// Each app gets every gifurl row with its app_id. Two apps saved with the same
				// app_id would each get the GIF rows of both.
				wallPaperAppInfos.add(cursorToWallPaperAppInfo(cursor,glist));
				
			}
			
			// fallback: rows exist but nothing was collected, retry with the first row only
			if(wallPaperAppInfos.size()==0&&cursor.getCount()>0){
				Log.e("db", "wallPaperAppInfos.size()==0"+cursor.getCount());
				if(cursor.moveToFirst()){
					cursor.getString(cursor.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_PACKAGE));
					String gifSql = "select * from  gifurl where app_id ="+cursor.getString(cursor.getColumnIndex(AppTableInfo.WallPaperApp.COLUMN_NAME_APP_ID));
					List<GifUrl> glist = new ArrayList<GifUrl>();
					Cursor gc = db.rawQuery(gifSql,null);
					Log.e("db", "cursor.moveToNext()"+gc.getCount());
					// Unlike the main loop, this path takes only the first GIF row.
					if(gc.moveToFirst()){
						if(gc.getCount()>0){
							glist.add(cursorToGifUrl(gc));
						}
						
					}
					wallPaperAppInfos.add(cursorToWallPaperAppInfo(cursor,glist));
				Log.e("db", "wallPaperAppInfos="+wallPaperAppInfos.get(0).getPackageName());
				}
			}
		} finally {
			cursor.close();
		}
		return wallPaperAppInfos;
		
		
	
	}	
	/**
	 * getInstance uses this to decide whether to build a new instance.
	 */
	public boolean isOpen() {
		return db.isOpen();
	}

	@Override
	public void saveApps(List<AndroidApp> apps) {
		synchronized (this) {
			// The delete and inserts share one transaction. If an insert throws, endTransaction
			// runs without the success mark and rolls back the delete too, keeping the old list. A
			// null list throws in the loop and is rolled back the same way.
			String deleteAllSql = String.format("DELETE FROM apps");
			db.beginTransaction();
			try {
				db.execSQL(deleteAllSql);

				for (AndroidApp app : apps) {
						insertApp(app);
				}
		
				// Without this mark, endTransaction rolls back every change made since
				// beginTransaction.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
@Override
	public void saveWallPaperApps(List<WallPaperApp> apps) {
			// Both tables are cleared. A null or empty list skips the loop and still commits,
			// leaving both tables empty.
			String deleteAllSql1 = String.format("DELETE FROM wallpaper_apps");
			String deleteallGifUrl = String.format("DELETE FROM gifurl");
			db.beginTransaction();
			try {
			db.execSQL(deleteAllSql1);
			db.execSQL(deleteallGifUrl);
			if(apps!=null&&apps.size()>0){
			for (WallPaperApp app : apps) {
					insertWallPaperApp(app);
					List<GifUrl> glist = app.getGlist();
					// GIF rows are stored under the app's app_id, which is the only link
					// getWallPaperApps uses to find them again.
					int app_id = app.getAppId();
					// Each app's glist must be non-null here; a null one throws and the save is rolled back.
					for(GifUrl  gurl :glist){
						insertGifUrlApp(gurl,app_id);
					}
			}
		}
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		
		
		
	}
}
