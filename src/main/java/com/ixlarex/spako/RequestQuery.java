/*
 * Mutable holder that pairs a request URL and method name with parameters of any type.
 */
package com.ixlarex.spako;

public class RequestQuery<T> {
    public String url;
    public String method;
    public T params;

    public RequestQuery(String _url, String _method, T _params) {
        this.url = _url;
        this.method = _method;
        this.params = _params;
    }
}
