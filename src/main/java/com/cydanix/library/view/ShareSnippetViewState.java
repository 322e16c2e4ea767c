/*
 * Carries a snippet string and a float text size through a Parcel, next to the superclass's saved
 * state. writeToParcel writes them and the Parcel constructor reads them back, so a view can
 * restore both after recreation.
 */
package com.cydanix.library.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a ShareSnippetView: the snippet shown and its text size in pixels.
 */
class ShareSnippetViewState extends View.BaseSavedState {
    private final String snippet;
    private final float textSize;

    ShareSnippetViewState(Parcelable superState, String snippet, float textSize) {
        super(superState);
        this.snippet = snippet;
        this.textSize = textSize;
    }

    /**
     * super(in) consumes the parent's state first. The fields must then be read in exactly the
     * order writeToParcel writes them, string then float, or the restored values are garbled.
     */
    private ShareSnippetViewState(Parcel in) {
        super(in);
        snippet = in.readString();
        textSize = in.readFloat();
    }

    String getSnippet() {
        return snippet;
    }

    float getTextSize() {
        return textSize;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(snippet);
        out.writeFloat(textSize);
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
     * field must keep its name.
     */
    public static final Parcelable.Creator<ShareSnippetViewState> CREATOR = new Parcelable.Creator<ShareSnippetViewState>() {
        @Override
        public ShareSnippetViewState createFromParcel(Parcel in) {
            return new ShareSnippetViewState(in);
        }

        @Override
        public ShareSnippetViewState[] newArray(int size) {
            return new ShareSnippetViewState[size];
        }
    };
}
