/*
 * Runs StartScreenUseCase against a real state holder and hand-made sources, then reads the
 * history state, the required action, the message and the quick actions passed to its callback.
 * run builds a start-info response around the given funds, or none for null. The same holder is
 * reused across the runs of one test, so each assertion sees the state left by its own run. One
 * value, encouraged, answers both boolean reads of the flag source.
 */
package pl.dorlelor.square.app.feature.start.domain

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.start.repository.HistoryState
import pl.dorlelor.square.app.feature.start.repository.StartDataSource
import pl.dorlelor.square.app.feature.start.repository.StartRemoteSource
import pl.dorlelor.square.app.feature.start.repository.StartStateHolderImpl
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

class StartScreenUseCaseTest {

    private val holder = StartStateHolderImpl()
    /**
     * Nullable so a test can set it to null and model a missing profile; that gives Loading even
     * when funds are present.
     */
    private var profile: MobileProfileModel? = MobileProfileModel(login = "jan")
    private var info: StartScreenInfoResponse? = null
    private var encouraged = false
    /**
     * Gathers every PermittedOperations value the use case hands to its callback, so the count
     * shows which runs reported quick actions.
     */
    private val quickActions = mutableListOf<PermittedOperations>()

    /**
     * Only getStatus is answered; calling any other member throws NotImplementedError.
     */
    private val profiles = object : MobileProfileDataSource {
        override suspend fun getStatus() = profile
        override suspend fun getProfileById(password: String) = TODO()
        override suspend fun getCurrentProfile() = TODO()
        override suspend fun refreshProfile() = TODO()
        override suspend fun getStoredSettings() = TODO()
        override suspend fun deleteProfile() = TODO()
        override suspend fun saveProfile(model: MobileProfileModel) = TODO()
        override suspend fun clearProfile() = TODO()
    }
    /**
     * fetchStartInfo and fetchStartSettings do nothing here, and both boolean reads return
     * encouraged.
     */
    private val flags = object : StartDataSource {
        override suspend fun fetchStartInfo() = Unit
        override suspend fun fetchStartData() = encouraged
        override suspend fun fetchStartSettings() = Unit
        override suspend fun fetchStartFlags() = encouraged
    }

    /**
     * With null funds, info stays null and the remote source has nothing to return.
     */
    private fun run(funds: AvailableFunds?): HistoryState {
        info = funds?.let {
            // Segment, context, the empty list, BLIK_P2P and SHOW_USER_LOCKED are fixed, so only
            // the funds vary between runs.
            StartScreenInfoResponse(UserSegment.DETAIL, ContextType.INDIVIDUAL, it, emptyList(), PermittedOperations(listOf(ActionType.BLIK_P2P)),
                StartScreenInfoResponse.RequiredAction.SHOW_USER_LOCKED)
        }
        // takeIf returns the info only when the use case asks for login jan, and null otherwise.
        val remote = object : StartRemoteSource { override suspend fun fetchInfo(login: String) = info.takeIf { login == "jan" } }
        runBlocking { StartScreenUseCase(holder, remote, flags, profiles) { quickActions += it }.execute() }
        // The result is read back from the holder, not from execute.
        return holder.state().value
    }

    private val pln = Money.ofString("1250.00", Currency.pln())
    /**
     * A single debit payment, used as the list of last operations.
     */
    private val payment = StartScreenTransferItem("Czynsz", LocalDate(2024, 3, 1), Money.ofString("900.00", Currency.pln()), PaymentSide.DEBIT)

    @Test
    fun availableFundsEchoShowsAmountOrPercentWithTheLastOperations() {
        // Funds with an amount and no percent give Amount, with the payments as content.
        assertEquals(HistoryState.Amount(pln, HistoryState.History.Content(listOf(payment))), run(AvailableFunds(true, false, pln, null, false, false, listOf(payment))))
        // The required action and the quick actions come from the same response as the funds.
        assertEquals(StartScreenInfoResponse.RequiredAction.SHOW_USER_LOCKED, holder.requiredAction().value)
        assertEquals(listOf(PermittedOperations(listOf(ActionType.BLIK_P2P))), quickActions)
        // A percent and no amount give Percent, and an empty operations list gives an Empty
        // history.
        assertEquals(HistoryState.Percent(40, HistoryState.History.Empty), run(AvailableFunds(true, false, null, 40, false, false, emptyList())))
        // Setting the fifth funds flag turns the history into Error while the amount still shows.
        assertEquals(HistoryState.Amount(pln, HistoryState.History.Error), run(AvailableFunds(true, false, pln, null, true, false, listOf(payment))))
    }

    @Test
    fun encouragementAndOfflineStatesFollowTheFlags() {
        encouraged = true
        // With both flag reads true and the first two funds flags reversed, the state is Empty.
        assertEquals(HistoryState.Empty, run(AvailableFunds(false, true, null, null, false, false, emptyList())))
        // Setting the sixth funds flag gives Failure even though an amount and payments are
        // present.
        assertEquals(HistoryState.Failure, run(AvailableFunds(true, false, pln, null, false, true, listOf(payment))))

        // With no info, the state is Loading, the message list is empty and the required action is
        // UNDEFINED.
        assertEquals(HistoryState.Loading, run(null))
        assertEquals(emptyList<Any>(), holder.message().value)
        assertEquals(StartScreenInfoResponse.RequiredAction.UNDEFINED, holder.requiredAction().value)
        profile = null
        assertEquals(HistoryState.Loading, run(AvailableFunds(true, false, pln, null, false, false, listOf(payment))))
        // Two reports: one from each of the two runs that had both info and a profile. The
        // null-info run and the profile-less run add none.
        assertEquals(2, quickActions.size)
    }
}
