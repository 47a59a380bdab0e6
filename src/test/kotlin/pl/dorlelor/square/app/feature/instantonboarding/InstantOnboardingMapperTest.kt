/*
 * Builds an InstantOnboardingMapper for a TRANSFER item through the flow helper and checks the
 * screen it creates. The screen has one popup per step whose views the mapper knows, counters over
 * only those kept steps, and the wiring of each popup's buttons. The mapper gets a
 * MarkOnboardingSeenUseCase whose behaviour sender appends to sent, and a finish callback that
 * counts into finished. The clicks follow a fixed order: the first popup's continue, then the last
 * popup's continue, then the first popup's secondary button.
 */
package pl.dorlelor.square.app.feature.instantonboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.instantonboarding.repository.ShownOnboardingStore
import pl.dorlelor.square.app.feature.instantonboarding.usecase.MarkOnboardingSeenUseCase
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/** Instant onboarding: the item's steps give numbered popups over their views, and finishing or skipping marks the item seen and reports it. */
class InstantOnboardingMapperTest {

    /**
     * Every behaviour the use case sends, in send order; hidden() reads it.
     */
    private val sent = mutableListOf<UserBehaviour>()
    private val store = ShownOnboardingStore()
    /**
     * The use case runs on an unconfined scope, so work it starts there begins at once on the
     * calling thread, and sent can be checked straight after a click.
     */
    private val seen = MarkOnboardingSeenUseCase(
        object : BehaviourSender { override suspend fun send(behaviour: UserBehaviour, sessionId: String?) { sent += behaviour } },
        CoroutineScope(Dispatchers.Unconfined),
        store,
    )
    /**
     * Counts calls of the mapper's finish callback; finishing and skipping each add one.
     */
    private var finished = 0

    private fun flow(vararg steps: InstantOnboardingItem.Step) =
        InstantOnboardingMapper(InstantOnboardingItem(InstantOnboardingItem.ItemType.TRANSFER, steps.toList()), seen) { finished++ }.createScreen()!!

    /**
     * Reduces each sent behaviour to its type and, when present, the hide-onboarding type and
     * action, so assertions compare plain pairs.
     */
    private fun hidden() = sent.map { it.type to it.eventParameters?.hideOnboarding?.let { h -> h.type to h.action } }

    @Test
    fun stepsGiveNumberedPopupsAndTheLastFinishes() {
        val texts = Translations.InstantOnboarding
        // SERVICES tags no view of the transfer screen, so it is left out of the count
        val flow = flow(InstantOnboardingItem.Step.TRANSFER_MENU, InstantOnboardingItem.Step.SERVICES, InstantOnboardingItem.Step.SENDER)
        assertEquals("TRANSFER", flow.type)
        assertEquals(listOf(listOf("top_bar", "transfer_tabs"), listOf("transfer_sender_section")), flow.steps.map { it.ids })
        // Takes the first two popups; the step ids checked above show there are exactly two.
        val (first, last) = flow.steps.map { it.popup }
        assertEquals(texts.transfer.transferMenu.title.text, first.header.title.text)
        assertEquals(listOf(texts.transfer.transferMenu.text.text), first.content.map { (it as SecondaryTextRow).text.readCurrent().text })
        assertEquals(listOf("1/2", texts.buttons.next.text), listOf(first.counterText.text, first.continueButton.textButton.text.text))
        assertEquals(listOf("2/2", texts.transfer.finish.text), listOf(last.counterText.text, last.continueButton.textButton.text.text))
        // Only the last popup lacks a secondary button; the first one has one, and it is clicked
        // below.
        assertNull(last.secondaryButton)

        // Continue on the first popup only moves on: the callback has not run and nothing is
        // reported yet.
        first.continueButton.onClick()
        assertEquals(0, finished)
        last.continueButton.onClick()
        assertEquals(1, finished)
        assertTrue(store.isDismissed(InstantOnboardingItem.ItemType.TRANSFER))
        val hide = UserBehaviour.UserBehaviourType.HIDE_ONBOARDING
        assertEquals(listOf(hide to (UserBehaviour.EventParameters.HideOnboarding.Type.TRANSFER to UserBehaviour.EventParameters.HideOnboarding.Action.FINISHED)), hidden())

        // Skipping after finishing appends a second report with SKIPPED and raises finished to 2,
        // so the callback runs on skip as well as on finish.
        flow.steps.first().popup.secondaryButton!!.onClick()
        assertEquals(hide to (UserBehaviour.EventParameters.HideOnboarding.Type.TRANSFER to UserBehaviour.EventParameters.HideOnboarding.Action.SKIPPED), hidden().last())
        assertEquals(2, finished)
    }
}
