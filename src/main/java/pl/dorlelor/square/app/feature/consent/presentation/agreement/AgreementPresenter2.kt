package pl.dorlelor.square.app.feature.consent.presentation.agreement

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.ConsentPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.ConsentPresenterState
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBasePresentation
import pl.dorlelor.square.app.feature.consent.presentation.chain.AcceptButtonBinder
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Shows the products of the first agreement as checkboxes; only the checked
 * products are passed on to the agreement details.
 */
class AgreementPresenter2(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
) : ConsentBasePresentation(presentationFactory, entryModel, consentModel, timer, cancelConsentUseCase), AgreementPresenter {

    /**
     * This must be declared before presenter, which maps these checkbox models. Initializers run
     * in order, so moving it lower would hand null to mapConsent.
     */
    private val checkboxes: List<CheckboxBridge> = createCheckboxes()

    private val Translations.Provider.instance get() = ConsentSwitchTexts(consentModel.agreements.first().products)

    override val presenter: ConsentPresenterState =
        ConsentMapper.mapConsent(
            consentModel,
            checkBoxes = checkboxes.map { it.model as ToggleSwitchItem },
        )

    override val screen: ConsentItemMapper.TimeModel = presenter.timeModel

    /**
     * This ties the accept button to the checkbox flows for as long as the lifecycle scope lives.
     */
    init {
        AcceptButtonBinder(
            acceptButton = presenter.acceptButton,
            checkedSources = checkboxes.map { it.checkedSource },
            coroutineScope = lifecycle.scope(),
        )
    }

    override fun getConsentActions(): DialogPresentation
        = ConsentMessageMapper.mapAgreement(consentModel)

    override fun createSideEffect() = GuardedTask {
        val factory = presentationFactory.get() as ConsentPresentationFactory
        // The details screen opens read-only, so checked products can be reviewed there but not
        // changed.
        factory.createConsentAgreementDetailPresentation(
            model = filterCheckedAgreements(consentModel),
            timer = timer,
            readOnly = true,
            entryModel = entryModel,
        )
    }

    private fun createCheckboxes(): List<CheckboxBridge> {
        // Only the first agreement gets checkboxes, and first() throws if agreements is empty.
        val firstAgreement = consentModel.agreements.first()
        return firstAgreement.products
            .mapIndexed { index, product: BaseProduct ->
                val checkboxModel = MutableSharedFlow<BaseProduct>(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST,
                )
                CheckboxBridge(
                    value = product,
                    checkedSource = checkboxModel,
                    modelSupplier = { value: BaseProduct ->
                        val accountName = Translations.Provider.instance.current().consent().accountLabel(index).text()
                        ToggleSwitchItem(
                            isChecked = false,
                            onBackendChecked = { checkboxModel.tryEmit(value) },
                            trims = accountName,
                        )
                    },
                    lifecycleScope = lifecycle.scope(),
                )
            }
    }

    // Keeps only the products of the first agreement whose checkbox is checked.
    private fun filterCheckedAgreements(model: ConsentGetModel): ConsentGetModel {
        // Matching is by accountName, so a product is kept if any checked checkbox shares its
        // account name. Example: with products A, B, C and only B checked, the result holds [B].
        val first = model.agreements.first()
        val products = first
            .products
            .fold(mutableListOf<BaseProduct>()) { acc: MutableList<BaseProduct>, product: BaseProduct ->
                val checked = checkboxes
                    .filter { StateAccessors.readCurrent((it.model as ToggleSwitchItem).isChecked) }
                    .map { it.value.accountName }
                    .contains(product.accountName)
                if (checked) {
                    acc.add(product)
                }
                acc
            }
        // Only the first agreement survives the copy; any later agreements are dropped from what
        // the detail screen receives.
        return model.copy(
            agreements = listOf(first.copy(products = products)),
        )
    }

    override fun getAgreementState(): GuardedTask = createSideEffect()

    override fun getAgreementDetails(): ConsentPresenterState = presenter
}

/** The binder under the names this presenter passes: the checkboxes' checked states are the product sources. */
private fun AcceptButtonBinder(
    acceptButton: pl.dorlelor.square.app.widget.TextAction,
    checkedSources: List<pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource>,
    coroutineScope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = AcceptButtonBinder(acceptButton = acceptButton, productDataSources = checkedSources, scopeProvider = coroutineScope)

/**
 * The details screen under the names this presenter passes. Read-only is the factory's third flag: the summary it
 * builds (FlaggedAgreementPresenter) reports the agreement as made (isAgreed), so the screen shows it without editing.
 */
private fun ConsentPresentationFactory.createConsentAgreementDetailPresentation(
    model: ConsentGetModel,
    timer: FlowTimer,
    readOnly: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentAgreementDetailPresentation(model, timer, readOnly, entryModel)

/**
 * The product's switch under the names this presenter passes: unchecked at first, the click emits the product, and the
 * account label is the switch's text (the constructor the agreement form uses: content, state, actionClick).
 */
private fun ToggleSwitchItem(isChecked: Boolean, onBackendChecked: () -> Unit, trims: String) =
    ToggleSwitchItem(content = trims, state = isChecked, actionClick = onBackendChecked)

/** The checkbox's value is the product it was built for (createCheckboxes), read for its account name. */
private val Any?.accountName get() = (this as BaseProduct).accountName

/**
 * The account switches' labels (the switch's content is its row's text): the agreement's products by index, each
 * switch reading its account's name.
 */
private class ConsentSwitchTexts(private val products: List<BaseProduct>) {
    fun current() = this
    fun consent() = this
    fun accountLabel(index: Int) = products[index].displayLabel.createPlainText()
}

private fun pl.dorlelor.square.app.widget.RichText.text(): String = text
