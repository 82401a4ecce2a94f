/*
 * Fires an event at the handler list registered for its definition, visiting every node of that
 * list before reporting failures. The first failure is rethrown after the walk, with any later
 * ones attached to it as suppressed exceptions.
 */
package events

import bc.EventDefinition
import io.ktor.util.internal.a_2
import io.ktor.util.internal.c_2
import app.state.SwappableMap

class EventBus {
    val handlers = SwappableMap<EventDefinition, a_2>()
    fun <T> emit(definition: EventDefinition, event: T) {
        // With no list registered for the definition, emit returns without doing anything.
        val list = handlers.get(definition) ?: return
        var suppressed: Throwable? = null
        var node = list.a() as c_2
        // The walk starts from the node after the head and stops when it arrives back at the list
        // object itself.
        while (node != list) {
            if (node is HandlerNode) {
                try {
                    // A failure thrown by the node's handler is collected
                    (node.handler as (T) -> Unit).invoke(event)
                } catch (t: Throwable) {
                    // Because addSuppressed returns Unit, the run block executes only while
                    // suppressed is still null, so the first throwable is kept as the primary one.
                    suppressed?.addSuppressed(t) ?: run { suppressed = t }
                }
            }
            node = io.ktor.util.internal.b_2.a(node.a())
        }
        suppressed?.let { throw it }
    }

    class HandlerNode(val handler: Function1<*, Unit>) : c_2(), en.f1_2
}
