/*
 * Holds the content of the services screen: a banner state, up to eleven optional section lists,
 * the flat list of item states, a title and an onboarding flow. Each nested section class is an
 * ItemList whose rows are fixed at construction. It passes header, description and its options to
 * the superclass in one set order. Nullable parts are dropped with listOfNotNull, so a missing
 * option shortens the list instead of leaving a gap. The companion factories accept the mappers'
 * argument names and forward them to these constructors unchanged.
 */
package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsAccordion
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.insurance.list.SubtitledAccordionList
import pl.dorlelor.square.app.feature.insurance.list.TitledAccordionList
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListItemState
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

/**
 * Only banner, items, title and onboarding are readable from outside. The eleven section lists are
 * private constructor properties, and any of them may be null.
 */
internal class ServicesList(
    val banner: StateHolder<BannerPresenter?>,
    private val firstSection: ItemList?,
    private val secondSection: ItemList?,
    private val thirdSection: ItemList?,
    private val fourthSection: ItemList?,
    private val fifthSection: ItemList?,
    private val sixthSection: ItemList?,
    private val seventhSection: ItemList?,
    private val eighthSection: ItemList?,
    private val ninthSection: ItemList?,
    private val tenthSection: ItemList?,
    private val lastSection: ItemList?,
    override val items: List<ItemsState>,
    val title: String?,
    val onboarding: OnboardingFlow?,
) : ItemsHolder {

    /**
     * Rows are header, description, then optionalSection if present, then every entry of details
     * in its own order. For example, a null optionalSection and two details give four rows, and
     * empty details leave just two or three.
     */
    class DetailsSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val optionalSection: BorderedTextItem?,
        private val details: List<ListItemState>
    ) : ItemList(listOfNotNull(header, description, optionalSection) + details)

    /**
     * Always exactly three rows, since none of the parts is nullable.
     */
    class CurrencyExchangeSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val currencyExchangeOption: StatefulListItem
    ) : ItemList(listOf(header, description, currencyExchangeOption))

    class GenerateCodeSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val generateCode: ButtonDescriptionOption,
    ) : ItemList(listOf(header, description, generateCode))

    /**
     * The row order differs from the parameter order: getinId comes before trustProfile. The
     * result is header, description, getinId, trustProfile.
     */
    class TrustProfileSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val trustProfile: StatefulListItem,
        private val getinId: ListItemState,
    ) : ItemList(listOf(header, description, getinId, trustProfile))

    class GiftCardsSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val giftCardsSection: StatefulListItem
    ) : ItemList(listOf(header, description, giftCardsSection))

    /**
     * Header, description, checkOffer and fullOffer are non-null, so at least four rows are always
     * present. With both insurance lists supplied the list grows to six, with the insurance
     * section placed before the insurance option.
     */
    class CheckOfferSection(
        override val scrollId: String,
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val checkOffer: Button,
        private val insuranceSection: SubtitledAccordionList?,
        private val insuranceOption: TitledAccordionList?,
        private val fullOffer: AccordionInfoBoxModel
    ) : ItemList(listOfNotNull(header, description, checkOffer, insuranceSection, insuranceOption, fullOffer)) {
        // Returns the same scrollId value that this section overrides from ItemList.
        fun id(): String = scrollId
    }

    /**
     * Always three rows; the option is an ErrorStateList placed after the description.
     */
    class LoyaltyProgramSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val loyaltyProgramOption: ErrorStateList
    ) : ItemList(listOf(header, description, loyaltyProgramOption))

    /**
     * Only the header and description are guaranteed. For example, a null offerSection with an
     * extraSection present gives header, description, extraSection.
     */
    class OfferSection2(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val offerSection: ErrorStateList?,
        private val extraSection: PlatformPaymentsAccordion?,
    ) : ItemList(listOfNotNull(header, description, offerSection, extraSection))

    /**
     * Carries its own scrollId like CheckOfferSection. Rows are header and description, then the
     * stateful option and the error-state list when present, giving two to four rows.
     */
    class ScrollableSection(
        override val scrollId: String,
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val optionalSection: StatefulListItem?,
        private val extraSection: ErrorStateList?
    ) : ItemList(listOfNotNull(header, description, optionalSection, extraSection)) {
        /**
         * Same value as the overridden scrollId.
         */
        fun id(): String = scrollId
    }

    /**
     * Options keep first, second, third order with nulls skipped. If secondOption is null, the
     * rows are header, description, firstOption, thirdOption.
     */
    class ExchangeOptionsSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val firstOption: StatefulListItem?,
        private val secondOption: StatefulListItem?,
        private val thirdOption: StatefulListItem?
    ) : ItemList(listOfNotNull(header, description, firstOption, secondOption, thirdOption))

    /**
     * Both button and option are nullable, so this section can shrink to header and description
     * only.
     */
    class ButtonOptionSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val checkOffer: Button?,
        private val option: StatefulListItem?
    ) : ItemList(listOfNotNull(header, description, checkOffer, option))
    /**
     * The sections under the argument names the services mappers pass: the description row as row,
     * the options under their own names. Each one builds the section above with the same rows.
     */
    companion object {
        /**
         * The named arguments header, description and giftCardsSection match only the constructor,
         * so this function with differently named parameters does not call itself.
         */
        fun GiftCardsSection(giftCardHeader: IconContentHeader, giftCardRow: SecondaryTextRow, giftCardOption: StatefulListItem) =
            GiftCardsSection(header = giftCardHeader, description = giftCardRow, giftCardsSection = giftCardOption)

        /**
         * Maps row to description, button to checkOffer, insurances to insuranceSection and
         * proposals to insuranceOption. The named arguments select the constructor over this
         * same-named function.
         */
        fun CheckOfferSection(
            scrollId: String,
            header: IconContentHeader,
            row: SecondaryTextRow,
            button: Button,
            insurances: SubtitledAccordionList?,
            proposals: TitledAccordionList?,
            fullOffer: AccordionInfoBoxModel,
        ) = CheckOfferSection(
            scrollId = scrollId, header = header, description = row, checkOffer = button,
            insuranceSection = insurances, insuranceOption = proposals, fullOffer = fullOffer,
        )

        fun LoyaltyProgramSection(header: IconContentHeader, row: SecondaryTextRow, option: ErrorStateList) =
            LoyaltyProgramSection(header = header, description = row, loyaltyProgramOption = option)

        /**
         * paymentRows becomes offerSection and paymentCard becomes extraSection, so the rows keep
         * that order when both are present.
         */
        fun OfferSection2(header: IconContentHeader, row: SecondaryTextRow, paymentRows: ErrorStateList?, paymentCard: PlatformPaymentsAccordion?) =
            OfferSection2(header = header, description = row, offerSection = paymentRows, extraSection = paymentCard)

        /**
         * Maps ticket, parking and highways to the first, second and third option slots, which
         * fixes their display order in that sequence.
         */
        fun ExchangeOptionsSection(
            header: IconContentHeader,
            row: SecondaryTextRow,
            ticketOption: StatefulListItem?,
            parkingOption: StatefulListItem?,
            highwaysOption: StatefulListItem?,
        ) = ExchangeOptionsSection(
            header = header, description = row, firstOption = ticketOption, secondOption = parkingOption, thirdOption = highwaysOption,
        )

        /**
         * Forwards button as checkOffer; either it or option may be null and is then left out of
         * the rows.
         */
        fun ButtonOptionSection(header: IconContentHeader, row: SecondaryTextRow, button: Button?, option: StatefulListItem?) =
            ButtonOptionSection(header = header, description = row, checkOffer = button, option = option)
    }
}
