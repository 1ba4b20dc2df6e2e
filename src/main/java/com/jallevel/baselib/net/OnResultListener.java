/*
 * Abstract result callback: subclasses must implement success and failure, while both cache hooks
 * return false and the token hook does nothing unless overridden.
 */
package com.jallevel.baselib.net;

public abstract class OnResultListener<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg);

    public boolean onCache(String result){
        return false;
    }
    public boolean onCache(T result){
        return false;
    }

    public void onTokenInvalue(String msg){
        //token/session失效

    }
}
