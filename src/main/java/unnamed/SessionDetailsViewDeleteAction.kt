/*
 * Binds a delete callback to one session as a no-argument function; invoking it passes that
 * session to the callback.
 */
package unnamed

import eu.quatera.sporttracker.database.Session

internal class SessionDetailsViewDeleteAction internal constructor(
    private val onDelete: (session: Session) -> Unit,
    private val session: Session
) : () -> Unit {
    override fun invoke() = deleteSession()
    fun deleteSession() {
        onDelete.invoke(session)
    }
}
