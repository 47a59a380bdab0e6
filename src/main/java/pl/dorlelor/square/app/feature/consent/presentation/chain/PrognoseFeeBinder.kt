/*
 * Keeps the consent rows, the owner picker and the related account picker in step with the product
 * chosen in the source account picker. Every scope from the ChangeNotifier starts a collection of
 * that picker's selections. For each non-null product, the rows are redrawn, the fee and time
 * forecast is loaded into the shared MutableStateFlow, the rows are redrawn with it, and the
 * single related account is offered and selected. applyOwnerState chooses between an owner picker
 * and a fixed owner row, based on how many owners match the product and on the split-payment flag.
 */
package pl.dorlelor.square.app.feature.consent.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.feature.consent.presentation.TypedPickerBridge as PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper2
import pl.dorlelor.square.app.feature.consent.presentation.mapper.PaymentRowMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * currentPrognoseFeeAndTimeModel is written here after each fetch and read back when rows are
 * built, so it keeps the last forecast from one selection to the next.
 */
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
        // onEach suspends while the forecast loads, so products are handled one after another in
        // order.
        sourceAccount.selectionProvider.observeValue()
            .filterNotNull()
            .onEach { product ->

                applyOwnerState(
                    consentModel = consentModel,
                    product = product,
                    model = currentPrognoseFeeAndTimeModel.value
                )

                // The first pass above redraws the rows at once with the previous forecast, which
                // is null before any fetch has succeeded. A failed fetch stores null here instead
                // of ending the collection.
                currentPrognoseFeeAndTimeModel.value =
                    runCatching { getPrognoseFeeAndTime(product) }.getOrNull()

                // This second pass uses the fresh forecast; because ownerName is only filled when
                // null, it keeps the value the first pass set.
                applyOwnerState(
                    consentModel = consentModel,
                    product = product,
                    model = currentPrognoseFeeAndTimeModel.value
                )

                // The related picker is narrowed to this one account, and that account is
                // selected, which replaces any earlier choice.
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

        // The flag is read from the first payment of the first detail of the first agreement;
        // first() throws if any of these lists is empty, and that fails the launched collection.
        val isSplitPayment = consentModel
            .agreements.first()
            .details.first()
            .payments.first()
            .isSplitPayment

        // The filter always reads the binder's own consentModel field, but every call here passes
        // that same field as the parameter.
        val ownerItems = ConsentMapper2.filterOwners(
            consentModel = this.consentModel,
            product = product
        )

        when {
            ownerItems.size > 1 -> {
                // The owner picker stands in for the owner, so the rows hold only the built
                // content.
                dataModel.rows.current =
                    ConsentMapper2.buildContent(
                        consentModel = consentModel,
                        model = model,
                        withAccounts = false,
                        withOwners = false
                    )

                // With split payment the owner picker is left alone and only the rows change.
                if (!isSplitPayment) {
                    // ownerName is filled only when empty, so a value set earlier survives later
                    // passes.
                    if (ownerName.current == null) {
                        ownerName.current = ConsentMapper2.mapOwnerName(
                            consentModel = consentModel,
                            ownerNameBridge = ownerNameBridge,
                            product = product
                        )
                    }

                    // Clears the picker's error message before its items are replaced.
                    ownerNameBridge.register(account = null)

                    ownerNameBridge.setItems(ownerItems)
                    // Nothing is preselected. This runs on both passes for each product, so a pick
                    // made while the fetch runs is cleared again.
                    ownerNameBridge.select(null)
                }
            }

            else -> {
                val owner = if (isSplitPayment) {
                    null
                } else {
                    // Clearing ownerName here means that a later multi-owner product fills it
                    // again through mapOwnerName.
                    ownerName.current = null

                    // The row is built from the first owner, or from null when no owner matched;
                    // if ownerRow returns null, no owner item is added.
                    PaymentRowMapper.ownerRow(
                        ownerItems.firstOrNull()
                    )?.let { ConsentItemMapper.createOwnerItem(it) }
                }

                dataModel.rows.current =
                    buildList {
                        // For example, with one owner and no split payment, the rows are the owner
                        // row followed by the content; otherwise they are the content only.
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

/** The source account picker's published picks: the products it offers. */
@Suppress("UNCHECKED_CAST")
private fun ValueFlowSource.observeValue(): Flow<BaseProduct?> = asFlow() as Flow<BaseProduct?>

/** [ConsentMapper2.filterOwners] under the argument names this binder passes. */
private fun ConsentMapper2.filterOwners(consentModel: ConsentGetModel, product: BaseProduct) =
    filterOwners(model = consentModel, product = product)

/** [ConsentMapper2.mapOwnerName] under the argument names this binder passes. */
private fun ConsentMapper2.mapOwnerName(
    consentModel: ConsentGetModel,
    ownerNameBridge: PickerBridge<ConsentGetModel.Agreement.Owner>,
    product: BaseProduct,
) = mapOwnerName(model = consentModel, ownerNameBridge = ownerNameBridge, product = product)

/**
 * [ConsentMapper2.buildContent] with its flags named as this binder reads them: the sender
 * account rows and the owner (receiver) row, both left out while pickers stand for them.
 */
private fun ConsentMapper2.buildContent(
    consentModel: ConsentGetModel,
    model: PrognoseFeeAndTimeModel?,
    withAccounts: Boolean,
    withOwners: Boolean,
) = buildContent(consentModel, model, withAccounts, withOwners)

/** Clears the owner picker's error message ([ErrorFocusHandler.register] with no text). */
private fun ErrorFocusHandler.register(account: RichText?) = register(text = account)

/** The owner row above the content, an ordinary row item as buildHeaderItems adds it. */
private fun ConsentItemMapper.createOwnerItem(model: MultiTitleRow) = rowItem(model)

/**
 * The list model's rows: the model declares its holder as StateHolder<*>, while the holders it is built with carry
 * the list of items, which this binder replaces.
 */
@Suppress("UNCHECKED_CAST")
private val ConsentItemMapper.DataListModel.rows get() = items as StateHolder<List<Any>>
