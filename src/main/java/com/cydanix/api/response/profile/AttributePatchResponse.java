package com.cydanix.api.response.profile;

import com.cydanix.api.response.BaseResponse;

public class AttributePatchResponse extends BaseResponse {
}
