/*
 * Exposes the runtime Class object for T, which generics do not carry at runtime.
 */
package com.ixlarex.spako.util.net;

public interface IBSClassType<T> {
    Class<T> getClassType();
}
