/*
 * Build settings; CDN_URL stays non-final so tests can point it elsewhere.
 */
package com.welrebex.Src;

import com.welrebex.Src.Sdk.Enum.SdkType;

public class Configure {
	public final static SdkType SDK_TYPE = SdkType.QUICK;
	public static String CDN_URL = "http://localhost:8080";
}
