/*
 * Lists apps read from the local database, with installed apps moved to the bottom, and starts the
 * download-or-launch path for a tapped row. onCreate builds the image options first and then calls
 * getAppList. That method reads and reorders the list on a background thread and posts the result
 * to the handler. The handler creates the adapter and attaches it to the ListView. The click
 * listener reads from that adapter, which is only set after a successful load.
 */
package com.nordetix.apps.applist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.R;
import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.apps.tasks.MoreAppClickLogTask;
import com.nordetix.apps.umeng.EventUtil;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.RCThreadPool;

import java.util.ArrayList;
import java.util.List;

public class RCAppListActivity extends Activity {
    /**
     * Message codes sent from the loader thread to the handler.
     */
    public static final int MSG_WHAT_REQUEST_SUCCESS = 1;
    public static final int MSG_WHAT_REQUEST_FAIL = 2;

    private ListView mPullRefreshListView;
    /**
     * Process-wide singleton loader, shared with anything else that uses ImageLoader.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Set only when a load returns a non-empty list; otherwise it stays null.
     */
    private AppListAdapter adapter;

    private void getAppList() {
        // Database and package-manager lookups run off the main thread, and their results reach
        // the UI only through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AndroidApp> appList = DatabaseHelper.getDatabase(RCAppListActivity.this).getApps();
                    List<AndroidApp> temp = new ArrayList<AndroidApp>();
                    if (appList.size() > 0) {
                    	for(AndroidApp app:appList){
                    		if(RCAppUtils.isApplicationInstalled(RCAppListActivity.this, app.getPackageName())){
                    			temp.add(app);
                    		}
                    	}
                        // installed apps are moved to the end of the list
                        if (temp.size() > 0) {
                        	// removeAll relies on AndroidApp.equals, which matches by app id.
                        	// Every matching entry is removed, and the installed ones are then
                        	// appended in their original order; for example, [A, B(installed), C]
                        	// becomes [A, C, B].
                        	appList.removeAll(temp);
                        	appList.addAll(temp);
                        }
                    }
                    Message msg = new Message();
                    msg.obj = appList;
                    msg.what = MSG_WHAT_REQUEST_SUCCESS;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_WHAT_REQUEST_FAIL);

                }
            }
        }).start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may update views.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_WHAT_REQUEST_SUCCESS:
                List<AndroidApp> list = (List<AndroidApp>) msg.obj;
                // The break sits inside the if, so a null list also falls through to the toast
                // below.
                if (list != null && list.size() > 0) {
                    adapter = new AppListAdapter(imageLoader, list, RCAppListActivity.this, options);
                    mPullRefreshListView.setAdapter(adapter);
                    break;
                }
                // an empty list is reported as a failure
            case MSG_WHAT_REQUEST_FAIL:
                Toast.makeText(getApplicationContext(), R.string.applist_loaded_failed, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.com_nordetix_sdk_activity_ptr_list);
        // Runs every time this screen is created, before the list is loaded.
        RCAppsKeeper.setNewAppSaw(getApplicationContext());
        mPullRefreshListView = (ListView) findViewById(R.id.pull_refresh_list);
        findViewById(R.id.iv_main_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // RGB_565 uses half the bitmap memory of ARGB_8888 but drops alpha. A transparent
        // placeholder is shown while loading, on failure and for an empty URL.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent).showImageOnLoading(android.R.color.transparent).build();

        // Must come after options is built, because the handler later passes options to the
        // adapter.
        getAppList();

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly, with no header offset applied.
                AndroidApp app = adapter.getItem(position);
                EventUtil.More.popup(getApplicationContext(), app.getAppName());
                // The click is logged on the shared thread pool with the app id and the fixed
                // argument 1, so logging does not hold up the tap.
                RCThreadPool.getInstance().addTask(new MoreAppClickLogTask(RCAppListActivity.this, app.getAppId(), 1));
                RCAppUtils.startApplicationByDownloadUrl(RCAppListActivity.this, app.getDownloadUrl(), app.getPackageName());
            }
        });
    }
}
