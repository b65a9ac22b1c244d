/*
 * Mutable sprint record whose toString yields only elapsedTime, omitting num and speed.
 */
package eu.quatera.sporttracker.classes

class Sprint (var num:Int, var elapsedTime:Long, var speed:Float) {
    override fun toString(): String {
        return elapsedTime.toString()
    }
}
