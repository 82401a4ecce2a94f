/*
 * The properties an ad slot carries; ADUnitPlacements entries override each through their
 * constructor.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

interface ADUnitType {
    var adUnitIDAM: Int
    var adUnitIDFB: Int?
    var mediaAspectRatio: Int
    var adChoicesPlacement: Int
    var priority: AdsPriority
}
