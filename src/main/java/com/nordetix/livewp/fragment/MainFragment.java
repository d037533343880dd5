/*
 * Shows wallpapers in a two-column grid that mixes bundled entries with server entries kept by a
 * DAO. Creating the view starts a fetch on a pool thread. The fetch reconciles the server JSON
 * with stored records by id and MD5, queues new or changed entries for download, rebuilds the list
 * and interleaves type-1 entries. A LOAD_SUCCESS or LOAD_FAILED message is then sent to the
 * handler, which rebinds the adapter and hands queued entries to the host's ShowDialogListener. A
 * receiver, registered in onCreateView and removed in onDestroyView, redraws cells as download
 * tasks report, and clicking a cell opens PreviewActivity.
 */
package com.nordetix.livewp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.google.android.gcm.MetaHelper;
import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.activitys.PreviewActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.manager.WallpaperInfoManager;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.utils.downloadTask.TaskInfo;
import com.nordetix.livewp.widget.LableViewLayout;
import com.nordetix.moreapp.util.DoPost;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MAIN";

    /**
     * Message codes sent by initReq's worker to mHandler; each is handled in handleMessage.
     */
    private static final int LOAD_SUCCESS = 1001;
    private static final int LOAD_FAILED = 1002;

    /**
     * Order the grid shows and clicks index into: stored server entries, then bundled ones, with
     * recommendations interleaved once a fetch succeeds.
     */
    private List<WallpaperBean> mWallpaperList = new ArrayList<WallpaperBean>();
    /**
     * Bundled entries, built once in onCreate and appended after the server entries on every
     * rebuild.
     */
    private List<WallpaperBean> mLocalList = new ArrayList<WallpaperBean>();

    private DownloadTaskReceiver mTaskReceiver;

    private WallpaperDaoImpl mWallpaperDaoImpl;
    private WallpaperListRecommendDaoImpl mListRecommendDaoImpl;

    private Drawable unLockIcon;
    /**
     * Collects new or changed entries from both reconciliations. It is drained into the dialog on
     * LOAD_SUCCESS when a listener exists, and cleared by the cancel broadcast.
     */
    private LinkedList<WallpaperBean> backgroundDownloadList = new LinkedList<>();

    /**
     * Type-1 entries from the last parsed response; getWallpaperListFromJson clears and refills it
     * before the reconcile and interleave steps read it.
     */
    private List<WallpaperBean> mWallpaperListRecommend = new ArrayList();

    /**
     * Bound to the looper of the thread that builds the fragment; initReq's worker reaches the
     * adapter only through messages to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Context mContext = MyApplication.getApplication().getApplicationContext();

            if (msg.what == LOAD_SUCCESS) {
                // A success stores 3, so later failures skip the retry branch below until a lower
                // count is stored.
                SharePrefUtil.setRetryCount(mContext, 3);

                if (backgroundDownloadList.size() > 0 && mListener != null) {
                    // The queue is copied and cleared before the call, so entries are shown once.
                    // Without a listener they stay queued for a later success.
                    ArrayList<WallpaperBean> list = new ArrayList<WallpaperBean>();
                    list.addAll(backgroundDownloadList);
                    backgroundDownloadList.clear();
                    mListener.showDialog(list);
                }

                mListAdapter.bindData(mWallpaperList);

                refreshStatus(false);
            } else if (msg.what == LOAD_FAILED) {
                refreshStatus(false);
                Toast.makeText(mContext, "NetWork Error!", Toast.LENGTH_SHORT).show();

                // Retries chain while the stored count is under 3 and each adds one, so from a
                // count of 1 at most two more requests follow.
                if (SharePrefUtil.getRetryCount(mContext) < 3) {
                    refreshStatus(true);
                    SharePrefUtil.setRetryCount(mContext, SharePrefUtil.getRetryCount(mContext) + 1);
                    initReq();
                }

                mListAdapter.notifyDataSetChanged();
            }
        }

    };

    private GridView mGridview;
    private WallpaperGridAdapter mListAdapter;

    private ShowDialogListener mListener;

    public static interface ShowDialogListener {
        public void showDialog(List<WallpaperBean> list);
    }

    /**
     * Builds one bean per bundled wallpaper. isDownload false marks it as bundled, and previewUrl
     * carries the drawable id as a decimal string that getView parses back with Integer.valueOf.
     */
    private List<WallpaperBean> getAssertsWallpaperList() {

        List<WallpaperBean> list = new ArrayList<WallpaperBean>();

        ArrayList<WallpaperInfoManager.WallpaperDetail> localList = WallpaperInfoManager.getInstance().getWpList();

        for (int i = 0, size = localList.size(); i < size; i++) {
            WallpaperBean wp = new WallpaperBean();
            wp.setShortUrl(localList.get(i).getWpShareUri());
            wp.setDownload(false);
            wp.setAssertFileName(localList.get(i).getWpName());
            wp.setPreviewUrl(localList.get(i).getWpPreviewPhotoID() + "");
            wp.setIsClick(1);
            wp.setType(0);

            list.add(wp);
        }

        return list;
    }


    /**
     * Step order matters: parsing fills mWallpaperListRecommend before the recommend reconcile
     * reads it, and the DAO is re-read after updateDataChange so newly saved entries are included.
     * An empty or null response, which includes a failed post, ends in LOAD_FAILED.
     */
    private void initReq() {
        ZipThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String json = getWallpaperJson();
                if (!TextUtils.isEmpty(json)) {
                    Context innerContext = MyApplication.getApplication().getApplicationContext();
                    List<WallpaperBean> netDataList = getWallpaperListFromJson(json);
                    updateDataChange(mWallpaperDaoImpl.getNetAppList(innerContext), netDataList);
                    updateRecommendListChange(mListRecommendDaoImpl.getNetAppList(innerContext), mWallpaperListRecommend);
                    List<WallpaperBean> list = new ArrayList<WallpaperBean>();
                    list.addAll(mWallpaperDaoImpl.getNetAppList(innerContext));
                    list.addAll(mLocalList);
                    // Reassigned on the worker thread; the handler binds it when LOAD_SUCCESS
                    // arrives.
                    mWallpaperList = list;
                    resizeNetRecommendData(mWallpaperListRecommend);
                    mHandler.sendEmptyMessage(LOAD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_FAILED);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves mListener null, and queued
            // entries then stay queued instead of being shown.
            mListener = (ShowDialogListener) activity;
        } catch (ClassCastException ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocalList.clear();
        mWallpaperDaoImpl = new WallpaperDaoImpl(getActivity());
        mListRecommendDaoImpl = new WallpaperListRecommendDaoImpl(getActivity());

        mLocalList.addAll(getAssertsWallpaperList());

        mWallpaperList.addAll(mLocalList);

        // Stored server entries go in front of the bundled ones, the same order initReq rebuilds
        // later.
        mWallpaperList.addAll(0, mWallpaperDaoImpl.getNetAppList(MyApplication.getApplication().getApplicationContext()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_main, null);

        int gridWidth = getResources().getDimensionPixelSize(R.dimen.grid_image_spaceing);

        // Two columns with three gaps: with a 1080 px window and 12 px spacing, w = (1080 - 36) /
        // 2 = 522 and h = (int)(522 * 1.4166666) = 739.
        int w = (DensityUtil.getWindowWidth(getActivity()) - gridWidth * 3) / 2;
        int h = (int) ((float) w * GRID_ITEM_MUTIPLE);

        layoutParams = new RelativeLayout.LayoutParams(w, h);

        mGridview = (GridView) view.findViewById(R.id.gv_gridview);

        mListAdapter = new WallpaperGridAdapter();
        mGridview.setAdapter(mListAdapter);
        mListAdapter.bindData(mWallpaperList);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mWallpaperList, which matches the adapter's copy only as of the
                // last bindData.
                mWallpaperList.get(position).setIsClick(1);

                List<TaskInfo> list = DownLoadService.getTaskListData();
                int len = list.size();
                // A cell whose loading overlay is showing ignores clicks while any download task
                // is listed.
                if (view.findViewById(R.id.v_loading_bg).getVisibility() == View.VISIBLE && len > 0) {
                    return;
                }

                WallpaperBean currentWallpaperBean = mWallpaperList.get(position);

                // Analytics key is the numeric id for server entries and the asset name for
                // bundled ones.
                if (currentWallpaperBean.isDownload()){
                    EventUtil.Home.Home_Wallpaper(getActivity(),currentWallpaperBean.getId());
                }else{
                    EventUtil.Home.Home_Wallpaper(getActivity(),currentWallpaperBean.getAssertFileName());
                }

                Intent intent = new Intent(getActivity(), PreviewActivity.class);

                intent.putExtra("assertName", currentWallpaperBean.getAssertFileName());
                intent.putExtra("shortUrl", currentWallpaperBean.getShortUrl());
                intent.putExtra("isDownload", currentWallpaperBean.isDownload());
                intent.putExtra("wallpaper_Id", currentWallpaperBean.getId());
                intent.putExtra("source_type",currentWallpaperBean.getType());
                intent.putExtra("packageName",currentWallpaperBean.getPackageName());

                startActivity(intent);
            }
        });

        initReq();

        unLockIcon = getResources().getDrawable(R.drawable.icon_unlocked);

        registerTaskReceiver();

        iconImage = (ImageView) view.findViewById(R.id.nativeIconImage);
        mainImage = (ImageView) view.findViewById(R.id.nativeMainImage);
        nativeText = (TextView) view.findViewById(R.id.nativeText);
        nativeTitle = (TextView) view.findViewById(R.id.nativeTitle);
        nativeRelativeLayout = (RelativeLayout) view.findViewById(R.id.nativeAdLayout);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBarNative);
        ctaButton = (Button) view.findViewById(R.id.ctatButton);

        // The views looked up above start hidden; nothing else in this class shows them.
        iconImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.GONE);
        nativeText.setVisibility(View.GONE);
        ctaButton.setVisibility(View.GONE);
        nativeTitle.setVisibility(View.GONE);
        nativeRelativeLayout.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Also drops runnables posted by the reconcile methods, so pending file deletions and
            // any undelivered load result are discarded.
            mHandler.removeCallbacksAndMessages(null);
        }

        mWallpaperListRecommend.clear();

        unRegisterTaskReceiver();
    }


    /**
     * Draws from its own copy, so a list reassigned on the worker does not change what is shown
     * until bindData runs on the handler's thread.
     */
    class WallpaperGridAdapter extends BaseAdapter{

        private List<WallpaperBean> tmpList = new ArrayList<WallpaperBean>();
        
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

            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.grid_item, null);
            }

            RelativeLayout imageRoot = (RelativeLayout) convertView.findViewById(R.id.iv_imageview_root);
            // One LayoutParams instance from onCreateView sizes every cell.
            imageRoot.setLayoutParams(layoutParams);

            View loadingBackground = convertView.findViewById(R.id.v_loading_bg);
            // Recycled cells may still show a previous overlay, so it is reset before the task
            // check below.
            loadingBackground.setVisibility(View.INVISIBLE);

            ImageView lockView = (ImageView) convertView.findViewById(R.id.iv_lock_view);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_imageview);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            WallpaperBean wallpaperBean = (WallpaperBean) getItem(position);

            LableViewLayout layout = (LableViewLayout) convertView.findViewById(R.id.item_lableview);

            // Network rows carry the preview's URL, bundled rows its drawable id.
            ImageLoader.getInstance().displayImage(wallpaperBean.isDownload() ? wallpaperBean.getPreviewUrl() : null, imageView);
            // Bundled rows use the drawable id as background; 0 clears it on recycled cells that
            // show server rows.
            imageView.setBackgroundResource(wallpaperBean.isDownload() ? 0 : Integer.valueOf(wallpaperBean.getPreviewUrl()));

            String fileName;

            boolean isLock = false;

            if (wallpaperBean.isDownload()) {
                String url = wallpaperBean.getDownloadUrl();
                // The name between the last slash and the last dot keys lock and download state,
                // so "a/b/wp12.zip" gives "wp12". A name without a dot makes substring throw.
                fileName = url.substring(url.lastIndexOf("/") + 1);
                fileName = fileName.substring(0, fileName.lastIndexOf("."));

                isLock = LockManager.getLockState(getContext(), fileName);

                // The label shows until the entry is clicked and its download is recorded as done.
                if (wallpaperBean.getIsClick() == 0 || !SharePrefUtil.getDownloadState(getActivity(), fileName)) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }

                if (SharePrefUtil.isNewDataReq(getActivity())) {
                    int id = wallpaperBean.getId();

                    List<TaskInfo> list = DownLoadService.getTaskListData();

                    // A cell shows the loading overlay while its download task runs.
                    for (TaskInfo task : list) {
                        // Task ids must be numeric strings, or parseInt throws; a task in error
                        // leaves the overlay hidden.
                        if (id == Integer.parseInt(task.getTaskID()) && !task.isError()) {
                            loadingBackground.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Type 1 always shows the label, overriding the check above; other types keep that
                // visibility and only get the NEW text.
                if (wallpaperBean.getType() == 1) {
                    layout.setVisibility(View.VISIBLE);
                    layout.setLabelBackgroundColor(getResources().getColor(R.color.lable_3d_bg_color));
                    layout.setLabelText("HOT");
                } else {
                    layout.setLabelBackgroundColor(getResources().getColor(R.color.lable_2d_bg_color));
                    layout.setLabelText("NEW");
                }

            } else {
                layout.setVisibility(View.INVISIBLE);
                fileName = wallpaperBean.getAssertFileName();
                isLock = LockManager.getLockState(getContext(), fileName);
            }

            // The lock icon appears only for a clicked entry whose label is hidden and whose lock
            // state is set; every other path clears it, so recycled cells lose stale icons.
            if (wallpaperBean.getIsClick() == 1) {
                if (layout.getVisibility() == View.INVISIBLE) {
                    if (isLock) {
                        lockView.setImageDrawable(unLockIcon);
                    } else {
                        lockView.setImageDrawable(null);
                    }
                } else {
                    lockView.setImageDrawable(null);
                }
            } else {
                lockView.setImageDrawable(null);
            }

            return convertView;
        }

    }

    /**
     * Besides returning type-1-free entries, this clears and refills mWallpaperListRecommend as a
     * side effect. A stat other than 10000 yields two empty lists. A missing key throws
     * JSONException, which stops the loop; entries parsed before it are kept.
     */
    public List<WallpaperBean> getWallpaperListFromJson(String json) {

        List<WallpaperBean> list = new ArrayList<WallpaperBean>();
        mWallpaperListRecommend.clear();

        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(json);

            int stat = jsonObject.getInt("stat");
            if (stat == 10000) {
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    String previewUrl = object.getString("previewUrl");
                    String zipUrl = object.getString("zipUrl");
                    String shortUrl = object.getString("shortUrl");
                    int id = object.getInt("id");
                    int size = object.getInt("size");
                    String md5 = object.getString("md5");
                    int type = object.getInt("type");
                    String mPackageName = object.getString("packageName");

                    WallpaperBean wallpaperBean = new WallpaperBean();
                    wallpaperBean.setId(id);
                    wallpaperBean.setMd5(md5);
                    wallpaperBean.setDownloadUrl(zipUrl);
                    wallpaperBean.setPreviewUrl(previewUrl);
                    wallpaperBean.setShortUrl(shortUrl);
                    wallpaperBean.setSize(size);
                    wallpaperBean.setDownload(true);
                    wallpaperBean.setType(type);
                    wallpaperBean.setPackageName(mPackageName);
                    if (type == 1) {
                        mWallpaperListRecommend.add(wallpaperBean);
                    } else {
                        list.add(wallpaperBean);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 判断是否是奇数的方法
     * @param i
     * @return
     */
    private boolean isOdd(int i) {
        // Low-bit test, also right for negatives since -3 & 1 is 1.
        return (i & 1) != 0;
    }

    /**
     * 获取网络广告数据，将其加入到服务器数据的列表中！
     * @param wallpaperListRecommend
     */
    private void resizeNetRecommendData(List<WallpaperBean> wallpaperListRecommend) {
        //如果从网络获取的广告推荐数据存在，组装数据！
        if (wallpaperListRecommend != null && wallpaperListRecommend.size() > 0) {
            //新建一个list，用来将网络的列表数据和推荐的数据整合到一起！
            ArrayList<WallpaperBean> myList = new ArrayList<WallpaperBean>();
            myList.addAll(mWallpaperList);//将原有的需要最新的数据加入集合list中！

            // R below is this count and N is mWallpaperList.size(), the rebuilt list from initReq.
            int netRecommendLenght = wallpaperListRecommend.size();
            int netSize = wallpaperListRecommend.size();

            int normalsize = mWallpaperList.size();

            int num = 0;//用来标识已插入的推荐数据个数！
            int tmp = 1;//用来标识奇数位置，初始在位置1插入新元素
            int tmp2 = 2;//用来标识偶数位置，初始在位置2插入新元素
            int index = 0;//当前取用的推荐数据下标，只在到达插入位置时递增

            // Only iterations where i + 1 equals tmp or tmp2 reach index++. With R = 3 and N = 10,
            // inserts happen at i = 0, 1 and 4 into positions 1, 2 and 5, so the list reads N0,
            // R0, R1, N1, N2, R2, N3 and so on. At i = 5 the test fails with index 3, so tmp2
            // stays 6 and no later even slot matches.
            for (int i = 0; i < netSize + normalsize; i++) {

                //判断循环到的是奇数还是偶数
                if (isOdd(i + 1)) {//第i个位置为奇数！
                    if (i + 1 != tmp) {//第i个元素的下标如果不等于tmp值，在继续下一次循环！
                        continue;
                    }


                    //否则，第i个元素对应的下标是奇数。
                    //（服务器数据的个数小于或等于应用提供的数据的个数 && 推荐数据下标小于服务器的数据个数）
                    // 或者 （服务器数据的个数大于应用提供的个数 && 推荐数据下标小于应用提供的个数）
                    if ((netRecommendLenght <= mWallpaperList.size() && index <= netRecommendLenght -1)
                            || (netRecommendLenght > mWallpaperList.size() && index <= mWallpaperList.size() - 1)) {
                        //在位置tmp处插入推荐应用！
                        myList.add(tmp, wallpaperListRecommend.get(index));
                        //下次插入应用在奇数位的时候分别是5，9，13..................................
                        tmp = tmp + 4;
                        //每插入一个数据，计数加1！
                        num++;
                    }

                } else {//第i个位置为偶数！
                    if (i + 1 != tmp2) {//第i个元素的下标如果不等于tmp2值，在继续下一次循环！
                        continue;
                    }

                    if ((netRecommendLenght <= mWallpaperList.size() && index <= netRecommendLenght -1)
                            || (netRecommendLenght > mWallpaperList.size() && index <= mWallpaperList.size() - 1)) {
                        //在位置tmp2处插入推荐应用！
                        myList.add(tmp2, wallpaperListRecommend.get(index));
                        //下次插入应用在偶数位的时候分别是6，10，14......................................
                        tmp2 = tmp2 + 4;
                        //每插入一个数据，计数加1！
                        num++;
                    }
                }

                // Advances even when no insert happened, so a failed test also ends further
                // matches for that parity.
                index++;
            }

            //如果已插入的推荐数据个数小于 推荐总数-1  执行插入剩余数据！
            while (num < netRecommendLenght - 1) {//将剩余的元素追加到list后面！
                num++;
                myList.add(wallpaperListRecommend.get(num));
            }

            //将整合后的数据集合 赋值给成员变量！
            mWallpaperList = myList;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws so label, lock and overlay state, read from preferences and the task list in
        // getView, reflect changes made elsewhere.
        mListAdapter.notifyDataSetChanged();

    }

    private ImageView iconImage;

    private ImageView mainImage;

    private TextView nativeText;

    private TextView nativeTitle;

    private RelativeLayout nativeRelativeLayout;

    private RatingBar ratingBar;
    private Button ctaButton;

    /**
     * Matches server entries to stored ones by id. A changed MD5 queues the server entry,
     * schedules deletion of the stored local dir on the handler's thread and rewrites the stored
     * record. An unseen id is queued and prepended to the stored list. Returns true when anything
     * changed; duplicate stored ids are each handled.
     */
    private boolean updateDataChange(List<WallpaperBean> localList,
                                     List<WallpaperBean> updateList) {

        boolean isUpdate = false;
        List<WallpaperBean> tmpList = new ArrayList<WallpaperBean>();
        List<WallpaperBean> tmpAddList = new ArrayList<WallpaperBean>();

        for (int i = 0; i < updateList.size(); i++) {

            WallpaperBean updateBean = updateList.get(i);
            boolean isExist = false;
            for (int j = 0; j < localList.size(); j++) {
                WallpaperBean localBean = localList.get(j);
                if (localBean.getId() == updateBean.getId()) {

                    Log.e(TAG, "壁纸ID一样");
                    isExist = true;
                    if (!localBean.getMd5().equals(updateBean.getMd5())) {
                        final String fileName = localBean.getLocalDir();

                        Log.e(TAG, "壁纸MD5值和本地存储的不一样");
                        isUpdate = true;
                        tmpList.add(updateBean);

                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                FileUtil.deleteFile(fileName);
                            }
                        });
                    }
                }
            }
            if (!isExist) {
                Log.e(TAG, "有新数据要更新...");

                backgroundDownloadList.add(updateBean);

                tmpAddList.add(updateBean);

                isUpdate = true;
            }
        }

        for (WallpaperBean bean : tmpList) {
            backgroundDownloadList.add(bean);

            // Rewrites the stored record with the server bean's fields, after both loops have
            // finished.
            mWallpaperDaoImpl.updateWallpaperInfo(bean.getId(),
                    bean.getLocalDir(), bean.getMd5(), bean.getSize(),
                    bean.getDownloadUrl(), bean.getPreviewUrl());

        }

        if (tmpAddList.size() > 0) {
            List<WallpaperBean> list = mWallpaperDaoImpl
                    .getNetAppList(MyApplication.getApplication().getApplicationContext());
            ArrayList<WallpaperBean> newList = new ArrayList<WallpaperBean>();
            newList.addAll(list);
            // New entries go ahead of the stored ones, so the next getNetAppList puts them first
            // in the grid.
            newList.addAll(0, tmpAddList);

            mWallpaperDaoImpl.saveWallpaperList(newList);
        }


        return isUpdate;
    }

    /**
     * Like updateDataChange, but a changed MD5 is treated as unseen. Only stored entries with an
     * unchanged MD5 are carried over, so when anything is new the saved list drops stored entries
     * the server no longer sends. With no change, nothing is saved.
     */
    private boolean updateRecommendListChange(List<WallpaperBean> localList,
                                              List<WallpaperBean> updateList) {

        boolean isUpdate = false;
        List<WallpaperBean> tmpList = new ArrayList<WallpaperBean>();
        List<WallpaperBean> tmpAddList = new ArrayList<WallpaperBean>();

        for (int i = 0; i < updateList.size(); i++) {

            WallpaperBean updateBean = updateList.get(i);
            boolean isExist = false;
            for (int j = 0; j < localList.size(); j++) {
                WallpaperBean localBean = localList.get(j);
                if (localBean.getId() == updateBean.getId()) {

                    Log.e(TAG, "推广----壁纸ID一样");
                    if (!localBean.getMd5().equals(updateBean.getMd5())) {
                        final String fileName = localBean.getLocalDir();

                        Log.e(TAG, "推广----壁纸MD5值和本地存储的不一样");
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                FileUtil.deleteFile(fileName);
                            }
                        });
                        // MD5 changed: treat it as new so it is downloaded again
                        isExist = false;

                    } else {
                        tmpList.add(localBean);
                        isExist = true;
                    }
                }
            }
            if (!isExist) {
                Log.e(TAG, "推广----有新数据要更新...");

                backgroundDownloadList.add(updateBean);

                tmpAddList.add(updateBean);

                isUpdate = true;
            }
        }

        // Saved order is new or changed entries first, then the unchanged ones in server order.
        if (isUpdate) {
            ArrayList<WallpaperBean> newList = new ArrayList<WallpaperBean>();
            newList.addAll(tmpList);
            if (tmpAddList.size() > 0) {
                newList.addAll(0, tmpAddList);
            }
            mListRecommendDaoImpl.saveWallpaperList(newList);
        }

        return isUpdate;
    }


    /**
     * 广播接收者，注册任务监听
     *
     */
    class DownloadTaskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            // Both registered actions are told apart by the "cmd" extra, not by the action. An
            // intent without that extra makes equals throw.
            String cmdStr = intent.getStringExtra("cmd");
            if (cmdStr.equals("start")) {//任务重新开始
                // Invalidated instead of changed, so the grid treats its data as no longer valid
                // rather than merely updated.
                mListAdapter.notifyDataSetInvalidated();
                //任务更新
            } else if (cmdStr.equals("update")) {
                mListAdapter.notifyDataSetChanged();
                //任务成功
            } else if (cmdStr.equals("succ")) {
                mListAdapter.notifyDataSetChanged();
                //任务失败
            } else if (cmdStr.equals("error")) {
                mListAdapter.notifyDataSetChanged();
            } else if (cmdStr.equals("download_task_list_cancle")) {

                if (backgroundDownloadList != null) {
                    // Clearing here means the next LOAD_SUCCESS shows no dialog for entries queued
                    // before the cancel.
                    backgroundDownloadList.clear();
                }
            }
        }
    }

    /**
     * 注册任务广播接收者
     */
    private void registerTaskReceiver() {
        mTaskReceiver = new DownloadTaskReceiver();
        // Listens for the package-prefixed task action and the plain cancel action.
        IntentFilter mDownloadTaskFilter = new IntentFilter(getActivity().getPackageName() + "_downloadTask");
        mDownloadTaskFilter.addAction("download_task_list_cancle");
        // Only senders holding this app's signature permission reach the receiver.
        getActivity().registerReceiver(mTaskReceiver, mDownloadTaskFilter, getActivity().getPackageName() + ".permission.DOWNLOAD_LIST", null);
    }


    private void unRegisterTaskReceiver() {
        if (mTaskReceiver != null) {
            // Must run while the fragment is still attached, since getActivity() supplies the
            // context.
            getActivity().unregisterReceiver(mTaskReceiver);
        }
    }

    /**
     * Set in onCreateView before the adapter first draws, and shared by all cells.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Cell height per unit of width; see the worked numbers in onCreateView.
     */
    private final static float GRID_ITEM_MUTIPLE = 1.4166666f;

    /**
     * The body carries the app id, a fixed "en" language and the country. A JSONException while
     * building leaves the fields already put, and an IOException returns null, which initReq
     * treats as a failed load.
     */
    private String getWallpaperJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", MetaHelper.getRCAppId(MyApplication.getApplication()));
            jsonObject.put("lang", "en");
            jsonObject.put("country", MetaHelper.getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return DoPost.doPost("http://wallpaper.example/RcStickerWeb/wallpaper/getWallpapers.do", jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same fetch path that onCreateView starts.
        refreshStatus(true);
        initReq();
    }

    private void refreshStatus(boolean refresh) {
    }

}
