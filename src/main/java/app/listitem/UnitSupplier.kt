/*
 * No-op function that takes nothing and returns Unit, shared as one instance.
 */
package app.listitem

object UnitSupplier : Function0<Unit> {
    override fun invoke() {}
}
