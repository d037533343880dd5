/*
 * Shows the side menu: a ListView backed by SettingAdapter, plus a viewAd container that
 * SevenUtils.showPicOrWorld fills once the activity exists. switchFragment hands a fragment to
 * MainActivity.switchContent when the host is a MainActivity. onActivityResult logs the returned
 * path for request code 0 after a successful result.
 */
package com.calnevel.texiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calnevel.texiao.MainActivity;
import com.calnevel.texiao.R;
import com.calnevel.texiao.SevenUtils;

public class MainMenuFragment extends Fragment {

	ListView mListView;
    SettingAdapter mSettingAdapter;

    LinearLayout viewAd;

    Handler mHandler = new Handler();

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container does not supply the root's layout params.
		View view = inflater.inflate(R.layout.fraggment_setting, null);
        mListView = (ListView)view.findViewById(R.id.listView);
        mListView.setHeaderDividersEnabled(false);
        mSettingAdapter = new SettingAdapter(getActivity());
        mListView.setAdapter(mSettingAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        viewAd = (LinearLayout)view.findViewById(R.id.viewAd);
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so viewAd is already bound when the ad is placed.
        SevenUtils.showPicOrWorld(getActivity(),  viewAd);
    }

    private void switchFragment(Fragment fragment) {
		// Returns without switching when the fragment is detached; a host other than MainActivity
		// is also skipped.
		if (getActivity() == null) {
			return;
		}

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).switchContent(fragment);
		}
	}

	
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK go straight to super and skip the logging.
        if (resultCode != getActivity().RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 0) {
        	// For request code 0, data and its Uri must be non-null, because the path is read
        	// without a check.
        	Log.i("m", "------->"+data.getData().getPath());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
