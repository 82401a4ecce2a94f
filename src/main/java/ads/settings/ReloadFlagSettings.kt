/*
 * Whether a blocked full-screen ad is reported only when the ad-quality SDK asks for a new ad;
 * MibeFenTalneTix stores it from its init parameters, the full-screen monitors read it.
 */
package ads.settings

var isReloadFlagCheckEnabled: Boolean = true
