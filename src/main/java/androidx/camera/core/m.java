/*
 * Wraps one value and acts as one of three callbacks, each casting that value to the type its role
 * needs. As a success listener, it may start a messaging subscriber. As a resolution filter, it
 * hands off to ImageAnalysis.d. As a track-info factory, it hands off to DefaultTrackSelector.e.
 * Only the role that matches the constructor argument runs without a ClassCastException.
 */
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionFilter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

public final class m implements ResolutionFilter, OnSuccessListener, DefaultTrackSelector.TrackInfo.Factory {
    public final Object value;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.value;
        com.google.firebase.messaging.m0_2 subscriber = (com.google.firebase.messaging.m0_2) result;
        // Goes on only when the check on f passes and the subscriber's h gives a non-null result;
        // otherwise the success result is ignored.
        if (firebaseMessaging.f.a() && subscriber.h.a() != null) {
            boolean running;
            // only the flag is read under the lock; the call happens outside it
            synchronized (subscriber) {
                running = subscriber.g;
            }
            // f is called with 0 only when g was read as false. The call is outside the lock, so g
            // may change between the read and the call.
            if (!running) {
                subscriber.f(0L);
            }
        }
    }

    @Override // androidx.camera.core.resolutionselector.ResolutionFilter
    public List filter(List list, int i) {
        return ImageAnalysis.d((Size) this.value, list, i);
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] formatSupport) {
        // value must be the selector parameters here; the renderer index, track group and format
        // support array go to DefaultTrackSelector.e unchanged.
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.value, i, trackGroup, formatSupport);
    }

    public m(Object value) {
        this.value = value;
    }
}
