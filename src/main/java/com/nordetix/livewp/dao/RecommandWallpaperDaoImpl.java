/*
 * Stores the list of recommended wallpapers in the recommand_wallpaper table through one writable
 * database opened at construction. Saving replaces the whole table, while updates change only the
 * local folder or the clicked flag of the row with a given app id. Reads go through
 * DatabaseHelpher with the same handle.
 */
package com.nordetix.livewp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.livewp.bean.Recommand;
import com.nordetix.livewp.db.DatabaseHelpher;

import java.util.List;

public class RecommandWallpaperDaoImpl implements RecommandWallpaperDao {

	private DatabaseHelpher mHelpher;

	private SQLiteDatabase db = null;

	public RecommandWallpaperDaoImpl(Context context) {
		mHelpher = new DatabaseHelpher(context);
		// The handle is opened once and kept for the object's lifetime; every method below uses
		// it.
		db = mHelpher.getWritableDatabase();
	}

	/**
	 * Maps each Recommand field to its column by name; these keys must match the table's columns.
	 */
	private ContentValues buildContentValues(Recommand appRecommandInfo) {
		ContentValues values = new ContentValues();
		values.put("app_id", appRecommandInfo.getAppId());
		values.put("app_name", appRecommandInfo.getAppName());
		values.put("app_desc", appRecommandInfo.getAppDesc());
		values.put("preview_url", appRecommandInfo.getPreviewUrl());
		values.put("zip_url", appRecommandInfo.getZipUrl());
		values.put("download_url", appRecommandInfo.getUrl());
		values.put("package_name", appRecommandInfo.getPackageName());
		values.put("back_color", appRecommandInfo.getBackColor());
		values.put("font_color", appRecommandInfo.getFontColor());
		values.put("zip_size", appRecommandInfo.getZipSize());
		values.put("md5", appRecommandInfo.getMd5());
		values.put("short_url", appRecommandInfo.getShortUrl());
		values.put("local_dir", appRecommandInfo.getLocalDir());
		values.put("is_click", appRecommandInfo.getIsClick());
		return values;
	}

	private void insertRC(Recommand appRC) {

		ContentValues values = buildContentValues(appRC);
		db.insert("recommand_wallpaper", null, values);
	}

	@Override
	public List<Recommand> getLocalAppList(Context context) {
		return mHelpher.getRecommandList(db);
	}

	@Override
	public Recommand getRecommandInfo(int appId) {
		return mHelpher.getRecommandInfo(db, appId);

	}


	@Override
	public void updateRecommandInfo(int appid, String newLocalDir) {
		db.beginTransaction();
		StringBuilder sb = new StringBuilder();
		// The id is appended as an int, while the folder path is bound through the ? placeholder.
		sb.append("UPDATE recommand_wallpaper SET local_dir = ? WHERE app_id = ").append(appid);
		db.execSQL(sb.toString(), new Object[]{newLocalDir});
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void saveRecommandList(List<Recommand> list) {
		db.beginTransaction();

		// 先清空表，再写入新列表
		db.execSQL("DELETE FROM recommand_wallpaper");
		for (Recommand appRC : list) {
			insertRC(appRC);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}


	@Override
	public void updateRecommandInfo(int appid) {
		db.beginTransaction();
		StringBuilder sb = new StringBuilder();
		// Marks the row as clicked by setting is_click to 1; a missing id updates no row.
		sb.append("UPDATE recommand_wallpaper SET is_click = 1  WHERE app_id = ").append(appid);
		db.execSQL(sb.toString());
		db.setTransactionSuccessful();
		db.endTransaction();
		
	}

}
