/*
 * Asks the server whether a newer app version exists and shows an update dialog depending on the
 * check mode. Construction already runs a cached check: a stored forced update newer than the
 * installed version is shown at once, and otherwise the cache is cleared. execute then runs
 * onPreExecute (listener start), doInBackground (POST and parse) and onPostExecute, which stores
 * the server version, notifies the listener and may show a dialog. UpdateInfoKeeper holds the
 * state shared across runs: the cached forced update, the per-version delay time and the last time
 * a normal dialog appeared. The isDialogShow flag limits each task instance to at most one dialog.
 */
package com.nordetix.apps.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetix.apps.R;
import com.nordetix.moreapp.util.RCAppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    
 * 类名称：CheckUpdateTask   
 * 类描述：   版本更新检查任务
 *   
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, ApplicationUpdate> {

	//延迟更新时间，小于这个时间就是需要延迟，大于这个时间就无需延迟
	private static final long DELAY_TIME=1000*60*60*24*3l;
	/**
	 * Ten seconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIME_OUT=1000*10;
	private UpdateCheckMode mMode;
	//当前的应用版本号
	private int currentVersionCode;
	/**
	 * Kept as an Activity so dialogs can be shown and the back key can finish it.
	 */
	private Activity context;
	//状态监听
	private OnCheckUpdateStateListener mListener;
	//对话框是否显示，true表示正在显示或者显示过
	private boolean isDialogShow = false;
	//普通更新对话框视图
	private View mDialogViewNormal;
	//强制更新对话框视图
	private View mDialogViewMust;
	/**
	 * 构造函数-1
	 * @param context 上下文
	 * @param listener 更新状态监听器
	 * @param mode 更新检查模式
	 * @param dialogViewNormal 非强制更新对话框视图
	 * @param dialogViewMust 强制更新对话框视图
	 */
	public CheckUpdateTask(Activity context, OnCheckUpdateStateListener listener, UpdateCheckMode mode,View dialogViewNormal,View dialogViewMust) {
		mListener = listener;
		mDialogViewNormal=dialogViewNormal;
		mDialogViewMust=dialogViewMust;
		// init runs the cached check, which may show a dialog, so every constructor must be called
		// on a thread that can show dialogs.
		init(context, mode);
	}

	/**
	 * 构造函数-2
	 * @param context 上下文
	 * @param mode 更新检查模式
	 * @param dialogViewNormal 非强制更新对话框视图
	 * @param dialogViewMust 强制更新对话框视图
	 */
	public CheckUpdateTask(Activity context, UpdateCheckMode mode,View dialogViewNormal,View dialogViewMust) {
		mDialogViewNormal=dialogViewNormal;
		mDialogViewMust=dialogViewMust;
		init(context,mode);
	}
	
	/**
	 * 构造函数-3
	 * @param context 上下文
	 * @param listener 监听
	 * @param mode 更新检查模式
	 */
	public CheckUpdateTask(Activity context, OnCheckUpdateStateListener listener, UpdateCheckMode mode) {
		mListener = listener;
		init(context, mode);
	}
	
	/**
	 * 构造函数-4
	 * @param context 上下文
	 * @param mode 更新检查模式
	 */
	public CheckUpdateTask(Activity context,UpdateCheckMode mode){
		init(context,mode);
	}

	private void init(Activity context,UpdateCheckMode mode) {
		this.context = context;
		// Returns 0 when the package lookup fails, so any server version above 0 then counts as
		// newer.
		currentVersionCode = getCurrentVersionCode(context);
		mMode = mode;
		checkVersion();
	}

	private void checkVersion() {
		ApplicationUpdate cacheUpdate = UpdateInfoKeeper.getCacheUpdateInfo(context);
		// Only a cached entry newer than the installed code is shown. Once the installed code
		// reaches the cached one, the stale entry is removed. Example: cached 12 and installed 12
		// give no dialog and clear the cache.
		if (cacheUpdate!=null&&currentVersionCode<cacheUpdate.getNewVersionCode()) {
			showUpdateDialog(cacheUpdate);
		}else {
			UpdateInfoKeeper.clearUpdateInfo(context);
		}
	}

	private int getCurrentVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 根据检测模式进行相应操作,如果有匹配版本要通知
	 */
	@Override
	protected void onPostExecute(ApplicationUpdate result) {
		super.onPostExecute(result);
		// A null result (network error, non-200 status, bad JSON) leaves the stored server version
		// unchanged but still reaches the listener as an error.
		if (result!=null) {
			UpdateInfoKeeper.setServerVersion(context, result.getNewVersionCode());
		}
		invokeListener(result);
		// AUTO also respects the three-day delay and needs a live Activity, while HAND shows any
		// newer version. In both modes showUpdateDialog does nothing if the constructor already
		// showed the cached dialog.
		if (mMode == UpdateCheckMode.AUTO && isNeedShowUpdateDialog(result)) {
			showUpdateDialog(result);
		} else if (mMode == UpdateCheckMode.HAND && hasUpdate(result)) {
			showUpdateDialog(result);
		}
	}

	@Override
	protected ApplicationUpdate doInBackground(Void... params) {
		HttpClient client = initClient();
		HttpPost post = new HttpPost("http://apps.example/pbweb/app/getAppConfig.do");
		try {
			post.setEntity(new StringEntity(getRequestParams(), "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200 falls through to return null, the same outcome as an
			// exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = readContent(response.getEntity().getContent());
				Log.e("moreapp", result);
				return analyzeResult(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 分析结果
	 * 
	 * @param result
	 *            更新信息的json字符串
	 * @return
	 * @throws JSONException
	 */
	private ApplicationUpdate analyzeResult(String result) throws JSONException {
		JSONObject jObj = new JSONObject(result);
		// Missing keys or wrong types throw JSONException, which doInBackground catches and turns
		// into a null result.
		JSONObject configObj = jObj.getJSONObject("appConfig");
		String serverVersion = configObj.getString("serverVersion");
		String verText = configObj.getString("verText");
		int versionCode = configObj.getInt("versionCode");
		// isUpdate equal to 1 marks a forced update. hasUp is decided locally: server 12 against
		// installed 10 gives true, and 10 against 10 gives false.
		boolean isUpdate = configObj.getInt("isUpdate") == 1 ? true : false;
		boolean hasUp = versionCode>currentVersionCode;
				
		ApplicationUpdate update = new RCAppUpdate();
		update.setMust(isUpdate);
		update.setUpdate(hasUp);
		update.setVersionDesc(verText);
		update.setNewVersionCode(versionCode);
		update.setNewVersionName(serverVersion);
		return update;
	}

	/**
	 * 初始化http客户端
	 * 
	 * @return
	 */

	private HttpClient initClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		return new DefaultHttpClient(params);
	}

	/**
	 * 获取请求参数
	 * 
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 * @throws JSONException
	 */
	private String getRequestParams() throws PackageManager.NameNotFoundException, JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put("language", Locale.getDefault().getLanguage());
		jObj.put("appId", RCAppUtils.getRCAdId(context));	
		jObj.put("deviceId", RCAppUtils.getDeviceId(context));	
		Log.e("moreapp", jObj.toString());
		return jObj.toString();
	}

	/**
	 * 读取流中的字符串信息
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private String readContent(InputStream is) throws IOException {
		byte[] buf = new byte[1024];
		int len = -1;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Chunks are collected as raw bytes and decoded once at the end, so a UTF-8 character
		// split across two 1024-byte reads still decodes correctly.
		while ((len = is.read(buf)) != -1) {
			bytes.write(buf, 0, len);
		}
		is.close();
		return bytes.toString("UTF-8");
	}

	/**
	 * 自动检测模式下判断是否需要显示更新对话框：
	 * 有更新、不在延迟提醒期内（三天）且界面未关闭时才显示
	 * 
	 * @param update
	 * @return
	 */
	private boolean isNeedShowUpdateDialog(ApplicationUpdate update) {
		return update != null && update.hasUpdate() && !isNeedDelayUpdate(update) && context != null && !context.isFinishing();
	}
	/**
	 * 判断有没有大于当前版本的更新信息，有更新信息就更新
	 * @param update
	 * @return
	 */
	private boolean hasUpdate(ApplicationUpdate update){
		return update!=null&&update.hasUpdate();
	}
	
	/**
	 * 是否需要延迟提醒，大于三天就不需要
	 * @param update
	 * @return
	 */
	private boolean isNeedDelayUpdate(ApplicationUpdate update){
		// getUpdateDelayTime returns -1 when no delay is stored for this version, which makes the
		// difference larger than three days. Example: a delay set one day ago gives 86,400,000 ms,
		// below DELAY_TIME's 259,200,000 ms, so the dialog is held back.
		long delayTimeError = System.currentTimeMillis()-UpdateInfoKeeper.getUpdateDelayTime(context,update.getNewVersionCode());
		return delayTimeError<DELAY_TIME;
	}

	/**
	 * 强制更新直接显示；否则在手动模式下，或当天尚未提醒过时，显示普通更新对话框
	 * 
	 * @param update
	 */
	private void showUpdateDialog(ApplicationUpdate update) {
		// The flag is set before any branch, so even a skipped normal dialog blocks later calls on
		// this instance.
		if (!isDialogShow) {
			isDialogShow = true;
			// Forced updates are saved first, so the next construction shows them from cache
			// before any request is made.
			if (update.isMust()) {
				UpdateInfoKeeper.saveUpdateInfo(context, update);
				showMustUpdateDialog(update);
			}else if (mMode == UpdateCheckMode.HAND || !RCAppUtils.isSameDay(System.currentTimeMillis(), 
					UpdateInfoKeeper.getLastAttentionTime(context))) {
				showNormalUpdateDialog(update);
			}
		}
	}

	/**
	 * 显示普通强制更新对话框
	 * @param update
	 */
	private void showMustUpdateDialog(final ApplicationUpdate update) {
		Dialog dialog;
		if (mDialogViewMust==null) {
			dialog = RCAppUtils.getAlertDialogBuilder(context).setMessage(update.getVersionDesc()).setTitle(context.getString(R.string.update_dialog_title))
					.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
							// Called after opening the store so the forced dialog stays in place
							// instead of being dismissed by the button click.
							setDialogNotAutoDismiss(dialog);
						}
					}).create();
		}else {
			dialog=getCustomDialog();
			dialog.setContentView(mDialogViewMust);
			initDialogView(mDialogViewMust, update, dialog);
		}
		// The dialog cannot be cancelled and the back key finishes the Activity, so the user can
		// only update or leave.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					context.finish();
					return true;
				}
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * 显示普通对话框
	 * @param update
	 */
	private void showNormalUpdateDialog(final ApplicationUpdate update) {
		Dialog dialog;
		if (mDialogViewNormal==null) {
			// One listener serves both buttons and tells them apart by its which argument.
			DialogInterface.OnClickListener dialogBtnClick = new UpdateDialogClickListener(context, update.getNewVersionCode());
			dialog = RCAppUtils.getAlertDialogBuilder(context).setMessage(update.getVersionDesc()).setTitle(context.getString(R.string.update_dialog_title))
					.setNegativeButton(R.string.attention_later, dialogBtnClick)
					.setPositiveButton(R.string.update_now, dialogBtnClick).create();		
		}else {
			dialog=getCustomDialog();
			dialog.setContentView(mDialogViewNormal);
			initDialogView(mDialogViewNormal, update, dialog);
		}
		dialog.setCancelable(false);
		dialog.show();
		// Written after show, so the daily check in showUpdateDialog suppresses further normal
		// dialogs in AUTO mode today.
		UpdateInfoKeeper.setLastAttentionTime(context, System.currentTimeMillis());
	}

	/**
	 * 获取自定义dialog
	 * @return
	 */
	private Dialog getCustomDialog(){
		return RCAppUtils.getCustomDialog(context);
	}
	/**
	 * 初始化自定义dialog视图
	 * @param v
	 * @param update
	 */
	private void initDialogView(View v, final ApplicationUpdate update,final Dialog dialog) {
		TextView txtTitle=(TextView) v.findViewById(R.id.textview_rc_update_title);
		// Title and description views are optional in a custom layout. Both button ids are
		// required, since their lookups below are used without a null check.
		if (txtTitle!=null) {
			txtTitle.setText(update.getNewVersionName());
		}
		TextView txtDesc=(TextView) v.findViewById(R.id.textview_rc_update_desc);
		if (txtDesc!=null) {
			txtDesc.setText(update.getVersionDesc());
		}
		View.OnClickListener clickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.button_rc_update_rightnow) {
					RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
					// For a forced update the dialog stays open after the store is opened.
					if (!update.isMust()) {
						dialog.dismiss();
					}
				} else if (id == R.id.button_rc_update_nexttime) {
					// Records the delay for this version, which isNeedDelayUpdate reads to hold
					// back AUTO dialogs for three days.
					UpdateInfoKeeper.setUpdateDelay(context,update.getNewVersionCode(), System.currentTimeMillis());
					dialog.dismiss();
				}
			}
		};
		v.findViewById(R.id.button_rc_update_nexttime).setOnClickListener(clickListener);
		v.findViewById(R.id.button_rc_update_rightnow).setOnClickListener(clickListener);
	}
	/**
	 *
	 *   
	 * 类名称：CheckUpdateTask.java   
	 * 类描述：点击更新对话框按钮监听器
	 *  
	 */
	class UpdateDialogClickListener implements DialogInterface.OnClickListener {

		private int mVersion;
		private Context mContext;

		public UpdateDialogClickListener(Context context, int version) {
			this.mContext = context;
			this.mVersion = version;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// 以后再说
				UpdateInfoKeeper.setUpdateDelay(mContext,mVersion, System.currentTimeMillis());
				break;
			// Positive falls through to default, which only breaks, so both branches end in the
			// dismiss below.
			case DialogInterface.BUTTON_POSITIVE:
				// 立刻更新
				RCAppUtils.searchAppInGooglePlay(mContext,mContext.getPackageName());
			default:
				break;
			}
			dialog.dismiss();
		}
	}

	private void invokeListener(ApplicationUpdate result) {
		if (mListener != null) {
			// Null means the request or the parsing failed, not that no update exists.
			if (result == null) {
				mListener.onError();
			} else if (result!=null&&result.hasUpdate()) {
				mListener.onHasUpdate(result);
			}else {
				mListener.onNoUpdate();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null) {
			mListener.onCheckStart();
		}
	}
	
	/**
	 * 设定dialog不自动消失
	 * @param dlg dialog
	 */
	public static void setDialogNotAutoDismiss(DialogInterface  dlg) { 
		try { 
		 // Reads the private mShowing field from the dialog's superclass by reflection and sets it
		 // false. Any exception is printed, and nothing else changes.
		 Field field = dlg.getClass().getSuperclass().getDeclaredField( 
		 "mShowing" ); 
		 field.setAccessible( true ); 
		 // 将mShowing变量设为false，表示对话框已关闭 
		 field.set(dlg, false ); 
		} catch (Exception e) { 
		 e.printStackTrace(); 
		} 
   } 
}
