/*
 * On every creation it starts the wallpaper and download services and calls ShareAndDownLoad's
 * addFirst. Only on a fresh start, with no saved state, does it add MainFragment and open the
 * splash for a result. The recommend button swaps in RecommandListFragment on the back stack. The
 * grid fragment asks for the download dialog through showDialog.
 */
package com.nordetix.livewp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.coins.ShareAndDownLoad;
import com.nordetix.livewp.fragment.MainFragment;
import com.nordetix.livewp.fragment.RecommandListFragment;
import com.nordetix.livewp.utils.DownloadDialog;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.wallService.InnerService;

import java.util.List;

/**
 * The live wallpaper's main screen: the wallpaper grid, and the recommend list behind a button.
 * The first start shows the splash.
 */
public class MainActivity extends FragmentActivity implements MainFragment.ShowDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livewp_main);
        startService(new Intent(this, InnerService.class));
        startService(new Intent(this, DownLoadService.class));
        ShareAndDownLoad.buildInstance(this).addFirst();
        // A recreated activity gets its fragments back from the saved state, so adding
        // MainFragment again would place a second copy in the container; the splash shows only on
        // this path too.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lwp_content, new MainFragment()).commit();
            startActivityForResult(new Intent(this, SplashActivity.class), 0);
        }
        findViewById(R.id.lwp_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.lwp_content, new RecommandListFragment())
                        .addToBackStack(null).commit();
            }
        });
    }

    @Override
    public void showDialog(List<WallpaperBean> list) {
        new DownloadDialog(this).show(list);
    }
}
