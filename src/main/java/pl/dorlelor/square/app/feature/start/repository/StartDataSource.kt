package pl.dorlelor.square.app.feature.start.repository

/**
 * Start data operations in suspend style. Each call may return COROUTINE_SUSPENDED.
 */
interface StartDataSource {
    suspend fun fetchStartInfo()
    suspend fun fetchStartData(): Boolean
    suspend fun fetchStartSettings()
    suspend fun fetchStartFlags(): Boolean
}

