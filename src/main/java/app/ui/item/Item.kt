/*
 * Sealed root of all list entry types, so a `when` over it can be exhaustive.
 */
package app.ui.item

sealed interface Item
