/*
 * Feeds GiftCardsCategoriesUseCase a stubbed GiftCardRepository whose segment lists three
 * categories by card id and whose config describes four cards, then builds GiftCardsFormPresenter
 * from the result. The presenter's on-stack work is tied to a ScopeHolder on an Unconfined scope,
 * which the test switches on after construction and off after the test. The test reads the
 * categories as accordions of card titles. It then types into the search field and waits up to
 * three seconds for the categories flow to reach the narrowed or empty state.
 */
package pl.dorlelor.square.app.feature.giftCards.available.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsListResponse
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardsCategoriesUseCase
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListEntry.PairEntry
import pl.dorlelor.square.lib.serialization.SerializationConfig

/** Gift cards: the available cards come grouped by category, and a search narrows them to the cards it names. */
class GiftCardsFormPresenterTest {
    /**
     * Replaces the lifecycle's onStack, so the test decides through setActive when the presenter's
     * on-stack work runs.
     */
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Everything except onStack is delegated to a real Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@GiftCardsFormPresenterTest.onStack }
    @After fun leaveTheStack() = onStack.setActive(false)

    /**
     * Status defaults to ACTIVE. Only c4 is INACTIVE, which leaves the Sport category with no
     * active card.
     */
    private fun card(id: String, name: String, status: String = "ACTIVE") = """{"id":"$id","name":"$name","image":"img/$id.png","status":"$status",
        "description":{"short":"$name","long":null},"agreement_type":"VAS_GIFT_CARDS","variants":[]}"""
    /**
     * cards lists bare ids as quoted strings, which resolve to names through the card objects of
     * fetchConfig.
     */
    private fun category(id: String, name: String, vararg cards: String) =
        """{"id":"$id","name":"$name","icon":{"id":"i$id","name":"$name","url":"icons/$id.png"},"is_expanded":false,"cards":[${cards.joinToString { "\"$it\"" }}]}"""

    // the server's segment categories (card ids) and the cards config
    private val server = object : GiftCardRepository by stub() {
        // The segment argument is ignored, so DETAIL gets the same three categories as any other
        // segment.
        override suspend fun fetchSegment(segment: UserSegment?) = SerializationConfig.responseJson.decodeFromString(GiftCardsCategoryListResponse.serializer(),
            """{"categories":[${category("1", "Kino", "c1", "c2")},${category("2", "Moda", "c3")},${category("3", "Sport", "c4")}]}""")
        override suspend fun fetchConfig() = SerializationConfig.responseJson.decodeFromString(GiftCardsListResponse.serializer(),
            """{"cards":[${card("c1", "Cinema City")},${card("c2", "Multikino")},${card("c3", "Zalando Kino Bilet")},${card("c4", "Decathlon", "INACTIVE")}]}""")
    }

    // each category an accordion: its name in the header, a row a card
    private fun List<*>.titles() = map { ((it as ItemList).items.current as List<*>).single() as Accordion }
        .associate { (it.header as AccordionIconItem).title.text to it.content.map { card -> ((card as PairEntry).item as MultiTextItem).title?.text } }

    @Test
    fun theCardsComeByCategoryAndASearchNarrowsThem() {
        // as GiftCardsAvailablePresentation loads them for the user's segment
        val response = runBlocking { GiftCardsCategoriesUseCase(server).execute(UserSegment.DETAIL) }
        val presenter = GiftCardsFormPresenter(response, lifecycle)
        // Activated after the presenter is built and before its state is read, so its on-stack
        // collectors can run when the search text changes.
        onStack.setActive(true)
        val state = presenter.state
        // a category with no active card is left out
        assertEquals(mapOf("Kino" to listOf("Cinema City", "Multikino"), "Moda" to listOf("Zalando Kino Bilet")), state.categories.current.titles())

        // Surrounding spaces and upper case are expected not to matter. Multikino and Zalando Kino
        // Bilet match, but Cinema City does not, even in the Kino category, so the search goes by
        // card names.
        state.searchTextInput!!.setText(" KINO ")
        // Takes the first emission with two categories and a single Kino card, skipping
        // intermediate lists; a timeout gives null, which the next assertion reports.
        val found = runBlocking { withTimeoutOrNull(3000) { state.categories.flow.first { it.size == 2 && it.titles()["Kino"]?.size == 1 } } }
        assertEquals(mapOf("Kino" to listOf("Multikino"), "Moda" to listOf("Zalando Kino Bilet")), found?.titles())

        state.searchTextInput!!.setText("teatr")
        // "teatr" names no card, so every category drops out and the flow emits an empty list.
        assertEquals(true, runBlocking { withTimeoutOrNull(3000) { state.categories.flow.first { it.isEmpty() } } }?.isEmpty())
        // An empty result comes with a non-null prompt.
        assertEquals(true, state.emptyResultPrompt.current != null)
    }
}
