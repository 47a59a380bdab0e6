/*
 * Builds one product row for the balance account list: a toggle switch driven through a checkbox
 * bridge, shown next to the product's name, funds and account number.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.toTextValue
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.ProductContent
import pl.dorlelor.square.app.widget.ToggleSwitchItem

internal class BalanceProductForm(
    product: BaseProduct,
    checked: Boolean,
    scopeProvider: ChangeNotifier,
    testTag: String,
) {
    /**
     * Carries toggle events from the switch to the bridge. With no replay and one extra buffer
     * slot dropping the oldest, tryEmit never fails, and only the latest pending toggle survives
     * if the collector lags.
     */
    private val trigger = MutableSharedFlow<BaseProduct>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The checked argument only sets the switch's starting state. After that, changes flow through
     * trigger into the bridge.
     */
    val formBridge = CheckboxBridge(
        data = product,
        trigger = trigger,
        create = {
            ToggleSwitchItem(
                checked = checked,
                onChange = { trigger.tryEmit(it) }
            )
        },
        scopeProvider = scopeProvider
    )

    /**
     * Pairs the bridge's model with the product content. The row label always passes isCredit as
     * true, the value shows available funds, and the description shows the formatted account
     * number.
     */
    val widget = CheckboxItemPair(
        checkbox = formBridge.model,
        content = ProductContent(
            data = product,
            label = RowMapper.createRow(
                label = product.displayLabel,
                isCoowner = product.isCoowner,
                isCredit = true,
            ),
            value = MoneyOptionsMapper.toLabel(product.availableFunds),
            description = AccountNumberFormatter.format(product.accountNumber).toTextValue(),
            testTag = testTag
        ),
    )
}
