/*
 * Models the credit progress block: available funds always, and liabilities and a credit limit
 * with its progress only when present.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

data class ProgressCreditModel(
    val availableFunds: TitleDescriptionModel,
    val liabilitiesAmount: TitleDescriptionModel?,
    val creditLimitModel: CreditLimitModel?,
) : StateProvider {

    /**
     * Fixed at construction from the large no-divider preset.
     */
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()

    data class TitleDescriptionModel(
        val title: RichText,
        val description: RichText,
    )

    /**
     * Pairs a progress value with the title and description of the limit.
     */
    data class CreditLimitModel(
        val progress: ProgressModel,
        val creditLimit: TitleDescriptionModel,
    )
}
