/*
 * Builds a pager over a list of recipient details, with one edit page per recipient, opened on the
 * page whose swift matches the preselected recipient. Each run of loadRecipients asks the
 * AppComponent for new page presentations. header and getDomainData both expose the recipient
 * details title.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details.recipientList.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.ViewFlowFeature
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsScreen
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.Translations

class RecipientListPresenter(
	private val presentationFactory: AppComponent,
	definedRecipientsDetails: List<Recipient.Details>,
	private val preSelectedRecipient: Recipient,
) : BasePresentation(), RecipientDetailsScreen {

	private val recipients = definedRecipientsDetails

	val header: ViewFlowFeature<String> =
		FlowFactory.createReadOnlyValue(Translations.RecipientTranslations.recipientDetails().title())

	fun loadRecipients() = GuardedTask {
		// Matches by swift alone: with duplicates the first wins, and with no match indexOfFirst
		// gives -1.
		val index = recipients.indexOfFirst {
			it.swift == preSelectedRecipient.swift
		}
		// One page per recipient, in list order, so the position found above points at the
		// matching page.
		val pages = recipients.map {
			PagerState.PageContent(
				page = presentationFactory.createRecipientEditPresentation(it)
			)
		}
		// A -1 index falls back to page 0, for example when the preselected swift is absent. An
		// empty list still gets index 0 but no pages.
		PagerState(
			pages = pages,
			index = FlowFactory.newMutableState(if (index >= 0) index else 0),
		)
	}

	/** The pager's pages, opened on the preselected recipient. */
	override fun getConfig(): GuardedTask = loadRecipients()

	/**
	 * The pager's title, which the paging feature shows in the navigation bar and reads as a RichText: the same recipient
	 * details title as [header], as text.
	 */
	override fun getDomainData(): StateHolder<*> =
		FlowFactory.createReadOnlyValue(Translations.RecipientTranslations.recipientDetails().getTitle())
}
