/*
 * The init step the network hands to InitializationRunner with each Unity Ads start.
 */
package com.drabenex.xmediator.mediation.unity.utils

class InitAction
