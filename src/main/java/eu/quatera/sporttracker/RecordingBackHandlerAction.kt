package eu.quatera.sporttracker

// Does nothing, so back presses are ignored while recording.
internal object RecordingBackHandlerAction : () -> Unit {
    /**
     * As an object, the same callback instance is reused across recompositions.
     */
    override fun invoke() = Unit
}
