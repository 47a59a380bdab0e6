/*
 * Drives a currency-exchange notification form that either creates a new notification or edits an
 * existing one, depending on whether an item is passed in. The loading task must run first: it
 * fetches the product skeleton and builds the NotificationForm held in formState. The pickers, the
 * date picker and the submit task all read that form and fail until it exists. Submitting turns
 * the form's response into a summary through the app component, while the delete task cancels the
 * existing item by its transaction id.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.wrapInitialResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateNotificationParams
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerPresentation
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class NotificationFormViewModel(
    private val notificationItem: TransactionExchangeNotifications.Item?,
    private val rateUpdatesUseCase: ParamSupplierUseCase<*, *>,
    private val skeletonUseCase: NoArgUseCase<TransactionProducts>,
    private val registerNotificationUseCase: ParamSuspendUseCase<RegisterNotificationRequest, RegisterNotificationResponse>,
    private val updateNotificationUseCase: ParamSuspendUseCase<UpdateNotificationParams, RegisterNotificationResponse>,
    private val cancelNotificationUseCase: ParamSuspendUseCase<String, Unit>,
    private val presentationFactory: ValueSupplier<AppComponent>,
) : BasePresentation(), NotificationFormView {

    /**
     * Edit mode is fixed at construction: a non-null item means editing.
     */
    private val isEditing = notificationItem != null
    /**
     * Stays null until the loading task has run; every later reader goes through requireNotNull,
     * so reading it earlier throws IllegalArgumentException.
     */
    private val formState = MutableStateFlow<NotificationForm?>(null)

    /**
     * Holds the edit title when an item was given and the create title otherwise.
     */
    override val amountField = if (isEditing) {
        Translations.CurrencyExchangeTranslations.currencyExchange.notificationTexts.titleEdit
    } else {
        Translations.CurrencyExchangeTranslations.currencyExchange.notificationTexts.titleCreate
    }

    /**
     * A getter, so each read builds a new delete-confirmation dialog with positive and negative
     * buttons, one the user may dismiss.
     */
    override val dialogs: DialogPresentation
        get() = DialogPresentation(
            title = Translations.CurrencyExchangeTranslations.currencyExchange.notificationTexts.deleteDialogTitle,
            text = Translations.CurrencyExchangeTranslations.currencyExchange.notificationTexts.deleteDialogText,
            positiveButton = TextAction(
                Translations.CurrencyExchangeTranslations.currencyExchange.dialogTexts.positiveText,
            ),
            negativeButton = TextAction(
                Translations.CurrencyExchangeTranslations.currencyExchange.dialogTexts.negativeText,
            ),
            cancelable = true
        )

    /**
     * Each read makes a new task; when run it submits the current form, and fails with "No form"
     * if loading has not finished.
     */
    override val rateState: GuardedTask
        get() = GuardedTask {
            val form = requireNotNull(formState.value) { "No form" }
            val response: RegisterNotificationResponse = form.submit()
            // The submit response becomes a notification summary built by the app component, then
            // wrapped as the flow's initial result.
            val priceSummary = (presentationFactory.get() as AppComponent).createCurrencyExchangeNotificationSummary(response)
            CurrencyFlowResult.SummaryStateResult(priceSummary).wrapInitialResult()
        }

    override val datePicker: DatePickerPresentation
        get() = requireNotNull(formState.value).createDatePicker()

    /**
     * Only works in edit mode: with no item the task throws before any cancel call is made.
     */
    override val currencyState: GuardedTask get() = GuardedTask {
        val itemId = requireNotNull(notificationItem) { "Found null while trying delete notification" }.transactionId
        cancelNotificationUseCase.execute(itemId)
    }

    override fun getToCurrencyPicker(): SinglePickerView {
        return requireNotNull(formState.value).buyCurrencyPicker()
    }

    override fun getFromCurrencyPicker(): SinglePickerView {
        return requireNotNull(formState.value).sellCurrencyPicker()
    }

    /**
     * Must run before any form-dependent member is used; each run replaces the form with a new one
     * built from freshly fetched skeleton data and the injected use cases.
     */
    override fun getLoadingState(): GuardedTask = GuardedTask {
        val tx: TransactionProducts = skeletonUseCase.invoke()
        formState.value = NotificationForm(
            lifecycle,
            notificationItem,
            tx,
            rateUpdatesUseCase,
            registerNotificationUseCase,
            updateNotificationUseCase,
        )
        // The task ends with the new form's validity check.
        formState.value!!.validity()
    }

}
