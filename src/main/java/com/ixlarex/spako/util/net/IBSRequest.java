/*
 * Request contract for a body, a content type and an accept value. The fields declared here are
 * implicitly static final, so they are always null.
 */
package com.ixlarex.spako.util.net;

public interface IBSRequest {
    String body = null;

    String contentType = null;

    String accept = null;

    String getBody();
    void setBody(String body);

    String getContentType();
    void setContentType();

    String getAccept();
    void setAccept();
}
