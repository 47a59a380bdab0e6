package pl.dorlelor.square.app.feature.consent.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper2
import pl.dorlelor.square.app.feature.consent.presentation.mapper.PaymentRowMapper

class PrognoseFeeBinder(
    scopeProvider: ChangeNotifier,
    private val sourceAccount: PickerBridge<BaseProduct>,
    private val relatedAccount: PickerBridge<AccountBase>,
    private val ownerName: StateHolder<Any?>,
    private val ownerNameBridge: PickerBridge<ConsentGetModel.Agreement.Owner>,
    private val dataModel: ConsentItemMapper.DataListModel,
    private val currentPrognoseFeeAndTimeModel: MutableStateFlow<PrognoseFeeAndTimeModel?>,
    private val consentModel: ConsentGetModel,
    private val getPrognoseFeeAndTime: suspend (BaseProduct) -> PrognoseFeeAndTimeModel,
) {

    init {
        scopeProvider.addOnChangeListener { scope ->
            observeSelectedProduct(scope = scope)
        }
    }

    private fun observeSelectedProduct(scope: CoroutineScope) {
        sourceAccount.selectionProvider.observeValue()
            .filterNotNull()
            .onEach { product ->

                applyOwnerState(
                    consentModel = consentModel,
                    product = product,
                    model = currentPrognoseFeeAndTimeModel.value
                )

                // The owner state is applied twice. The first pass uses the previous fee model, so
                // the content follows the new product at once. The second pass uses the fetched
                // model. A failed fetch stores null and the collection keeps running.
                currentPrognoseFeeAndTimeModel.value =
                    runCatching { getPrognoseFeeAndTime(product) }.getOrNull()

                applyOwnerState(
                    consentModel = consentModel,
                    product = product,
                    model = currentPrognoseFeeAndTimeModel.value
                )

                // The related picker is cut to this one account, and that account is then
                // selected.
                val rorVatAccount = ConsentMapper2.findRorVatAccount(product)
                relatedAccount.setItems(listOf(rorVatAccount))
                relatedAccount.select(rorVatAccount)

            }.launchIn(scope)
    }

    // Several owners: the user picks one; a single owner is shown as a row above the content.
    private fun applyOwnerState(
        consentModel: ConsentGetModel,
        product: BaseProduct,
        model: PrognoseFeeAndTimeModel?
    ) {

        // Only the first payment of the first detail of the first agreement decides this. An empty
        // list at any level throws NoSuchElementException.
        val isSplitPayment = consentModel
            .agreements.first()
            .details.first()
            .payments.first()
            .isSplitPayment

        // This reads the class field, not the parameter. The shown calls pass that same model.
        val ownerItems = ConsentMapper2.filterOwners(
            consentModel = this.consentModel,
            product = product
        )

        when {
            // With several owners the content is built without an owner row, and the choice goes
            // to the picker.
            ownerItems.size > 1 -> {
                dataModel.items.current =
                    ConsentMapper2.buildContent(
                        consentModel = consentModel,
                        model = model,
                        withAccounts = false,
                        withOwners = false
                    )

                if (!isSplitPayment) {
                    // The name is filled only when empty, so a value set earlier survives product
                    // changes.
                    if (ownerName.current == null) {
                        ownerName.current = ConsentMapper2.mapOwnerName(
                            consentModel = consentModel,
                            ownerNameBridge = ownerNameBridge,
                            product = product
                        )
                    }

                    // The picker is reset, refilled and left with no selection, so an owner has to
                    // be picked again.
                    ownerNameBridge.register(account = null)

                    ownerNameBridge.setItems(ownerItems)
                    ownerNameBridge.select(null)
                }
            }

            else -> {
                // Split payment never shows an owner row.
                val owner = if (isSplitPayment) {
                    null
                } else {
                    // With at most one owner there is no name to keep, so it is cleared.
                    ownerName.current = null

                    // With no owners, null is passed here. A null result adds no row.
                    PaymentRowMapper.ownerRow(
                        ownerItems.firstOrNull()
                    )?.let { ConsentItemMapper.createOwnerItem(it) }
                }

                dataModel.items.current =
                    buildList {
                        // The owner row, if any, always comes before the content.
                        owner?.let { add(it) }
                        addAll(
                            ConsentMapper2.buildContent(
                                consentModel = consentModel,
                                model = model,
                                withAccounts = false,
                                withOwners = false
                            )
                        )
                    }
            }
        }
    }
}
