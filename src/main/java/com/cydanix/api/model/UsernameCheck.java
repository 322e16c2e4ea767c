/*
 * A username-check reply that adds nothing to BaseResponse.
 */
package com.cydanix.api.model;

import com.cydanix.api.response.BaseResponse;

public class UsernameCheck extends BaseResponse {
}
