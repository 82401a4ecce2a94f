/*
 * Runs the services found in the registry in two phases: bootstrap runs every bootstrap service on
 * the caller's thread, and scheduleStart then starts every startable service on a new background
 * thread.
 */
package services

import ee.ServiceRegistry

class ServiceBootstrapper internal constructor(private val services: ServiceRegistry) {
    /**
     * Calls the [BootstrapService.bootstrap] method on every registered bootstrap service.
     */
    fun bootstrap() {
        for (service in services.getAllServices(
            BootstrapService::class.java
        )) {
            // A throw here stops the loop, so the remaining services are not bootstrapped.
            service.bootstrap()
        }
    }

    /**
     * Schedules the start methods of all startable services to run as soon as possible on a
     * background thread.
     */
    fun scheduleStart() {
        // Each call starts a new thread, so calling it twice starts every service twice.
        Thread(
            Runnable {
                for (service in services.getAllServices(
                    StartableService::class.java
                )) {
                    // An exception here ends the thread and skips the remaining services.
                    service.start()
                }
            }).start()
    }
}
