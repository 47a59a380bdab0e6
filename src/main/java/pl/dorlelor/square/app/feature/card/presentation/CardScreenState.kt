/*
 * Describes everything a card screen renders as one abstract state whose constructor takes every
 * section at once. Being abstract, it can only be instantiated through a subclass. Nullable
 * sections may be left out, but id, mainSection, marketingBanner and moreActionsModel must always
 * be supplied. The nested section classes are plain, non-inner classes, so each can be built
 * without an enclosing state.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.ImageTextOption

/**
 * marketingBanner itself is never null; only the BannerPresenter inside the StateHolder may be.
 * Lists typed List<*> do not check their element types here.
 */
abstract class CardScreenState(
    val id: Placeholder,
    val mainSection: CardMainSection,
    val sections: List<*>?,
    val primaryAction: ExpandableSectionItem?,
    val summary: StatusCard?,
    val blockedFunds: BlockedFundsInfo?,
    val buttonSection: InsuranceSection?,
    val section: SectionWithOptions?,
    val cardSection: ProposalsSection?,
    val marketingBanner: StateHolder<BannerPresenter?>,
    val moreActionsModel: ExpandableTitle,
    val optionPanel: ButtonDescriptionListItem?,
    val secondaryAction: ExpandableSectionItem?,
    val cards: CardsSection?,
    val details: DetailsSection?,
    val detailsSection: TitledDetails?,
    val button: TextAction?,
    val contacts: PlatformPaymentsState?,
    val footer: ImageMessagePresentation?
) {
    /**
     * The visible flag travels with the data, so a hidden panel still holds its tooltip and
     * account model.
     */
    class BlockedFundsInfo(
        val id: Placeholder,
        val tooltipModel: ClickableMessageModel,
        val blockedFounds: AccountNumberModel,
        val visible: Boolean
    )

    class DetailsSection(
        val title: RichText,
        val details: List<*>
    ) {
        /** The section under the names the credit card screen mapper gives its title and rows. */
        companion object {
            /**
             * Passes both arguments to the constructor unchanged and in order, so this form and
             * the constructor build identical sections.
             */
            operator fun invoke(title: RichText, statementRows: List<*>) = DetailsSection(title, statementRows)
        }
    }

    class CardsSection(
        val title: RichText,
        val cards: List<*>
    ) {
        /** The section under the names the credit card screen mapper gives its title and card rows. */
        companion object {
            /**
             * Maps otherCardsTranslation to title and cardRows to cards, and does nothing else.
             */
            operator fun invoke(otherCardsTranslation: RichText, cardRows: List<*>) = CardsSection(otherCardsTranslation, cardRows)
        }
    }

    /**
     * Only sectionHeader and description are required; button, options and items may each be null.
     */
    class SectionWithOptions(
        val sectionHeader: RichText,
        val button: TextAction?,
        val options: ImageTextOption?,
        val items: List<*>?,
        val description: RichText
    )

    /**
     * Unlike the other sections, both fields are non-null, so a built section always has its
     * button.
     */
    class InsuranceSection(
        val button: TextAction,
        val insuranceInfo: AccountNumberModel
    )

    /**
     * Has the same shape as DetailsSection but no companion alias, so only the constructor's
     * parameter names apply.
     */
    class TitledDetails(
        val title: RichText,
        val details: List<*>
    )
}
