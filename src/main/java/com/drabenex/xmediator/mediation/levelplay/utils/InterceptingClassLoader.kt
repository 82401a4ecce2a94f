/*
 * A class loader that logs every class request, adds a second log line for names under
 * com.ironsource.adapters, and refuses exactly one class name by throwing ClassNotFoundException.
 * All other names go through the standard ClassLoader lookup with the given parent.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory

internal class InterceptingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String,
) : ClassLoader(parent) {
    @Throws(ClassNotFoundException::class)
    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading class $name" }
        if (name.startsWith("com.ironsource.adapters")) {
            XMediatorLogger.debug(Category.loggerCategory) { "Loading ironSource adapter class $name" }
        }
        // The match is exact and case-sensitive, so nested classes such as blockedClass plus
        // "$Inner" are not blocked.
        if (name.equals(blockedClass)) {
            XMediatorLogger.debug(Category.loggerCategory) { "Blocking class $name" }
            throw ClassNotFoundException(name)
        }
        // The standard lookup checks already loaded classes first, then the parent, then
        // findClass.
        return super.loadClass(name, resolve)
    }
}
