/*
 * Tests ContentResolverUtils listing and grouping images, and BitmapDecoder decoding one, over
 * MediaProvider registered under the MediaStore authority. picture writes a real PNG to disk,
 * inserts its row through the content resolver and registers the file as the stream for the
 * returned URI. Listing therefore reads rows from the provider, and decoding reads real image
 * bytes. The two pictures differ in folder and date, so the newest-first order can be checked.
 */
package com.nordetix.moreapp.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.nordetix.apps.bean.MediaData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.Loop;

/** The media helpers over the device's media store (here a store of two pictures). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentResolverUtilsTest {

    /** The device's media store: one table of images, their files on disk. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds an in-memory SQLite database made in onCreate; every query and insert goes to its
         * images table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI ending in digits asks for one row by id, such as .../media/2 for row 2; any
            // other URI queries the whole table with the caller's selection.
            String id = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
            return id == null ? db.query("images", projection, selection, args, null, null, sort)
                    : db.query("images", projection, "_id=?", new String[] { id }, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's URI is the table URI plus the row id from SQLite, which is −1 when the
            // insert fails.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Uri picture(File dir, String name, int width, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // The height is half the width, so a width of 40 gives 40x20 and 80 gives 80x40.
        Bitmap.createBitmap(width, width / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("_size", file.length());
        row.put("date_added", modified);
        row.put("date_modified", modified);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Makes openInputStream on this URI return the file's bytes in Robolectric's resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        return uri;
    }

    @Test
    public void listsPicturesByFolderAndDecodesOneFromItsUri() throws Exception {
        // Registered before any picture is added, since picture inserts through the resolver into
        // this provider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        picture(new File(root, "Camera"), "old.png", 40, 1000);
        Uri newest = picture(new File(root, "Screenshots"), "new.png", 80, 2000);

        List<MediaData> images = ContentResolverUtils.getImageFiles(RuntimeEnvironment.getApplication());
        assertEquals(2, ContentResolverUtils.getImageCount(RuntimeEnvironment.getApplication()));
        // Date 2000 sorts before 1000, so the Screenshots picture comes first.
        assertEquals(new File(root, "Screenshots/new.png").getPath(), images.get(0).getPath());
        Map<File, List<MediaData>> folders = ContentResolverUtils.getImageGroupByDir(RuntimeEnvironment.getApplication());
        // Folders are keyed by directory, named here by their last part, and are expected in the
        // same newest-first order.
        assertEquals("[Screenshots, Camera]", names(folders));

        final List<Message> results = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the Looper recycles the message once handleMessage returns.
                results.add(Message.obtain(msg));
            }
        };
        new BitmapDecoder(RuntimeEnvironment.getApplication(), handler, 1, 2)
                .decoderBitmapFromUriAsync(newest, new File(root, "copy.png").getPath(), 20, 10);
        // The async decoder answers through the handler, so the test waits until one message has
        // arrived before reading it.
        Loop.until(() -> results.size() == 1);
        assertEquals(1, results.get(0).what);
        // The 80x40 picture is decoded at a quarter, the largest reduction still covering 20x10.
        assertEquals(20, ((Bitmap) results.get(0).obj).getWidth());
        assertEquals(10, ((Bitmap) results.get(0).obj).getHeight());
    }

    private static String names(Map<File, List<MediaData>> folders) {
        // Collects the directory names in the map's iteration order, formatted like [Screenshots,
        // Camera].
        List<String> names = new ArrayList<String>();
        for (File dir : folders.keySet()) {
            names.add(dir.getName());
        }
        return names.toString();
    }
}
