/*
 * Builds the home screen. It inflates the main layout, wires buttons that open other activities or
 * toggle the MainActivity sliding menu, styles a wave header, and sets up a cover-flow pager where
 * a tap opens SonActivity for the current page. The string from SevenUtils.isload gates several
 * parts: "2" hides both pop entries and keeps the index text margins, while "1" lets the reward
 * video ad load and show. onActivityCreated shows the agreement dialog until it is accepted, then
 * fills viewAd with a banner.
 */
package com.calnevel.texiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.texiao.MainActivity;
import com.calnevel.texiao.R;
import com.calnevel.texiao.SevenUtils;
import com.calnevel.texiao.SleepActivity2;
import com.calnevel.texiao.SonActivity;
import com.valderio.fire.activity.FireActivity;
import com.valderio.fire.FireContext;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.wave.MultiWaveHeader;
import com.seven.viewpager.CoverFlowViewPager;
import com.yyes.MyXieyiDialog;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.SPUtils;

import java.util.Map;

public class MainFragment extends Fragment {


    /**
     * Created in onCreateView, then used by the btnRe click and by its own close callback, so it
     * must exist before either runs.
     */
    private RewardVideoAD rewardVideoAD;

    MultiWaveHeader mMultiWaveHeader;

    private CoverFlowViewPager viewPager;
    private TextView indexText;
    private RelativeLayout viewPagerContainer;
    private View mViewPop2;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRe:
                    // Shows the ad only when isload returns "1", compared case-insensitively,
                    // which is the same condition that gates loadAD in onCreateView.
                    if(SevenUtils.isload(getActivity()).equalsIgnoreCase("1")){
                        rewardVideoAD.showAD();
                    }
                    break;

                case R.id.btn_setting:
                    // The cast requires the host to be MainActivity; the menu's current state
                    // decides whether this click closes or opens it.
                    MainActivity mMainActivity = (MainActivity) getActivity();
                    if (mMainActivity.getSlidingMenu().isMenuShowing()) {
                        mMainActivity.showContent();
                    } else {
                        mMainActivity.showMenu();
                    }
                    break;

                case R.id.btn_share:
                    startActivity(new Intent(getActivity(), SleepActivity2.class));
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Banner container filled by SevenUtils.showBannerByHome2 in onActivityCreated.
     */
    ViewGroup viewAd;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no container supplies layout params for the root.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fraggment_main, null);
        view.findViewById(R.id.btn_setting).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_share).setOnClickListener(mOnClickListener);
        viewAd = (ViewGroup)view.findViewById(R.id.viewAd);

        view.findViewById(R.id.btnlizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), com.sunglab.tripleafree.MainActivity.class));

            }
        });

        view.findViewById(R.id.btnHuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FireContext.appContext is set before FireActivity starts. The current activity is
                // finished afterwards.
                FireContext.appContext = getActivity().getApplicationContext();
                startActivity(new Intent(getActivity(), FireActivity.class));
                getActivity().finish();
            }
        });

        view.findViewById(R.id.btnPop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), com.fenvibex.star.MainActivity.class));
            }
        });

        // Same launch sequence as btnHuo: the context goes into FireContext, FireActivity starts,
        // and the host activity finishes.
        view.findViewById(R.id.btnFire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireContext.appContext = getActivity().getApplicationContext();
                startActivity(new Intent(getActivity(), FireActivity.class));
                getActivity().finish();
            }
        });
        View  viewPop = view.findViewById(R.id.viewPop);
        mViewPop2 = view.findViewById(R.id.viewPop2);

        // With isload "2", both pop entries are set to GONE, so they also give up their layout
        // space.
        if(SevenUtils.isload(getActivity()).equalsIgnoreCase("2")){
            viewPop.setVisibility(View.GONE);
            mViewPop2.setVisibility(View.GONE);
        }


        mMultiWaveHeader = view.findViewById(R.id.waveHeader);
        // A Y scale of -1 mirrors the wave header vertically within its bounds.
        mMultiWaveHeader.setScaleY(-1);
        mMultiWaveHeader.setStartColor(getContext().getResources().getColor(R.color.wave_color));
        mMultiWaveHeader.setCloseColor(getContext().getResources().getColor(R.color.wave_color));
        mMultiWaveHeader.setColorAlpha(0.5f);
        mMultiWaveHeader.setWaveHeight(50);
        mMultiWaveHeader.setGradientAngle(360);
        mMultiWaveHeader.setProgress(1);

        mMultiWaveHeader.setVelocity(10);

        viewPager = (CoverFlowViewPager) view.findViewById(R.id.view_pager);
        indexText = (TextView) view.findViewById(R.id.view_pager_index);
        viewPagerContainer = (RelativeLayout) view.findViewById(R.id.pager_layout);


        viewPager.setAdapter(new MainViewPagerAdapter(getActivity()));
        // Keeps up to four pages on each side of the current one, which covers all five pages
        // MainViewPagerAdapter can report, so none are destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(10); //设置page间间距，自行根据需求设置
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Counts a gesture as a tap unless it both moved and travelled at least 100 px
        // horizontally. It always returns false, so the pager still gets every event and swipes
        // keep working.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            // These fields persist across the events of one gesture: DOWN records the start x and
            // clears moved, MOVE sets it, and UP compares the two positions.
            float moveDown=0;
            float moveUp=0;
            int moved=0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("test","ontouch");
                switch (event.getAction()) {



                    case MotionEvent.ACTION_DOWN:
                        Log.i("test","ACTION_DOWN");
                            moveDown = event.getX();
                        moved = 0;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.i("test","ACTION_MOVE");
                        moved = 1;
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.i("test","ACTION_UP");

                        moveUp = event.getX();

                        int distance=0;

                        distance=(int) Math.abs((moveUp-moveDown));
                        Log.i("test","ACTION_UP"+distance);

                        // For example, a press at x=50 released at x=200 after moving gives a
                        // distance of 150 and counts as a swipe. Released at x=120 instead, the
                        // distance is 70, so the tap opens SonActivity.
                        if(moved!=0 && distance>=100){
                            return false;
                        }

                        int position = viewPager.getCurrentItem();
                        // Only positions 0 to 3 carry LIBRARIES content; page 4, present when
                        // isload is not "2", opens nothing on tap.
                        if(position<4) {
                            Intent intent = new Intent(getActivity(), SonActivity.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }

                        // Leaves moved set after the release until the next DOWN clears it.
                        moved=1;

                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Page 0 is shown first and no selection event fires for it, so its title is set by hand.
        indexText.setText(MainViewPagerAdapter.LIBRARIES[0].getTitle());

        if(!SevenUtils.isload(getActivity()).equalsIgnoreCase("2")){
            // The params object is changed in place before the first layout pass, so the zero
            // margins take effect without calling setLayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indexText.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
        }

        // Only onADClose has a body: every close calls loadAD, so another ad is loading for the
        // next btnRe click.
        rewardVideoAD = new RewardVideoAD(getActivity(), YYUtils.APPID, YYUtils.RewardVideo, new RewardVideoADListener() {
            @Override
            public void onADLoad() {


            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                rewardVideoAD.loadAD();
            }

            @Override
            public void onError(AdError adError) {

            }
        });
        // The first load needs isload "1" plus at least one of these: the agreement already saved,
        // SevenUtils.isEndDay, or SevenUtils.isBaiduAdShow.
        if (SevenUtils.isload(getActivity()).equalsIgnoreCase("1") &&
                (SPUtils.getXieyi(getActivity()) || SevenUtils.isEndDay(getActivity()) || SevenUtils.isBaiduAdShow(getActivity()))) {
            rewardVideoAD.loadAD();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // While the agreement flag is unsaved, each activity creation shows the dialog. Pressing
        // OK saves the flag, runs init2, closes the dialog and requests the banner.
        if (!SPUtils.getXieyi(getActivity())) {
            final MyXieyiDialog myXieyiDialog = SevenUtils.showXieyi(getActivity());
            myXieyiDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.saveXieyi(getActivity(), true);
                    SevenUtils.init2(getActivity());
                    myXieyiDialog.dismiss();

                    SevenUtils.showBannerByHome2(getActivity(),viewAd);
                }
            });
        }

        // Runs whether or not the dialog appeared, so on a first launch the banner is requested
        // here and again after OK.
        SevenUtils.showBannerByHome2(getActivity(),viewAd);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Keeps the index text in step with the selected page and redraws the pager container while
     * pages scroll.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 to 3 map to LIBRARIES titles; selecting page 4 leaves the previous title
            // showing.
            if(position<4) {
                indexText.setText(MainViewPagerAdapter.LIBRARIES[position].getTitle());
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (viewPagerContainer != null) {
                // Invalidates the container on every scroll step so it is redrawn as the pages
                // move.
                viewPagerContainer.invalidate();
            }
        }
    }


}
