/*
 * Fetches the community catalogue and keeps released items in one language. It groups those by
 * hub, marks which apps are installed on the device and sorts each group. The item whose package
 * matches this app goes into no group; its hub becomes the current app hub name instead. The
 * second constructor takes its collaborators directly and sets no language filter.
 */
package com.cydanix.library.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.CommunityItem;
import com.cydanix.api.request.CommunityRequest;
import com.cydanix.api.response.CommunityResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.library.model.CommunityHubs;
import com.cydanix.library.util.CommunityComparator;
import com.cydanix.library.util.Utils;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CommunityTask implements Callable<CommunityHubs> {
    private final PackageManager packageManager;
    private final String packageName;
    private final CommunityRequest communityRequest;
    private final String filterLangCode;

    public CommunityTask(Context context, String langCode) {
        this.filterLangCode = langCode;
        this.packageManager = context.getPackageManager();
        this.packageName = context.getPackageName();
        this.communityRequest = new CommunityRequest();
    }

    public CommunityTask(PackageManager packageManager, String packageName, CommunityRequest communityRequest) {
        this.packageManager = packageManager;
        this.packageName = packageName;
        this.communityRequest = communityRequest;
        // No language value is set here, so filter passes null to hasLangauge.
        this.filterLangCode = null;
    }

    @Override
    public CommunityHubs call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        CommunityResponse communityApiResponse = communityRequest.call();
        List<CommunityItem> communityItems = communityApiResponse.getItems();
        CommunityHubs hubs = new CommunityHubs();

        // A null item list gives an empty CommunityHubs with no current hub name.
        if (communityItems != null) {
            // Filtering runs before grouping, so an unreleased or other-language entry for this
            // app's own package never sets the current hub name.
            for (Map.Entry<String, List<CommunityItem>> entry : getDividedHubsMap(filter(communityItems, filterLangCode), hubs).entrySet()) {
                String hubName = entry.getKey();
                List<CommunityItem> communityItemList = entry.getValue();
                setInstalledFlag(communityItemList);
                // Installed flags are already set on every item when the in-place sort runs.
                Collections.sort(communityItemList, new CommunityComparator());
                // addCommunityHub lower-cases the key, so "Games" and "games", grouped separately
                // here, collapse into one entry whose list is whichever was added last.
                hubs.addCommunityHub(hubName, communityItemList);
            }
        }

        return hubs;
    }

    private List<CommunityItem> filter(List<CommunityItem> communityItems, String langCode) {
        List<CommunityItem> filteredContainer = new ArrayList<>();
        for (CommunityItem item : communityItems) {
            if (item.isReleased() && item.hasLangauge(langCode)) {
                filteredContainer.add(item);
            }
        }

        return filteredContainer;
    }

    private Map<String, List<CommunityItem>> getDividedHubsMap(final List<CommunityItem> communityItems, CommunityHubs communityHubs) {
        Map<String, List<CommunityItem>> map = new HashMap<>();
        String hubName;
        List<CommunityItem> communityWithHubList;
        for (CommunityItem item : communityItems) {
            if (item.getPackageName().equals(packageName)) {
                // If several items share this package, the last one's hub is kept.
                communityHubs.setCurrentAppHubName(item.getHub());
            } else if (!StringUtils.isEmpty(item.getHub())) {
                hubName = item.getHub();
                communityWithHubList = map.get(hubName);

                if (communityWithHubList == null) {
                    communityWithHubList = new ArrayList<>();
                    map.put(item.getHub(), communityWithHubList);
                }

                communityWithHubList.add(item);
            }
        }

        return map;
    }

    private void setInstalledFlag(List<CommunityItem> communityItemList) {
        for (CommunityItem item : communityItemList) {
            // Each item is checked against the device's package manager.
            item.setInstalled(Utils.isInstalled(item.getPackageName(), packageManager));
        }
    }
}
