package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations.OfferSectionTranslations

/** The offer tab's texts under the chain its presenters read (Translations.ProposalsTranslations.hub.tabContent). */
internal val Translations.ProposalsTranslations.Hub.tabContent get() = Translations.ProposalsTranslations.home.offerSection

internal val OfferSectionTranslations.searchPlaceholder: RichText get() = search
internal val OfferSectionTranslations.noProposalsTitle: RichText get() = emptyTitle
internal val OfferSectionTranslations.noProposalsDescription: RichText get() = empty
internal val OfferSectionTranslations.childContextTitle: RichText get() = emptyTitleChild
internal val OfferSectionTranslations.childContextDescription: RichText get() = emptyChild
internal val OfferSectionTranslations.legalRepresentativeTitle: RichText get() = emptyTitleLegalRepresentative
internal val OfferSectionTranslations.legalRepresentativeDescription: RichText get() = emptyLegalRepresentative
internal val OfferSectionTranslations.noResultsTitle: RichText get() = noResultTitle
internal val OfferSectionTranslations.noResultsDescription: RichText get() = noResult

/** A section type's key: its id (the constant's name), as the tab presenters match the requested type by. */
internal val OfferSection.Type.key: String get() = id
