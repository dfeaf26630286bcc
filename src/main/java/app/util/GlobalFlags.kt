package app.util

/**
 * Process-wide and not persisted; false until some code sets it.
 */
var enabled = false
