/*
 * Drives the phone field's hint icon and an amount infotip from BLIK P2P status responses.
 * Attaching to a scope starts two collections: blur events reset everything, and each status
 * response is turned into a hint for the field bridge plus a visible or hidden amount infotip.
 * Only the first status in a response is used. A null response is handled the same way as a blur.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.input.IconTextInput
import pl.dorlelor.square.lib.translations.Translations

class PhoneTransferChainBuilder(
    scopeProvider: ChangeNotifier,
    private val phoneNumberStatusDataSource: ValidationStateSource,
    private val phoneNumberBridge: FormBridge,
    private val input: IconTextInput,
    private val detailsInfotip: StateHolder<BorderedTextItem?>,
) {
    /**
     * A fixed 0.00 PLN amount used only for the infotip label.
     */
    private object ZeroAmount {
        val amount = Money.of("0.00", Currency.pln())
    }

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    private fun attach(scope: CoroutineScope) {
        phoneNumberBridge.blurSource.flow
            .onEach { resetStatus() }
            .launchIn(scope)

        // The source's values are cast to PhoneNumberStatusResponse?, so it must emit that type or
        // null; any other type throws a ClassCastException.
        phoneNumberStatusDataSource.validationState()
            .onEach { stateResponse -> applyResponse(stateResponse as PhoneNumberStatusResponse?) }
            .launchIn(scope)
    }

    private fun resetStatus() {
        // Passing null removes any hint this builder registered on the bridge.
        phoneNumberBridge.registerWithCaller(null, this)
        input.iconVisible.writeCurrent(false)
        detailsInfotip.writeCurrent(null)
    }

    /**
     * Unlike resetStatus, this leaves the bridge hint in place.
     */
    private fun hideAmountInfo() {
        input.iconVisible.writeCurrent(false)
        detailsInfotip.writeCurrent(null)
    }

    private fun showAmountInfo() {
        input.iconVisible.writeCurrent(true)
        // The infotip text is the translated amount message filled with the 0.00 PLN label.
        detailsInfotip.writeCurrent(
            BorderedTextItem(
                IconStyle.NoIcon(
                    Translations.TransferTranslations.root().amountText(MoneyOptionsMapper.toLabel(ZeroAmount.amount)),
                ),
            ),
        )
    }

    // No status or BLIK P2P unavailable: show the BLIK P2P hint; own phone: show the own-phone hint.
    private fun resolveIcon(status: PhoneNumberStatusResponse.Status?): RichText? =
        when {
            status == null -> Translations.TransferTranslations.root().blikP2pText()
            // Example: canUseBlikP2p true and isOwnPhone false falls through to null, so no hint
            // is shown.
            status.canUseBlikP2p && status.isOwnPhone -> Translations.TransferTranslations.root().ownPhoneText()
            !status.canUseBlikP2p -> Translations.TransferTranslations.root().blikP2pText()
            else -> null
        }

    private fun applyResponse(response: PhoneNumberStatusResponse?) {
        if (response == null) {
            resetStatus()
            return
        }

        // An empty phones list gives a null status, which leads to the BLIK P2P hint and a hidden
        // infotip.
        val status = response.phones.firstOrNull()
        phoneNumberBridge.registerWithCaller(resolveIcon(status), this)
        // The infotip appears whenever BLIK P2P is allowed, even for the user's own phone.
        if (status?.canUseBlikP2p == true) showAmountInfo() else hideAmountInfo()
    }
}

/** The BLIK hint icon's visibility flag, under the name this chain writes it by. */
@Suppress("UNCHECKED_CAST")
private val IconTextInput.iconVisible get() = isIconVisible as StateHolder<Boolean>

/**
 * Wraps the call as a property so the when conditions above read as plain flags.
 */
private val PhoneNumberStatusResponse.Status.canUseBlikP2p get() = canUseBlikP2p()
