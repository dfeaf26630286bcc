/*
 * Extension helpers that build Lucky lists from tasks and adjust the state of Lucky entries in
 * place.
 */
@file:JvmName("LuckyKt")

package com.valvobex.wallpaper.data.model.coin

/**
 * Lucky 数据工具
 */
fun List<Task>.toLuckyList(): List<Lucky> {
    val list = ArrayList<Lucky>()
    forEach { task ->
        list.add(task.toLucky())
    }
    return list
}

/**
 * 获取luck列表中 的prob
 */
fun List<Lucky>.toProbabilityList(): List<Double> {
    val list = ArrayList<Double>(size)
    forEach {
        // A null probability maps to 0.0, so indices in the result line up with the Lucky list.
        list.add(it.probability ?: 0.0)
    }
    return list
}

fun List<Lucky>.clearHistoryBrevityState() {
    forEach {
        if (it.state == 2) {
            it.state = 1
        }
    }
}

/**
 * 将目标Lucky的状态，应用到当前列表
 */
fun List<Lucky>.syncTargetLuckyState(targetList: List<Lucky>) {
    // Each entry takes the state of the first target with the same type, or 0 when none matches;
    // for example, types [1,2] against a target of type 1 in state 2 give states [2,0].
    forEach { lucky ->
        lucky.state = targetList.firstOrNull { it.type == lucky.type }?.state
            ?: 0
    }
}

fun Task.toLucky(): Lucky {
    return Lucky(this.type, this.title, this.value, this.probability).apply {
        this.state = 0
    }
}
