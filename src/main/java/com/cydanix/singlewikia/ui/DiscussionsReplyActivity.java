/*
 * Dialog-style host for one discussions editor fragment at a time: a post reply, a new thread or a
 * shared reply, picked by the intent action. handleIntent runs on first creation and on each new
 * intent, passing extras and the domain from ConfigHelper's saved config to the fragment factory;
 * an unknown or missing action adds nothing. On back, fragments are told first, then the activity
 * leaves with a fade-out.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cydanix.commons.utils.OnBackPressedUtils;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.ui.NewThreadFragment;
import com.cydanix.discussions.ui.PostReplyFragment;
import com.cydanix.discussions.ui.ShareReplyFragment;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.spongebob.R;

public class DiscussionsReplyActivity extends DialogActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(new Intent());
    }

    private boolean handleIntent(final Intent intent) {
        // Defaulting to "" keeps the String switch from throwing NullPointerException when the
        // intent or its action is null.
        String action = "";
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
        }

        // The result is not used by either caller.
        boolean handled = true;
        switch (action) {
            case "com.cydanix.discussions.ui.WRITE_POST_REPLY":
                addPostReplyFragment(intent);
                break;
            case "com.cydanix.discussions.ui.CREATE_THREAD":
                addNewThreadFragment(intent);
                break;
            case "com.cydanix.discussions.ui.SHARE_REPLY":
                addShareReplyFragment(intent);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private void addPostReplyFragment(final Intent intent) {
        // Reply and new-thread screens fade in; the share screen below uses no animation.
        overridePendingTransition(R.anim.abc_fade_in, 0);
        addFragment(PostReplyFragment.newInstance(
                intent.getStringExtra("siteId"),
                intent.getStringExtra("threadId"),
                new ConfigHelper(getBaseContext()).getSavedConfig().getDomain()));
    }

    private void addNewThreadFragment(final Intent intent) {
        overridePendingTransition(R.anim.abc_fade_in, 0);
        addFragment(NewThreadFragment.newInstance(
                intent.getStringExtra("siteId"),
                intent.getStringExtra("threadId"),
                new ConfigHelper(getBaseContext()).getSavedConfig().getDomain()));

    }

    private void addShareReplyFragment(final Intent intent) {
        overridePendingTransition(0, 0);
        addFragment(ShareReplyFragment.newInstance(
                intent.getStringExtra("threadId"),
                new ConfigHelper(getBaseContext()).getSavedConfig().getDomain()));
    }

    /**
     * replace keeps at most one fragment in dialog_container, and without addToBackStack a back
     * press cannot restore an earlier one.
     */
    private void addFragment(final Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dialog_container,
                fragment).commit();
    }

    @Override
    public String getTrackingName() {
        return "DiscussionsReplyActivity";
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // As in DiscussionsActivity, UpVoteManager receives every activity result before the
        // superclass.
        final UpVoteManager upVoteManager = UpVoteManager.get();
        upVoteManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Fragments get the back press before the superclass handles it.
        OnBackPressedUtils.callFragmentsOnBackPressed(getSupportFragmentManager());
        overridePendingTransition(0, R.anim.abc_fade_out);
        super.onBackPressed();
    }
}
