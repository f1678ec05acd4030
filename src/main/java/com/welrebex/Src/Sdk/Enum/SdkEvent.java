/*
 * Events an SDK reports through the callback given to onCreate.
 */
package com.welrebex.Src.Sdk.Enum;

public enum SdkEvent {
	INIT_SUCCESS, LOGIN_SUCCESS, PAY_FAIL, EXIT
}
