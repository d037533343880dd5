/*
 * Shows the home grid of live wallpapers, which mixes entries cached in the database with
 * wallpapers bundled in the app, and opens PreviewActivity for a tapped cell. onCreate sizes the
 * cells, fills mWallpaperList and hands a copy to WallpaperGridAdapter. Each cell reads lock,
 * label and download state from LockManager, SharePrefUtil and DownLoadService. Download
 * broadcasts make the grid redraw. The JSON parser and the two merge methods compare network data
 * with the stored lists, queue new or changed wallpapers in backgroundDownloadList and persist
 * them through the DAOs; mHandler drains that queue to a ShowDialogListener when a load succeeds.
 */
package com.nordetix.livewp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.manager.WallpaperInfoManager;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.utils.downloadTask.TaskInfo;
import com.nordetix.livewp.widget.LableViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfMainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

	static final private String TAG = "MAIN";
	/**
	 * Source list for the grid and for click lookups. The adapter keeps its own copy, so changes
	 * appear and positions match only after bindData.
	 */
	private List<WallpaperBean> mWallpaperList = new ArrayList<WallpaperBean>();
	private GridView mGridview;
	private WallpaperGridAdapter mListAdapter;
	private static final int LOAD_SUCCESS = 1001;
	private static final int LOAD_FAILED = 1002;
	private List<WallpaperBean> mLocalList = new ArrayList<WallpaperBean>();
	private WallpaperDaoImpl mWallpaperDaoImpl;
	private WallpaperListRecommendDaoImpl mListRecommendDaoImpl;
	/**
	 * Wallpapers found new or changed by the merge methods. LOAD_SUCCESS drains it and a cancel
	 * broadcast clears it.
	 */
	private LinkedList<WallpaperBean> backgroundDownloadList = new LinkedList<WallpaperBean>();
	/**
	 * Filled with the type 1 entries of the last parsed JSON and cleared before each parse and in
	 * onDestroy.
	 */
	private List<WallpaperBean> mWallpaperListRecommend = new ArrayList<WallpaperBean>();
	private DownloadTaskReceiver mTaskReceiver;
	private TextView nativeTitle, nativeText;
	private Button ctaButton;
	private RelativeLayout nativeRelativeLayout;
	private RatingBar ratingBar;
	private ImageView iconImage, mainImage;
	private ShowDialogListener mListener;

	/**
	 * One instance shared by every grid cell, computed once in onCreate.
	 */
	private ViewGroup.LayoutParams layoutParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		int windowWidth = DensityUtil.getWindowWidth(this);
		int layoutPadding = getResources().getDimensionPixelSize(R.dimen.grid_image_spaceing);
		// Two columns with three gaps. For example a 1080 px window and 12 px spacing give (1080 -
		// 36) / 2 = 522 px wide, and 522 * 1.4166666 truncates to 739 px high.
		int width = (windowWidth - layoutPadding * 3) / 2;
		int height = (int) (width * 1.4166666f);
		layoutParams = new RelativeLayout.LayoutParams(width, height);

		mGridview = (GridView) findViewById(R.id.gv_gridview);

		mListAdapter = new WallpaperGridAdapter();
		mGridview.setAdapter(mListAdapter);
		// Binds the still-empty list so the adapter is attached before the data is loaded below.
		mListAdapter.bindData(mWallpaperList);

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mWallpaperList.get(position).setIsClick(1);
				int taskSize = DownLoadService.getTaskListData().size();
				View mLoadingBg = view.findViewById(R.id.v_loading_bg);
				// A tap is ignored while this cell's loading overlay is visible and any download
				// task exists.
				if (mLoadingBg.getVisibility() == View.VISIBLE && taskSize > 0) {
				} else {
					WallpaperBean bean = mWallpaperList.get(position);
					if (bean.isDownload()) {
						EventUtil.Home.Home_Wallpaper(CopyOfMainActivity.this, bean.getId());
					} else {
						EventUtil.Home.Home_Wallpaper(CopyOfMainActivity.this, bean.getAssertFileName());
					}

					Intent mIntent = new Intent(CopyOfMainActivity.this, PreviewActivity.class);
					// Downloaded entries pass their id as the position, and bundled ones pass
					// their grid index. That index counts the database rows placed ahead of them.
					if (bean.isDownload()) {
						mIntent.putExtra("currentPosition", bean.getId());
					} else {
						mIntent.putExtra("currentPosition", position);
					}
					mIntent.putExtra("assertName", bean.getAssertFileName());
					mIntent.putExtra("shortUrl", bean.getShortUrl());
					mIntent.putExtra("isDownload", bean.isDownload());
					mIntent.putExtra("wallpaper_Id", bean.getId());
					
					mIntent.putExtra("source_type", bean.getType());
					mIntent.putExtra("packageName", bean.getPackageName());

					startActivity(mIntent);
				}
			}
		});

		initReq();
		// Must be loaded before the adapter draws unlocked cells.
		unLockIcon = getResources().getDrawable(R.drawable.icon_unlocked);

		registerTaskReceiver();

		iconImage = (ImageView) findViewById(R.id.nativeIconImage);
		mainImage = (ImageView) findViewById(R.id.nativeMainImage);
		nativeText = (TextView) findViewById(R.id.nativeText);
		nativeTitle = (TextView) findViewById(R.id.nativeTitle);
		nativeRelativeLayout = (RelativeLayout) findViewById(R.id.nativeAdLayout);
		ratingBar = (RatingBar) findViewById(R.id.ratingBarNative);
		ctaButton = (Button) findViewById(R.id.ctatButton);

		iconImage.setVisibility(View.GONE);
		mainImage.setVisibility(View.GONE);
		nativeText.setVisibility(View.GONE);
		ctaButton.setVisibility(View.GONE);
		nativeTitle.setVisibility(View.GONE);
		nativeRelativeLayout.setVisibility(View.GONE);
		ratingBar.setVisibility(View.GONE);

		mLocalList.clear();
		mWallpaperDaoImpl = new WallpaperDaoImpl(this);
		mListRecommendDaoImpl = new WallpaperListRecommendDaoImpl(this);
		mLocalList.addAll(getAssertsWallpaperList()); // 本地内置的
		mWallpaperList.addAll(mLocalList);

		List<WallpaperBean> tmpLocalCategoryList = mWallpaperDaoImpl
				.getNetAppList(MyApplication.getApplication().getApplicationContext());
		// Inserting at index 0 puts database entries ahead of the bundled ones.
		mWallpaperList.addAll(0, tmpLocalCategoryList); // 数据库缓存的
		mListAdapter.bindData(mWallpaperList);

	}

	/**
	 * Builds one bean per WallpaperInfoManager entry in the same order. Each bean is marked as not
	 * downloaded, already clicked and type 0. Its preview drawable id is stored as text in
	 * previewUrl.
	 */
	private List<WallpaperBean> getAssertsWallpaperList() {
		ArrayList<WallpaperBean> list = new ArrayList<WallpaperBean>();

		ArrayList<WallpaperInfoManager.WallpaperDetail> wpList = WallpaperInfoManager.getInstance().getWpList();

		for (int i = 0, size = wpList.size(); i < size; i++) {
			WallpaperBean bean = new WallpaperBean();
			bean.setShortUrl(wpList.get(i).getWpShareUri());
			bean.setDownload(false);
			bean.setAssertFileName(wpList.get(i).getWpName());
			bean.setPreviewUrl("" + wpList.get(i).getWpPreviewPhotoID());

			bean.setIsClick(1);
			bean.setType(0);

			list.add(bean);
		}

		return list;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Passing null drops every pending message and every posted runnable. File deletions
			// posted by the merge methods that have not yet run are discarded as well.
			mHandler.removeCallbacksAndMessages(null);
		}
		mWallpaperListRecommend.clear();
		unRegisterTaskReceiver();
	}

	@Override
	public void onRefresh() {
		refreshStatus(true);
		initReq();
	}

	private void initReq() {
	}

	private String getWallpaperJson() {
		return null;
	}

	/**
	 * Returns the non-recommended entries, and entries of type 1 go into mWallpaperListRecommend
	 * instead. Nothing is added unless "stat" equals 10000. Any missing key throws JSONException,
	 * which is caught, so the beans parsed before the bad element stay in both lists.
	 */
	public List<WallpaperBean> getWallpaperListFromJson(String xmlString) {
		List<WallpaperBean> list = new ArrayList<WallpaperBean>();
		mWallpaperListRecommend.clear();
		try {
			JSONObject root = new JSONObject(xmlString);
			int stateCode = root.getInt("stat");
			if (stateCode == 10000) {
				JSONArray ary = root.getJSONArray("list");
				int objSize = ary.length();
				for (int i = 0; i < objSize; i++) {
					JSONObject jsonObj = ary.getJSONObject(i);
					String previewUrl = jsonObj.getString("previewUrl");
					String zipUrl = jsonObj.getString("zipUrl");
					String shortUrl = jsonObj.getString("shortUrl");
					int id = jsonObj.getInt("id");
					int size = jsonObj.getInt("size");
					String md5 = jsonObj.getString("md5");
					int type = jsonObj.getInt("type");
					String packageName = jsonObj.getString("packageName");

					WallpaperBean bean = new WallpaperBean();
					bean.setId(id);
					bean.setMd5(md5);
					bean.setDownloadUrl(zipUrl);
					bean.setPreviewUrl(previewUrl);
					bean.setShortUrl(shortUrl);
					bean.setSize(size);
					// Marks each parsed bean as a network wallpaper, which selects the URL preview
					// and the zip-based lock lookup in getView.
					bean.setDownload(true);
					bean.setType(type);
					bean.setPackageName(packageName);
					if (type == 1) {
						mWallpaperListRecommend.add(bean);
					} else {
						list.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private void refreshStatus(boolean show) {
	}

	class WallpaperGridAdapter extends BaseAdapter {
		private List<WallpaperBean> tmpList = new ArrayList<WallpaperBean>();

		/**
		 * Copies the given list, so later changes to the caller's list are not seen until the next
		 * call.
		 */
		public void bindData(List<WallpaperBean> list) {
			tmpList.clear();
			tmpList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tmpList.size();
		}

		@Override
		public Object getItem(int position) {
			return tmpList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are reused, so every visual property below is reset on each call rather than
			// only after inflation.
			if (convertView == null) {
				convertView = View.inflate(CopyOfMainActivity.this, R.layout.grid_item, null);
			}
			RelativeLayout mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.iv_imageview_root);
			mRelativeLayout.setLayoutParams(layoutParams);

			final View mLoadingBg = convertView.findViewById(R.id.v_loading_bg);
			// Reset to hidden first. Only the task scan below can show it.
			mLoadingBg.setVisibility(View.INVISIBLE);

			ImageView mLockView = (ImageView) convertView.findViewById(R.id.iv_lock_view);
			ImageView mImageView = (ImageView) convertView.findViewById(R.id.iv_imageview);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			WallpaperBean bean = (WallpaperBean) getItem(position);
			LableViewLayout mLableViewLayout = (LableViewLayout) convertView.findViewById(R.id.item_lableview);
			String previewId = bean.getPreviewUrl();
			// Network rows carry the preview's URL, bundled rows their drawable id as text, as
			// getAssertsWallpaperList sets it.
			ImageLoader.getInstance().displayImage(bean.isDownload() ? previewId : null, mImageView);
			// Resource 0 removes the background, so a recycled network cell does not keep a
			// bundled drawable.
			mImageView.setBackgroundResource(bean.isDownload() ? 0 : Integer.valueOf(previewId));
			boolean isLocked = false;
			if (bean.isDownload()) {
				String zipUrl = bean.getDownloadUrl();
				// Takes the last path segment and strips its extension. A URL ending in
				// "/wp_12.zip" gives "wp_12", the key used for lock and download state.
				String filename = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
				filename = filename.substring(0, filename.lastIndexOf("."));
				isLocked = LockManager.getLockState(CopyOfMainActivity.this, filename);
				// The label shows for an unclicked entry or for one whose download is not recorded
				// as complete.
				if (bean.getIsClick() == 0 || !SharePrefUtil.getDownloadState(CopyOfMainActivity.this, filename)) {
					mLableViewLayout.setVisibility(View.VISIBLE);
				} else {
					mLableViewLayout.setVisibility(View.INVISIBLE);
				}
				if (SharePrefUtil.isNewDataReq(CopyOfMainActivity.this)) {
					int id = bean.getId();
					List<TaskInfo> mTaskList = DownLoadService.getTaskListData();
					// The overlay shows while the cell's download task runs.
					for (TaskInfo info : mTaskList) {
						if (id == Integer.parseInt(info.getTaskID()) && !info.isError()) {
							mLoadingBg.setVisibility(View.VISIBLE);
						}
					}
				}
				// Type 1 always shows its label and overrides the visibility chosen above. Other
				// types keep that visibility but get the NEW text.
				if (bean.getType() == 1) {
					mLableViewLayout.setVisibility(View.VISIBLE);

					mLableViewLayout.setLabelBackgroundColor(getResources().getColor(R.color.lable_3d_bg_color));
					mLableViewLayout.setLabelText("HOT");
				} else {
					mLableViewLayout.setLabelBackgroundColor(getResources().getColor(R.color.lable_2d_bg_color));
					mLableViewLayout.setLabelText("NEW");

				}
			} else {
				mLableViewLayout.setVisibility(View.INVISIBLE);
				isLocked = LockManager.getLockState(CopyOfMainActivity.this, bean.getAssertFileName());
			}

			// The unlock icon is set only for clicked, unlocked items whose label is hidden.
			if (bean.getIsClick() == 1) {
				if (mLableViewLayout.getVisibility() == View.INVISIBLE) {
					if (isLocked) {
						mLockView.setImageDrawable(unLockIcon);
					} else {
						mLockView.setImageDrawable(null);
					}
				} else {
					mLockView.setImageDrawable(null);
				}
			} else {
				mLockView.setImageDrawable(null);
			}
			return convertView;
		}
	}

	/**
	 * Runs on the main thread, so merge results and adapter updates reach the UI here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context mContext = MyApplication.getApplication().getApplicationContext();
			if (msg.what == LOAD_SUCCESS) {
				// A success stores 3, so a failure right after a success does not retry. Retries
				// happen only while the stored count is below 3.
				SharePrefUtil.setRetryCount(mContext, 3);
				if (backgroundDownloadList.size() > 0) {
					if (mListener != null) {
						ArrayList<WallpaperBean> arrayList = new ArrayList<WallpaperBean>();
						// The listener receives a copy, so clearing the queue does not empty the
						// list it was given.
						arrayList.addAll(backgroundDownloadList);
						backgroundDownloadList.clear();
						mListener.showDialog(arrayList);
					}
				}
				mListAdapter.bindData(mWallpaperList);
				refreshStatus(false);
			} else if (msg.what == LOAD_FAILED) {
				refreshStatus(false);
				Toast.makeText(mContext, "NetWork Error!", Toast.LENGTH_SHORT).show();
				if (SharePrefUtil.getRetryCount(mContext) < 3) {
					refreshStatus(true);
					// The count rises by one per retry, so retries stop once it reaches 3.
					SharePrefUtil.setRetryCount(mContext, SharePrefUtil.getRetryCount(mContext) + 1);
					initReq();
				}
				mListAdapter.notifyDataSetChanged();
			}

		}

	};

	private void registerTaskReceiver() {
		mTaskReceiver = new DownloadTaskReceiver();
		// Two actions are registered. The cancel branch below depends on the "cmd" extra, not on
		// which action arrived.
		IntentFilter filter = new IntentFilter(getPackageName() + "_downloadTask");
		filter.addAction("download_task_list_cancle");
		// Only senders holding this app's signature permission reach the receiver.
		registerReceiver(mTaskReceiver, filter, getPackageName() + ".permission.DOWNLOAD_LIST", null);
	}

	class DownloadTaskReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String cmd = intent.getStringExtra("cmd");
				if (cmd.equals("start")) {
					// Only "start" invalidates the grid, while progress, success and error only
					// ask the cells to redraw.
					mListAdapter.notifyDataSetInvalidated();
				} else if (cmd.equals("update")) {
					mListAdapter.notifyDataSetChanged();
				} else if (cmd.equals("succ")) {
					mListAdapter.notifyDataSetChanged();
				} else if (cmd.equals("error")) {
					mListAdapter.notifyDataSetChanged();
				} else if (cmd.equals("download_task_list_cancle")) {
					if (backgroundDownloadList != null) {
						backgroundDownloadList.clear();
					}
				}
			}
		}
	}

	private void unRegisterTaskReceiver() {
		if (mTaskReceiver != null) {
			unregisterReceiver(mTaskReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws cells on return, since lock and click state may have changed in PreviewActivity.
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches network entries to stored ones by id. A matching id with a different md5 counts as a
	 * change: the old local folder is deleted on the handler and the database row is rewritten. An
	 * unknown id counts as new and is prepended to the stored list, which is then saved again.
	 * Both kinds are queued in backgroundDownloadList, and the method returns true if either
	 * occurred.
	 */
	private boolean updateDataChange(List<WallpaperBean> oldList, List<WallpaperBean> netList) {
		List<WallpaperBean> updateTmpList = new ArrayList<WallpaperBean>();
		List<WallpaperBean> addTmpList = new ArrayList<WallpaperBean>();
		boolean hasNew = false;

		for (int i = 0; i < netList.size(); i++) {
			WallpaperBean newWallpaper = netList.get(i);
			boolean isAdded = false;
			for (int j = 0; j < oldList.size(); j++) {
				WallpaperBean oldWallpaper = oldList.get(j);
				if (oldWallpaper.getId() == newWallpaper.getId()) {
					Log.e(TAG, "壁纸ID一样");
					if (!oldWallpaper.getMd5().equals(newWallpaper.getMd5())) {
						final String localDir = oldWallpaper.getLocalDir();
						Log.e(TAG, "壁纸MD5值和本地存储的不一样");
						updateTmpList.add(newWallpaper); // 内容有变更
						// Posted rather than run at once, so the deletion happens on the main
						// thread after this merge finishes.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								FileUtil.deleteFile(localDir);
							}
						});// 先删除文件，再下载
						hasNew = true;
					}
					isAdded = true;
				}
			}

			if (!isAdded) {// 新添加的
				Log.e(TAG, "有新数据要更新...");
				backgroundDownloadList.add(newWallpaper);
				addTmpList.add(newWallpaper);
				hasNew = true;
			}
		}

		for (WallpaperBean b : updateTmpList) { // 更新数据库
			backgroundDownloadList.add(b);
			mWallpaperDaoImpl.updateWallpaperInfo(b.getId(), b.getLocalDir(), b.getMd5(), b.getSize(),
					b.getDownloadUrl(), b.getPreviewUrl());
		}

		if (addTmpList.size() > 0) { // 需要保存数据
			List<WallpaperBean> dataList = mWallpaperDaoImpl
					.getNetAppList(MyApplication.getApplication().getApplicationContext());
			List<WallpaperBean> saveList = new ArrayList<WallpaperBean>();
			saveList.addAll(dataList);
			saveList.addAll(0, addTmpList);
			mWallpaperDaoImpl.saveWallpaperList(saveList);
		}
		return hasNew;
	}

	/**
	 * Inserts recommended entries between the regular ones. Odd slots advance by 4 from index 1
	 * and even slots by 4 from index 2. For example, with 6 regular and 3 recommended entries the
	 * order becomes w0, r0, r1, w1, w2, r2, w3, w4, w5. An empty or null input leaves
	 * mWallpaperList untouched.
	 */
	private void resizeNetRecommendData(List<WallpaperBean> rData) {
		if (rData == null || rData.size() <= 0) {
			return;
		}

		List<WallpaperBean> tmpData = new ArrayList<WallpaperBean>();
		tmpData.addAll(mWallpaperList);

		int rs = rData.size();
		int total = rData.size() + mWallpaperList.size();
		int oddIndex = 1;
		int evenIndex = 2;
		int addCount = 0;
		int recommendIndex = 0;
		int line = 0;
		while (line < total) {
			line++;
			if (isOdd(line)) { // 单数行 1,3,5....
				// A skipped line leaves recommendIndex unchanged, so only lines that match a slot
				// use up a recommendation.
				if (line != oddIndex) {
					continue;
				}
				if ((rs <= mWallpaperList.size() && recommendIndex <= rs - 1)
						|| (rs > mWallpaperList.size() && recommendIndex <= mWallpaperList.size() - 1)) {
					tmpData.add(oddIndex, rData.get(recommendIndex));
					oddIndex = oddIndex + 4;
					addCount++;
				}
			} else {
				if (line != evenIndex) {
					continue;
				}
				if ((rs <= mWallpaperList.size() && recommendIndex <= rs - 1)
						|| (rs > mWallpaperList.size() && recommendIndex <= mWallpaperList.size() - 1)) {
					tmpData.add(evenIndex, rData.get(recommendIndex));
					evenIndex = evenIndex + 4;
					addCount++;
				}
			}
			recommendIndex++;
		}

		// Appends rData entries from index addCount + 1 until addCount reaches rs - 1. With enough
		// regular entries every recommendation is already placed and nothing is appended.
		while (addCount < rs - 1) {
			addCount++;
			tmpData.add(rData.get(addCount));
		}
		// Replaces the list reference, so the adapter shows the new order only after the next
		// bindData.
		mWallpaperList = tmpData;
	}

	/**
	 * Unlike updateDataChange, a changed md5 is handled like a new entry and is re-queued for
	 * download. When anything is new, the saved list holds only new and unchanged entries, so
	 * stored recommendations missing from netList are dropped. Nothing is saved when there is no
	 * change.
	 */
	private boolean updateRecommendListChange(List<WallpaperBean> oldList, List<WallpaperBean> netList) {
		List<WallpaperBean> remainTmpList = new ArrayList<WallpaperBean>();
		List<WallpaperBean> addTmpList = new ArrayList<WallpaperBean>();
		boolean hasNew = false;

		for (int i = 0; i < netList.size(); i++) {
			WallpaperBean newWallpaper = netList.get(i);
			boolean isAdded = false;
			for (int j = 0; j < oldList.size(); j++) {
				WallpaperBean oldWallpaper = oldList.get(j);
				if (oldWallpaper.getId() == newWallpaper.getId()) {
					Log.e(TAG, "推广----壁纸ID一样");
					if (!oldWallpaper.getMd5().equals(newWallpaper.getMd5())) {
						final String localDir = oldWallpaper.getLocalDir();
						Log.e(TAG, "推广----壁纸MD5值和本地存储的不一样");
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								FileUtil.deleteFile(localDir);
							}
						});// 先删除文件，再下载
						isAdded = false;
					} else {
						remainTmpList.add(oldWallpaper); // 内容没有变更
						isAdded = true;
					}
				}
			}

			if (!isAdded) {
				Log.e(TAG, "推广----有新数据要更新...");
				backgroundDownloadList.add(newWallpaper);
				addTmpList.add(newWallpaper);
				hasNew = true;
			}
		}
		if (hasNew) {
			List<WallpaperBean> saveList = new ArrayList<WallpaperBean>();
			saveList.addAll(remainTmpList);
			if (addTmpList.size() > 0)
				saveList.addAll(0, addTmpList);
			mListRecommendDaoImpl.saveWallpaperList(saveList);
		}
		return hasNew;
	}

	private boolean isOdd(int num) {
		// Tests the low bit, so it is also correct for negative numbers.
		return (num & 1) != 0;
	}

	private Drawable unLockIcon;

	/**
	 * Receives the wallpapers queued for background download when a load succeeds.
	 */
	public interface ShowDialogListener {
		public void showDialog(List<WallpaperBean> downloadLists);
	}
}
