package com.cydanix.library.util;

import com.cydanix.api.model.CommunityItem;

import java.util.Comparator;

/**
 * Orders one hub's apps: installed apps first, then by name, ignoring case.
 */
public class CommunityComparator implements Comparator<CommunityItem> {

    @Override
    public int compare(CommunityItem first, CommunityItem second) {
        if (first.isInstalled() != second.isInstalled()) {
            return first.isInstalled() ? -1 : 1;
        }
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
