package com.cydanix.discussions.helper;

import android.content.Context;
import android.text.format.DateUtils;

import com.cydanix.discussions.R;

/**
 * Creation dates of posts as the lists show them.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /**
     * Under a minute old gives "just now"; older dates are relative, e.g. "5 minutes ago".
     */
    public static String getRelativeTime(Context context, long creationDate) {
        long now = System.currentTimeMillis();
        if (now - creationDate < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.date_just_now);
        }
        return DateUtils.getRelativeTimeSpanString(creationDate, now, DateUtils.MINUTE_IN_MILLIS)
                .toString();
    }
}
