package com.cydanix.library.util;

import android.support.annotation.DrawableRes;

import com.cydanix.api.model.CuratedContentType;
import com.cydanix.library.R;

/**
 * The small badge a curated tile shows for the kind of item it opens.
 */
public final class CuratedContentTypeUtils {

    private CuratedContentTypeUtils() {
    }

    @DrawableRes
    public static int getDrawableId(CuratedContentType type) {
        if (type == CuratedContentType.VIDEO) {
            return R.drawable.ic_category_video;
        } else if (type == CuratedContentType.ARTICLE || type == CuratedContentType.BLOG) {
            return R.drawable.ic_category_article;
        }
        return R.drawable.ic_category_category;
    }
}
