/*
 * Shared base for the Facebook sign-in and sign-up screens: it inflates the Facebook layout, binds
 * the title and subtitle views, and colours the large button and links Facebook blue. Subclasses
 * supply the subtitle resource and set the title text themselves in onResume.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.library.R;

public abstract class FbLoginFragment extends LoginFragment {

    protected TextView mFbTitle;
    protected TextView mFbSubtitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fb_login, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        mFbTitle = (TextView) rootView.findViewById(R.id.fb_title);
        mFbSubtitle = (TextView) rootView.findViewById(R.id.fb_subtitle);
        // Only the subtitle is set here, from the subclass resource, and the title is left to each
        // subclass.
        mFbSubtitle.setText(getSubtitleResId());
        largeButtonWrapper.setBackgroundResource(R.color.facebook_blue);
    }

    @Override
    protected int getLinkColor() {
        return getResources().getColor(R.color.facebook_blue);
    }

    @StringRes
    protected abstract int getSubtitleResId();

}
