/*
 * Carries the body and headers for a JSON request. The one-argument constructor sets the body and
 * sets both Content-Type and Accept to application/json; the no-argument constructor leaves all
 * three null.
 */
package com.ixlarex.spako.util.net;

public class BSJsonRequest implements IBSRequest {
    private String contentType;
    private String accept;
    private String body;

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String value) {
        body = value;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * The setters take no argument; each one fixes its header to application/json.
     */
    @Override
    public void setContentType() {
        contentType = "application/json";
    }

    @Override
    public String getAccept() {
        return accept;
    }

    @Override
    public void setAccept() {
        accept = "application/json";
    }

    public BSJsonRequest() {
    }

    /**
     * A null or empty bodyValue is kept as is, and BSApi then sends no body while still sending
     * the JSON headers.
     */
    public BSJsonRequest(String bodyValue) {
        setBody(bodyValue);
        setContentType();
        setAccept();
    }
}
