/*
 * Stands in for the app's full-screen callback on the rewarded ad. Each event first updates the
 * handler's verification state (shown mark, reward interceptor, adState notifications). It then
 * forwards to the app's callback kept in handler.fullScreenCallback, calling the handler's hooks
 * only when that callback exists. A failed show or the first dismissal detaches this callback from
 * the ad and removes the ad from the wrapper.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class Callback2 extends FullScreenContentCallback {
    private final GamRewardedHandler handler;

    public Callback2(GamRewardedHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

            if (handler.fullScreenCallback != null) {
                handler.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }

            // Detaching stops the SDK from sending further events here; the wrapper is then
            // emptied and onFailedToShow lets subclasses react.
            if (handler.adRef.get() != null && handler.adRef.get().getGamRewardedAd() != null) {
                handler.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }

            if (handler.adRef.get() != null) {
                handler.adRef.get().setRewardedAd(null);
            }
            handler.onFailedToShow();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            // Marked before anything else, so adStateBridge records the show even when no adState
            // exists.
            handler.adStateBridge.markShown();

            if (handler.adState != null && handler.adRef.get() != null) {
                // The interceptor is built before adState.onAdShown because it needs adState's
                // details; both adState and the wrapper must exist.
                createInterceptor();
                handler.adState.onAdShown(handler.adRef.get().getGamRewardedAd());
            }

            if (handler.fullScreenCallback != null) {
                handler.fullScreenCallback.onAdShowedFullScreenContent();
                handler.onShown();
            }
        }

        public final void createInterceptor() {
            // The ad is held weakly so the interceptor does not keep it alive; the result lands in
            // adStateHolder, which resetState releases.
            handler.adStateHolder = RewardInterceptorFactory.Companion.create(new RewardInterceptorParams<>(
                    new WeakReference<>(handler.adRef.get().getGamRewardedAd()),
                    handler.adState.getAdDetails().getPayload(),
                    handler.adState.getAdDetails().getMetadata(),
                    handler.adapter,
                    null
            ));
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Setting the flag before any other work makes a second report, from the SDK or from
            // handleBlockingOnDisplay, return here.
            if (!handler.dismissed.compareAndSet(false, true)) {
                return;
            }

            super.onAdDismissedFullScreenContent();

            if (handler.adState != null) {
                handler.adState.onAdClosed();
            }
            // The four closing-related event types go to processEventsSync together with
            // onDismissCleanup, which carries out the teardown.
            handler.callbackRegistry.processEventsSync(
                    new EventType[]{
                            EventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                            EventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                            EventType.ON_AD_BLOCKED,
                            EventType.ON_AD_CLOSED
                    },
                    this::onDismissCleanup
            );
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();

            if (handler.fullScreenCallback != null) {
                handler.fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();

            // adState hears the click before the app does.
            if (handler.adState != null) {
                handler.adState.onAdClicked();
            }

            if (handler.fullScreenCallback != null) {
                handler.fullScreenCallback.onAdClicked();
            }
        }

        private void notifyDismissed() {
            if (handler.fullScreenCallback != null) {
                handler.fullScreenCallback.onAdDismissedFullScreenContent();
                handler.afterDismiss();
            }
        }

        private Unit onDismissCleanup() {
            // The app's dismissal callback and afterDismiss are posted to the main thread, while
            // the detach and wrapper clearing below run at once. fullScreenCallback is still set
            // by then, because only release() clears it.
            ClassUtils.postMain(this::notifyDismissed);
            if (handler.adRef.get() != null && handler.adRef.get().getGamRewardedAd() != null) {
                handler.adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            if (handler.adRef.get() != null) {
                handler.adRef.get().setRewardedAd(null);
            }
            return Unit.INSTANCE;
        }
    }
