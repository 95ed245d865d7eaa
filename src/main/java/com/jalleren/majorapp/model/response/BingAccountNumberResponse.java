/*
 * Reply with no fields beyond BaseResponse's code, resultCode and message.
 */
package com.jalleren.majorapp.model.response;

public class BingAccountNumberResponse extends BaseResponse {
}
