/*
 * Test setting for CMP automation: the geography the CMP should act as if the device were in.
 */
package com.drabenex.xmediator.core.api.entities

enum class CMPDebugGeography { EEA, NotEEA, RegulatedUSState, Other }

data class CMPDebugSettings(val cmpDebugGeography: CMPDebugGeography?)
