/*
 * Builds the identity model store: the Factory object supplies fresh IdentityModel instances, and
 * j receives it with the string "identity" and prefs before its result is passed to k.
 */
package app.identity

import app.preferences.PreferencesService
import com.onesignal.common.modeling.j
import com.onesignal.common.modeling.k

class IdentityModelStore(prefs: PreferencesService) : k<IdentityModel>(j<IdentityModel>(Factory, "identity", prefs)) {
    private object Factory : () -> IdentityModel {
        override fun invoke(): IdentityModel = IdentityModel()
    }
}
