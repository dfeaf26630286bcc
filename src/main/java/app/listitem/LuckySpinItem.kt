package app.listitem

/**
 * Stateless singleton row with no data, so every use shares one instance.
 */
object LuckySpinItem : CoinsCenterItem
