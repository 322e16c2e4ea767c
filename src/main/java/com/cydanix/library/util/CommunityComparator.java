package com.cydanix.library.util;

import com.cydanix.api.model.CommunityItem;

import java.util.Comparator;

/**
 * Orders a hub's apps: the installed ones first, each group by name, ignoring case.
 */
public class CommunityComparator implements Comparator<CommunityItem> {

    @Override
    public int compare(CommunityItem first, CommunityItem second) {
        if (first.isInstalled() != second.isInstalled()) {
            return first.isInstalled() ? -1 : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
    }
}
