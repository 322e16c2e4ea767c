/*
 * Shows a two-button prompt for sharing a thread. One button finishes the host activity at once.
 * The other starts a share intent built from the stored wiki domain and thread id, and finishes
 * the activity once that started activity returns. Both values travel through the arguments set by
 * newInstance and are read in onCreate, before the view and its listeners exist. In tablet mode a
 * wrapper view in the activity window is given a minimum height tied to the screen size.
 */
package com.cydanix.discussions.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.cydanix.commons.utils.TabletUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.IntentHelper;

public class ShareReplyFragment extends Fragment {

    public static final String ACTION_SHARE_REPLY = "com.cydanix.discussions.ui.SHARE_REPLY";

    /**
     * Tags the share activity so onActivityResult can tell its result apart. Any other request
     * code leaves the activity open.
     */
    private static final int SHARE_REQUEST_CODE = 63;

    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_WIKI_DOMAIN = "wikiDomain";

    /**
     * Set in onCreate from arguments and read later by the share button's click handler.
     */
    String threadId;
    String wikiDomain;

    public static ShareReplyFragment newInstance(String threadId, String wikiDomain) {
        ShareReplyFragment fragment = new ShareReplyFragment();

        Bundle args = new Bundle();
        args.putString(KEY_THREAD_ID, threadId);
        args.putString(KEY_WIKI_DOMAIN, wikiDomain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threadId = getArguments().getString(KEY_THREAD_ID);
        wikiDomain = getArguments().getString(KEY_WIKI_DOMAIN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_reply, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.no_thanks_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        view.findViewById(R.id.post_share_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text comes from a string resource, with the domain and thread id
                // passed so the helper can form the shared content.
                Intent postShareIntent = IntentHelper.getThreadShareIntent(getActivity().getString(R.string.post_share_text), wikiDomain, threadId);
                startActivityForResult(postShareIntent, SHARE_REQUEST_CODE);
            }
        });

        if (TabletUtils.isInTabletMode(getActivity())) {
            // Looked up through the window's decor view rather than this fragment's view, so
            // share_wrapper can sit anywhere in the activity layout.
            View wrapper = getActivity().getWindow().getDecorView().findViewById(R.id.share_wrapper);
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            // Minimum height is the display height divided by 1.3, truncated. For example, a 1920
            // px tall display gives 1476.9, which becomes 1476.
            wrapper.setMinimumHeight((int) (size.y / 1.3));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the activity finishes whether the share completed or was
        // cancelled.
        if (requestCode == SHARE_REQUEST_CODE) {
            getActivity().finish();
        }
    }
}
