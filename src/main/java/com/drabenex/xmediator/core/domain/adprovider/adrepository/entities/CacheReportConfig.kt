/*
 * The cache report settings an instance caching config carries; no reader takes a member from them.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

internal class CacheReportConfig
