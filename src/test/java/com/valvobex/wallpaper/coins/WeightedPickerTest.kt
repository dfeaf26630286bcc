package com.valvobex.wallpaper.coins

import app.lucky.draw.WeightedPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

/** The lucky wheel's draw: pickIndex takes its gate from Math.random, so the weights are checked over many draws. */
@RunWith(RobolectricTestRunner::class)
class WeightedPickerTest {
    /** task 400's probabilities in coin_config.json */
    private val probabilities = listOf(0.2, 0.18, 0.15, 0.12, 0.15, 0.06, 0.08, 0.02, 0.03, 0.01)

    /** Filled as LuckyActivity fills it: the values, and cumulative weights normalised to end at 1.0. */
    private fun picker(values: List<Double>) = WeightedPicker().apply {
        this.values.addAll(values)
        var cumulative = 0.0
        values.forEach { cumulative += it; weights += cumulative / values.sum() }
    }

    @Test
    fun firstPicksFollowTheWeights() {
        val picker = picker(probabilities)
        val counts = IntArray(probabilities.size)
        val draws = 20_000
        repeat(draws) {
            picker.pickedIndices.clear()
            counts[picker.pickIndex()]++
        }
        probabilities.forEachIndexed { i, p -> assertTrue("prize $i: ${counts[i]}", abs(counts[i].toDouble() / draws - p) < 0.02) }
    }

    @Test
    fun aRoundDrawsEveryPrizeOnceAndNeverAZeroWeightOneFirst() {
        val picker = picker(probabilities)
        val round = List(probabilities.size) { picker.pickIndex() }
        assertEquals(probabilities.indices.toSet(), round.toSet())
        assertFalse(picker.hasRemaining())

        val withBlank = picker(listOf(0.5, 0.0, 0.5))
        repeat(200) {
            withBlank.pickedIndices.clear()
            assertTrue(withBlank.pickIndex() != 1)
        }
    }
}
