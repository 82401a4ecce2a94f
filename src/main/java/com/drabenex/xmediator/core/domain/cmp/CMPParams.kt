/*
 * What the SDK tells the CMP provider when it asks for the consent requirements: whether the user
 * is a child and, for testing, the geography to act as if in.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

data class CMPParams(val isChildDirected: Boolean, val cmpDebugSettings: CMPDebugSettings? = null)
