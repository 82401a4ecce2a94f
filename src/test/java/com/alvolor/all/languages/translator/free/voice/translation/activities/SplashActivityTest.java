/*
 * Tests drive SplashActivity under Robolectric through each step of its start and check the next
 * started intent, the latest dialog or the activity's flags. created() builds an activity and
 * drains the intents its creation started, so nextScreen() later returns only what the test itself
 * caused. Most tests call the activity's steps directly (navigateNext, handleAdState,
 * initSdksAndConsent, checkForAppUpdate) instead of waiting for the whole start. runUntil advances
 * the main looper while background work finishes. The two @After methods close dialogs and finish
 * a begun mediation start before the next test's application exists.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import app.ads.ConsentManager;
import app.ads.XMediatorManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.analytics.ConsentFormFailureHandler;
import app.splash.ConsentListener;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.MyApp;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.SelectLanguageActivity;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.drabenex.xmediator.core.di.DependencyContainer;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.weldedor.android.xmediator.core.api.XMediatorAds;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import prilator.AgeControlManager;
import prilator.AgeDialogs;

/** The start: splash, age gate, consent, update check, routing and the return to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Lets the main looper run in half-second steps while background work (Firebase) finishes. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 60 rounds of a 50 ms real sleep plus 500 ms of looper time, so at most about 3 s
        // of wall time and 30 s of main-looper time; it returns quietly on timeout, which is why
        // callers assert the condition again afterwards.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    /** The age dialogs are kept process-wide; a dialog left open would outlive its test's activity. */
    @After
    public void closeDialogs() {
        // Only dialogs still showing are dismissed, so a dialog a test already closed is left as
        // it is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * A mediation start that a test began ends within it: its ready step posts the ad loads to the
     * main looper, where the next test's application (which no longer holds the started SDK) would run them.
     */
    @After
    public void finishMediationStart() throws InterruptedException {
        // The wait runs only when the dependency container reports a started SDK; the idle
        // afterwards runs the ad loads that the ready step posted, while this test's application
        // still owns them.
        if (DependencyContainer.INSTANCE.isInitialized()) runUntil(XMediatorManager::isInitialized);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the next intent the application started; returns null once the queue is empty.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SplashActivity created() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The empty loop drains every intent that creation queued.
        while (nextScreen() != null) { }
        return activity;
    }

    @Test
    public void firstStartShowsTheSplashThenTheLanguagePick() throws Exception {
        // setup() takes the activity through create, start and resume, so the whole start runs on
        // its own.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.animationView));
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it popped, since nextScreen() removes
        // it from the queue.
        runUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(SelectLanguageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, MyApp.Companion.getConsentConfig().getCachedMode());
    }

    @Test
    public void storedFlagsRouteToOnboardingThenToMain() {
        SplashActivity activity = created();
        PrefsStore prefs = PrefsStore.getInstance(activity);
        // With only the language flag set, routing is expected to go to onboarding.
        prefs.putBoolean("is_selected_language", true);
        activity.navigateNext();
        assertEquals(OnboardingActivity.class.getName(), nextScreen().getComponent().getClassName());

        SplashActivity again = created();
        // The same prefs object is written again, so the language flag stays set and adding the
        // onboarding flag is expected to route to main.
        prefs.putBoolean("is_onboarding_new", true);
        again.navigateNext();
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra is compared as the string "false", not as a boolean.
        assertEquals("false", main.getStringExtra("is_ad_show"));
    }

    @Test
    public void blockedModeShowsOnlyTheAgeDialog() {
        SplashActivity activity = created();
        activity.handleAdState(AgeControlManager.AgeMode.BlockedMode.INSTANCE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.minorDialog_msg);
        assertEquals(activity.getString(R.string.age_dialog_minor), message.getText().toString());
        // No consent form means the blocked mode stopped the start before consent.
        assertNull(activity.getConsentForm());
    }

    @Test
    public void ageCheckErrorShowsRetryDialogAndRetryGoesOn() {
        SplashActivity activity = created();
        // The pending value is set before handleAdState, and the expected error dialog shows it
        // takes precedence over the AdultMode passed in.
        activity.getAdManager().setPendingModeValue(-3);
        activity.handleAdState(AgeControlManager.AgeMode.AdultMode.INSTANCE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.play_services_error_external_services_unsupported_cucumber),
                message.getText().toString());
        assertNull(activity.getConsentForm());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the retry button posted, after which the consent step has built its
        // form.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getConsentForm());
    }

    @Test
    public void cachedDeleteValueShowsTheConfirmDialog() {
        SplashActivity activity = created();
        // Clearing the pending value leaves the cached value 4 as the one acted on, which the test
        // expects to bring up the delete confirmation.
        activity.getAdManager().setPendingModeValue(null);
        activity.getAdManager().setCachedModeValue(4);
        activity.handleAdState(AgeControlManager.AgeMode.MinorMode.INSTANCE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.app_delete_msg), message.getText().toString());
        assertNull(activity.getConsentForm());
    }

    @Test
    public void consentIsRequestedForAUserWhoIsNotPremiumAndTheStartGoesOn() throws Exception {
        SplashActivity activity = created();
        activity.initSdksAndConsent();
        assertNotNull(activity.getConsentForm());
        // consent_shown is recorded as soon as the form is requested, before the consent answer
        // arrives.
        assertTrue(PrefsStore.getInstance(activity).getBoolean("consent_shown"));
        runUntil(activity::getInitDone);
        // The device's locale is outside the regulated regions, so no form is needed.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
                activity.getConsentForm().getConsentInformation().getConsentStatus());
        assertTrue(activity.getInitDone());
    }

    @Test
    public void aConsentFormThatFailsAfterLimitedConsentReportsNoConsentToTheNetworks() {
        SplashActivity activity = created();
        // The user answered the form earlier (in the EEA) and consented to purpose 1 only.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().setConsentDebugSettings(new ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).build()).build(),
                () -> { }, error -> { });
        // Loading the form under the EEA debug geography records a previous answer for this
        // device.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> { });
        // commit() writes synchronously, so the purpose string is stored before the handler reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "1").commit();
        ShadowLooper.idleMainLooper();

        // The failure handler is built directly from a new ConsentManager and ConsentListener, so
        // no real form failure is needed.
        new ConsentFormFailureHandler(new ConsentManager(activity), new ConsentListener(activity))
                .onConsentFormLoadFailure(new FormError(2, "No available form."));
        // Limited consent followed by a failed form is expected to report no consent to AppLovin.
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void premiumUserIsNotAskedForConsent() {
        SplashActivity activity = created();
        // The premium flag must be stored before initSdksAndConsent reads it.
        PrefsStore.getInstance(activity).putBoolean("is_premium", true);
        activity.initSdksAndConsent();
        assertNull(activity.getConsentForm());
    }

    @Test
    public void failedUpdateCheckStillMovesTheStartOn() throws Exception {
        SplashActivity activity = created();
        // Creation alone does not run the update check, so the flag starts false.
        assertFalse(activity.getReadyToNavigate());
        // No Play Store here: the real check fails and the failure listener schedules the next step.
        activity.checkForAppUpdate();
        runUntil(activity::getReadyToNavigate);
        assertTrue(activity.getReadyToNavigate());
    }

    @Test
    public void availableUpdateStartsTheImmediateFlow() throws Exception {
        SplashActivity activity = created();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        // Version code 2 with IMMEDIATE makes the fake report an update the immediate flow may
        // take.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        // The fake replaces the activity's manager before the check, which otherwise reaches the
        // real Play service.
        activity.setAppUpdateManager(fake);
        activity.checkForAppUpdate();
        runUntil(fake::isImmediateFlowVisible);
        assertTrue(fake.isImmediateFlowVisible());
        // While the immediate flow is visible the start must not move on.
        assertFalse(activity.getReadyToNavigate());
    }

    @Test
    public void updateFlowThatCannotStartStillMovesTheStartOn() throws Exception {
        SplashActivity activity = created();
        // This override makes starting the flow throw, so the activity's failure path has to
        // schedule the next step.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity host, int requestCode) {
                return SplashActivityTest.<RuntimeException>sendFails();
            }
        };
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        activity.setAppUpdateManager(fake);
        activity.checkForAppUpdate();
        runUntil(activity::getReadyToNavigate);
        assertTrue(activity.getReadyToNavigate());
    }

    /** The update flow's start fails as Play's does when its intent cannot be sent (a checked exception). */
    @SuppressWarnings("unchecked")
    private static <T extends Exception> boolean sendFails() throws T {
        // The cast to T is erased, so the checked SendIntentException is thrown unchanged; with T
        // chosen as RuntimeException the caller needs no throws clause, and the boolean return
        // type lets it stand in a return statement.
        throw (T) new IntentSender.SendIntentException("update flow not started");
    }

    @Test
    public void aNewErrorDialogClosesTheOneShownBeforeIt() {
        SplashActivity activity = created();
        DialogInterface.OnClickListener ok = (dialog, which) -> { };
        AgeDialogs.INSTANCE.showErrorDialog(activity, -1, ok);
        AgeDialogs.INSTANCE.showErrorDialog(activity, -2, ok);
        Dialog second = ShadowDialog.getLatestDialog();
        // The looper is idled after each later show so that any closing work it posts runs before
        // the check.
        ShadowLooper.idleMainLooper();
        AgeDialogs.INSTANCE.showErrorDialog(activity, -3, ok);
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
    }

    @Test
    public void returnToTheForegroundRunsTheAgeCheckAgainAndShowsTheReadyAppOpenAd() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        AgeControlManager manager = MyApp.Companion.getConsentConfig();
        // The start runs on to the mediation start, whose post-init step loads the app-open ad.
        // (An app-open ad an earlier test loaded may be ready already: the start itself is awaited too.)
        runUntil(() -> XMediatorManager.isInitialized() && XMediatorAds.getAppOpen().isReady("YOUR_APP_OPEN_PLACEMENT_ID"));
        assertTrue(XMediatorAds.getAppOpen().isReady("YOUR_APP_OPEN_PLACEMENT_ID"));
        // Clearing the cached mode lets the test see the age check run again: it is only filled
        // again by a new check.
        manager.setCachedMode(null);
        // Pause and stop, a second of looper time, then start and resume take the app to the
        // background and back.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.start().resume();
        runUntil(() -> manager.getCachedMode() != null);
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, manager.getCachedMode());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The ad dialog's content view holds a layout whose first child is the text naming the
        // placement.
        ViewGroup adLayout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad: YOUR_APP_OPEN_PLACEMENT_ID", ((TextView) adLayout.getChildAt(0)).getText().toString());
    }
}
