/*
 * Serves two unrelated callbacks from three untyped fields, and each method casts them to what it
 * needs. onComplete treats the fields as the review launcher, the Activity and the
 * ReviewLauncherCallback, and hands the finished task to
 * PlayCoreNativeReviewLauncher.onLaunchFlowComplete. create treats them as
 * DefaultTrackSelector.Parameters and two Strings and delegates to DefaultTrackSelector.a. An
 * instance therefore only works for the interface whose argument types it was built with.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter;

import android.app.Activity;

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

// Completion listener for the Play review launcher; also serves as a track info factory
public final class ReviewLauncherCompletionListener implements OnCompleteListener, DefaultTrackSelector.TrackInfo.Factory{
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ReviewLauncherCompletionListener(Object target, Object firstArg, Object secondArg){
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport){
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters)this.target,(String) this.firstArg,(String) this.secondArg, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public void onComplete(Task task){
        PlayCoreNativeReviewLauncher.onLaunchFlowComplete((PlayCoreNativeReviewLauncher)this.target, (Activity)this.firstArg, (ReviewLauncherCallback)this.secondArg, task);
    }

}
