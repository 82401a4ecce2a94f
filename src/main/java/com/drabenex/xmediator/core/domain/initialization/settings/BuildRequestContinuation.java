/*
 * Stores the suspended state of SettingsRequestFactory.build, with slots for the debug and
 * includeBundle flags and AppDetails; invokeSuspend saves the resume value and calls build again
 * with this object as its only argument.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import com.drabenex.xmediator.core.domain.core.AppDetails;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.initialization.settings.SettingsRequestFactory",
        f = "SettingsRequestFactory.kt",
        l = {20},
        m = "build"
)
public final class BuildRequestContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final SettingsRequestFactory factory;

    // currentFactory, debug, includeBundle and appDetails are not assigned in this class, so they
    // start as null or false.
    public SettingsRequestFactory currentFactory;

    public boolean debug;

    public boolean includeBundle;

    public AppDetails appDetails;

    public BuildRequestContinuation(SettingsRequestFactory settingsRequestFactory, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.factory = settingsRequestFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.factory.build(this);
    }
}
