/*
 * Shows a rate-this-app prompt once a stored counter reaches 5. The prompt can be an alert with
 * the default message, an alert with a caller's message, or a plain dialog built from a caller's
 * view. Each counted call reads the counter, shows the prompt on an exact match, then saves the
 * counter plus one, so the prompt appears on the sixth counted call. Rate now passes the app's own
 * package name to RCAppUtils.searchAppInGooglePlay, later wipes the counter so the prompt returns
 * after another five calls, and cancel changes nothing. The immediate variants show the alert
 * without reading or changing the counter.
 */
package com.nordetix.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.nordetix.apps.R;
import com.nordetix.moreapp.util.RCAppUtils;

public class CommentAttentionDisplayer {
	
	/**
	 * An exact match, not a threshold. Once the counter passes 5, the prompt does not show again
	 * unless later resets it to 0.
	 */
	private static final int COMMENT_ATTENTION_APPLICATION_START_TIME = 5;
	
	public static void showCommentAttentionDialog(Context context) {
		int startTimes = ApplicationStartTimesKeeper.getApplicationStartTime(context);
		if(startTimes == COMMENT_ATTENTION_APPLICATION_START_TIME){
			showDialog(context);
		}
		// The increment is saved whether or not the dialog showed. Example: the read gives 5, the
		// dialog is shown and 6 is saved. Because show returns at once, a later tap comes after
		// this save, so its clear still resets the counter.
		startTimes++;
		ApplicationStartTimesKeeper.setApplicationStartTime(context, startTimes);
	}
	
	/**
	 * Same counting as above, but the prompt is the caller's view, which must contain all three
	 * button ids wired up in showDialog(Context, View).
	 */
	public static void showCommentAttentionDialog(Context context, View view) {
		int startTimes = ApplicationStartTimesKeeper.getApplicationStartTime(context);
		if(startTimes == COMMENT_ATTENTION_APPLICATION_START_TIME){
			showDialog(context, view);
		}
		startTimes++;
		ApplicationStartTimesKeeper.setApplicationStartTime(context, startTimes);
	}
	
	public static void showCommentAttentionDialog(Context context, String message) {
		int startTimes = ApplicationStartTimesKeeper.getApplicationStartTime(context);
		if(startTimes == COMMENT_ATTENTION_APPLICATION_START_TIME){
			showDialog(context, message);
		}
		startTimes++;
		ApplicationStartTimesKeeper.setApplicationStartTime(context, startTimes);
	}
	
	/**
	 * Skips the counter entirely, so it neither waits for the count nor advances it.
	 */
	public static void showCommentDialogImmediately(Context context ){
		showDialog(context);
	}
	public static void showCommentDialogImmediately(Context context,String message){
		showDialog(context,message);
	}
	
	private static void showDialog(final Context context){
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_NEUTRAL: // later: restart the count
					// clear removes every key in the file, so the next read falls back to the
					// default 0.
					ApplicationStartTimesKeeper.clearApplicationStartTime(context);
					break;
				case DialogInterface.BUTTON_NEGATIVE: // cancel
					break;
				case DialogInterface.BUTTON_POSITIVE: // rate now
					RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
					break;
				}
			}
			
		};
		// Alert buttons dismiss the dialog themselves after the listener runs, so no dismiss call
		// is needed here.
		RCAppUtils.getAlertDialogBuilder(context).setPositiveButton(R.string.rate_now, listener).setTitle(R.string.comment_title)
				.setNeutralButton(R.string.comment_later, listener).setNegativeButton(R.string.cancel, listener)
				.setMessage(R.string.comment_message_default).create().show();
	}
	
	private static void showDialog(final Context context,String message){
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_NEUTRAL: // later: restart the count
					ApplicationStartTimesKeeper.clearApplicationStartTime(context);
					break;
				case DialogInterface.BUTTON_NEGATIVE: // cancel
					break;
				case DialogInterface.BUTTON_POSITIVE: // rate now
					RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
					break;
				}
			}
		};
		RCAppUtils.getAlertDialogBuilder(context).setPositiveButton(R.string.rate_now, listener).setTitle(R.string.comment_title)
				.setNeutralButton(R.string.comment_later, listener).setNegativeButton(R.string.cancel, listener)
				.setMessage(message).create().show();
	}
	
	/**
	 * A plain Dialog does not close when views inside it are tapped, so the listener dismisses it
	 * itself after any of the three buttons.
	 */
	private static void showDialog(final Context context,View view){
		final Dialog dialog = RCAppUtils.getCustomDialog(context);
		dialog.setContentView(view);
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if(id == R.id.button_rc_comment_rightnow){
					RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
				}else if(id == R.id.button_rc_comment_later){
					ApplicationStartTimesKeeper.clearApplicationStartTime(context);
				}else if(id == R.id.button_rc_comment_cancel){
					
				}
				dialog.dismiss();
			}
		};
		
		// findViewById returns null when an id is absent, so the supplied view must hold all three
		// buttons.
		view.findViewById(R.id.button_rc_comment_cancel).setOnClickListener(listener);
		view.findViewById(R.id.button_rc_comment_later).setOnClickListener(listener);
		view.findViewById(R.id.button_rc_comment_rightnow).setOnClickListener(listener);
		dialog.show();
	}
	
	/**
	 * Keeps the counter in a private preferences file. commit writes synchronously before
	 * returning.
	 */
	private static class ApplicationStartTimesKeeper{
		private static final String PREF_KEY_APP_START_TIME = "appstarttime";
		private static final String PREF_NAME = "commentattention";
		
		public static void setApplicationStartTime(Context context,int time){
			context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.edit().putInt(PREF_KEY_APP_START_TIME, time).commit();
		}
		
		/**
		 * Returns 0 when the counter was never saved or has been cleared.
		 */
		public static int getApplicationStartTime(Context context){
			return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_KEY_APP_START_TIME, 0);
		}
		
		public static void clearApplicationStartTime(Context context){
			context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();;
		}
	}
	
}
