package app.diy

/**
 * DIY constants.
 */
object AppConstants {

    /**
     * Speed progress (0..100) a newly added gravity element starts at.
     */
    const val defaultValue = 10
}
