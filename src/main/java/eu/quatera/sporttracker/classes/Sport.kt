/*
 * Holds a sport as a fixed pair of an integer id and a name.
 */
package eu.quatera.sporttracker.classes

class Sport(val id: Int, val name: String)
