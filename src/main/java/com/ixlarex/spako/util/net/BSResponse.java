/*
 * Generic envelope exposing status, an error and a typed result as public fields.
 */
package com.ixlarex.spako.util.net;

public class BSResponse<T> {
    public String Status;
    public BSError Error;
    public T Result;
}
