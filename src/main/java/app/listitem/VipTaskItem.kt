/*
 * Singleton row with no fields, so every use shares one instance.
 */
package app.listitem

object VipTaskItem : CoinsCenterItem
