/*
 * Loads wallpaper configuration text and bitmaps either from resources packaged in the app
 * (assets, res/raw, drawables) or from files on storage, with a boolean flag on each method
 * choosing the source. The text loaders take a preload flag that skips the actual read and yields
 * an empty string instead. Several text loaders also put their result into a shared static map,
 * which clearCache empties. Bitmaps are returned through ScaleBitmap with a target width of 1080.
 */
package com.nordetix.livewp.utils.op;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.ScaleBitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 基本加载方法
 */
public class ConfigUtil {
    private static final String CFG_MAIN = "com_nordetix_wallpaper_config_main.cfg" ;

	/**
	 * Static, so entries are shared across callers and contexts until clearCache runs; keys are
	 * file names, with the extension stripped in getConfig.
	 */
	private static HashMap<String, String> configCache = new HashMap<>();

	public static void clearCache() {
		if (configCache != null) {
			configCache.clear();
		}
	}
	
	public static final String getConfig(Context mContext, String component, boolean fromSD, boolean onlyPreload) throws Resources.NotFoundException,
	Exception {
		String fileName = CFG_MAIN;
		String config = "";
		// The dot must sit after index 0 to be stripped, so the key here becomes
		// "com_nordetix_wallpaper_config_main", while a name like ".cfg" would be kept whole.
		String key = fileName.lastIndexOf(".") > 0 ? fileName.substring(0, fileName.lastIndexOf(".")):fileName;
		if (!TextUtils.isEmpty(config)) {
			return config;
		}
		if (fromSD == false) {
			config = loadFromAssetsFile(component + "/" + fileName, mContext.getResources());
		} else {
			// For component "c" this reads ZIP_CACHE_DIR/c/com_nordetix_wallpaper_config_main.cfg.
			String path = Constant.ZIP_CACHE_DIR +"/"+ component  +"/"+fileName;
			// In preload mode the file is not read, so an empty string is cached and returned.
			if (!onlyPreload) {
				config = FileUtil.readSdcardFile(path);
			}
			configCache.put(key, config);
		}
		return config;
	}

	public static final String getProgramJson(Context mContext, String catalog, String programListFileName, boolean isDiy, boolean mPreloadMode)
			throws Resources.NotFoundException, Exception {

		String key = programListFileName;

		String config = "";

		if (!TextUtils.isEmpty(config)) {
			return config;
		}

		if (!isDiy) {
			config = loadFromAssetsFile(programListFileName, mContext.getResources());
		} else {
			String path = Constant.ZIP_CACHE_DIR + "/" + catalog + "/" + programListFileName;

			if (!mPreloadMode) {
				config = FileUtil.readSdcardFile(path);
			}
			configCache.put(key, config);
		}
		return config;
	}
	public static final String getResourceJson(Context mContext,String component,String subName,  String fileName, boolean fromSD,
			boolean onlyPreload) throws Resources.NotFoundException, Exception {
		String key = fileName ;
		String config = "";
		if (!TextUtils.isEmpty(config)) {
			return config;
		}
		if (fromSD == false) {
			// getIdentifier returns 0 when no raw resource has this name, which ends the call with
			// an empty string and nothing cached.
			int sourceId = mContext.getResources().getIdentifier(fileName, "raw", mContext.getPackageName());
			if (sourceId == 0) {
				return config;
			}

			config = loadRawSource(mContext, sourceId, onlyPreload);
		} else {
			// This path is relative to component and subName only, not to ZIP_CACHE_DIR.
			String path = component+ "/" + subName +"/"+ fileName;
			if (!onlyPreload) {
				// A real read returns at once and skips the cache; only the preload case falls
				// through and caches an empty string.
				return FileUtil.readSdcardFile(path);
			}
		}
		configCache.put(key, config);
		return config;
	}

	public static Bitmap loadBitmap(Context mContext, String catalog, String bitmapName, boolean fromSD) {
		if (!TextUtils.isEmpty(bitmapName)) {
			Bitmap bitmap = null;
			if (fromSD) {
				// For catalog "c" and name "bg.png" the file is ZIP_CACHE_DIR/c/bg.png.
				String path = new File(Constant.ZIP_CACHE_DIR, catalog).getAbsolutePath() + "/" + bitmapName;
				bitmap = ScaleBitmap.getTargetWidthBitmap(path, 1080);
			} else {
				// Drawable identifiers carry no extension, so "bg.png" is looked up as "bg"; an
				// unknown name gives id 0 and a null bitmap.
				String resourceName = bitmapName.lastIndexOf(".") > 0 ? bitmapName.substring(0, bitmapName.lastIndexOf(".")):bitmapName;
				Resources res = mContext.getResources();
				int resourceId = res.getIdentifier(resourceName, "drawable", mContext.getPackageName());

				if (resourceId != 0) {
					bitmap = ScaleBitmap.getResourceBitmap(res, resourceId, 1080);
				}
			}
			return bitmap;
		}
		return null;
	}
	
	public static Bitmap loadDiyBitmap(Context mContext, String component, String subName, String bitmapName, boolean fromSD) {
		if (!TextUtils.isEmpty(bitmapName)) {
			Bitmap bitmap = null;
			if (fromSD) {
				// Unlike loadBitmap, no ZIP_CACHE_DIR prefix is added, so component must already
				// locate the directory.
				String path = component + "/" + subName + "/";
				bitmap = ScaleBitmap.getTargetWidthBitmap(path + bitmapName, 1080);
			} else {
				String resourceName = bitmapName.lastIndexOf(".") > 0 ? bitmapName.substring(0, bitmapName.lastIndexOf(".")):bitmapName;
				Resources res = mContext.getResources();
				int resourceId = res.getIdentifier(resourceName, "drawable", mContext.getPackageName());

				if (resourceId != 0) {
					bitmap = ScaleBitmap.getResourceBitmap(res, resourceId, 1080);
				}
			}
			return bitmap;
		}
		return null;
	}

	/**
	 * 从Assets中读取文件内容
	 *
	 * @param strName
	 * @return String
	 */
	public static String loadFromAssetsFile(String strName, Resources res) {
		String tag = "";
		try {
			// A missing asset or read error is caught below, and the method then returns an empty
			// string.
			InputStream in = res.getAssets().open(strName);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int i = -1;
			// Copies one byte per read call until the end of the stream.
			while ((i = in.read()) != -1) {
				stream.write(i);
			}
			byte[] data = stream.toByteArray();
			stream.close();
			in.close();
			tag = new String(data, "UTF-8");
			// Turns CRLF line endings into LF so callers see one line-ending style.
			return tag.replaceAll("\\r\\n", "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * 读取res/raw资源文件内容
	 *
	 * @param rawSourceId
	 * @return String
	 */
	private static String loadRawSource(Context mContext, int rawSourceId, boolean onlyPreload) throws IOException {
		// Opening comes before the preload check, so an invalid id throws
		// Resources.NotFoundException even in preload mode.
		InputStream in = mContext.getResources().openRawResource(rawSourceId);
		if (onlyPreload) {
			return "";
		} else {
			return readInputStream(in);
		}

	}

	private static String readInputStream(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Reads in 10240-byte chunks (1024 * 10) and decodes the whole text once, so a character
		// split across two chunks stays whole.
		byte[] b = new byte[1024 * 10];
		int byteread = 0;
		while ((byteread = in.read(b)) != -1) {
			buffer.write(b, 0, byteread);
		}
		in.close();
		// Decodes the collected bytes with the platform default charset.
		return buffer.toString();
	}

}
