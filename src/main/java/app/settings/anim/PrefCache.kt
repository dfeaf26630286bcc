/*
 * Pairs an in-memory value with the preferences file, key and string converter used to store it,
 * plus an optional change listener.
 */
package app.settings.anim

class PrefCache<T>(
    val table: String,
    val key: String,
    val converter: Converter<T, String>
) {
    var value: T? = null
    var listener: OnChangedListener<T>? = null

    interface Converter<T, V> {
        fun serialize(value: T): V?
        fun convert(value: V): T?
    }

    interface OnChangedListener<T> {
        fun onChanged(value: T)
    }
}
