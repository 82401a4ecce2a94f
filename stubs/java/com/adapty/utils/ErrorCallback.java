// Stand-in for the Adapty billing SDK: the callback of a request that only reports an error (null on success).
package com.adapty.utils;

import com.adapty.errors.AdaptyError;

public interface ErrorCallback {
    void onResult(AdaptyError error);
}
