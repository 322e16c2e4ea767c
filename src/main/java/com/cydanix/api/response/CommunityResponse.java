package com.cydanix.api.response;

import com.cydanix.api.model.CommunityItem;

/**
 * The other apps of the community.
 */
public class CommunityResponse extends BaseListResponse<CommunityItem> {
}
