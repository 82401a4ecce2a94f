/*
 * Implements DebugManager by forwarding listener registration and both level properties to a_2, so
 * this class keeps no state of its own.
 */
package app.logging

import com.onesignal.debug.internal.logging.a_2
import debug.DebugManager
import debug.LogLevel
import debug.LogListener

class OneSignalLogger:DebugManager {
  /**
   * Every new instance overwrites the shared levels with WARN for logs and NONE for alerts,
   * replacing anything set before.
   */
  init {
    logLevel=LogLevel.WARN
    alertLevel=LogLevel.NONE
  }

  override fun addLogListener(listener:LogListener) {
    a_2.addListener(listener)
  }

  override var alertLevel:LogLevel
    get()=a_2.visualLogLevel
    set(value) {
      a_2.visualLogLevel=value
    }

  override var logLevel:LogLevel
    get()=a_2.logLevel
    set(value) {
      a_2.logLevel=value
    }

  override fun removeLogListener(listener:LogListener) {
    a_2.removeListener(listener)
  }
}
