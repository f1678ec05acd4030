/*
 * Two-argument callback, used for SDK events and HTTP results.
 */
package com.welrebex.Src.Interface;

public interface BiCallBack<A, B> {
	void accept(A a, B b);
}
