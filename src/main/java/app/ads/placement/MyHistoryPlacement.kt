/*
 * AdPlacement2 placement for the oid my_history_i, with no overrides.
 */
package app.ads.placement

object MyHistoryPlacement : AdPlacement2("my_history_i")
