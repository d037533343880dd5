/*
 * Plays the app's background track and ties it to the app being in the foreground. Broadcasts
 * named "music" and "playOrpause" turn sound on or off. initPlay and replay choose the source from
 * the saved number and load it into the shared player. A thread started in onCreate checks once a
 * second which package is in front: it pauses the player when that is another package and starts
 * it again when the app returns. onDestroy has to run to end that thread and unregister both
 * receivers. The static helpers read running tasks and processes from ActivityManager.
 */
package com.calnevel.texiao;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class MusicSevice  extends Service {
    Context mContext;
    private AssetManager assetManager;
    /**
     * Shared by every instance. initPlay and replay may swap it for a new player from
     * MediaPlayer.create; onDestroy releases it and leaves a new idle one.
     */
    public static MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Only initPlay sets this, so the polling loop restarts playback only after something has
     * started it once in this service.
     */
    boolean isPlay=false;
    /**
     * Keeps the polling loop alive; onDestroy clears it.
     */
    boolean isRun=true;
    Thread mThread;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;

        assetManager=getAssets();
        registerReceiver(mMusicSwitchReceiver,new IntentFilter("music"));
        registerReceiver(mPlayOrPauseReceiver,new IntentFilter("playOrpause"));
        // Waits 5 seconds before the first check, then checks once per second until isRun is
        // false.
        mThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                while (isRun){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isRun) {
                        break;
                    }
                    String name;
                    // Above KITKAT_WATCH the foreground is found from the running process list; on
                    // older versions the top task is used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        name = getCurrentPkgName(mContext);
                    } else {
                        name = getPackageNameBefore(mContext);
                    }
                    // When the front package is unknown, including the literal text "null",
                    // playback pauses and the on/off check is skipped for this tick.
                    if(name==null || name.equalsIgnoreCase("null")){
                        if (null!=mPlayer&&mPlayer.isPlaying()){
                            mPlayer.pause();
                        }
                        continue;
                    }

                    // While the saved music flag is off, the loop neither starts nor pauses the
                    // player.
                    if(SPUtils.getMusicIsOpen(mContext)){
                        // The name is compared with this fixed package string, not with
                        // getPackageName().
                        if(name.equalsIgnoreCase("com.calnevel.texiao")){
                            // Restarts only when the player is not playing and isPlay is set; the
                            // track is loaded again from the start.
                            if ((null==mPlayer || !mPlayer.isPlaying()) && isPlay){
                                initPlay();
                            }

                        }else {
                            if (null!=mPlayer&&mPlayer.isPlaying()){
                                mPlayer.pause();
                            }
                        }
                    }

                }
            }
        });
        mThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop ends when it wakes from its sleep, up to about a second later.
        isRun=false;
        unregisterReceiver(mMusicSwitchReceiver);
        unregisterReceiver(mPlayOrPauseReceiver);
        // The shared player goes with the service; the next one starts on a new player.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = new MediaPlayer();
        }
    }


    /**
     * Each "music" broadcast flips the saved on/off flag. Turning off only pauses the player.
     * Turning on saves true before initPlay, so the flag checks inside initPlay see music as on
     * and start the track.
     */
    BroadcastReceiver mMusicSwitchReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(SPUtils.getMusicIsOpen(context)){//开着，要关上
                SPUtils.setMusicIsOpen(context,false);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }else{//关着，要开起来
                SPUtils.setMusicIsOpen(context,true);
                initPlay();
            }
        }
    };


    /**
     * "playOrpause" with the extra isPlay set to true loads and starts the track. A false or
     * missing extra pauses it. The saved on/off flag is not changed here.
     */
    BroadcastReceiver mPlayOrPauseReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getBooleanExtra("isPlay",false)){
                initPlay();
            }else{
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
        }
    };


    /**
     * The source is picked by the saved number: 0–5 raws[num], 6–10 musicFiles[num-6], 11 and up
     * the saved path, or musicFiles[0] when that path is empty. For example, 8 gives musicFiles[2],
     * "tr3.mp3".
     */
    private void initPlay(){
        isPlay=true;
        int num=SPUtils.getMusicNum(this);
        // A playing track is stopped before reset so the player can take a new source.
        if(mPlayer!=null && mPlayer.isPlaying()){
            mPlayer.stop();
        }
        mPlayer.reset();
        try {
            if(num<6){
                AssetFileDescriptor afd = assetManager.openFd(App.raws[num]);
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }else {
               if (num>=6&&num<11){
                   AssetFileDescriptor afd=assetManager.openFd(App.musicFiles[num-6]);
                   mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
               }else {
                   String musicPath=SPUtils.getMusicPath(this);
                   if(musicPath==null || musicPath.length()<=0){
                       AssetFileDescriptor afd=assetManager.openFd(App.musicFiles[0]);
                       mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                   }else {
                       // create returns a new player that is already prepared and replaces the
                       // shared reference, which is released. It returns null for a file that is
                       // gone or cannot be decoded, and then nothing plays.
                       MediaPlayer player=MediaPlayer.create(this, Uri.parse(SPUtils.getMusicPath(this)));
                       if(player==null){
                           return;
                       }
                       mPlayer.release();
                       mPlayer=player;
                   }
               }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!SPUtils.getMusicIsOpen(this)) {
            mPlayer.pause();
        }

        // When the flag is off, the track is loaded but not prepared or started.
        if(SPUtils.getMusicIsOpen(this)) {
            // On completion replay loads the track again, so it repeats for as long as music is on.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    replay();
                }
            });
            try {
                // For an asset source, prepare decodes the source just set. A player from create
                // is already prepared; the IllegalStateException that prepare throws in that case
                // is caught, so start still runs.
                mPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPlayer.start();
        }
    }


    /**
     * Chooses the source the same way as initPlay, but does not stop first and does not touch
     * isPlay. It runs from the completion listener, and installs a listener that calls replay
     * again, so every completion reloads the track.
     */
    public void replay() {
        int num=SPUtils.getMusicNum(this);
        try {
            mPlayer.reset();
            if(num<6){
                AssetFileDescriptor afd = assetManager.openFd(App.raws[num]);
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }else {
                if (num>=6&&num<11){
                    AssetFileDescriptor afd=assetManager.openFd(App.musicFiles[num-6]);
                    mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                }else {
                    String musicPath=SPUtils.getMusicPath(this);
                    if(musicPath==null || musicPath.length()<=0){
                        AssetFileDescriptor afd=assetManager.openFd(App.musicFiles[0]);
                        mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                    }else {
                        MediaPlayer player=MediaPlayer.create(this, Uri.parse(SPUtils.getMusicPath(this)));
                        if(player==null){
                            return;
                        }
                        mPlayer.release();
                        mPlayer=player;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!SPUtils.getMusicIsOpen(this)) {
            mPlayer.pause();
        }

        if(SPUtils.getMusicIsOpen(this)) {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The completion check only decides which message is logged.
                    if (mPlayer.isPlaying()) {
                        Log.e("MUSIC", "finish but playing");
                    } else
                        Log.e("MUSIC", "finish");

                    replay();
                }
            });
            try {
                mPlayer.prepare();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
            }
            mPlayer.start();
        }
    }



    /**
     * Asks for a single running task and returns the package of its base activity; this is used on
     * versions up to KITKAT_WATCH.
     */
    public static String getPackageNameBefore(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        return runningTaskInfo.baseActivity.getPackageName();
    }

    /**
     * Reads the processState field through reflection, then returns the process name of the first
     * IMPORTANCE_FOREGROUND process whose state equals 2, or null when none matches. If the field
     * lookup fails, getInt on the null field throws, the catch swallows it, state stays null, and
     * no process can match.
     */
    public static String getCurrentPkgName(Context context) {
        Field processStateField = null;
        try {
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getRunningAppProcesses();
        List<ActivityManager.RunningAppProcessInfo> procList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        // 取第一个处于前台且进程状态为2的进程
        for (ActivityManager.RunningAppProcessInfo app : procList) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    state = processStateField.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == 2) {
                    currentInfo = app;
                    break;
                }
            }
        }
        return currentInfo != null ? currentInfo.processName : null;
    }



    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageManager.getApplicationLabel(applicationInfo).toString();
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GsonUtils", "Exception=" + e.toString());
            return null;
        }
    }

    /**
     * 判断APP是否处于后台
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                /**
                 BACKGROUND=400 EMPTY=500 FOREGROUND=100
                 GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                 */
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


}
