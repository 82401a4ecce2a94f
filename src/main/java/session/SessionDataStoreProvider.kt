/*
 * Builds a new session data store on each get call. It pulls the context, dispatcher and
 * serializer from their providers and pairs the serializer with a corruption handler that replaces
 * an unreadable file with freshly produced data. The store runs on a coroutine scope built from
 * the dispatcher.
 */
package session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.drabenex.xmediator.core.domain.segmentation.purchases.p_2
import concurrent.toCoroutineScope
import app.main.listeners.DependencyProvider
import app.main.listeners.ObjectFactory
import kotlin.coroutines.CoroutineContext

internal class SessionDataStoreProvider(
    val contextProvider: DependencyProvider<Context>,
    val dispatcherProvider: DependencyProvider<CoroutineContext>,
    val serializerProvider: DependencyProvider<SessionDataSerializer>,
) : ObjectFactory<DataStore<*>> {
    override fun get(): DataStore<*> {
        val appContext = contextProvider.get()
        val blockingDispatcher = dispatcherProvider.get()
        val sessionDataSerializer = serializerProvider.get()
        // A null result from the factory is never returned; it is turned into a
        // NullPointerException.
        return SessionDataStoreFactory.create(
            serializer = sessionDataSerializer,
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = SessionDataCorruptionHandler(sessionDataSerializer),
            ),
            scope = blockingDispatcher.toCoroutineScope(),
            // Supplies the data store file from the application context
            produceFile = p_2(appContext, 9),
        ) ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
