/*
 * Holds the steps shared by the ticket list use cases: execute delegates to loadTicketsList, and
 * both subclasses there call fetchPurchasedTickets first and pass its Boolean on to
 * getTimeResponse. Purchased tickets are stored per login as JSON in secure storage, so a failed
 * request can still yield the last list the server returned. When that cached copy is used, the
 * time comes from the device clock instead of the server.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.list

import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TimeResponse
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

abstract class BaseTicketsListUseCase(
    private val repository: UserLockRepository,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val storage: StorageRepository
) : NoArgUseCase<TicketsListCombinedResponse> {

    override suspend fun execute(): TicketsListCombinedResponse = loadTicketsList()

    abstract suspend fun loadTicketsList(): TicketsListCombinedResponse

    /**
     * Fetches the purchased tickets and caches them. If the request fails,
     * falls back to the cached copy; the second value tells whether it was used.
     */
    protected suspend fun fetchPurchasedTickets(): Pair<PurchasedTickets, Boolean> {
        // The key is built from the current profile's login, so login abc gives
        // GetinTicketsPurchasedCacheKey-abc and each login has its own entry. A null status fails
        // with IllegalArgumentException before any request is made.
        val cacheKey = cacheKeyFor(requireNotNull(mobileProfileRepository.getStatus()).login)
        try {
            val tickets = repository.refreshUserLock() as PurchasedTickets
            // The cache is written only after a successful fetch, so it holds the last list the
            // server returned.
            storage.writeSecure(
                key = cacheKey,
                value = SerializationConfig.lenientJson.encodeToString(tickets)
            )
            return tickets to false
        } catch (e: MessageException) {
            // The cached JSON is taken from storage.delete(cacheKey); if that returns null there
            // is nothing to fall back on, and the original error is rethrown.
            val cached = storage.delete(cacheKey) ?: throw e
            val tickets = try {
                SerializationConfig.compactJson.decodeFromString<PurchasedTickets>(cached)
            } catch (t: Throwable) {
                // SerializationException is rethrown unchanged, while any other failure is wrapped
                // in DeserializationException carrying the original message and cause.
                when (t) {
                    is SerializationException -> throw t
                    else -> throw DeserializationException(t.message, t.cause)
                }
            }
            return tickets to true
        }
    }

    /**
     * In offline mode no request is sent and the device clock's current instant is used. Otherwise
     * clearUserLocks is called and its result is cast to TimeResponse.
     */
    protected suspend fun getTimeResponse(offlineMode: Boolean): TimeResponse =
        if (offlineMode) TimeResponse(Clock.System.now())
        else repository.clearUserLocks() as TimeResponse

    private fun cacheKeyFor(login: String): String =
        "GetinTicketsPurchasedCacheKey-$login"
}
