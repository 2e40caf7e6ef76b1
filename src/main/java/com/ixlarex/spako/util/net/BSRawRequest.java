/*
 * Holds a plain string request body. The one-argument constructor also sets the content type to
 * form-urlencoded and sets accept to null.
 */
package com.ixlarex.spako.util.net;

public class BSRawRequest implements IBSRequest {
    private String body;
    private String contentType;
    private String accept;

    @Override
    public String getBody() {
        return this.body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public void setContentType() {
        this.contentType = "application/x-www-form-urlencoded";
    }

    @Override
    public String getAccept() {
        return this.accept;
    }

    @Override
    public void setAccept() {
        this.accept = null;
    }

    /**
     * Leaves all three fields null. setContentType and setAccept take no arguments, so their fixed
     * values appear only after those methods are called.
     */
    public BSRawRequest() {
    }

    public BSRawRequest(String body) {
        setBody(body);
        setContentType();
        setAccept();
    }
}
