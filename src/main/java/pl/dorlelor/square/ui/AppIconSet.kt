package pl.dorlelor.square.ui

import pl.dorlelor.square.R

/**
 * The indicator icons of an expandable section: chevron up while open, chevron down while closed.
 */
object AppIconSet {
    val expandedIndicator = pl.dorlelor.square.ui.view.icon.AppIcons.chevronUp
    val collapsedIndicator = pl.dorlelor.square.ui.view.icon.AppIcons.chevronDown

    /**
     * The history rows' category icons. Each read builds a new style, since a row sets its own
     * background colour on it (a rejected operation's is greyed).
     */
    object Transaction {
        val expressElixir get() = BackgroundStyle.create(R.drawable.ic_money_transfer)
        val cashPayout get() = BackgroundStyle.create(R.drawable.ic_atm)
        val cashPayment get() = BackgroundStyle.create(R.drawable.ic_money_add)
        val cardOperation get() = BackgroundStyle.create(R.drawable.ic_card)
        val purchase get() = BackgroundStyle.create(R.drawable.ic_receipt)
        val transfer get() = BackgroundStyle.create(R.drawable.ic_transfer)
        val currencyTransfer get() = BackgroundStyle.create(R.drawable.ic_currency_transfer)
        val vatTransfer get() = BackgroundStyle.create(R.drawable.ic_vat_transfer)
        val prepaid get() = BackgroundStyle.create(R.drawable.ic_phone_top_up)
        val ticket get() = BackgroundStyle.create(R.drawable.ic_ticket)
        val parking get() = BackgroundStyle.create(R.drawable.ic_parking)
    }
}
