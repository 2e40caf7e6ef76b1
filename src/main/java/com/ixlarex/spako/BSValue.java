/*
 * Mutable holder for one value of type T, null until set.
 */
package com.ixlarex.spako;

public class BSValue<T> {
	public T value;
}
