/*
 * Shows a live wallpaper preview in an OpenGL surface and lets the user set it, share it, or
 * unlock it with points. init reads the wallpaper id and source from the launching intent. Bundled
 * wallpapers render at once from their asset name. A downloadable wallpaper renders from local
 * files if they are present; otherwise it is fetched as a zip behind a progress dialog, and the
 * unzip handler records the extracted path and builds the render view. The per-wallpaper lock
 * state from LockManager decides whether the setting button applies the wallpaper or opens the
 * unlock dialog, which spends 50 points or asks for more.
 */
package com.nordetix.livewp.activitys;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.Constant;
import com.nordetix.livewp.bean.DismissCallback;
import com.nordetix.livewp.bean.DownloadCallback;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.coins.GetCoinsListener;
import com.nordetix.livewp.coins.RcAd;
import com.nordetix.livewp.coins.ShareAndDownLoad;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.LogUtil;
import com.nordetix.livewp.utils.SevenUtils;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipUtils;
import com.nordetix.livewp.widget.DownloadDialog;
import com.nordetix.livewp.wallService.LiveWallService;
import com.nordetix.livewp.zview.PreviewGLSurfaceView;
import com.nordetix.moreapp.util.RCAppUtils;

import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalHttp;

/**
 * 点击预览， 加载出render view
 */
public class PreviewActivity extends CopyOfBaseActivity implements View.OnClickListener, GetCoinsListener {

    private PreviewGLSurfaceView surfaceView;// openGLS
    private RelativeLayout surfaceView_root;// 显示liveWallpaper
    private TextView bt_setting;
    private ImageButton pre_back, pre_share;
    private int mWallpaperId;// 壁纸Id
    /**
     * Chooses the render source, the analytics event used, and whether init looks up a zip to
     * download.
     */
    private boolean isDownload;// 是否是下载的壁纸 true:下载 false:assert
    private String mShortUrl; // 壁纸URL地址

    private WallpaperDaoImpl mWallpaperDaoImpl;
    private ShareAndDownLoad mShareAndDownLoad;
    private String mRenderName;
    private RelativeLayout mSetWallpaperLayout;
    /**
     * Sent with the analytics events for downloaded wallpapers instead of the asset name.
     */
    private int currentPosition = 0;// 设置过的位置
    private String mAssertName;// 没有下载的壁纸assertName, 直接渲染
    private String mPackageName;// 推广应用的包名
    private int nums[];
    /**
     * Also hides the set-wallpaper layout when 1, and the unzip handler uses it to pick which DAO
     * gets the extracted path.
     */
    private int mType;// 0:从WallpaperDaoImpl取数据 1:从mListRecommendDaoImpl取数据
    private WallpaperListRecommendDaoImpl mListRecommendDaoImpl;
    /**
     * True means the wallpaper may be set; it starts true and is overwritten by initLockState from
     * LockManager for mRenderName.
     */
    private boolean lockState = true;

    private Timer timer;

    private Handler mUnZipHandler; // 解压包
    private DownloadDialog mDownloadDialog;

    private boolean isBackAppodealShow = false;
    private boolean isFaceBookShow = false;
    private boolean faceBookCallback = false;

    private ShareAndDownLoad instance;
    private String mDownloadUrl;
    private String mZipMd5;
    private Context context = this;
    /**
     * Cached point balance, refreshed from mShareAndDownLoad in init and again each time
     * showDialog runs.
     */
    private int score = 50;

    public PreviewActivity() {
        lockState = true;
        score = 50;

        // A Handler built with no looper argument binds to the looper of the thread constructing
        // the activity, so messages and the runnables posted by the download callback run there.
        mUnZipHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The stored path is the render name's folder under ZIP_CACHE_DIR, e.g. render
                // name "rain" gives ZIP_CACHE_DIR + "/rain/", and mType picks the same DAO init
                // read the wallpaper from.
                if (msg.what == 4353) {// 解压成功
                    if (mType == 1) {
                        mListRecommendDaoImpl.updateWallpaperInfo(mWallpaperId, Constant.ZIP_CACHE_DIR + "/" + mRenderName + "/");
                    } else {
                        // 更新数据库 解析完成后path 改过来
                        mWallpaperDaoImpl.updateWallpaperInfo(mWallpaperId, Constant.ZIP_CACHE_DIR + "/" + mRenderName + "/");
                    }
                    // Rendering starts only after the database path is updated, so the surface is
                    // created once the extracted files exist.
                    initRenderView();
                }

            }
        };
    }

    // 下载回调
    DownloadCallback mDownloadCallback = new DownloadCallback() {

        // Marks the render name as downloaded, then refreshes the lock state on the handler's
        // thread and closes the progress dialog 500 ms later.
        @Override
        public void onSuccess() {
            EventUtil.NEW.downloadWallpaperId(PreviewActivity.this, mWallpaperId);
            SharePrefUtil.setDownloadState(PreviewActivity.this, mRenderName, true);
            mUnZipHandler.post(new Runnable() {

                @Override
                public void run() {
                    initLockState();
                }
            });
            mUnZipHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    closeDialog();
                }
            }, 500);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long count, long current) {
            // Multiplying before dividing keeps integer precision: count 2000 and current 500 give
            // 500*100/2000 = 25 percent; a count of zero makes the long division throw
            // ArithmeticException.
            long temp = current * 100 / count;
            mDownloadDialog.updateProgress((int) temp);
        }

        @Override
        public void onFailure(Throwable error, int errorCode, String msg) {
            // The dialog is closed directly, while the toast is posted to the handler's thread.
            closeDialog();
            mUnZipHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(PreviewActivity.this, "NetWork Error!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    // 渲染
    private void initRenderView() {
        // Each call creates a new surface and adds it to the root layout; initData takes the
        // render name plus isDownload to choose between downloaded files and assets.
        surfaceView = new PreviewGLSurfaceView(context);
        surfaceView.initData(mRenderName, isDownload);
        surfaceView_root.addView(surfaceView);
    }

    // 判断是不是已经安装了某App
    private boolean isAppInstalled(Context context, String uri) {
        // Linear scan of all installed packages with a case-insensitive name compare; no match
        // returns false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);

        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(uri)) {
                return true;
            }
        }
        return false;
    }

    // 检测壁纸 liveWallPaper 有没正常运行
    public static boolean isLiveWallpaperRunning(Context context, String packageName) {
        // getWallpaperInfo is null for a static wallpaper, so this is true only when the current
        // live wallpaper belongs to packageName.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null) {
            String pkgName = wallpaperInfo.getPackageName();
            if (pkgName.equals(packageName))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Only resets the flag; no ad is loaded here.
     */
    private void loadfullAd() {
        isBackAppodealShow = false;
    }

    // 设置LiveWallPaper
    private void setLiveWallPaper() {
        // Bundled wallpapers are reported by asset name, downloaded ones by list position.
        if (isDownload == false) {
            EventUtil.Inside.setwallpaper(context, mAssertName);
        } else {
            EventUtil.NEW.setwallpaper(context, currentPosition);
        }
        // Both branches save whichWp and is_download before leaving; if this app's live wallpaper
        // is already active, only the preferences change and a toast confirms, otherwise the
        // system picker is opened.
        if (isLiveWallpaperRunning(context, getPackageName())) {
            SharePrefUtil.setString(context, "whichWp", mRenderName);
            SharePrefUtil.setBoolean(context, "is_download", isDownload);
            Toast.makeText(context, getString(R.string.pre_set_uccess), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            SharePrefUtil.setString(context, "whichWp", mRenderName);
            SharePrefUtil.setBoolean(context, "is_download", isDownload);
            openLiveWallPaper();
            finish();
        }
        // finish() does not return early, so the set count is incremented on both branches.
        SharePrefUtil.setSettingWallpaperCount(this, SharePrefUtil.getSettingWallpaperCount(this) + 1);
    }

    private void shareApp() {
        String screenContent = context.getResources().getString(R.string.share_text);
        // Java string concatenation appends "null" when no shortUrl extra was passed.
        String shareContent = screenContent + mShortUrl;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.nordetix.livewp.R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    private void showBackInterstitial() {
        // Delegates to RcAdNew with argument 1; used on both back paths before the activity
        // closes.
        RcAdNew.getInstance(this).initBackInterstitial(1);
    }

    private void showFullScreenAD() {
    }

    private void closeDialog() {
        // Only valid once init has created the download dialog, which happens only on the download
        // branch.
        mDownloadDialog.dismiss();
    }

    private void startApp(Context context, String appnamePackage) {
        try {
            // Any exception from launching, including when no launch intent exists, ends in the
            // toast instead of a crash.
            Intent intent = getPackageManager().getLaunchIntentForPackage(appnamePackage);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void findAllView() {
        // Binds the views that init and setListener use.
        surfaceView_root = (RelativeLayout) findViewById(R.id.rl_surfaceView_root);
        bt_setting = (TextView) findViewById(R.id.tv_setting_wallpaper);
        pre_back = (ImageButton) findViewById(R.id.ib_pre_back);
        pre_share = (ImageButton) findViewById(R.id.ib_pre_share);
        mSetWallpaperLayout = (RelativeLayout) findViewById(R.id.rl_set_wallpaper);

    }

    @Override
    protected void init() {
        // Relies on findAllView having run first, since mSetWallpaperLayout is used below.
        mWallpaperDaoImpl = new WallpaperDaoImpl(this);
        mListRecommendDaoImpl = new WallpaperListRecommendDaoImpl(this);
        Intent intent = getIntent();
        // Missing extras fall back to id 0, not downloaded, position 0 and source type 0.
        mWallpaperId = intent.getIntExtra("wallpaper_Id", 0);
        isDownload = intent.getBooleanExtra("isDownload", false);
        mShortUrl = intent.getStringExtra("shortUrl");
        currentPosition = intent.getIntExtra("currentPosition", 0);
        mAssertName = intent.getStringExtra("assertName");
        mPackageName = intent.getStringExtra("packageName");
        mType = intent.getIntExtra("source_type", 0);
        // For source type 1 the layout is only made invisible, so it keeps its space in the
        // layout.
        if (mType == 1) {
            mSetWallpaperLayout.setVisibility(View.INVISIBLE);
        } else {
            mSetWallpaperLayout.setVisibility(View.VISIBLE);
        }
        mShareAndDownLoad = ShareAndDownLoad.buildInstance(PreviewActivity.this);
        instance = ShareAndDownLoad.initCredits(this, this, null);
        boolean haveDownload = false;
        if (isDownload) {
            // The main DAO is always queried first and replaced for type 1, but the isClick update
            // below always writes to the main DAO.
            WallpaperBean mWallpaper = mWallpaperDaoImpl.getWallpaperInfo(mWallpaperId);
            if (mType == 1) {
                mWallpaper = mListRecommendDaoImpl.getWallpaperInfo(mWallpaperId);
            }
            mZipMd5 = mWallpaper.getMd5();
            mDownloadUrl = mWallpaper.getDownloadUrl();

            if (mWallpaper.getIsClick() == 0) {
                mWallpaperDaoImpl.updateWallpaperInfo(mWallpaperId);
            }
            // The render name is the last URL segment without its extension, e.g. ".../rain.zip"
            // gives "rain.zip" then "rain"; a segment with no dot makes lastIndexOf return -1 and
            // substring throw.
            mRenderName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1);
            mRenderName = mRenderName.substring(0, mRenderName.lastIndexOf("."));
            Log.e(TAG, "是下载的壁纸tag");
            // 读取本地的文件是否下载好了，如果下载好则直接显示出来
            if (FileUtil.isWallpaperDownload(mWallpaper.getLocalDir())) {
                haveDownload = true;
                Log.e(TAG, "本地已经下载了,直接渲染");
                SharePrefUtil.setDownloadState(this, mRenderName, true);// 本地已经下载了就设置为下载了
                initRenderView();
            } else {
                Log.e(TAG, "本地没有下载,去下载");
                // 下载前先设置游标位置为0
                SharePrefUtil.setDownloadPosition(this, 0, mRenderName);
                mDownloadDialog = new DownloadDialog(this);
                mDownloadDialog.addCallback(new DismissCallback() {
                    @Override
                    public void onClose() {
                        closeDialog();
                    }
                });
                mDownloadDialog.show();
                mDownloadDialog.initDownload(mRenderName);
                // The zip goes to ZIP_CACHE_DIR/<render name>.zip and is checked against the
                // stored md5; progress goes to mDownloadCallback, and the unzip result goes to
                // mUnZipHandler.
                ZipUtils.downloadZipFile(new FinalHttp(), mZipMd5, mDownloadUrl,
                        Constant.ZIP_CACHE_DIR + "/" + mRenderName + ".zip", mUnZipHandler, mDownloadCallback);
            }

        } else {
            // For bundled wallpapers the asset name is the render name, and nothing needs
            // downloading.
            mRenderName = mAssertName;
            haveDownload = true;
            initRenderView();
        }
        score = mShareAndDownLoad.getCurrentPoints();
        initLockState();
        // While the files are still missing, the setting button shows the download label instead.
        if (!haveDownload) {
            bt_setting.setText(getString(R.string.download_wallpaper));
        }
    }

    /**
     * runOnUiThread runs at once when called on the UI thread and posts otherwise, so lockState
     * may update after this method returns.
     */
    public void initLockState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lockState = LockManager.getLockState(PreviewActivity.this, mRenderName);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        showBackInterstitial();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_pre_back) {
            showBackInterstitial();
            finish();
        } else if (v.getId() == R.id.ib_pre_share) {
            // Sharing logs the setwallpaper event with the asset name and calls getCountsOnlyFirst
            // before opening the share chooser.
            EventUtil.Inside.setwallpaper(context, mAssertName);
            instance.getCountsOnlyFirst();
            shareApp();
        } else if (v.getId() == R.id.tv_setting_wallpaper) {
            String buttong_name = bt_setting.getText().toString().toLowerCase();
            if (buttong_name.equals(getResources().getString(R.string.pre_setting).toLowerCase())) {
            } else if (buttong_name.equals(getResources().getString(R.string.pre_setting_lock).toLowerCase())) {
            }
            // An unlocked wallpaper is set; a locked one offers the unlock first.
            if (lockState) {
                setLiveWallPaper();
            } else {
                showDialog();
            }
        } else if (v.getId() == R.id.tv_push_install) {
            // When the promoted app is installed it is launched, and the Play store search still
            // opens afterwards in either case.
            EventUtil.NEW.promote_click(this, mPackageName);
            if ((isAppInstalled(context, mPackageName))) {// 应用已经安装了
                startApp(context, mPackageName);// 启动该应用
            }
            RCAppUtils.searchAppInGooglePlay(context, mPackageName);
        }
    }

    @Override
    public void onCoinsGeted(int coins, int rcCoin) {
        // Zero coins are ignored; 50 or more unlock the wallpaper only when rcCoin is 1, without
        // deducting points; smaller amounts are banked, e.g. coins 20 calls earnPoints(20), while
        // coins 60 with rcCoin 0 does nothing.
        LogUtil.i(TAG, "获得积分：" + coins);
        if (mShareAndDownLoad != null && coins != 0) {
            if (coins >= 50) {
                if (rcCoin == 1) {
                    LockManager.setLockState(context, mRenderName, true);
                    initLockState();
                }
            } else {
                mShareAndDownLoad.earnPoints(coins);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the parent before super.onCreate, and the show count is
        // incremented; initView runs after super so the menu buttons can be found.
        setParentContentView(R.layout.activity_preview);
        SharePrefUtil.setShowWallpaperCount(this, SharePrefUtil.getShowWallpaperCount(this) + 1);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 解锁
    @Override
    public void onDialogClicked() {
        // Unlocks without deducting points and then refreshes lockState.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LockManager.setLockState(context, mRenderName, true);
                initLockState();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the preview surface only once it exists, i.e. after initRenderView has
        // run.
        if (surfaceView != null)
            surfaceView.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // 打开LiveWallPaper show
    public void openLiveWallPaper() {
        Intent i = new Intent();
        // Above API 15 the picker opens with LiveWallService preselected; older versions get the
        // generic live wallpaper chooser action.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(),
                    LiveWallService.class.getCanonicalName()));
        } else {
            i.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        }
        startActivityForResult(i, 0);
    }

    @Override
    protected void setListener() {
        // Only these three views get this activity as listener.
        bt_setting.setOnClickListener(this);
        pre_back.setOnClickListener(this);
        pre_share.setOnClickListener(this);
    }

    // 判断显示那个对话框
    public void showDialog() {
        // With score 80 the dialog shows 80, and "yes" deducts 50 (leaving 30) and unlocks; with
        // score 30 RcAd.getCoins is started with this activity as listener, so earned coins come
        // back through onCoinsGeted.
        score = mShareAndDownLoad.getCurrentPoints();
        if (score >= 50) {
            final Dialog dialog = new Dialog(context, com.nordetix.livewp.R.style.dialog);
            View view = View.inflate(context, com.nordetix.livewp.R.layout.consume_dialog_view, null);
            TextView mCoinsTextView = (TextView) view.findViewById(com.nordetix.livewp.R.id.tv_dialog_coins);
            mCoinsTextView.setText(score + "");
            View yes = view.findViewById(com.nordetix.livewp.R.id.tv_dialog_yes);
            View no = view.findViewById(com.nordetix.livewp.R.id.tv_dialog_no);
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!isDownload) {
                        EventUtil.Inside.unlockthiswallpaper(context, mAssertName);
                    } else {
                        EventUtil.NEW.unlockthiswallpaper(context, currentPosition);
                    }
                    mShareAndDownLoad.reducePoints(50);
                    LockManager.setLockState(context, mRenderName, true);
                    initLockState();
                    Toast.makeText(PreviewActivity.this, getString(com.nordetix.livewp.R.string.Unlock_text), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            // Outside touches do not close the dialog, so the user must pick yes or no.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            RcAd.getCoins(this, this, isDownload, currentPosition, mShortUrl, mAssertName);
        }
    }

    /**
     * The item buttons, mMenuButton, mIsShowMenu, mIsMenuOpen and the animation helpers are shared
     * with the base activity.
     */
    private void initView() {
        mItemButton1 = (Button) findViewById(R.id.item1);
        mItemButton2 = (Button) findViewById(R.id.item2);
        mItemButton3 = (Button) findViewById(R.id.item3);
        mItemButton4 = (Button) findViewById(R.id.item4);
        mItemButton5 = (Button) findViewById(R.id.item5);

        mMenuButton = (Button) findViewById(R.id.menu);
        // When the base flag disallows the menu, the button is hidden but still wired below.
        if (!mIsShowMenu) {
            mMenuButton.setVisibility(View.GONE);
        }
        mMenuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMenuButton.setBackgroundResource(R.drawable.f_btn_menu_selector);
                // Before toggling, the menu button gets its selector background and the music
                // button state is refreshed.
                initMusicButton(mItemButton1);
                onClickMenu();
            }
        });

        mItemButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 音乐控制
                onClickMenu();
                // Music is toggled by broadcasting the bare "music" action.
                Intent intent = new Intent("music");
                sendBroadcast(intent);
            }
        });

        mItemButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMenu();
                // Item 2 and item 3 differ only in isShare, false here and true below, before
                // capturing the current image.
                isRecode = true;
                isShare = false;
                GetandSaveCurrentImage();
            }
        });

        mItemButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMenu();
                isRecode = true;
                isShare = true;
                GetandSaveCurrentImage();
            }
        });

        mItemButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMenu();
                // Unlike the setting button, this path calls setLiveWallPaper without checking
                // lockState.
                setLiveWallPaper();
            }
        });

        mItemButton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMenu();
                // Closes the menu and clears the menu button's background.
                mMenuButton.setBackgroundResource(android.R.color.transparent);
            }
        });

        initMusicButton(mItemButton1);

    }

    private void onClickMenu() {
        // Toggles mIsMenuOpen and animates the items as indexes 0 to 4 of 5 over 500 ms; item 5 is
        // animated at index 3 only when SevenUtils.isload returns "1", and item 4 keeps index 4
        // either way.
        if (!mIsMenuOpen) {
            mIsMenuOpen = true;
            doAnimateOpen(mItemButton1, 0, 5, 500);
            doAnimateOpen(mItemButton2, 1, 5, 500);
            doAnimateOpen(mItemButton3, 2, 5, 500);
            if (SevenUtils.isload(this).equalsIgnoreCase("1"))
                doAnimateOpen(mItemButton5, 3, 5, 500);
            doAnimateOpen(mItemButton4, 4, 5, 500);
        } else {
            mIsMenuOpen = false;
            doAnimateClose(mItemButton1, 0, 5, 500);
            doAnimateClose(mItemButton2, 1, 5, 500);
            doAnimateClose(mItemButton3, 2, 5, 500);
            if (SevenUtils.isload(this).equalsIgnoreCase("1"))
                doAnimateClose(mItemButton5, 3, 5, 500);
            doAnimateClose(mItemButton4, 4, 5, 500);
        }

    }
    /**
     * Declared here and assigned in initView; every click handler uses them after that point.
     */
    private Button mItemButton1,mItemButton2,mItemButton3,mItemButton4,mItemButton5;


}
