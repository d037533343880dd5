/*
 * Holds shared static tables of track titles, icons and asset file names that the music service
 * and other screens read by index. On create it always runs SevenUtils.init, and runs
 * SevenUtils.init2 only when com.yyes.utils.SPUtils.getXieyi returns true.
 */
package com.calnevel.texiao;

import com.nordetix.livewp.MyApplication;

public class App extends MyApplication {

    /**
     * musicFiles, musicStrs and iconInts are read in parallel by index; the music service plays
     * musicFiles[num-6] for a saved number from 6 to 10.
     */
    public static String[] musicFiles={"tr1.mp3","tr2.mp3","tr3.mp3","tr4.mp3","tr5.mp3","tr5.mp3"};
    public static String[] musicStrs={"深幽世界","浪漫","魔幻","轻快小曲","生命之泉","自定义"};
    public static Integer[] iconInts={R.drawable.muisc_kanong_selector,R.drawable.muisc_flower_selector,
            R.drawable.muisc_muma_selector,R.drawable.muisc_xiaowu_selector,R.drawable.muisc_live_selector,R.drawable.muisc_file_selector};

    /**
     * titles, imgs and raws are read in parallel by index. The music service opens raws[num] from
     * the assets for a saved number from 0 to 5, so these arrays must keep six entries in the same
     * order.
     */
    public static String[] titles ={"红泥小炉","林中鸟语","平静舒眠","轻踏树叶","夜虫唧唧","雨打芭蕉"};
    public static int[] imgs ={R.drawable.sleep_hongnixiaolu_selector,R.drawable.sleep_lingzhongniaoyu_selector,
            R.drawable.sleep_pingjingshumian_selector,R.drawable.sleep_qingtaluoye_selector,
            R.drawable.sleep_yechongjiji_selector,R.drawable.sleep_yudabajiao_selector};
    public static String[] raws ={"sleep_hongnixiaolu.mp3","sleep_lingzhongniaoyu.mp3","sleep_pingjingshumian.mp3","sleep_qingtaluye.mp3","sleep_yechongjiij.mp3","sleep_yudabajiao.mp3"};
    @Override
    public void onCreate() {
        super.onCreate();
        SevenUtils.init(this);
        if(com.yyes.utils.SPUtils.getXieyi(this)) {
            SevenUtils.init2(this);
        }

    }
}
