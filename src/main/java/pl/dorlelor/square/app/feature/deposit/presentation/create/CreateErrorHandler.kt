/*
 * Decides how a failed deposit request is reported, and handleError throws on every path. An
 * exception that is not an ApiException is rethrown unchanged, and so is an ApiException with any
 * other error code. For WRONG_ACCOUNTS_RELATION it unlocks the renewal toggles, clears the radio
 * group, shows an orange warning, marks the form submitted and throws PresentationException in
 * place of the API error.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.DepositCreateState
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

internal class CreateErrorHandler(private val model: DepositCreateForm, private val bridge: DepositCreateState) {

    /**
     * Returns Nothing: after the state changes it always throws, so the caller never gets control
     * back.
     */
    private fun handleWrongAccountsRelation(): Nothing {
        model.renewableOptions.verifyBase24.isEnabled.writeCurrent(true)
        model.renewableOptions.submit.isEnabled.writeCurrent(true)
        bridge.renewableRadioGroup.reset()
        bridge.backAccountHolder.writeCurrent(
            BorderedTextItem(IconStyle.OrangeIcon(Translations.Texts.deposit().getDepositWrongAccountsTitle())),
        )
        bridge.setSubmitted(true)
        throw PresentationException()
    }

    /**
     * Rethrows [exception], except for a wrong accounts relation error, which is shown on the form
     * and reported as a [PresentationException].
     */
    fun handleError(exception: Throwable): Nothing {
        if (exception !is ApiException) {
            throw exception
        }
        // handleWrongAccountsRelation never returns, so the rethrow below runs only for the other
        // error codes.
        if (exception.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.WRONG_ACCOUNTS_RELATION) {
            handleWrongAccountsRelation()
        }
        throw exception
    }
}

/** The renewal options' two toggles (yes, no), which a wrong accounts relation unlocks. */
private val DepositCreateForm.RenewableOptionsModel.verifyBase24 get() = isRenewableCheckbox
private val DepositCreateForm.RenewableOptionsModel.submit get() = isNotRenewableCheckbox
