/*
 * Runs one trending-videos request of at most ten items for the domain on the loader's background
 * thread and keeps the list in the loader. onStartLoading delivers the kept list at once when
 * there is one, and otherwise forces a load.
 */
package com.cydanix.library.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Video;
import com.cydanix.api.request.VideoListRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Loads the trending videos of one domain for the home screen's videos row, and keeps the result
 * for later starts the way TrendingLoader does.
 */
public class VideosLoader extends AsyncTaskLoader<List<Video>> {
    private static final String TAG = VideosLoader.class.getSimpleName();
    private static final int VIDEOS_LIMIT = 10;
    private List<Video> mVideos;
    private String mDomain;

    public VideosLoader(Context context, String domain) {
        super(context);
        this.mDomain = domain;
    }

    @Override
    public List<Video> loadInBackground() {
        try {
            mVideos = new VideoListRequest(mDomain, VideoListRequest.SortType.SORT_TRENDING)
                    .limit(VIDEOS_LIMIT)
                    .call()
                    .getItems();
        } catch (ParseResponseException | IOException e) {
            // A parse or network failure returns an empty list and leaves mVideos as it was. A
            // failed first load therefore leaves it null, and the next start requests again.
            Log.e(TAG, "Exception during videos request", e);
            return Collections.emptyList();
        }
        return mVideos;
    }

    @Override
    protected void onStartLoading() {
        if (mVideos != null) {
            deliverResult(mVideos);
        } else {
            forceLoad();
        }
    }
}
