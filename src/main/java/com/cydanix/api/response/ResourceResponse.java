/*
 * A response that carries only the status code from BaseResponse.
 */
package com.cydanix.api.response;

public class ResourceResponse extends BaseResponse {
}
