package app.listitem

/**
 * Closed set of row kinds, so a when over it can be exhaustive.
 */
sealed interface CoinsCenterItem
