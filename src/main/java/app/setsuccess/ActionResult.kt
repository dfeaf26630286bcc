/*
 * Holds whether an action succeeded and whether to show a toast.
 */
package app.setsuccess

data class ActionResult(val success: Boolean, val showToast: Boolean)
