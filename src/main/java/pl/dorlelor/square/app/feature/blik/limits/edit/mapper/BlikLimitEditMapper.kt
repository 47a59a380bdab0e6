/*
 * Turns a BLIK limit and its form bridge into the EditLayout shown on the edit screen. The layout
 * holds a header, a category, the current and used amounts, the amount input, optional quantity
 * rows and input, and confirm and cancel buttons. Texts come from Translations through LimitType
 * helpers. The inputs are the bridge's own UI models, so typed values land in the fields the form
 * later validates. A limit of type UNKNOWN throws IllegalStateException in the title, category and
 * type label lookups.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit.mapper

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType
import pl.dorlelor.square.app.feature.blik.limits.edit.EditEntity
import pl.dorlelor.square.app.feature.blik.limits.edit.EditLayout
import pl.dorlelor.square.app.feature.blik.limits.edit.form.bridge.BlikLimitFormBridge
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal class BlikLimitEditMapper(
    private val bridge: BlikLimitFormBridge,
) {
    /**
     * A getter, so the translations are read again on each access.
     */
    private val limits get() = Translations.BlikTranslations.limits

    /**
     * Only CHEQUE gets its own wording; every other type, UNKNOWN included, shares the general
     * label.
     */
    private fun LimitType.labelFor(): RichText = when (this) {
        LimitType.CHEQUE -> limits.currentChequeLimitLabel
        else -> limits.currentLimitLabel
    }

    /**
     * Same split as labelFor: CHEQUE alone has its own used-amount wording.
     */
    private fun LimitType.hintFor(): RichText = when (this) {
        LimitType.CHEQUE -> limits.usedChequeAmountLabel
        else -> limits.usedAmountLabel
    }

    /**
     * The when lists every LimitType with no else branch, so adding a new type forces a new branch
     * here.
     */
    private fun LimitType.categoryFor(): RichText = when (this) {
        LimitType.CASH -> limits.categories.cash
        LimitType.CHEQUE -> limits.categories.cheque
        LimitType.INTERNET -> limits.categories.internet
        LimitType.NONCASH -> limits.categories.noncash
        LimitType.UNKNOWN -> throw IllegalStateException("BlikLimitType musn't be UNKNOWN!")
    }

    private fun LimitType.titleFor(): RichText = when (this) {
        LimitType.CASH -> limits.titles.cash
        LimitType.CHEQUE -> limits.titles.cheque
        LimitType.INTERNET -> limits.titles.internet
        LimitType.NONCASH -> limits.titles.noncash
        LimitType.UNKNOWN -> throw IllegalStateException("BlikLimitType musn't be UNKNOWN!")
    }

    /**
     * Mirrors the choice in BlikLimitEditForm.buildRequest, CHEQUE to amountField and others to
     * limitField. A mismatch would show one field and validate another.
     */
    private fun mapUiModel(limitType: LimitType): TextInputModel = when (limitType) {
        LimitType.CHEQUE -> requireNotNull(bridge.amountField).bridge.uiModel

        else -> requireNotNull(bridge.limitField).bridge.uiModel
    }

    /**
     * Each button only carries an EditEntity action; handling them is left to whoever consumes the
     * layout.
     */
    private fun buildButtons() = EditLayout.ActionButtons(
        confirmButton = Button(
            style = Button.Style.primaryInverted(),
            title = limits.confirm,
            action = EditEntity.Confirm,
        ),
        cancelButton = Button(
            style = Button.Style.secondaryInverted(),
            title = limits.cancel,
            action = EditEntity.Cancel,
        ),
    )

    /**
     * Arguments are evaluated in order, so titleFor throws for UNKNOWN before any later row is
     * built.
     */
    private fun buildRows(
        limit: BlikLimitsResponse.BlikLimit,
    ) = EditLayout.EditSections(
        relatedRow = ButtonHeader(
            title = limit.type.titleFor(),
        ),
        labelRow = SecondaryTextRow(
            text = limit.type.categoryFor(),
        ),
        currentLimitRow = MultiTitleRow(
            mainTitle = limit.type.labelFor(),
            subTitle = MoneyOptionsMapper.toLabel(limit.amountLimit),
        ),
        amountUsedRow = MultiTitleRow(
            mainTitle = limit.type.hintFor(),
            subTitle = MoneyOptionsMapper.toLabel(limit.amountUsed),
        ),
        amountField = TextInputItem(
            label = Currency.pln().name.createPlainText(),
            input = mapUiModel(limit.type),
        ),
        limitQuantityRow = limit.quantityLimit?.let {
            // Shown only when the limit has a quantity. The value goes through toInt() before
            // printing, so it shows as a whole number.
            MultiTitleRow(
                mainTitle = limits.labelQuantity,
                subTitle = it.toInt().toString().createPlainText(),
            )
        },
        usedQuantityRow = limit.quantityUsed?.let {
            // Like the quantity limit row, this is null and left out when quantityUsed is missing.
            MultiTitleRow(
                mainTitle = limits.labelCountUsed,
                subTitle = it.toInt().toString().createPlainText(),
            )
        },
        quantityFieldModel = bridge.countField?.bridge?.uiModel,
    )

    /**
     * The single entry point, called by BlikLimitEditForm to build its viewState.
     */
    fun map(
        currentLimit: BlikLimitsResponse.BlikLimit,
    ) = EditLayout(
        sections = buildRows(currentLimit),
        buttonSection = buildButtons(),
    )

    /**
     * Kept in the companion so callers can get a type label without a bridge or mapper instance.
     */
    companion object {
        // Like the private helpers, this throws for UNKNOWN rather than returning a fallback
        // label.
        fun limitTypeLabel(limit: LimitType): RichText = when (limit) {
            LimitType.CASH -> Translations.BlikTranslations.limits.typeLabels.cash
            LimitType.CHEQUE -> Translations.BlikTranslations.limits.typeLabels.cheque
            LimitType.INTERNET -> Translations.BlikTranslations.limits.typeLabels.internet
            LimitType.NONCASH -> Translations.BlikTranslations.limits.typeLabels.noncash
            LimitType.UNKNOWN -> throw IllegalStateException("BlikLimitType musn't be UNKNOWN!")
        }
    }
}
