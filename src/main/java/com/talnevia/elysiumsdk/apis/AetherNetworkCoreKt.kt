/*
 * Runs a suspend network call and reports success as a Boolean. Normal completion returns true.
 * HttpException, IOException and any other Exception are logged under tag with operationLabel and
 * yield false, while cancellation is rethrown.
 */
@file:JvmName("AetherNetworkCoreKt")

package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Helper genérico para hacer llamadas a cualquier endpoint de la API.
 * Gestiona automáticamente cancelaciones de coroutine y errores de red.
 *
 * @param tag Etiqueta para los logs.
 * @param operationLabel Descripción de la operación para el mensaje de error.
 * @param networkCall Bloque suspend que ejecuta la llamada Retrofit.
 * @return true si la llamada fue exitosa, false si hubo un error.
 */
suspend fun runAetherCall(
    tag: String,
    operationLabel: String,
    networkCall: suspend () -> Unit
): Boolean {
    // The CancellationException clause must come before the general Exception one; otherwise a
    // cancelled coroutine would be logged and reported as false instead of stopping.
    return try {
        networkCall()
        true
    } catch (e: CancellationException) {
        throw e // Respetar cancelación de coroutine
    } catch (e: retrofit2.HttpException) {
        Log.e(tag, "HTTP ${e.code()} $operationLabel: ${e.message}")
        false
    } catch (e: java.io.IOException) {
        Log.e(tag, "Error de red $operationLabel: ${e.message}")
        false
    } catch (e: Exception) {
        Log.e(tag, "Error $operationLabel: ${e.message}", e)
        false
    }
}
