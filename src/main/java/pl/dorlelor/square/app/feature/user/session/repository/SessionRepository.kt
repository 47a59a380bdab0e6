package pl.dorlelor.square.app.feature.user.session.repository

import pl.dorlelor.square.app.feature.user.session.domain.SessionDurationState

/**
 * The state can be read and set directly. fetchState is a Kotlin suspend function seen from Java,
 * so it returns Object.
 */
interface SessionRepository {
   var state: SessionDurationState

   suspend fun fetchState()
}

