/*
 * Turns raw numbers and dates into display strings: meters and meters per second become metric or
 * imperial text chosen by UnitLocale, second counts become clock text, and fractions become
 * percentages. Number output goes through the format helpers, so it uses DecimalFormat's
 * default-locale grouping and rounding.
 */
package eu.quatera.sporttracker.extensions

import android.os.Build
import eu.quatera.sporttracker.classes.UnitLocale
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlin.math.floor

fun Float.toDistanceString(): String {
    // Metric keeps whole meters below 1000, e.g. 850.4 becomes "850 m", and 2500 becomes "2.5 km"
    // since trailing zeros are dropped; imperial shows miles for any positive input.
    return if(UnitLocale.getUnitLocale() == UnitLocale.IMPERIAL){
        val miles = 0.000621371
        val milesEstimate = this * miles
        if(milesEstimate > 0){
            milesEstimate.format(2) + " mi"
        } else{
            val yd = 0.9144
            val ydEstimate = this * yd
            ydEstimate.format(0) + " yd"
        }
    } else{
        if(this < 1000f){
            this.format() + " m"
        } else{
            val km = this / 1000
            km.format(2) + " km"
        }
    }
}

fun Float.toSpeedString(): String{
    return if(UnitLocale.getUnitLocale() == UnitLocale.IMPERIAL){
        // Example: 10 m/s gives "22 mph" here and "36 km/h" below, both rounded to whole numbers.
        val mPerH = 2.23694
        val speed = this * mPerH
        speed.format(0) + " mph"
    } else{
        val kmPerH = 3.6
        val speed = this * kmPerH
        speed.format(0) + " km/h"
    }
}

fun Long.toTimeString(): String{
    val h = floor(this.toDouble() / 3600).toLong()
    val rH =this.toDouble() % 3600

    val m = floor(rH/ 60).toLong()
    val rM = rH % 60

    val s = floor(rM).toLong()

    // When there are hours the seconds are dropped: 3725 gives "01:02", while 125 gives "02:05".
    if(h > 0){
        return h.toStringAddingZero() + ":" + m.toStringAddingZero()
    } else{
        return m.toStringAddingZero() + ":" + s.toStringAddingZero()
    }
}

fun Long.toStringAddingZero(): String{
    return if(this < 10){
        "0$this"
    } else{
        this.toString()
    }
}

fun Double.format(fracDigits: Int = 2): String{
    val df = DecimalFormat()
    // Only the maximum is set, so 1234.5 with two digits prints "1,234.5" in an English locale.
    df.maximumFractionDigits = fracDigits
    return df.format(this)
}

fun Float.format(fracDigits: Int = 0): String{
    val df = DecimalFormat()
    df.maximumFractionDigits = fracDigits
    return df.format(this)
}

fun Double.toPercentString(): String{
    // 0.456 becomes "46 %".
    return (this*100).format(0) + " %"
}

fun Date.toLocalizedString(): String{
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        // Android API 26 +
        val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
        this.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().format(formatter)

    }else { SimpleDateFormat().format(this) }
}

fun Date.toTimestamp(): Long?{
    return this.time
}
