package pl.dorlelor.square.app

/**
 * The token a logged-in session is handed around by; AppState.app.asSession turns it back into
 * the session.
 */
interface AppScope
