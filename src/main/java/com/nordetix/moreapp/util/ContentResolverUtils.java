/*
 * Queries the external MediaStore for audio, video, images, and PDF or plain-text files, returning
 * either a row count or a list of MediaData. The list methods all request the same five columns in
 * a fixed order (path, display name, size, date added, id), which analyzeCursorToMediaData reads
 * by index. The count methods use a COUNT(_ID) projection and read a single value. Failures in the
 * count and list methods are printed and give 0 or an empty list instead of propagating.
 * getImageGroupByDir buckets the image list by parent folder, and the update methods change one
 * row by id and show a toast with the affected row count.
 */
package com.nordetix.moreapp.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentResolverUtils {


	/**
	 * Column order matters: index 0 is the path, 1 the name, 2 the size, 3 the date added and 4
	 * the id, so any projection passed here must keep that order. Reads the cursor from its
	 * current position to the end and leaves closing it to the caller.
	 */
	private static void analyzeCursorToMediaData(Cursor cursor, List<MediaData> list) {
		if (list == null) {
			throw new NullPointerException();
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String name = cursor.getString(1);
			long size = cursor.getLong(2);
			long date = cursor.getLong(3);
			// DATE_ADDED is stored in seconds; multiplying by 1000 gives milliseconds, so 86400
			// becomes 86400000.
			date = date * 1000l;
			Log.e("DATE ADDED", "" + date);
			list.add(new MediaData(cursor.getInt(4), path, name, date, size));
		}
	}

	/**
	 * Wraps a column in an aggregate so the resolver returns one row holding the count, for
	 * example COUNT(_id).
	 */
	private static String buildCountProjection(String field){
		return "COUNT("+field+")";
	}

	public static int getAudioCount(Context context){
		int i=0;
		try {
			// The IS_MUSIC != 0 filter limits the count to rows flagged as music, the same filter
			// getAudioFiles uses, so the count matches the list length.
			Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[]{buildCountProjection(MediaStore.Audio.Media._ID)},
					MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
			if (cursor != null) {
				// A COUNT query yields one row; if none arrives, the method returns 0.
				if(cursor.moveToNext()){
					i=cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public static List<MediaData> getAudioFiles(Context context) {
		final List<MediaData> list = new ArrayList<MediaData>();
		try {
			Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
							MediaStore.Audio.Media.SIZE,MediaStore.Audio.Media.DATE_ADDED,MediaStore.Audio.Media._ID},
					MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATA);
			if (cursor != null) {
                analyzeCursorToMediaData(cursor, list);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public static int getFilesCount(Context context){
		int i=0;
		try {
			final ContentResolver contentResolver = context.getContentResolver();
			final Uri uri= MediaStore.Files.getContentUri("external");
			// The two MIME strings come from MimeTypeMap and fill the two ? placeholders in order.
			String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			// Uses the same selection as getFiles so the count matches the list length.
			Cursor cursor =contentResolver.query(uri,new String[]{ buildCountProjection(MediaStore.Files.FileColumns._ID)},
					"mime_type in (?,?)",new String[]{pdf,txt},null);
			if (cursor != null) {
				if(cursor.moveToNext()){
					i=cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public static List<MediaData> getFiles(Context context) {
		List<MediaData> list = new ArrayList<MediaData>();
		try {
			final ContentResolver contentResolver = context.getContentResolver();
			final Uri uri= MediaStore.Files.getContentUri("external");
			String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			Cursor cursor =contentResolver.query(uri ,
					new String[]{MediaStore.Files.FileColumns.DATA,
							MediaStore.Files.FileColumns.DISPLAY_NAME,
							MediaStore.Files.FileColumns.SIZE,
							MediaStore.Files.FileColumns.DATE_ADDED,
							MediaStore.Files.FileColumns._ID},
					"mime_type in (?,?)",new String[]{pdf,txt},MediaStore.Files.FileColumns.DATA);
			if (cursor != null) {
				analyzeCursorToMediaData(cursor, list);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static int getVideoCount(Context context){
		int i=0;
		try {
			// With no selection, every external video row is counted, matching getVideoFiles.
			Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[]{buildCountProjection(MediaStore.Video.Media._ID)},
					null, null, null);
			if (cursor != null) {
				if(cursor.moveToNext()){
					i=cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public static List<MediaData> getVideoFiles(Context context) {
		final List<MediaData> list = new ArrayList<MediaData>();
		try {
			Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
							MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DATE_ADDED,MediaStore.Video.Media._ID},
					null, null, MediaStore.Video.Media.DATA);
			if (cursor != null) {
                analyzeCursorToMediaData(cursor, list);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public static int getImageCount(Context context){
		int i=0;
		try {
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{buildCountProjection(MediaStore.Images.Media._ID)},
					null, null, null);
			if (cursor != null) {
				if(cursor.moveToNext()){
					i=cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public static List<MediaData> getImageFiles(Context context) {
		final List<MediaData> list = new ArrayList<MediaData>();
		try {
			// Sorted newest-modified first, unlike the other lists, which sort by path;
			// getImageGroupByDir keeps this order inside each folder.
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
							MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media._ID},
					null, null, MediaStore.Images.Media.DATE_MODIFIED+" DESC");
			if (cursor != null) {
                analyzeCursorToMediaData(cursor, list);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static Map<File, List<MediaData>> getImageGroupByDir(Context context){
		// LinkedHashMap keeps folders in the order their first image appears, so with the
		// date-descending list, the folder holding the most recently modified image comes first.
		Map<File, List<MediaData>> map=new LinkedHashMap<File, List<MediaData>>();
		List<MediaData> list=getImageFiles(context);
		if(list!=null&&list.size()>0){
			for (MediaData data : list) {
				// Rows without a path are skipped, as are files with no parent folder.
				if(data==null||TextUtils.isEmpty(data.getPath())){
					continue;
				}
				File file=new File(data.getPath()).getParentFile();
				if(file!=null){
					// File keys compare by path, so images sharing a parent path land in one list.
					if(map.containsKey(file)){
						map.get(file).add(data);
					}else{
						List<MediaData> mediaDatas=new ArrayList<MediaData>();
						map.put(file, mediaDatas);
						mediaDatas.add(data);
					}
				}
			}
		}
		return map;
	}


	public static void updateVideoInfo(Context context, int videoId, ContentValues values) {
		ContentResolver contentResolver = context.getContentResolver();
		// Selects the row whose _ID equals videoId, so the returned count is 0 when no such row
		// exists. Toast.makeText needs a thread with a Looper, so call this from the UI thread.
		int result = contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
				MediaStore.Video.Media._ID + "=" + videoId, null);
		Toast.makeText(context, result + " column is updated", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Follows the same pattern as updateVideoInfo, but for the images table.
	 */
	public static void updateImageInfo(Context context, int imageId, ContentValues values) {
		ContentResolver contentResolver = context.getContentResolver();
		int result = contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
				MediaStore.Images.Media._ID + "=" + imageId, null);
		Toast.makeText(context, result + " column is updated", Toast.LENGTH_SHORT).show();
	}
}
