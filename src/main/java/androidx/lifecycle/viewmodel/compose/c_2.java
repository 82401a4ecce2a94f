/*
 * Stores a Saver and a Function0 side by side for use as a DelegateProvider; it adds no logic of
 * its own.
 */
package androidx.lifecycle.viewmodel.compose;

import androidx.compose.runtime.saveable.Saver;

import delegates.DelegateProvider;

import kotlin.jvm.functions.Function0;

public final class c_2 implements DelegateProvider {
    public final Saver a;
    public final Function0 b;

    public c_2(Saver saver, Function0 function0) {
        this.a = saver;
        this.b = function0;
    }
}
