/*
 * The kind of full-screen creative the page check recognised from the ad's HTML: a call-to-action
 * page, a "next" page, none recognised yet, or a failed read. The order gives the impression's
 * creative_type ("cta", "nxt", otherwise "unk").
 */
package com.drabenex.xmediator.mediation.applovin.internal

enum class CreativeType { CTA, NEXT, UNKNOWN, ERROR }
