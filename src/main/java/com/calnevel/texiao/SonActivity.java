/*
 * Shows one wallpaper category as a cover-flow pager and opens a preview when the user taps a
 * page. onCreate reads a category index from the launching intent and uses it twice: for the
 * header title and for initData, which fills wpList. The size of that list then becomes
 * TOTAL_COUNT, which drives the page counter and the offscreen page limit. A touch listener on the
 * pager tells taps from swipes; on a tap it copies the current item into a WallpaperBean and
 * starts PreviewActivity with that bean's fields as extras. Banner and interstitial ads are set up
 * last, and the interstitial parts run only when SevenUtils.isload returns "1".
 */
package com.calnevel.texiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.texiao.fragment.HorizontalPagerAdapter;
import com.calnevel.texiao.fragment.Utils;
import com.calnevel.texiao.fragment.ViewPagerAdapter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.nordetix.livewp.activitys.PreviewActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.manager.WallpaperInfoManager;
import com.scwang.wave.MultiWaveHeader;
import com.seven.viewpager.CoverFlowViewPager;

import java.util.ArrayList;
import java.util.List;

public class SonActivity extends Activity {

    private CoverFlowViewPager viewPager;
    private TextView indexText;
    private RelativeLayout viewPagerContainer;
    /**
     * Keeps the "n/total" counter in step with the selected page and redraws the surrounding
     * layout while a page is being dragged.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Invalidates the container on every scroll step so it redraws as the pager moves. The
            // null check covers a scroll callback that arrives before onCreate has assigned the
            // field.
            if (viewPagerContainer != null){
                viewPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // position is zero-based, so in a fourteen-item category the third page shows "3/14".
            // TOTAL_COUNT is read at call time, so it reflects the list size set in onCreate, not
            // the initial 6.
            indexText.setText((position + 1) + "/" + TOTAL_COUNT);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Raw list of WallpaperInfoManager.WallpaperDetail objects, cast back on each read. Insertion
     * order in initData is the page order, and the touch handler indexes it by the pager's current
     * item.
     */
    List wpList = new ArrayList();
    /**
     * Static, so every instance of this activity shares it. The initial 6 is overwritten with
     * wpList.size() in onCreate before the counter text or offscreen limit is set.
     */
    private static int TOTAL_COUNT = 6;
    /**
     * Category index taken from the intent. It selects both the LIBRARIES entry for the title and
     * the branch of initData.
     */
    private int position;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_son);

        // setStatusBarColor only exists from API 21, so older devices skip this block and keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Solid colour background
            window.setStatusBarColor(getResources().getColor(R.color.bg_header));
        }

        title = (TextView)findViewById(R.id.title);
        // A missing "position" extra falls back to 0, the first category in initData.
        position = getIntent().getIntExtra("position",0);
        Utils.LibraryObject lib = HorizontalPagerAdapter.LIBRARIES[position];
        title.setText(lib.getTitle());
        // Must run before TOTAL_COUNT is taken from the list size and before the adapter is built,
        // because both read wpList.
        initData(position);
        TOTAL_COUNT = wpList.size();
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share intent with the subject and body from string resources, wrapped
                // in a chooser titled with the activity title.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i, getTitle()));
            }
        });
        viewPager = (CoverFlowViewPager)findViewById(R.id.view_pager);
        indexText = (TextView)findViewById(R.id.view_pager_index);
        viewPagerContainer = (RelativeLayout)findViewById(R.id.pager_layout);

        // The adapter gets the same list instance that the touch handler later reads by index, so
        // pages and preview data line up.
        viewPager.setAdapter(new ViewPagerAdapter(this, wpList));
        // With the limit equal to the item count, every page stays alive and none are rebuilt
        // while swiping back and forth.
        viewPager.setOffscreenPageLimit(TOTAL_COUNT);
        viewPager.setPageMargin(10);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        indexText.setText("1" + "/" + TOTAL_COUNT);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // moveDown and moveUp hold horizontal positions only, so vertical movement never
            // counts toward the swipe distance.
            float moveDown=0.0f, moveUp=0.0f;//用于记录上一次和这一次手指的位置

            // 0 after ACTION_DOWN, set to 1 once any ACTION_MOVE arrives or after a preview has
            // been launched. A gesture only counts as a swipe if it both moved and covered enough
            // distance.
            int moved = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("test","ontouch");
                //区分用户操作，Action_LISTENER
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("test","ACTION_DOWN");
                        moved = 0;
                        moveDown = event.getX();//按下时操作
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("test", "ACTION_UP");
                        moveUp = event.getX();
                        // Horizontal travel between press and release. Example: down at x=200 and
                        // up at x=250 gives 50, below the 100 threshold, so the preview opens.
                        // Down at 300 and up at 150 after moves gives 150, which is treated as a
                        // swipe and does nothing.
                        int distance = (int) Math.abs((moveUp - moveDown));
                        Log.i("test", "ACTION_UP" + distance);
                        // A tap or a short swipe opens the preview of the current wallpaper
                        if (moved != 0 && distance >= 100) {

                        } else {
                            // Uses the pager's current item, not the page under the finger. A tap
                            // on a side page of the cover flow therefore previews the centred
                            // wallpaper.
                            int pos = viewPager.getCurrentItem();
                            WallpaperBean wallpaperBean = new WallpaperBean();
                            wallpaperBean.setShortUrl(((WallpaperInfoManager.WallpaperDetail)wpList.get(pos)).getWpShareUri());
                            wallpaperBean.setDownload(false);
                            wallpaperBean.setAssertFileName(((WallpaperInfoManager.WallpaperDetail)wpList.get(pos)).getWpName());
                            // The preview photo is an int drawable resource id; concatenating it
                            // with "" turns it into the string the bean stores.
                            wallpaperBean.setPreviewUrl(((WallpaperInfoManager.WallpaperDetail)wpList.get(pos)).getWpPreviewPhotoID()+"");
                            wallpaperBean.setIsClick(1);
                            wallpaperBean.setType(0);
                            Intent intent = new Intent(SonActivity.this, PreviewActivity.class);
                            intent.putExtra("assertName", wallpaperBean.getAssertFileName());
                            intent.putExtra("shortUrl", wallpaperBean.getShortUrl());
                            intent.putExtra("isDownload", wallpaperBean.isDownload());
                            // id, type and package name are read back from the bean just built, so
                            // the preview receives whatever the bean holds for these fields after
                            // the setters above.
                            intent.putExtra("wallpaper_Id", wallpaperBean.getId());
                            intent.putExtra("source_type", wallpaperBean.getType());
                            intent.putExtra("packageName", wallpaperBean.getPackageName());
                            startActivity(intent);
                            moved = 1;
                            break;
                        }
                    case MotionEvent.ACTION_MOVE:
                        Log.i("test","ACTION_MOVE");
                        moved = 1;
                    default:

                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own paging on the same touches.
                return false;
            }
        });

        SevenUtils.showBannerByHome2(this, (ViewGroup) findViewById(R.id.viewAd));
        mBtnRe = (Button)findViewById(R.id.btnRe);
        // isload returns a string flag. Only "1" (case-insensitive) shows the button that displays
        // the interstitial; any other value hides it completely.
        if (SevenUtils.isload(this).equalsIgnoreCase("1"))
        {
            mBtnRe.setVisibility(View.VISIBLE);

        }else
        {
            mBtnRe.setVisibility(View.GONE);
        }

        mBtnRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at click time. The null check is needed because
                // mUnifiedInterstitialAD is assigned later in onCreate and may still be null when
                // the button is pressed.
                if (SevenUtils.isload(SonActivity.this).equalsIgnoreCase("1"))
                {
                    if (mUnifiedInterstitialAD!=null) {

                        mUnifiedInterstitialAD.show();
                    }
                }
            }
        });
        mMultiWaveHeader = (MultiWaveHeader) findViewById(R.id.waveHeader);
        // A scale of -1 on Y flips the wave view vertically, so the waves are drawn upside down
        // relative to their normal orientation.
        mMultiWaveHeader.setScaleY(-1f);
        mMultiWaveHeader.setStartColor(getResources().getColor(R.color.wave_color));
        mMultiWaveHeader.setCloseColor(getResources().getColor(R.color.wave_color));
        mMultiWaveHeader.setColorAlpha(0.5f);
        mMultiWaveHeader.setWaveHeight(50);
        mMultiWaveHeader.setGradientAngle(360);
        mMultiWaveHeader.setProgress(1f);
        mMultiWaveHeader.setVelocity(10f);
        // The returned ad object is stored for the retry button and for the reload in onADClosed.
        // Only onADClosed does any work; the other callbacks are left empty.
        mUnifiedInterstitialAD = SevenUtils.showInerstitialByHome2(this, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Loads a new ad as soon as the shown one is closed, so the next button press has
                // an ad ready.
                mUnifiedInterstitialAD.loadAD();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });

        // The first load uses the same "1" gate as the button. When the flag is off, no ad is
        // loaded and the button stays hidden.
        if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
            if (mUnifiedInterstitialAD != null) {
                mUnifiedInterstitialAD.loadAD();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Wave header under the pager, styled once in onCreate and not touched again.
     */
    MultiWaveHeader mMultiWaveHeader;


    /**
     * Appends a fixed set of wallpapers for the given category: 10 for index 0, 14 for 1, 14 for 2
     * and 13 for 3. Any other index leaves wpList empty, which makes TOTAL_COUNT 0. Each entry
     * holds an asset name, a preview drawable and a share link.
     */
    private void initData(int position)
    {
        if (position == 0)
        {
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630a",R.drawable.lightning1_preview2,"http://bit.ly/296Nhqi"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630b",R.drawable.lightning2_preview2,"http://bit.ly/296B0TA"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630c",R.drawable.lightning3_preview2,"http://bit.ly/29fcfqE"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630d",R.drawable.lightning4_preview2,"http://bit.ly/292oxwJ"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630e",R.drawable.lightning5_preview2,"http://bit.ly/29c08KF"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630f",R.drawable.lightning6_preview2,"http://bit.ly/29agPES"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630g",R.drawable.lightning7_preview2,"http://bit.ly/292oDon"));

            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630h",R.drawable.last_lightning1_preview2,"http://bit.ly/296BLfa"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630i",R.drawable.last_lightning2_preview2,"http://bit.ly/2983KtR"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("LightningWP20160630j",R.drawable.last_lightning3_preview2,"http://bit.ly/296Nnhy"));
        }
        else if (position == 1)
        {
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527g",R.drawable.fw7_preview2,"http://bit.ly/25mdlDm"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527h",R.drawable.fw8_preview2,"http://bit.ly/1P3o4P3"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527i",R.drawable.fw9_preview2,"http://bit.ly/1TN06HY"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527d",R.drawable.fw4_preview2,"http://bit.ly/1XWaI9m"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527n",R.drawable.fw13_preview2,"http://bit.ly/27VgE71"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527e",R.drawable.fw5_preview2,"http://bit.ly/1Z5K0ti"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527m",R.drawable.fw12_preview2,"http://bit.ly/1X0bALd"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527a",R.drawable.fw1_preview2,"http://bit.ly/1VlxHdc"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527c",R.drawable.fw3_preview2,"http://bit.ly/1TJ1MRy"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527j",R.drawable.fw10_preview2,"http://bit.ly/1WQrEOP"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527k",R.drawable.fw11_preview2,"http://bit.ly/1WQrya1"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527f",R.drawable.fw6_preview2,"http://bit.ly/1TH0bPp"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527b",R.drawable.fw2_preview2,"http://bit.ly/1Wpv1fN"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FireworksWP20160527p",R.drawable.fw14_preview2,"http://bit.ly/20Kfa9Z"));
        }
        else if (position == 2)
        {
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523a",R.drawable.seabed1_preview2,"http://bit.ly/1XsPH5w"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523h",R.drawable.seabed8_preview2,"http://bit.ly/1TsXSzb"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523g",R.drawable.seabed7_preview2,"http://bit.ly/1TvQduQ"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523b",R.drawable.seabed2_preview2,"http://bit.ly/1OK5AO7"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523c",R.drawable.seabed3_preview2,"http://bit.ly/27QXJdn"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523d",R.drawable.seabed4_preview2,"http://bit.ly/1WLwH39"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523e",R.drawable.seabed5_preview2,"http://bit.ly/1sysbIN"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523f",R.drawable.seabed6_preview2,"http://bit.ly/1qG0Lzm"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523m",R.drawable.seabed12_preview2,"http://bit.ly/1sNxepm"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523k",R.drawable.seabed11_preview2,"http://bit.ly/1Wek94o"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523j",R.drawable.seabed10_preview2,"http://bit.ly/245lk5t"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523i",R.drawable.seabed9_preview2,"http://bit.ly/27QYaV9"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523n",R.drawable.seabed13_preview2,"http://bit.ly/1s66sIb"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SeabedWP20160523p",R.drawable.seabed14_preview2,"http://bit.ly/20tnpax"));
        }

        else if (position == 3)
        {
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616f",R.drawable.flower_6_bg2,"http://bit.ly/1UAtsWs"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616i",R.drawable.flower_9_bg2,"http://bit.ly/1XYhJIa"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616g",R.drawable.flower_7_bg2,"http://bit.ly/28GPIIx"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616k",R.drawable.flower_11_bg2,"http://bit.ly/1txQl78"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616d",R.drawable.flower_4_bg2,"http://bit.ly/1W0JFcD"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616b",R.drawable.flower_2_bg2,"http://bit.ly/21o0tKi"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616h",R.drawable.flower_8_bg2,"http://bit.ly/1W0KgLe"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616a",R.drawable.flower_1_bg2,"http://bit.ly/1Xr3Dy5"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616l",R.drawable.flower_12_bg2,"http://bit.ly/1XYh6OV"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616e",R.drawable.flower_5_bg2,"http://bit.ly/1UemVqa"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616j",R.drawable.flower_10_bg2,"http://bit.ly/1WOxa4Q"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("FlowerWP20160616c",R.drawable.flower_3_bg2,"http://bit.ly/1OrB6pK"));
            wpList.add(new WallpaperInfoManager.WallpaperDetail("SupercoolWP20160530m",R.drawable.preview112,"http://bit.ly/28GQDIW"));
        }
    }
    /**
     * Retry button that shows the interstitial; it is visible only when the ad flag is "1".
     */
    private Button mBtnRe;
    /**
     * Interstitial handle created in onCreate; it stays null if SevenUtils returns none, which is
     * why both uses check for null.
     */
    UnifiedInterstitialAD mUnifiedInterstitialAD;
}
