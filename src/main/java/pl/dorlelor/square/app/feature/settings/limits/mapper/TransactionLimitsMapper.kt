/*
 * Turns a transaction limits response and its form into the screen model for the limits settings
 * view. One section holds a header, a description, read-only rows with the remaining amount for
 * each limit, and editable inputs taken from the form. A second part holds the submit and clear
 * buttons. toFormModel is the only public entry and builds both parts anew on each call.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse.SingleLimitResponse
import pl.dorlelor.square.app.feature.settings.limits.LimitsContent
import pl.dorlelor.square.app.feature.settings.limits.LimitsEntity
import pl.dorlelor.square.app.feature.settings.limits.form.TransactionLimitsForm
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.LimitTextMapper
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class TransactionLimitsMapper(
    private val transactionLimitsResponse: TransactionLimitsResponse,
    private val bridge: TransactionLimitsForm,
    private val texts: LimitTextMapper,
) {
    /**
     * Submit sends LimitsEntity.Submit, while the clear button sends LimitsEntity.Dismiss.
     */
    private fun createButtons(): LimitsContent.ButtonsSection {
        return LimitsContent.ButtonsSection(
            submitButton =
                Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    text = Translations.SettingsTranslations.limits.submit(),
                    navigationAction = LimitsEntity.Submit,
                ),
            resetButton =
                Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    text = Translations.SettingsTranslations.limits.clear(),
                    navigationAction = LimitsEntity.Dismiss,
                ),
        )
    }

    /**
     * The title comes from the text mapper for the limit type, and the amount is formatted from
     * the response money.
     */
    private fun mapLimitItem(response: SingleLimitResponse) =
        MultiTitleRow(
            title = texts.getRemainingLimit(response.type),
            text = MoneyOptionsMapper.toLabel(money = response.amount),
        )

    private fun createSection(): LimitsContent.LimitsSection {
        return LimitsContent.LimitsSection(
            name =
                ButtonHeader(
                    title = texts.getLimitSummary(),
                ),
            description =
                SecondaryTextRow(
                    text = texts.getSectionTitle(),
                ),
            limitItems =
                transactionLimitsResponse.limits
                    .sortedBy { it.type }
                    .map(::mapLimitItem),
            limitInputItems =
                bridge.limitItems.map {
                    // Every input shows the PLN currency code. It reuses the field's own
                    // amountText model, so what the user types and any error set on that field
                    // appear on this input.
                    TextInputItem(
                        currencyText = CurrencyMapper.toCode(Currency.pln()).toRichText(),
                        textModel = it.first.bridge.amountText,
                    )
                },
        )
    }

    fun toFormModel(): LimitsContent {
        return LimitsContent(
            section = createSection(),
            buttons = createButtons(),
        )
    }
}
