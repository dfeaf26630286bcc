/*
 * Placement splash_inter, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object SplashInter : AdPlacement2("splash_inter")
