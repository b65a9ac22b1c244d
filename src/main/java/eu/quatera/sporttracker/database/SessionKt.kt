/*
 * Derives pace as duration per 1000 distance units: 600000 over 2000 gives 300000, and zero
 * distance gives 0.
 */
@file:JvmName("SessionKt")

package eu.quatera.sporttracker.database

fun Session.getPace(): Long =
    if (distance > 0) ((duration / distance) * 1000).toLong() else 0
