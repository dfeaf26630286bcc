package app.data

/**
 * 值持有者
 *
 */
open class ValueHolder<T>(val value: T) {

    /**
     * 值是否已被消费
     */
    var consumed = false

}
