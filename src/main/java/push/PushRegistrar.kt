/*
 * Contract for suspending push registration, giving an id and subscription status, or null.
 */
package push

import subscription.SubscriptionStatus

interface PushRegistrar {
    suspend fun registerForPush(): PushRegistration?

    class PushRegistration(val id: String?, val status: SubscriptionStatus)
}
