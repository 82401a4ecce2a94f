package com.talnevia.elysiumsdk.apis

/**
 * Contenedor inmutable para las cabeceras requeridas por la API.
 *
 * @param aetherKey Clave de autenticación del proyecto.
 * @param appId Identificador de la aplicación.
 * @param accept Contenido esperado de la respuesta. Por defecto "application/json".
 */
data class AetherRequestHeaders(
    val aetherKey: String,
    val appId: String,
    val accept: String = "application/json"
)
