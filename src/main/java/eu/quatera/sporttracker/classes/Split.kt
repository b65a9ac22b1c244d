/*
 * Plain mutable record grouping one split's distance, time, speed and pace.
 */
package eu.quatera.sporttracker.classes

class Split(var distance: Float, var time: Long, var speed: Float, var pace: Float)
