/*
 * Shows a list of other apps in a ListView. The list comes either from the launching Intent or
 * from the shared LoadAndroidAppTask, in which case a loading dialog stays up until its onLoaded
 * or onFailed callback arrives. Theme attributes, read before the layout is inflated, supply the
 * page, item and text styles and the exit animation. Apps already installed on the device are
 * moved to the end of the list before it reaches AndroidAppsAdapter. Tapping a row logs the click,
 * sends a broadcast carrying the package name and opens the app's download URL.
 */
package com.nordetix.apps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nordetix.apps.adapter.AndroidAppsAdapter;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.tasks.MoreAppClickLogTask;
import com.nordetix.apps.umeng.EventUtil;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.RCThreadPool;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplicationsActivity extends ActionBarActivity implements MoreAppsLoadingCallbacks,
        AdapterView.OnItemClickListener {

    public static final String PARAM_KEY_APPS = "apps";
    public static final String PARAM_KEY_APP_NAME_COLORS = "app_name_colors";
    private int[] mAppNameColors;
    /**
     * Stays null until onLoaded builds it; onItemClick reads it, which is only possible once the
     * adapter has rows.
     */
    public AndroidAppsAdapter mAdapter;
    private ListView mLvApps;
    /**
     * Set only when the list is loaded through the shared task, so onDestroy unregisters from it
     * only in that case.
     */
    private LoadAndroidAppTask mTask;
    private ProgressDialog mLoadingDialog;

    private int mListBg;
    private int mItemBg;
    private int mAppNameStyle;
    private int mAppDescStyle;
    private int mFinishAnim;

    private String mGAMoreAppParams;

    private void applyListStyle() {
        mLvApps.setBackgroundResource(mListBg);
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Keeps the order of non-installed apps and moves installed ones to the end in their original
     * relative order, working in place on the caller's list. For example, [A installed, B, C
     * installed] becomes [B, A, C].
     */
    private void filterApps(List<AndroidApp> apps) {
        List<AndroidApp> installedApps = new ArrayList<AndroidApp>();
        for (AndroidApp app : apps) {
            if (RCAppUtils.isApplicationInstalled(this, app.getPackageName())) {
                installedApps.add(app);
            }
        }
        if (installedApps.size() > 0) {
            apps.removeAll(installedApps);
            apps.addAll(installedApps);
        }
    }

    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle(R.string.com_nordetix_android_apps_title);
    }

    private void initData() throws Exception {
        // Null when the extra is absent; the array is handed to the adapter unchanged.
        mAppNameColors = getIntent().getIntArrayExtra(PARAM_KEY_APP_NAME_COLORS);
        // A list supplied by the caller skips the network task entirely and is shown right away.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAM_KEY_APPS)) {
            onLoaded((ArrayList<AndroidApp>) getIntent().getSerializableExtra(PARAM_KEY_APPS),
                    RCAppsKeeper.hasNewApps(getApplicationContext()), null);
        } else {
            showLoadingDialog();
            // getInstance and addMoreAppsLoadingCallback can throw, and onCreate then finishes the
            // activity. The callback is registered before execute so the result cannot be
            // delivered before this activity is listening.
            mTask = LoadAndroidAppTask.getInstance(this);
            mTask.addMoreAppsLoadingCallback(this);
            mTask.execute();
        }
        ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                PackageManager.GET_META_DATA);
        // The meta-data entry is optional, and the field stays null without it.
        if (appInfo.metaData != null && appInfo.metaData.containsKey("ga_googleplay_params")) {
            mGAMoreAppParams = appInfo.metaData.getString("ga_googleplay_params");
        }
    }

    private void initTheme() {
        Resources.Theme theme = getTheme();
        if (theme != null) {
            TypedArray array = theme.obtainStyledAttributes(R.styleable.AndroidAppList);
            // Missing attributes resolve to 0, which later means no style, background or exit
            // animation.
            mAppDescStyle = array.getResourceId(R.styleable.AndroidAppList_appDesc, 0);
            mAppNameStyle = array.getResourceId(R.styleable.AndroidAppList_appName, 0);
            mFinishAnim = array.getResourceId(R.styleable.AndroidAppList_finishAnim, 0);
            mItemBg = array.getResourceId(R.styleable.AndroidAppList_itemBackground, 0);
            mListBg = array.getResourceId(R.styleable.AndroidAppList_pageBackground, 0);
        }
    }

    private void initView() {
        mLvApps = (ListView) findViewById(R.id.lv_apps);
        mLvApps.setOnItemClickListener(this);
        applyListStyle();
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            // The custom layout is set after show() so that it replaces the layout the dialog
            // installs when it is first shown.
            mLoadingDialog.setContentView(R.layout.com_nordetix_sdk_loading_dialog);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays no enter animation and uses the themed exit animation; 0 plays none.
        overridePendingTransition(0, mFinishAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be read before initData, because onLoaded can run synchronously there and
        // pass the styles to the adapter. initView must also precede initData, since onLoaded
        // needs mLvApps.
        initTheme();
        setContentView(R.layout.com_nordetix_sdk_activity_android_apps);
        initView();
        initActionBar();
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared task from calling back into a destroyed activity.
        if (mTask != null) {
            mTask.removeCallbacks(this);
        }
    }

    @Override
    public void onFailed() {
        Toast.makeText(getApplicationContext(), R.string.applist_loaded_failed, Toast.LENGTH_SHORT).show();
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AndroidApp app = mAdapter.getItem(position);

        // send statistics request
        RCThreadPool.getInstance().addTask(new MoreAppClickLogTask(this, app.getAppId(), 1));
        // send Umeng statistics request
        EventUtil.MoreApps.popup(getApplicationContext(), app.getAppName());

        // The broadcast carries only the tapped app's package name.
        Intent intent = new Intent("custom.intent.action.getpacakgeinfo");
        intent.putExtra("pagekageNamge", app.getPackageName());
        sendBroadcast(intent);

        RCAppUtils.startApplicationByDownloadUrl(this, app.getDownloadUrl(), app.getPackageName());
    }

    @Override
    public void onLoaded(List<? extends AppInfo> apps, boolean hasNew, String redirectUrl) {
        // hasNew and redirectUrl are ignored. The cast assumes every element is an AndroidApp, and
        // the list is reordered in place before the adapter wraps it.
        filterApps((List<AndroidApp>) apps);
        mAdapter = new AndroidAppsAdapter(this, (List<AndroidApp>) apps);
        mAdapter.setStyles(mAppNameStyle, mAppDescStyle, mItemBg);
        mAdapter.setAppNameColors(mAppNameColors);
        mLvApps.setAdapter(mAdapter);
        // Records that the user has now seen the list, whether it came from the Intent or the
        // task.
        RCAppsKeeper.setNewAppSaw(getApplicationContext());
        dismissLoadingDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The Up button closes the screen with the same exit animation as Back.
            overridePendingTransition(0, mFinishAnim);
        }
        return super.onOptionsItemSelected(item);
    }
}
