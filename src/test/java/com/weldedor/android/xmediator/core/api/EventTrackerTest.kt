/*
 * Checks purchase tracking once the SDK has started against the stub servers. A tracked purchase
 * must reach the stub backend's purchase endpoint, and its amount is later stored in the session
 * stats database in USD. A purchase in a currency the backend rejects must be sent only once.
 * Reports are picked out by sku from the backend's recorded requests, and the stored amount is
 * read straight from the SQLite file.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.di.DIComponent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference

/** The events the app tracks through the SDK's event tracker, once the SDK started. */
@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Before
    fun startSdk() {
        StubServers.startAll()
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
    }

    @Test
    fun purchaseIsReportedToTheBackend() {
        DIComponent.provideEventTracker().track(PurchaseEvent(4.99, "EUR", "gold-pack", "Gold"))

        awaitUntil { purchaseReports("gold-pack").isNotEmpty() }
        // single() also fails if the purchase was reported more than once.
        val purchase = purchaseReports("gold-pack").single().body.getAsJsonObject("purchase")
        assertEquals(4.99, purchase.get("amount").asDouble, 0.0)
        assertEquals("EUR", purchase.get("currency").asString)
        assertEquals("Gold", purchase.get("name").asString)
        // The stored row is written after the report, so it is awaited on its own; the USD amount
        // must equal 5.39 exactly, since the delta is zero.
        awaitUntil { storedUsdAmount("gold-pack") != null }
        assertEquals(5.39, storedUsdAmount("gold-pack")!!, 0.0)
    }

    @Test
    fun purchaseWithACurrencyTheBackendRejectsIsNotSentAgain() {
        DIComponent.provideEventTracker().track(PurchaseEvent(1.0, "XYZ", "rejected-pack"))

        awaitUntil { purchaseReports("rejected-pack").isNotEmpty() }
        // Half a second gives a resend time to happen before the count is checked.
        Thread.sleep(500)
        assertEquals(1, purchaseReports("rejected-pack").size)
    }

    /**
     * A request whose body has no purchase object gives null through the safe calls and is
     * dropped.
     */
    private fun purchaseReports(sku: String) = XMediatorBackendServer.received("/xmediator/purchase")
        .filter { it.body.getAsJsonObject("purchase")?.get("sku")?.asString == sku }

    /**
     * Opens the database file read-only on each call and closes it with use. Returns null when no
     * row matches the sku or when its amount_usd is NULL.
     */
    private fun storedUsdAmount(sku: String): Double? = SQLiteDatabase.openDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("session_stats_database").path, null, SQLiteDatabase.OPEN_READONLY
    ).use { db ->
        db.rawQuery("SELECT amount_usd FROM purchases WHERE sku = ?", arrayOf(sku)).use { if (it.moveToFirst() && !it.isNull(0)) it.getDouble(0) else null }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
