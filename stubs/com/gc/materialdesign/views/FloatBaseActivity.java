// Replacement for com.gc.materialdesign.views.FloatBaseActivity (not published): an Activity with
// a floating menu (a menu button whose items fan out up and left of it) and a window screenshot
// that is saved to a file and, when isShare, shared.
package com.gc.materialdesign.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calnevel.texiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FloatBaseActivity extends Activity {
    protected Button mMenuButton;
    protected boolean mIsShowMenu = true;
    protected boolean mIsMenuOpen = false;
    /** Set before GetandSaveCurrentImage: save the screenshot, and share it too. */
    protected boolean isRecode = false;
    protected boolean isShare = false;

    /** Labels the music item with whether music is playing now. */
    protected void initMusicButton(Button button) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        button.setText(audio.isMusicActive() ? R.string.float_music_on : R.string.float_music_off);
    }

    /** Moves item index of total out to its place on a quarter circle of the given radius (px). */
    protected void doAnimateOpen(View view, int index, int total, int radius) {
        double angle = Math.PI / 2 * index / Math.max(1, total - 1);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX((float) (-radius * Math.cos(angle)))
                .translationY((float) (-radius * Math.sin(angle)))
                .scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start();
    }

    /** Moves the item back under the menu button and hides it. */
    protected void doAnimateClose(final View view, int index, int total, int radius) {
        view.animate().translationX(0).translationY(0).scaleX(0.1f).scaleY(0.1f).alpha(0f)
                .setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsMenuOpen) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }).start();
    }

    public void GetandSaveCurrentImage() {
        if (!isRecode) {
            return;
        }
        View decor = getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.float_save_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            bitmap.recycle();
        }
        if (isShare) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".float.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.float_share)));
        } else {
            Toast.makeText(this, getString(R.string.float_saved, file.getPath()), Toast.LENGTH_SHORT).show();
        }
    }
}
