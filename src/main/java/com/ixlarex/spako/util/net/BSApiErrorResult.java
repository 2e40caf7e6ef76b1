/*
 * Error-kind API result that holds one message string and always reports the fixed status "error".
 */
package com.ixlarex.spako.util.net;

public class BSApiErrorResult implements IBSApiErrorResult<String> {
    private String _error;

    public BSApiErrorResult(String error) {
        _error = error;
    }

    @Override
    public String getStatus() {
        return "error";
    }

    @Override
    public String getError() {
        return _error;
    }
}
