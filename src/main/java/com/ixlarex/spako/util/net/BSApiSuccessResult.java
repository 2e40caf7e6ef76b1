/*
 * Success-kind API result that wraps one value of type T and always reports the fixed status
 * "success".
 */
package com.ixlarex.spako.util.net;

public class BSApiSuccessResult<T> implements IBSApiSuccessResult<T> {
    private T _result;

    public BSApiSuccessResult(T result) {
        _result = result;
    }

    @Override
    public String getStatus() {
        return "success";
    }

    @Override
    public T getResult() {
        return _result;
    }
}
