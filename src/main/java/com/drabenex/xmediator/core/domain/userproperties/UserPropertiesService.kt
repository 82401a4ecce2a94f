/*
 * Holds the user properties the host app set last; the SDK's requests read them from here.
 */
package com.drabenex.xmediator.core.domain.userproperties

import com.drabenex.xmediator.core.api.entities.UserProperties

internal class UserPropertiesService {
    @Volatile
    var value: UserProperties = UserProperties()
        private set

    fun set(userProperties: UserProperties) {
        value = userProperties
    }
}
