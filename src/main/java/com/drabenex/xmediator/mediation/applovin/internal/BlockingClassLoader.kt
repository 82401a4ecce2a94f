/*
 * Class loader that delegates to its parent but throws ClassNotFoundException for names matched
 * against one blocked class name. Every request is logged, and AppLovin package names get an extra
 * debug line.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BlockingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String
) : ClassLoader(
    parent
) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @Throws(ClassNotFoundException::class)
    public override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(LogCategories.classLoaderTag) { "Loading class:$name" }
        // This check only adds logging; AppLovin classes still load normally unless the block
        // below matches.
        if (name.contains("com.applovin")) {
            XMediatorLogger.debug(LogCategories.classLoaderTag) { "applovin class loading" }
        }
        // Refuses to load any name containing the blocked class name
        if (name.contains(blockedClass)) {
            XMediatorLogger.info(LogCategories.classLoaderTag) { "Blocked class $name from loading" }
            throw ClassNotFoundException(name)
        }
        // Unblocked names use the parent-first lookup of ClassLoader.
        return super.loadClass(name, resolve)
    }
}
