package pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations.ProposalSectionTranslations.InProgressTabTranslations
import pl.dorlelor.square.lib.translations.Translations

/** The proposals hub texts under the chain the hub's mappers read (Translations.Default.proposals). */
internal val Translations.Default.proposals get() = ProposalTexts

internal object ProposalTexts {
    val offers get() = OfferTexts
    val proposalSection get() = Translations.ProposalsTranslations.home.proposalSection
}

internal object OfferTexts {
    val offerSection get() = Translations.ProposalsTranslations.home.offerSection
    val seeMore get() = offerSection.seeMore
    val phoneBanking get() = PhoneBankingTexts
}

/** The phone banking dialog's texts: those of the offer section's call-hotline dialog. */
internal object PhoneBankingTexts {
    private val dialog get() = OfferTexts.offerSection.callHotlineDialog
    val title get() = dialog.title
    val text get() = dialog.text
    val positive get() = dialog.positiveButton
    val negative get() = dialog.negativeButton
}

/** A null test tag keeps the text's own tag. */
internal fun RichText.copy(testTag: String?): RichText = testTag?.let { copy(testTag = it) } ?: this

/** The in-progress tab's texts under the names the list tab mapper reads. */
internal fun InProgressTabTranslations.creationDate(date: String): RichText = getCreationDate(date)

internal fun InProgressTabTranslations.daysLeft(count: String): RichText = getDaysUntilExpiry(count)

internal val InProgressTabTranslations.emptyState: RichText get() = emptyList

internal val InProgressTabTranslations.childContext: RichText get() = emptyChild

internal val InProgressTabTranslations.legalRepresentativeContext: RichText get() = emptyLegalRepresentative
