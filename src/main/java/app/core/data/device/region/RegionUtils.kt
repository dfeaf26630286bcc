package app.core.data.device.region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Tells whether the device is in the European Union, from its country: the SIM's country, else the
 * mobile network's, else the country of the default locale.
 */
object RegionUtils {

    private val EU_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
    )

    fun isEu(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = listOf(
            telephony?.simCountryIso,
            telephony?.networkCountryIso,
            Locale.getDefault().country
        ).firstOrNull { !it.isNullOrBlank() }
        return country != null && country.uppercase(Locale.ROOT) in EU_COUNTRIES
    }
}
