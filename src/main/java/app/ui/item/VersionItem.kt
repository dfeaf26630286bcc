/*
 * A list entry that holds only the version name string to display.
 */
package app.ui.item

class VersionItem(val versionName: String) : Item
