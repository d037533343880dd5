/*
 * String constants naming each table and column of the local SQLite store, grouped by table in
 * three nested classes. MoreAppsDBOpenHelper builds its CREATE TABLE statements from them, and
 * SQLiteMoreAppDatabase uses them as ContentValues keys and cursor column names. A renamed value
 * has to match the schema already on the device, or reads and writes will name a column that does
 * not exist.
 */
package com.nordetix.apps.db;

public class AppTableInfo {
	public static class WallPaperApp
	{
		/**
		 * Each row's app_id is the key that gifurl rows carry in their own app_id column to attach
		 * to it.
		 */
		public static final String TABLE_NAME="wallpaper_apps";
		public static final String COLUMN_NAME_APP_ID="app_id";
		public static final String COLUMN_NAME_APP_NAME="app_name";
		public static final String COLUMN_NAME_APP_PACKAGE="app_package";
		public static final String COLUMN_NAME_APP_ICON_URL="icon_url";
		public static final String COLUMN_NAME_APP_DESC="desc";
        public static final String COLUMN_NAME_URL="url";  
	}
	public static class App {
		/**
		 * Same value as MoreAppsDBOpenHelper.TABLE_NAME and the literal used in the "apps"
		 * queries; all three must change together.
		 */
		public static final String TABLE_NAME = "apps";
		public static final String COLUMN_NAME_APP_NAME = "app_name";
		public static final String COLUMN_NAME_APP_ID = "app_id";
		public static final String COLUMN_NAME_APP_PACKAGE = "app_package";
		public static final String COLUMN_NAME_APP_ICON_URL = "icon_url";
		public static final String COLUMN_NAME_APP_DETAIL_URL = "detail_url";
		public static final String COLUMN_NAME_APP_CATE = "cate";
		public static final String COLUMN_NAME_APP_PRICE = "price";
		public static final String COLUMN_NAME_APP_DESC = "desc";
		public static final String COLUMN_NAME_APP_COMMENT_COUNT = "comment_count";
		public static final String COLUMN_NAME_APP_LEVEL = "level";
		
		public static final String COLUMN_NAME_APP_STATE = "state";
		public static final String COLUMN_NAME_DOWNLOAD_URL = "download_url";
		
	}
public static class GifUrl
	{
		public static final String TABLE_NAME = "gifurl";
		public static final String COLUMN_NAME_GIFURL = "gifUrl";
		public static final String COLUMN_NAME_PNG_URL = "pngUrl";
		/**
		 * The GIF's own id, kept apart from the autoincrement _id row key.
		 */
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_APP_ID = "app_id";
	}
}
