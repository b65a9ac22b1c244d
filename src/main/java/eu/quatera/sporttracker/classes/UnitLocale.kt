/*
 * Maps the default locale's country code to imperial or metric measurement units.
 */
package eu.quatera.sporttracker.classes

import java.util.Locale

enum class UnitLocale {
    METRIC, IMPERIAL;

    companion object {
        /**
         * The country is read on each call, and any unlisted code, such as "DE", falls to METRIC.
         */
        fun getUnitLocale(): UnitLocale = when(Locale.getDefault().country) {
            "US", "LR", "MM" -> IMPERIAL
            else -> METRIC
        }
    }
}
