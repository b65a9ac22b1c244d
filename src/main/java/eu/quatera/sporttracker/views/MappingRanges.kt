package eu.quatera.sporttracker.views

object MappingRanges {
    /**
     * Maps value linearly from fromMin..fromMax onto toMin..toMax, e.g. 5 in 0..10 gives 50 in
     * 0..100; a reversed target range flips the direction.
     */
    fun mapValueToDifferentRange(
        value: Float,
        fromMin: Float,
        fromMax: Float,
        toMin: Float,
        toMax: Float
    ): Float = toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin)
}
