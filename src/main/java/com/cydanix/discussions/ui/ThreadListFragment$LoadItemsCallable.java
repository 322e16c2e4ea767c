package com.cydanix.discussions.ui;

import android.text.TextUtils;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreWithNextPageFragment;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreWithNextPageFragment.LoadMoreWithNextPageResult;
import com.cydanix.discussions.BuildConfig;
import com.cydanix.discussions.tracker.DiscussionsTrackerBelvedere;
import com.cydanix.discussions.tracker.DiscussionsTrackerLabel;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.tracker.DiscussionsUptimeTrackerUtil;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs off the main thread and reads the fragment's fields directly. Tracking work is posted back
 * through fragment.handler.
 */
class LoadItemsCallable implements Callable<BaseLoadMoreWithNextPageFragment.LoadMoreWithNextPageResult<Thread>> {

    private final ThreadListFragment fragment;

    LoadItemsCallable(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public LoadMoreWithNextPageResult<Thread> call() throws ParseResponseException, IOException {
        // A null or empty next-page link means the first page. Only that page sends the getPosts
        // tracking event, while later pages send postMore.
        final boolean showTrackerData = TextUtils.isEmpty(fragment.mNextPage);
        final ThreadListResponse response;
        if (showTrackerData) {
            // First page: 20 threads in the fragment's sort type, descending, small response
            // group, including threads that are not viewable.
            final ThreadListRequest request = new ThreadListRequest(fragment.mWikiId, fragment.mForumId).sortType(fragment.mSortType)
                    .sortDirection(ThreadListRequest.SortDirection.DESCENDING).responseGroup(ThreadListRequest.ResponseGroup.SMALL)
                    .limit(20).viewableOnly(false).page(0);

            response = request.call();
        } else {
            DiscussionsTrackerUtil.postMore();
            // Later pages follow the link returned by the server. viewableOnly(false) is set again
            // so they filter the same way as the first page.
            response = new ThreadListRequest(fragment.mNextPage).viewableOnly(false).call();
        }

        if (response.isSuccess()) {
            response.setResponseTimestamp(System.currentTimeMillis());

            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (showTrackerData) {
                        DiscussionsTrackerUtil.getPosts(DiscussionsTrackerLabel.SUCCESS, response.getNextLink());
                    }
                    DiscussionsTrackerBelvedere.trackPostsEvent(fragment.mForumId, fragment.mSortType.getTrackerContext(), response,
                            BuildConfig.VERSION_NAME);
                    // Uptime success is tracked only when the response includes paging.
                    if (response.getPaging() != null) {
                        DiscussionsUptimeTrackerUtil.trackGetPostSuccess(fragment.getActivity());
                    }
                }
            });
        } else {
            // A non-success response throws, which routes the load to the fragment's onError. The
            // status code is kept in the message.
            throw new IOException("Request finished with " + response.getStatusCode());
        }

        return new LoadMoreWithNextPageResult<Thread>(response.getThreadList(), response.getNextLink());
    }
}
