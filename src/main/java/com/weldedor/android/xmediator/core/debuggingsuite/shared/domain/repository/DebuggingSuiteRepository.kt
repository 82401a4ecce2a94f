/*
 * The debugging suite's data: what the SDK started with, the state of its initialization and of
 * the suite's own fetch, the ad-quality configuration, and whether the suite was ever opened. The
 * SDK's entry point prepares it, records that the suite was opened, and asks which of the two main
 * screens to open.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

internal interface DebuggingSuiteRepository {
    val appDetails: Flow<AppDetails?>
    val userId: Flow<String>
    val initializationStatus: Flow<InitializationStatus>
    val talneTixConfiguration: Flow<BidInstance?>
    val isLoomitScope: Boolean
    fun getUnityPackageManager(context: Context): String?
    fun setAppDetails(appDetails: AppDetails)
    fun setInitializationRequest(initializationRequest: InitializationRequestDTO)
    fun init()
    fun setInitializationResult(result: Either<InitResult.Error, InitializationResponse>)
    fun setDataStore(dataStore: DataStore<Preferences>)
    fun setDebuggingSuiteOpened()
    suspend fun wasDebuggingSuiteOpened(): Boolean
}
