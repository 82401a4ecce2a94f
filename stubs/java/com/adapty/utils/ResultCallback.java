// Stand-in for the Adapty billing SDK: the callback that receives a request's result.
package com.adapty.utils;

public interface ResultCallback<T> {
    void onResult(T result);
}
