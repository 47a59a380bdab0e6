package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** Całość zawsze pogrubiona, frakcja i waluta per opcje. */
object MoneyOptionsMapper {

    fun toLabel(
        input: Money,
        withFraction: Boolean = true,
        withCurrency: Boolean = true,
        thinFraction: Boolean = false,
    ): RichText {
        val items = buildList<RichText.Segment> {
            if (input.isNegative) add(RichText.Segment.Bold("-"))
            add(RichText.Segment.Bold(input.formatted.wholePart.groupDigits()))
            // Without the fraction the comma is dropped too, e.g. "1 323 PLN".
            if (withFraction) {
                add(RichText.Segment.Plain(","))
                // thinFraction has an effect only when withFraction is true.
                if (thinFraction) add(RichText.Segment.Thin(input.formatted.decimals))
                else add(RichText.Segment.Plain(input.formatted.decimals))
            }
            if (withCurrency) {
                add(RichText.Segment.Plain("\u00A0"))
                add(RichText.Segment.Plain(input.formatted.currency))
            }
        }
        // With withFraction and withCurrency false and a non-negative amount, only the whole part
        // is left, so it is used alone without Composite.
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }

    /**
     * The default label under the names the features call it by. [showCents] keeps the fraction;
     * [currencyPrefix] puts the currency before the amount instead of after it.
     */
    fun format(money: Money, showCents: Boolean = true, currencyPrefix: Boolean = false): RichText =
        if (currencyPrefix) {
            RichText(
                RichText.Segment.Combined(
                    RichText.Segment.Plain(money.formatted.currency + "\u00A0"),
                    toLabel(money, withFraction = showCents, withCurrency = false).segment,
                ),
                "no-tag",
            )
        } else {
            toLabel(money, withFraction = showCents)
        }

    /** The default label under the argument name the mappers pass (`toLabel(money = ...)`). */
    fun toLabel(money: Money): RichText = toLabel(input = money)

    fun formatMoney(money: Money): RichText = toLabel(money)

    fun createAmount(money: Money): RichText = toLabel(money)

    fun moneyToLabel(money: Money): RichText = toLabel(money)

    fun toNonNullLabel(money: Money): RichText = toLabel(money)

    fun map(money: Money): RichText = toLabel(money)
}
