/*
 * Stores downloaded or listed wallpapers in wallpaper_table through one writable database opened
 * at construction. A save replaces the whole table; the other writes delete one row or change the
 * clicked flag, the local folder or the download details of a single wallpaper_id. Every write
 * runs in its own transaction, and reads go through DatabaseHelpher with the same handle.
 */
package com.nordetix.livewp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.db.DatabaseHelpher;

import java.util.List;

public class WallpaperDaoImpl implements WallpaperDao {

	private DatabaseHelpher mHelpher;

	private SQLiteDatabase db = null;

	public WallpaperDaoImpl(Context context) {
		mHelpher = new DatabaseHelpher(context);
		db = mHelpher.getWritableDatabase();
	}

	/**
	 * Column names here must match wallpaper_table; the bean's type is stored as source_type.
	 */
	private ContentValues buildContentValues(WallpaperBean wallpaperBean) {
		ContentValues values = new ContentValues();
		values.put("wallpaper_id", wallpaperBean.getId());
		values.put("download_url", wallpaperBean.getDownloadUrl());
		values.put("local_dir", wallpaperBean.getLocalDir());
		values.put("md5", wallpaperBean.getMd5());
		values.put("preview_url", wallpaperBean.getPreviewUrl());
		values.put("short_url", wallpaperBean.getShortUrl());
		values.put("size", wallpaperBean.getSize());
		values.put("is_click", wallpaperBean.getIsClick());
		values.put("source_type", wallpaperBean.getType());
		values.put("package_name", wallpaperBean.getPackageName());
		return values;
	}

	@Override
	public void delWallpaperInfo(int wallpaperId) {
		db.beginTransaction();
		// The int id is joined into the SQL text; an id with no row deletes nothing.
		db.execSQL("DELETE FROM wallpaper_table WHERE wallpaper_id=" + wallpaperId);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public List<WallpaperBean> getNetAppList(Context context) {
		return mHelpher.getWallpaperList(db);
	}

	@Override
	public WallpaperBean getWallpaperInfo(int wallpaperId) {
		return mHelpher.getWallpaperInfo(db, wallpaperId);

	}

	@Override
	public void saveWallpaperList(List<WallpaperBean> wallpaperBeans) {
		db.beginTransaction();
		// 先清空表，再写入新列表
		db.execSQL("DELETE FROM wallpaper_table");
		for (WallpaperBean wallpaperBean : wallpaperBeans) {
			ContentValues values = buildContentValues(wallpaperBean);
			db.insert("wallpaper_table", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void updateWallpaperInfo(int wallpaperId) {
		db.beginTransaction();
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE wallpaper_table SET is_click = 1  WHERE wallpaper_id = ").append(wallpaperId);
		// Sets is_click to 1 for the matching row only.
		db.execSQL(sb.toString());
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void updateWallpaperInfo(int wallpaperId, String newLocalDir) {
		db.beginTransaction();
		StringBuilder sb = new StringBuilder();
		// The path is bound as a parameter; only the int id is written into the SQL text.
		sb.append("UPDATE wallpaper_table SET local_dir = ? WHERE wallpaper_id = ").append(wallpaperId);
		db.execSQL(sb.toString(), new Object[]{newLocalDir});
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void updateWallpaperInfo(int wallpaperId, String localDir, String md5, int size, String downloadUrl, String previewUrl) {
		db.beginTransaction();
		StringBuilder sb = new StringBuilder();
		// size and id are written as int literals, and the four strings are bound to ? in the
		// order local_dir, md5, download_url, preview_url. Example: size 2048, id 7 gives
		// "...size=2048,download_url=?,preview_url=? WHERE wallpaper_id = 7".
		sb.append("UPDATE wallpaper_table SET local_dir = ?,md5=?,size=").append(size)
				.append(",download_url=?,preview_url=? WHERE wallpaper_id = ").append(wallpaperId);
		db.execSQL(sb.toString(), new Object[]{localDir, md5, downloadUrl, previewUrl});
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
