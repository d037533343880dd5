package com.nordetix.livewp.dao;

import android.content.Context;

import com.nordetix.livewp.bean.Recommand;

import java.util.List;

public interface RecommandWallpaperDao {
    List<Recommand> getLocalAppList(Context context);

    Recommand getRecommandInfo(int appId);

    /** Sets the folder the app's zip was unzipped to. */
    void updateRecommandInfo(int appid, String newLocalDir);

    void saveRecommandList(List<Recommand> list);

    /** Marks the app as clicked. */
    void updateRecommandInfo(int appid);
}
