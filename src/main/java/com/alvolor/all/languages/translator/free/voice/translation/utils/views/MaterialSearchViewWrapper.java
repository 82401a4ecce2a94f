/*
 * Holds a single MaterialSearchView reference, fixed at construction and never reassigned.
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils.views;

public final class MaterialSearchViewWrapper {
    public final MaterialSearchView searchView;

    public MaterialSearchViewWrapper(MaterialSearchView searchView) {
        this.searchView = searchView;
    }
}
