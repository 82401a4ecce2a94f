package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's CMP provider is the standalone UMP one: where UMP does not require privacy options, the
 * privacy form is unavailable and showing it fails with UMP's reason.
 */
@RunWith(RobolectricTestRunner::class)
class CMPProviderServiceTest {

    @Test
    fun withoutThePrivacyOptionsRequirementThePrivacyFormIsUnavailable() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = CMPProviderService(CmpProviderFactory, CoroutineDispatchers())

        assertFalse(service.isPrivacyFormAvailable(activity))
        service.reset(activity)
        val error = AtomicReference<CMPError?>()
        service.showPrivacyForm(activity) { error.set(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CMPError.ShowPrivacyFormFailed(2, "Privacy options form is not required."), error.get())
    }
}
