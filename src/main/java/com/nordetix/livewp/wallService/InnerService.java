package com.nordetix.livewp.wallService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.utils.SharePrefUtil;

import java.util.Calendar;

/**
 * 
 * Background service that listens to the time tick and posts reminder notifications.
 * 
 */
public class InnerService extends Service {
	/**
	 * Max dead time, if the app doesn't get active in a whole day, it can be active..
	 */
	private static final long MAX_DEAD_TIME_IN_MILLIS = 24 * 60 * 60 * 1000;
	/**
	 * The time in hours when the app can be active, in 24H.
	 */
	private static final int ACTIVE_HOUR = 20;
	/**
	 * When is the last time to start this service.
	 */
	private static long mLastStartTime;
	/***
	 * local broadcast to handle the time change;
	 */
	private TimeTickReceiver mTimeTickReceiver;
	
	
	/**
	 * create a new pending intent, for the local pushed noti
	 * 
	 * @param context
	 * @return
	 */
	private PendingIntent getLocalPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setClass(context, MainActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, 0, intent, 0);
	}
	
	/**
	 * Check if the time has come
	 * @return
	 */
	private boolean isNeedActive() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// True only during hour 20, and only once at least 24h have passed since the last start or
		// push. Zero means onStartCommand has not run in this process. Example: started at 20:30
		// on day 1, the earliest push is on the 20:30 tick of day 2, and only while that hour
		// lasts.
		return (mLastStartTime != 0 && hour == ACTIVE_HOUR
				&& System.currentTimeMillis() - mLastStartTime >= MAX_DEAD_TIME_IN_MILLIS);
	}
	
	/**
	 * push a noti on the top of the screen
	 * @param i
	 * @param title
	 * @param content
	 */
	private void localPush(Context context, int i, String title, String content) {
		
		Bitmap largeBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		Notification notification = new NotificationCompat.Builder(context)
				.setLargeIcon(largeBitmap)
				.setTicker(content)
				.setSmallIcon(R.drawable.notify_icon)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_SOUND)
				.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification opens MainActivity as a launcher start. FLAG_ACTIVITY_NEW_TASK
		// is needed because the start comes from outside an activity.
		notification.contentIntent = getLocalPendingIntent(context);
		nm.notify(i, notification);
	}
	
	/**
	 * register time broadcast, while it's changing we can do something.
	 */
	private void registeTimeTickReceiver() {
		mTimeTickReceiver = new TimeTickReceiver();
		 IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
	     // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
	     // so the check runs each minute for as long as the service lives.
	     registerReceiver(mTimeTickReceiver,filter);
	}
	
	private void unrigisteTimeTickReceiver(){
		unregisterReceiver(mTimeTickReceiver);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		registeTimeTickReceiver();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unrigisteTimeTickReceiver();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start restarts the 24h window, so repeated starts keep pushing back the next
		// reminder.
		mLastStartTime = System.currentTimeMillis();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 
	 * receiver of the time broadcast
	 *
	 */
	class TimeTickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The stored remind count selects the message: 0 and 1 each send one, and 2 or more
			// stops all pushes.
			if (isNeedActive() && SharePrefUtil.getRemind(InnerService.this) < 2) { // first judge time is right or not
				// Resetting the timer right away allows at most one push per 24h window.
				mLastStartTime = System.currentTimeMillis();
				int remiondStyle = SharePrefUtil.getRemind(InnerService.this);
				if (remiondStyle == 0) {
					 // Each reminder has its own notification id, so the second does not replace
					 // the first if it is still showing.
					 localPush(context, 101010,
							getString(R.string.app_name),
							"WOW! We now add 2 NEW wallpaper for you! Click and check! ");
				} else if (remiondStyle == 1) {
					localPush(context, 101011,
							getString(R.string.app_name),
							"We release a new LIVE WALLPAPER APP, check and download!");
				}
				// Counting up after each push means each message is shown once, and the receiver
				// goes quiet after two.
				SharePrefUtil.setRemind(InnerService.this,SharePrefUtil.getRemind(InnerService.this) + 1);
			}
		}
		
	}
	
}
