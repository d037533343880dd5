/*
 * Shows a pull-to-refresh list of recommended apps, starting from the list cached by
 * RecommandWallpaperDaoImpl and, when SharePrefUtil reports it expired, from a JSON POST run on
 * ZipThreadPool. The worker parses the reply, merges new entries into the database and hands the
 * merged list to mRecommandHandler, which binds it to the adapter on the thread that created the
 * fragment and stops the spinner. Tapping a row marks it clicked in both the database and memory,
 * may broadcast that nothing unread remains, and opens the app's store page. Preview images load
 * through Fresco, with at most three retries per app id.
 */
package com.nordetix.livewp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gcm.MetaHelper;
import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.PushPreviewActivity;
import com.nordetix.livewp.bean.Recommand;
import com.nordetix.livewp.coins.RcLog;
import com.nordetix.livewp.dao.RecommandWallpaperDaoImpl;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;
import com.nordetix.livewp.widget.LableViewLayout;
import com.nordetix.moreapp.util.RCAppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommandListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RECOMMAND";
    private RecyclerView mRecommandListView;
    private SwipeRefreshLayout mRefreshLayout;
    private RecommandRecyleAdapter mAdapter;
    private RecommandWallpaperDaoImpl mWallpaperImpl;

    private List<Recommand> mRecommandList;

    /**
     * Message codes for mRecommandHandler; both paths end by hiding the refresh spinner.
     */
    private static final int MSG_LOAD_FAILED = 1001;
    private static final int MSG_LOAD_SUCCESS = 1002;
    /**
     * False from onCreate, true after onDestroyView; image retries stop once it is true.
     */
    private boolean isDestory;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * fragment, which lets worker threads hand results to the views.
     */
    private Handler mRecommandHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    // A success message with a null obj, as sent by requestRecommandList, rebinds
                    // the list already held and only stops the spinner.
                    if (msg.obj != null) {
                        mRecommandList = (List<Recommand>) msg.obj;
                    }
                    mAdapter.bindData(mRecommandList);
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(MyApplication.getApplication().getApplicationContext(), "NetWork Error!", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
            refreshStatus(false);
        }

    };

    /**
     * Runs on the worker thread; returns the raw reply body, or null when connecting, writing or
     * reading throws an IOException.
     */
    private String getRecommandJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request body: the app id from MetaHelper, a fixed "en" language and the country from
            // MetaHelper.
            jsonObject.put("appId",
                    MetaHelper.getRCAppId(MyApplication.getApplication()));
            jsonObject.put("lang",
                    "en");
            jsonObject.put("country",
                    MetaHelper.getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, jsonObject.toString());
        OutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        URL url;
        String content = null;
        try {
            url = new URL("http://wallpaper.example/RcStickerWeb/wallpaper/getApps.do");
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and each read give up after 5 seconds, which lands in the IOException
            // branch and yields null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] bytes = jsonObject.toString().getBytes("UTF-8");
            out = conn.getOutputStream();
            out.write(bytes);

            in = conn.getInputStream();
            InputStreamReader inputStream = new InputStreamReader(in, "UTF-8");
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int read;
            // Reads UTF-8 text in chunks of up to 1024 chars until end of stream.
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                String temp = new String(buffer, 0, read);
                sb.append(temp);
            }
            content = sb.toString();
            inputStream.close();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The output close has its own try so the input stream is still closed when out is
                // null or fails; a null stream after a failed connect is swallowed by the empty
                // catches.
                try {
                    out.close();
                } catch (Exception e) {
                }
                in.close();
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because the flag is only ever set true in onDestroyView.
        isDestory = false;
        mRecommandList = new ArrayList<Recommand>();
        mWallpaperImpl = new RecommandWallpaperDaoImpl(getActivity());
        // The cached list replaces the empty list created just above, so the first bind can show
        // data before any network reply.
        mRecommandList = mWallpaperImpl.getLocalAppList(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.recommand_layout, container, false);
        final Context innerContext = MyApplication.getApplication().getApplicationContext();
        mRefreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.sw_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2);
        mRefreshLayout.setOnRefreshListener(this);
        // 设置 SwipeRefreshLayout 开始刷新的位置
        mRefreshLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(getActivity(), 24.0F));
        // The spinner starts on; each branch below is responsible for turning it off.
        mRefreshLayout.setRefreshing(true);
        mRecommandListView = (RecyclerView)root.findViewById(R.id.recommand_listview);
        mRecommandListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecommandRecyleAdapter();
        mRecommandListView.setAdapter(mAdapter);

        // When true, fresh data is fetched in the background; otherwise the cached list is shown
        // at once.
        boolean isGetRecommandList = SharePrefUtil.isAndroidAppExpired(getActivity());
        if (isGetRecommandList) {
            initReq(innerContext);
        } else {
            mAdapter.bindData(mRecommandList);
            refreshStatus(false);
        }
        return root;
    }

    /**
     * Queues the fetch, parse and merge on ZipThreadPool; every result reaches the views only
     * through mRecommandHandler messages.
     */
    private void initReq(final Context innerContext) {
        ZipThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String json = getRecommandJson();
                // An empty or null body means the request failed, which shows the network-error
                // toast.
                if (!TextUtils.isEmpty(json)) {
                    // The list is built apart and handed to the UI thread, which alone reads it.
                    List<Recommand> recommandList = new ArrayList<Recommand>();
                    List<Recommand> netDataList = requestRecommandList(json);
                    List<Recommand> localList = mWallpaperImpl.getLocalAppList(innerContext);
                    // An empty database means a first load: the parsed list is saved as-is and
                    // broadcast with value 2.
                    if (localList != null && localList.size() == 0) {//第一次存储网络数据
                        if (netDataList != null && netDataList.size() > 0) {
                            Log.e("TAG", "第一次存储网络数据");
                            sendBroadCast(2);
                            mWallpaperImpl.saveRecommandList(netDataList);
                            recommandList.addAll(0, netDataList);
                        }
                    } else {//第n次查询，对比数据库中数据是否有改变
                        // Otherwise only entries whose app id is not yet stored are prepended and
                        // saved; when any were added, the database is read again so the list shows
                        // the merged order.
                        boolean updateFlag = updateDataChange(localList, netDataList);
                        if (updateFlag) {//检测数据有改变，重新读取数据库数据并添加到list中
                            Log.e(TAG, "数据有改变,准备重新查询数据库");
                            sendBroadCast(2);
                            recommandList.addAll(0,
                                    mWallpaperImpl.getLocalAppList(MyApplication.getApplication().getApplicationContext()));
                        } else {
                            recommandList.addAll(localList);
                        }
                    }
                    // No success message is sent for an empty result; the spinner is still stopped
                    // by the message requestRecommandList already sent.
                    if (recommandList.size() > 0) {
                        mRecommandHandler.obtainMessage(MSG_LOAD_SUCCESS, recommandList).sendToTarget();
                    }
                } else {
                    mRecommandHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }
        });
    }

    /**
     * Posting to the refresh layout runs the change on its UI thread, so callers on any thread can
     * use it.
     */
    private void refreshStatus(final boolean isOpen) {
        mRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mRefreshLayout.setRefreshing(isOpen);
            }
        });
    }

    /**
     * Parses the reply into Recommand items and also posts a status message; every key is read
     * with getInt or getString, so one missing field throws and returns only the items parsed
     * before it.
     */
    private List<Recommand> requestRecommandList(String json) {
        List<Recommand> list = new ArrayList<Recommand>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("stat");
            // Only stat 10000 is treated as success; any other value reports a load failure.
            if (status == 10000) {
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmpObject = array.getJSONObject(i);
                    Recommand tmpItem = new Recommand();
                    tmpItem.setAppId(tmpObject.getInt("appId"));
                    tmpItem.setAppDesc(tmpObject.getString("appDesc"));
                    tmpItem.setAppName(tmpObject.getString("appName"));
                    tmpItem.setBackColor(tmpObject.getString("backColor"));
                    tmpItem.setFontColor(tmpObject.getString("fontColor"));
                    tmpItem.setMd5(tmpObject.getString("md5"));
                    tmpItem.setPackageName(tmpObject.getString("packageName"));
                    tmpItem.setPreviewUrl(tmpObject.getString("previewUrl"));
                    tmpItem.setUrl(tmpObject.getString("url"));
                    tmpItem.setZipUrl(tmpObject.getString("zipUrl"));
                    list.add(tmpItem);
                    Log.e(TAG, tmpItem.toString());
                }
                mRecommandHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            } else {
                mRecommandHandler.sendEmptyMessage(MSG_LOAD_FAILED);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            mRecommandHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return list;
    }

    /**
     * Swipe gesture: shows the spinner and repeats the same fetch used on first display.
     */
    @Override
    public void onRefresh() {
        refreshStatus(true);
        initReq(getActivity());
    }

    /**
     * Broadcasts value 1 once no item in mRecommandList is left with isClick 0, that is, every
     * recommendation has been opened.
     */
    private void updateRecomandStatusList() {
        boolean hasNewDataFlag = false;
        for (Recommand recommand : mRecommandList) {
            if (recommand.getIsClick() == 0) {
                hasNewDataFlag = true;
                break;
            }
        }
        if (!hasNewDataFlag) {
            sendBroadCast(1);
        }
    }

    /**
     * Builds a new Fresco controller for the image; reusing the holder's old controller lets the
     * view recycle it, and the listener retries on failure.
     */
    private void retryLoadNetImage(RecommandRecyleAdapter.AdapterViewHolder holder, int appId, Uri resizedUri) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new LoadFrescoListener(holder, appId, resizedUri));
        builder.setOldController(holder.mBigPic.getController());
        builder.setImageRequest(ImageRequest.fromUri(resizedUri));
        AbstractDraweeController controller = builder.build();
        // An OutOfMemoryError while attaching the controller is caught, so the row shows no image
        // instead of crashing.
        try {
            holder.mBigPic.setController(controller);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    class RecommandRecyleAdapter extends RecyclerView.Adapter<RecommandRecyleAdapter.AdapterViewHolder> {
        /**
         * The adapter keeps its own copy of the data; click listeners instead read mRecommandList
         * by position, so both must hold the same order.
         */
        private List<Recommand> tmpList = new ArrayList<Recommand>();

        /**
         * A null list is ignored, leaving the current rows in place.
         */
        public void bindData(List<Recommand> datas) {
            if (datas != null) {
                tmpList.clear();
                tmpList.addAll(datas);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return tmpList.size();
        }

        @Override
        public RecommandRecyleAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View viewItem = LayoutInflater.from(getActivity()).inflate(R.layout.recommand_item, viewGroup, false);
            return new AdapterViewHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(RecommandRecyleAdapter.AdapterViewHolder holder, int i) {
            if (tmpList != null) {
                // Guards against positions beyond the copied list.
                if (i <= tmpList.size() - 1) {
                    // Every row opens the store page; the preview activity branch of
                    // ItemClickListener is not used from here.
                    holder.itemView.setOnClickListener(new ItemClickListener(true, i));
                    Recommand item = tmpList.get(i);
                    holder.mDesc.setText(item.getAppDesc());
                    // Colors arrive without the leading '#', so "FFFFFF" becomes "#FFFFFF";
                    // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
                    holder.mDesc.setTextColor(Color.parseColor("#" + item.getFontColor()));
                    String url = item.getPreviewUrl();
                    Uri uri = Uri.parse(url);
                    retryLoadNetImage(holder, item.getAppId(), uri);
                    holder.mBannerBg.setBackgroundColor(Color.parseColor("#" + item.getBackColor()));
                    // The "new" label is hidden first because holders are recycled and may still
                    // show it from an earlier row.
                    holder.mItemLable.setVisibility(View.INVISIBLE);
                    // JSONObject.getString turns a JSON null into the text "null", so that text is
                    // treated like an empty name.
                    if (!TextUtils.isEmpty(item.getAppName()) && !"null".equals(item.getAppName())) {
                        holder.mName.setVisibility(View.VISIBLE);
                        holder.mTitle.setVisibility(View.VISIBLE);
                        holder.mName.setText(item.getAppName());
                    }
                    // Unclicked items show the label only while the "rc_new_data" preference is
                    // true.
                    if (item.getIsClick() == 0) {
                        boolean isNewData = SharePrefUtil.getBoolean(getContext(), "rc_new_data");
                        if (isNewData) {
                            holder.mItemLable.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        class AdapterViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mBigPic;
            TextView mDesc;
            TextView mName;
            TextView mTitle;
            RelativeLayout mBannerBg;
            LableViewLayout mItemLable;

            public AdapterViewHolder(View itemView) {
                super(itemView);
                mBigPic = (SimpleDraweeView)itemView.findViewById(R.id.iv_rmd_pic);
                mTitle = (TextView)itemView.findViewById(R.id.tv_rc_title);
                mName = (TextView)itemView.findViewById(R.id.tv_rc_name);
                mDesc = (TextView)itemView.findViewById(R.id.tv_rmd_desc);
                mBannerBg = (RelativeLayout)itemView.findViewById(R.id.rl_banner_bg);
                mItemLable = (LableViewLayout)itemView.findViewById(R.id.item_lableview);
            }

        }
    }

    /**
     * Handles a row tap for a position captured at bind time, looking the item up in
     * mRecommandList.
     */
    class ItemClickListener implements View.OnClickListener {
        private int mClickPosition;
        private boolean isOpenPlayStore;

        public ItemClickListener(boolean isOpenPlayStore, int position) {
            mClickPosition = position;
            this.isOpenPlayStore = isOpenPlayStore;
        }

        @Override
        public void onClick(View v) {
            Recommand recommand = mRecommandList.get(mClickPosition);
            EventUtil.More.More_get(getActivity(), recommand.getAppId());
            // Only the first tap of an item marks it: the database row and the in-memory item are
            // both set clicked, the list redraws, and the all-read broadcast is checked.
            if (recommand.getIsClick() == 0) {
                mWallpaperImpl.updateRecommandInfo(recommand.getAppId());
                mRecommandList.get(mClickPosition).setIsClick(1);
                mAdapter.notifyDataSetChanged();
                updateRecomandStatusList();
            }
            if (isOpenPlayStore) {//open google palystore
                RCAppUtils.searchAppInGooglePlay(getActivity(),
                        recommand.getPackageName());
                // Sends an ad log with fixed codes 3, 4, 4, zero times, an empty string and the
                // package name.
                RcLog.sendAdLog(getActivity(),
                        3,
                        4,
                        4,
                        0L,
                        0L,
                        "",
                        recommand.getPackageName());

            } else {//jump to push preview
                Intent intent = new Intent(getActivity(), PushPreviewActivity.class);
                // The preview activity receives the tapped position, the package name and the app
                // name as its title.
                intent.putExtra("currentPosition", mClickPosition);
                intent.putExtra("packageName", recommand.getPackageName());
                intent.putExtra("title", recommand.getAppName());
                startActivity(intent);
            }
        }

    }

    /**
     * Broadcasts the action "<package>_new_data" with isNewData 2 when new entries were stored and
     * 1 when all items have been clicked.
     */
    private void sendBroadCast(int isNewData) {
        Context context = MyApplication.getApplication();
        Intent broadcastIntent = new Intent(context.getPackageName() + "_new_data");
        broadcastIntent.putExtra("isNewData", isNewData);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * oldList 数据库中查询数据
     * newList 网络请求的数据
     * return backFlag 是否有数据更新
     * */
    private boolean updateDataChange(List<Recommand> oldList, List<Recommand> newList) {
        // Matches by app id in a nested loop, so it costs newList size times oldList size
        // comparisons.
        boolean backFlag = false;
        List<Recommand> tmpList = new ArrayList<Recommand>();
        for (int i = 0; i < newList.size(); i++) {
            Recommand netRecommand = newList.get(i);
            boolean isMatch = false;
            for (int j = 0; j < oldList.size(); j++) {
                if (oldList.get(j).getAppId() == netRecommand.getAppId()) {
                    isMatch = true;
                }
            }
            if (!isMatch) {
                tmpList.add(netRecommand);
                backFlag = true;
            }
        }
        // Unmatched network items are placed before the current database contents and the whole
        // list is saved. Example: stored ids [1, 2] and network ids [2, 3, 4] give new items [3,
        // 4], a saved list [3, 4, 1, 2] and a true result. Stored items missing from the network
        // reply are kept.
        if (tmpList.size() > 0) {
            List<Recommand> tmpLocalList = mWallpaperImpl.getLocalAppList(MyApplication.getApplication()
                    .getApplicationContext());
            List<Recommand> temp = new ArrayList<Recommand>();
            temp.addAll(tmpLocalList);
            temp.addAll(0, tmpList);
            mWallpaperImpl.saveRecommandList(temp);
        }
        return backFlag;
    }

    /**
     * Fresco listener that reloads a row's preview image after a failed load, bound to one holder,
     * app id and URI.
     */
    class LoadFrescoListener extends BaseControllerListener<ImageInfo> {
        private RecommandRecyleAdapter.AdapterViewHolder mViewHolder;
        private Uri mRetryUri;
        private int mAppId;

        LoadFrescoListener(RecommandRecyleAdapter.AdapterViewHolder holder, int appId, Uri uri) {
            mViewHolder = holder;
            mRetryUri = uri;
            mAppId = appId;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // The retry count is read from and written through SharePrefUtil keyed by app id, not
            // held in this listener; counts 0, 1 and 2 allow a retry and 3 stops.
            int retryCount = SharePrefUtil.getRecommandRetryCount(MyApplication.getApplication()
                    .getApplicationContext(), mAppId);
            if (!isDestory && retryCount < 3) {
                SharePrefUtil.setRecommandRetryCount(MyApplication.getApplication().getApplicationContext(),
                        mAppId,
                        retryCount + 1);
                retryLoadNetImage(mViewHolder, mAppId, mRetryUri);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestory = true;
        // Drops queued results so a late worker reply cannot touch the destroyed views; the worker
        // task itself keeps running.
        mRecommandHandler.removeCallbacksAndMessages(null);
    }
}
