/*
 * Turns a domain bouncer into the content the bouncer screen shows. toPresentation picks the
 * branch by bouncer kind. Offer bouncers become one card per special offer, filled from shared
 * translations and the offer's variant. Currency exchange bouncers become one fixed card whose
 * button emits BouncerAction.Reset. The params given at construction only decide whether offer
 * cards carry a decline-transfer label. Private extensions at the end map the variant's fields and
 * the widget constructors to the names the card builder uses.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.bouncer.Bouncer
import pl.dorlelor.square.app.feature.bouncer.KeepClientOfferType
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class BouncerMapper(private val params: BouncerParams) {

    /**
     * The when is an expression with no else branch, so it only compiles while these two branches
     * cover every Bouncer kind; a new kind needs its own branch here.
     */
    fun toPresentation(input: Bouncer): BouncerContent =
        when (input) {
            is Bouncer.OfferBouncer -> createOfferList(input)
            is Bouncer.CurrencyExchangeBouncer -> createCurrencyExchangeDetail(input)
        }

    private fun createOfferList(bouncer: Bouncer.OfferBouncer): BouncerContent.OfferList {
        return BouncerContent.OfferList(
            path = bouncer.offersImagePath,
            offerList = bouncer.offers.mapIndexed { index: Int, it: SpecialOffer ->
                BouncerContent.OfferList.Detail(
                    header = Translations.Features.bouncer().offer().header(),
                    name = TextNodeFactory.createText(it.offerProductName),
                    interestRateLabel = Translations.Features.bouncer().offer().interestRateLabel(),
                    interestRateValue = TextNodeFactory.createPercentText(
                        "${it.variant.interestRate}%"
                    ),
                    duration = Translations.amounts().format(it.variant.amount),
                    amount = buildFeeDescription(it),
                    declineTransferLabel = getDefaultDescription(),
                    activateOfferButtonModel = TextAction(
                        text = Translations.Features.bouncer().offer().activateOfferButton()
                            .withIndex(index),
                        data = it
                    ),
                    offerDetailsButtonModel = TextAction(
                        text = Translations.Features.bouncer().offer().offerDetailsButton().withIndex(index),
                        data = it
                    )
                )
            }
        )
    }

    /**
     * Every text and the exchange icon are fixed; only the image path comes from the bouncer.
     */
    private fun createCurrencyExchangeDetail(bouncer: Bouncer.CurrencyExchangeBouncer) =
        BouncerContent.CurrencyExchange(
            path = bouncer.offersImagePath,
            detail = BouncerContent.CurrencyExchange.Detail(
                header = Translations.Features.bouncer().currencyExchange().header(),
                name = Translations.Features.bouncer().currencyExchange().name(),
                icon = ImageSource.IconImage(
                    icon = Icon.ServiceIcon.EXCHANGE
                ),
                description1 = Translations.Features.bouncer().currencyExchange().description1(),
                description2 = Translations.Features.bouncer().currencyExchange().description2(),
                info = Translations.Features.bouncer().currencyExchange().info(),
                goToCurrencyExchangeButton = Button(
                    buttonStyle = Button.ButtonStyle.primary(),
                    text = Translations.Features.bouncer().currencyExchange().goToCurrencyExchangeButton(),
                    action = BouncerAction.Reset
                )
            )
        )

    /**
     * Only SourcedParams gets the decline-transfer label; BouncerOnlyParams and IdParams both give
     * null.
     */
    private fun getDefaultDescription() = when (params) {
        is BouncerParams.SourcedParams -> Translations.Features.bouncer().offer().declineTransferLabel()
        is BouncerParams.BouncerOnlyParams -> null

        is BouncerParams.IdParams -> null
    }

    // Keep-client offers with a client amount show the keep-client fee, all others the default fee.
    private fun buildFeeDescription(offer: SpecialOffer): RichText {
        // Each branch starts with a plain fee label and adds an amount label only when its amount
        // exists.
        val segments: List<RichText.Segment> = buildList {
            // Both checks must pass: a KO offer with no max amount falls to the default branch and
            // shows the min amount instead.
            if (offer.variant.clientAmount != null && offer.offerType == KeepClientOfferType.KO) {
                add(RichText.Segment.Plain(Translations.Features.bouncer().offer().keepClientFee().toPlainText()))
                offer.variant.clientAmount?.let {
                    add(MoneyOptionsMapper.toLabel(it).toSegment())
                }
            } else {
                add(RichText.Segment.Plain(Translations.Features.bouncer().offer().fee().toPlainText()))
                // A missing min amount leaves the label as the only segment.
                offer.variant.defaultAmount?.let {
                    add(MoneyOptionsMapper.toLabel(it).toSegment())
                }
            }
        }

        // One segment is used as it is, and two are wrapped in Combined. For example, a KO offer
        // with a max amount gives label plus amount, combined, while a non-KO offer with no min
        // amount gives only the plain fee label.
        return RichText(
            text = if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            tag = "no-tag"
        )
    }
}

// The offer's variant under the names read above: its rate, and the amounts the fee texts show.
// The keep-client fee reads "do" (amount_to) with the top of the range, the default fee "od"
// (amount_from) with its bottom, as KeepClientOfferHome and the success texts give them.
private val SpecialOffer.Variant.interestRate: String get() = percentage
private val SpecialOffer.Variant.clientAmount get() = maxAmount
private val SpecialOffer.Variant.defaultAmount get() = minAmount

// The rate already carries its percent sign, so it is shown as plain text.
private fun TextNodeFactory.createPercentText(text: String): RichText =
    pl.dorlelor.square.app.common.util.createPlainText(text)

/**
 * Exposes a RichText's segment so a money label can follow the fee label in the segment list.
 */
private fun RichText.toSegment(): RichText.Segment = segment

// The offer is the action the presenter routes on (entity is SpecialOffer).
private fun TextAction(text: RichText, data: SpecialOffer) = TextAction(text, data as pl.dorlelor.square.app.widget.Placeholder)

/**
 * Maps the positional text and tag onto the RichText constructor's segment and testTag parameters.
 */
private fun RichText(text: RichText.Segment, tag: String) = RichText(segment = text, testTag = tag)

// The offer's duration row: the variant's one duration, its months, counted with the common plural
// months text ("{{count}} miesiące").
private fun Translations.amounts() = common
/**
 * Formats a month count by handing it to the bundle's getMonths.
 */
private fun pl.dorlelor.square.lib.translations.TranslationBundle.format(months: Int): RichText = getMonths(months)
private val SpecialOffer.Variant.amount: Int get() = durationInMonths
