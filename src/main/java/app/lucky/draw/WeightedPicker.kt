/*
 * Draws non-repeating indices by ranking a uniform random number among the weights; reset clears
 * all state.
 */
package app.lucky.draw

class WeightedPicker {
    var remaining = -1
    val values = mutableListOf<Double>()
    val weights = mutableListOf<Double>()
    val pickedIndices = mutableSetOf<Int>()
    val pickedWeights = mutableListOf<Double>()

    fun reset() {
        remaining = -1
        values.clear()
        weights.clear()
        pickedIndices.clear()
        pickedWeights.clear()
    }

    fun markPicked(index: Int) {
        pickedIndices.add(index)
        // An index without a weight is still marked picked, but pickedWeights and remaining stay
        // unchanged.
        val picked = weights.getOrNull(index) ?: return
        pickedWeights.add(picked)
        remaining = weights.size - pickedWeights.size
    }

    fun hasRemaining(): Boolean = pickedIndices.size < values.size

    fun pickIndex(): Int {
        // 将随机数与权重一起排序，取随机数所在位置作为索引；已选过则重新抽取
        val gate = Math.random()
        val list = ArrayList<Double>(weights.size + 1)
        list.addAll(weights)
        list.add(gate)
        val sortedList = list.sorted()
        // E.g. weights [0.2, 0.5, 0.9] with gate 0.6 sort to [0.2, 0.5, 0.6, 0.9], giving 2; a
        // gate above all weights gives weights.size.
        val idx = sortedList.indexOf(gate)
        if (pickedIndices.contains(idx)) {
            return pickIndex()
        }
        markPicked(idx)
        return idx
    }
}
