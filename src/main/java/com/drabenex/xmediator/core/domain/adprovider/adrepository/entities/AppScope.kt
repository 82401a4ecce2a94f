/*
 * The cache report scope of the ad repository settings.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

class AppScope
