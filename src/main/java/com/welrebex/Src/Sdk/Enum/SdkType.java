/*
 * Channel SDK choices; Configure.SDK_TYPE selects QUICK, the only one.
 */
package com.welrebex.Src.Sdk.Enum;

public enum SdkType {
	QUICK
}
