/*
 * Coordinates fullscreen ads through one shared instance. The first getInstance call builds it:
 * this sets the weak Activity reference, moves smaatoType to 1 and calls RcPriceFloor.getInstance;
 * later calls only swap the Activity. A home load records the caller's flags, asks RcPriceFloor to
 * load and resets routing to home; a show asks RcPriceFloor to show and then runs the Facebook
 * step. The private statistics helpers share one routing rule. smaatoType 1 sends the event to the
 * home group, while 2 and 3 pick a back or share group by matching adPosition; a null Activity or
 * any unmatched value records nothing.
 */
package com.nordetix.adnew.newAd;

import android.app.Activity;
import android.util.Log;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.utils.EventUtil;

import java.lang.ref.WeakReference;

public class RcAdNew {

    private static String tagFacebook = "Ad_facebook";
    private static String tagSmaato = "Ad_smaato";
    private static String tagAdMob = "Ad_adMob";
    private static String tagRcAd = "Ad_rcad";
    /**
     * Starts at -1, which equals none of the Constant position codes, so while it holds -1 every
     * helper records nothing for smaatoType 2 or 3; for type 1 it is not read at all.
     */
    private static int adPosition = -1;
    /**
     * Overwritten on every getInstance call, so later loads and shows use the most recent
     * Activity, not the first one. Held weakly, so a finished Activity is not kept alive.
     */
    public static WeakReference<Activity> mActivity = new WeakReference<Activity>(null);
    /**
     * Static routing key for the statistics helpers: 1 home, 2 back, 3 share. Before the first
     * instance exists it holds -1, which matches no branch, so every helper records nothing.
     */
    private static int smaatoType = -1;
    /**
     * Built by the first getInstance call and never cleared, so the same object serves every later
     * Activity.
     */
    private static RcAdNew instance;
    /**
     * Per-instance copies of the last initHomeInterstitial arguments; they stay false until a call
     * finds a live Activity.
     */
    private boolean mHomeInterstitialAutoShow = false;
    private boolean mHomeInterstitialShowFacebook = false;

    /**
     * Static show flags, false by default; of these, only smaatoHomeInterstitialShow is written in
     * this class, set back to false on each home load.
     */
    private static boolean admonBackInterstitialShow;
    private static boolean smaatoBackInterstitialShow;
    private static boolean facebookBackInterstitialShow;
    private static boolean smaatoHomeInterstitialShow;
    private static boolean facebookHomeInterstitialShow;
    private static boolean smaatoEditInterstitialShow;
    private static boolean smaatoInterstitialAutoShow;
    private static boolean facebookEditInterstitialShow;
    private long timeOut = 0;

    /**
     * Private, so getInstance is the only way in. The Activity is stored first; initSmaato and
     * RcPriceFloor.getInstance then both receive it through mActivity.get(), which returns the
     * argument itself (or null when null was passed).
     */
    private RcAdNew(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
        initSmaato(mActivity.get());
        RcPriceFloor.getInstance(mActivity.get());
    }

    /**
     * Only moves smaatoType from its -1 start to 1, the home route; any other value is left as is,
     * and the activity argument is not read.
     */
    private void initSmaato(Activity activity) {
        if (smaatoType == -1) smaatoType = 1;
        Log.e(tagRcAd, "RcAd smaato init");
    }

    /**
     * Example: getInstance(A) builds the instance with A and hands A to RcPriceFloor. A later
     * getInstance(B) returns that same object and only points mActivity at B, so B reaches
     * RcPriceFloor only when the next load or show passes it there.
     */
    public static RcAdNew getInstance(Activity activity) {
        if (instance == null) {
            instance = new RcAdNew(activity);
        } else {
            mActivity = new WeakReference<Activity>(activity);
        }
        return instance;
    }

    /**
     * 加载首页全屏广告，自动显示并加载Facebook广告
     */
    public void initHomeInterstitial() {
        initHomeInterstitial(true, true);
    }

    /**
     * 加载首页全屏广告
     *
     * @param isAutoShow, 是否自动显示
     * @param showFacebook, 是否加载Facebook广告
     */
    public void initHomeInterstitial(boolean isAutoShow, boolean showFacebook) {
        // getInstance(null), or an Activity since collected, leaves no Activity. In that case the
        // call returns before the auto-show and Facebook flags are recorded.
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        Log.e(tagRcAd, "Call home interstitial");
        mHomeInterstitialAutoShow = isAutoShow;
        mHomeInterstitialShowFacebook = showFacebook;
        // The flags are stored before the load, and isAutoShow is passed on, so RcPriceFloor gets
        // the same choice the instance now records.
        RcPriceFloor.getInstance(activity).loadAd(isAutoShow);
        // Resets routing to home after the load call, so statistics recorded from here on go to
        // the HomeFullscreen group even if a back or share route was set earlier.
        smaatoType = 1;
        smaatoHomeInterstitialShow = false;
        // The Facebook step runs only when showFacebook is true; the no-argument overload passes
        // true.
        if (showFacebook) {
            initFaceBookHomeInterstitial(Constant.FACEBOOK_KEY_HOME_INTERSTITIAL);
            Log.e("Constant", Constant.FACEBOOK_KEY_HOME_INTERSTITIAL);
        }
    }

    public void initBackInterstitial(int adN) {
    }

    public void initEditInterstitial(int adN) {
    }

    /**
     * 显示首页全屏广告
     */
    public void showHomeInterstitial() {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // RcPriceFloor shows first and the Facebook step follows; with no live Activity neither
        // runs and the call returns silently.
        RcPriceFloor.getInstance(activity).show();
        showFacebookHomeInterstitial();
    }

    private void showFacebookHomeInterstitial() {
    }

    private void initFaceBookHomeInterstitial(String appId) {
    }

    private void initFaceBookEditInterstitial(String appId) {
    }

    private void initFaceBookBackInterstitial(String appId) {
    }

    private void initAdmobHomeInterstitial(String id) {
    }

    private void initAdmobBackInterstitial(String id) {
    }


    //Admob NoFloor Click点击统计
    private void adMobClickUmeng(Activity activity) {
        if (activity == null) return;
        // Example: smaatoType 2 with adPosition 101 (BACKAD_SHARE_TO_EDIT) logs
        // ShareBackFullscreen; smaatoType 3 with 201 (SHAREAD_SAVE) logs ShareSaveFullscreen;
        // smaatoType 2 with 104 matches no branch and logs nothing. Every helper below uses this
        // same table.
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.AdmobNoFloor_click(activity);
        } else if (smaatoType == 2) {
            // Back positions are tested one by one against the codes 100 to 103; the first equal
            // test wins and the rest are skipped.
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.AdmobNoFloor_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.AdmobNoFloor_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.AdmobNoFloor_click(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.AdmobNoFloor_click(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.AdmobNoFloor_click(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.AdmobNoFloor_click(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.AdmobNoFloor_click(activity);
            }
        }
    }

    //Admob NoFloor 显示统计
    private void adMobImpressionUmeng(Activity activity) {
        // Same routing as the click helper, for impressions; smaatoType 1 ignores adPosition
        // entirely, so a leftover position never affects home events.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.AdmobNoFloor_impression(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.AdmobNoFloor_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.AdmobNoFloor_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.AdmobNoFloor_impression(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.AdmobNoFloor_impression(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.AdmobNoFloor_impression(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.AdmobNoFloor_impression(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.AdmobNoFloor_impression(activity);
            }
        }
    }

    //Admob NoFloor Request请求统计
    private void adMobRequestUmeng(Activity activity) {
        // Request counterpart of the two helpers above. Routing reads the static smaatoType and
        // adPosition when the helper is called, so the group is whatever they hold at that moment.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.AdmobNoFloor_request(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.AdmobNoFloor_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.AdmobNoFloor_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.AdmobNoFloor_request(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.AdmobNoFloor_request(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.AdmobNoFloor_request(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.AdmobNoFloor_request(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.AdmobNoFloor_request(activity);
            }
        }
    }

    //smaato 点击统计
    private void smaatoClickUmeng(Activity activity) {
        // Smaato click helper with the same table; only the EventUtil method differs
        // (Smaato_click). A new position must be added to each of the nine helpers to be counted
        // everywhere.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.Smaato_click(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.Smaato_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.Smaato_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.Smaato_click(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.Smaato_click(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.Smaato_click(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.Smaato_click(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.Smaato_click(activity);
            }
        }
    }

    //smaato 显示统计
    private void smaatoImpressionUmeng(Activity activity) {
        // Smaato impressions; for smaatoType 3 the share positions 203 to 208 record nothing.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.Smaato_impression(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.Smaato_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.Smaato_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.Smaato_impression(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.Smaato_impression(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.Smaato_impression(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.Smaato_impression(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.Smaato_impression(activity);
            }
        }
    }

    //smaato 请求统计
    private void smaatoRequestUmeng(Activity activity) {
        // Smaato requests; smaatoType values other than 1, 2 or 3, including the initial -1, skip
        // every branch.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.Smaato_request(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.Smaato_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.Smaato_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.Smaato_request(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.Smaato_request(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.Smaato_request(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.Smaato_request(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.Smaato_request(activity);
            }
        }
    }

    //faceBook 点击统计
    private void faceBookClickUmeng(Activity activity) {
        // Facebook clicks, routed like the AdMob and Smaato helpers and calling FB_click on the
        // chosen group.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.FB_click(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.FB_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.FB_click(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.FB_click(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.FB_click(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.FB_click(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.FB_click(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.FB_click(activity);
            }
        }
    }

    //faceBook 显示统计
    private void faceBookImpressionUmeng(Activity activity) {
        // Facebook impressions; the null-Activity check comes first, so no group is looked up when
        // the Activity is gone.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.FB_impression(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.FB_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.FB_impression(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.FB_impression(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.FB_impression(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.FB_impression(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.FB_impression(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.FB_impression(activity);
            }
        }
    }

    //faceBook 请求统计
    private void faceBookRequestUmeng(Activity activity) {
        // Facebook requests, the last of the nine helpers; like the others it returns nothing and
        // reports no unmatched case.
        if (activity == null) return;
        if (smaatoType == 1) {
            EventUtil.HomeFullscreen.FB_request(activity);
        } else if (smaatoType == 2) {
            if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                EventUtil.EditToHomeFullscreen.FB_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                EventUtil.ShareBackFullscreen.FB_request(activity);
            } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                EventUtil.ShareToHomeFullscreen.FB_request(activity);
            } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                EventUtil.PreviewBackFullscreen.FB_request(activity);
            }
        } else if (smaatoType == 3) {
            if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                EventUtil.EditToShareFullscreen.FB_request(activity);
            } else if (adPosition == Constant.SHAREAD_SAVE) {
                EventUtil.ShareSaveFullscreen.FB_request(activity);
            } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                EventUtil.UnlockFullscreen.FB_request(activity);
            }
        }
    }

}
