/*
 * Immutable value holding a store type, a position, a reward flag and an amount, with equality by
 * value.
 */
package com.valvobex.wallpaper.data.model.puzzle

data class StoreRewardState(
    val storeType: Int,
    val position: Int,
    val reward: Boolean,
    val amount: Int
)
