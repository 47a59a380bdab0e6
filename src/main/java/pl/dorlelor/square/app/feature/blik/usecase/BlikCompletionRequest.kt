package pl.dorlelor.square.app.feature.blik.usecase

/** The BLIK session that BlikCompletionUseCase completes. */
data class BlikCompletionRequest(val sessionId: String)
