/*
 * Builds the balance-settings account selector from a BalanceConfiguration: one BalanceProductForm
 * row per account, a select-all toggle driven by a CheckboxBridge, and a header with the selected
 * count and the account names. The constructor wires these in order, because the toggle, the
 * header and balanceSection read productItems and the configuration only once, at construction.
 * stateFlow turns the rows' checked flows into a list of BalanceConfigurationAccount entries, and
 * formState exposes the bridge's change source.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.test.MyBalanceProductKeys
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectAllItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class BalanceViewModel(
    private val balanceConfiguration: BalanceConfiguration,
    private val scopeProvider: ChangeNotifier,
) {
  val stateFlow: ValidationStateSource

  val balanceSection: SelectAllItem<CheckboxItemPair>
  private val selectionLabel: RichText
  private val productItems: List<BalanceProductForm>

  private val form: CheckboxBridge
  val formState: ValueFlowSource

  init {
    // The count is the size of the in-service id list, not of the accounts: 5 accounts with 3 ids
    // in service give "3", and a duplicated id is counted twice.
    selectionLabel =
        Translations.MyBalanceTranslations.current().settings().selectedAccounts(balanceConfiguration.getAccountsInServiceIds().size.toString())

    // A row starts checked when its account name is among the in-service ids, and its list index
    // gives its key, so keys follow the account order.
    productItems = balanceConfiguration.getAccounts().mapIndexed { index, baseProduct ->
      BalanceProductForm(
          baseProduct,
          balanceConfiguration.getAccountsInServiceIds().contains(baseProduct.accountName),
          scopeProvider,
          MyBalanceProductKeys.productKey(index)
      )
    }

    // With no replay and one extra slot that drops the oldest value, tryEmit from a tap never
    // suspends or fails. Taps in a burst collapse to the latest one, and a tap made while nothing
    // collects is lost.
    val changes = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    // The factory ignores its argument. checked is computed on each call and is true only when
    // every account name is in service, which also holds for an empty account list, since all()
    // over nothing is true.
    form = CheckboxBridge(
        Placeholder.create(),
        changes,
        modelFactory = { _ ->
          ToggleItem(
              checked = balanceConfiguration.getAccounts().map { bp -> bp.accountName }
                  .all { ci -> balanceConfiguration.getAccountsInServiceIds().contains(ci) },
              onToggle = { changes.tryEmit(Placeholder.create()) },
              Translations.MyBalanceTranslations.current().settings().selectAll()
          )
        },
        scopeProvider = scopeProvider)

    // Only a lambda is stored here; buildStateFlow reads productItems, which is already assigned
    // above.
    stateFlow = ValidationStateSource { this.buildStateFlow() }

    // The cast expects the bridge's model to be the ToggleItem that modelFactory builds.
    val headerItem = form.model as ToggleItem
    // Fixed at construction: more than one account means multiple rows.
    val hasMultipleRows = FlowFactory.createReadOnlyValue(balanceConfiguration.getAccounts().size > 1)
    val headerLabel = FlowFactory.createReadOnlyValue(selectionLabel)
    // Two accounts labelled A and B give "A, B" through joinToString's default separator; an empty
    // account list gives the no-accounts message instead.
    val accountsText = FlowFactory.createReadOnlyValue(
        if (balanceConfiguration.getAccounts().isEmpty()) {
          Translations.MyBalanceTranslations.current().settings().noAccounts()
        } else {
          TextNodeFactory.createPlainText(balanceConfiguration.getAccounts().joinToString(transform = ProductNameMapper::toDisplayName))
        }
    )
    val labeledValue = LabeledValue(
        title = headerLabel,
        value = accountsText,
        contentDescription = selectionLabel.getLabel()
    )

    this.balanceSection =
        SelectAllItem(
            headerItem,
            labeledValue,
            hasMultipleRows,
            this.productItems.map(BalanceProductForm::getWidget)
        )

    this.formState = form.changesSource
  }

  /**
   * combine waits until each row's flow has emitted once, then rebuilds the entry for every row,
   * in account order, on each change. A row counts as selected when its product value is among the
   * latest values. With no rows the flow completes without emitting.
   */
  private fun buildStateFlow(): Flow<List<BalanceConfigurationAccount>?> {
    val flows = productItems.map { item -> item.formBridge.checkedSource.valueFlow }

    return combine(flows) { products ->
      productItems.map { item ->
        val product = item.formBridge.value
        BalanceConfigurationAccount(
            products.contains(product),
            product
        )
      }
    }
  }

  /**
   * Passed as a function reference to joinToString when the header text is built.
   */
  private object ProductNameMapper {
    fun toDisplayName(baseProduct: BaseProduct): CharSequence = baseProduct.getDisplayLabel()
  }
}

// The balance settings texts, the product keys, the select-all toggle and label and the product rows under the
// names and argument forms this view model builds them with.

/** The balance texts (my_balance.home), read as current().settings(). */
private operator fun Translations.MyBalanceTranslations.invoke() = home

/**
 * These private helpers only forward to the translation, widget and product members that the view
 * model uses above.
 */
private fun pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.settings() = balanceSettings()

/** "Wybrane konta ({{index}})", "Zaznacz wszystkie" and "Brak rachunków". */
private fun pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations.selectedAccounts(
    count: String,
) = productsLabel(count)

private fun pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations.selectAll() =
    selectAllProducts()

private fun pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations.noAccounts() =
    noProductsMessage()

/** The product keys' single INSTANCE, which the call takes in place of the class. */
private val MyBalanceProductKeys = pl.dorlelor.square.app.test.MyBalanceProductKeys.INSTANCE

/** The select-all toggle: [checked] is its state, [onToggle] runs on a tap. */
@Suppress("FunctionName")
private fun ToggleItem(checked: Boolean, onToggle: () -> Unit, title: RichText) = ToggleItem(
    FlowFactory.createReadOnlyValue(title),
    isChecked = FlowFactory.createReadOnlyValue(checked),
    toggle = onToggle,
)

/** The selection's label and value, tagged with the description given. */
@Suppress("FunctionName", "UNCHECKED_CAST")
private fun LabeledValue(
    title: pl.dorlelor.square.app.common.domain.StateHolder<RichText>,
    value: pl.dorlelor.square.app.common.domain.StateHolder<RichText>,
    contentDescription: String,
) = LabeledValue(
    label = title as pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
    value = value as pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
    testTag = contentDescription,
)

/** The label's key (its test tag when no key is set). */
private fun RichText.getLabel() = key()

private fun BalanceProductForm.getWidget() = widget

private fun BaseProduct.getDisplayLabel(): CharSequence = displayLabel

/** A product's entry: the checkbox bridge holds the product untyped. */
@Suppress("FunctionName")
private fun BalanceConfigurationAccount(selected: Boolean, product: Any?) =
    BalanceConfigurationAccount(selected, product as BaseProduct)
