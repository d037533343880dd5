package com.calnevel.texiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.texiao.R;

/**
 * A category of the home pager (its picture and title) and the filling of one R.layout.item page.
 */
public class Utils {

    public static void setupItem(View view, LibraryObject libraryObject) {
        ((TextView) view.findViewById(R.id.tv)).setText(libraryObject.getTitle());
        ((ImageView) view.findViewById(R.id.img)).setImageResource(libraryObject.getRes());
    }

    public static class LibraryObject {
        private int mRes;
        private String mTitle;

        public LibraryObject(int res, String title) {
            mRes = res;
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getRes() {
            return mRes;
        }
    }
}
