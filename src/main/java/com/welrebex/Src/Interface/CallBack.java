/*
 * One-argument callback; HttpUtil hands it the result, or null on failure.
 */
package com.welrebex.Src.Interface;

public interface CallBack<T> {
	void accept(T t);
}
