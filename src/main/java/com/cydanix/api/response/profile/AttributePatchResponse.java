/*
 * A response with only the inherited status and unauthorized check.
 */
package com.cydanix.api.response.profile;

import com.cydanix.api.response.BaseAuthResponse;

public class AttributePatchResponse extends BaseAuthResponse {
}
