/*
 * Turns a raw failure payload from the highways API into a ProcessResultModel error screen. map
 * reads the ErrorCode from an ApiException's error response and dispatches on it with a when. Each
 * recognised code has a private builder that pairs a translation group with one or two buttons,
 * and each button carries an AuthorizationAction2 to dispatch. The builders share no state; each
 * call reads Translations.HighwaysTranslations afresh and returns a new model.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.PrimaryDestinationFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * Stateless singleton, so map can be called from any mapper without setup. The add-vehicle,
 * vehicle-action and archive mappers all delegate their failures here.
 */
object HighwaysErrorMapper {

    /**
     * The parameter accepts Any? so callers can pass whatever failure payload they hold, including
     * null. Only an ApiException carries a code; every other payload is resolved through the same
     * UNKNOWN path.
     */
    fun map(response: Any?): ProcessResultModel {
        // A null at any step collapses to ErrorCode.UNKNOWN: a null response, a payload that is
        // not an ApiException, a null errorResponse, or no resolved code. For example, passing a
        // plain IllegalStateException yields UNKNOWN.
        val errorCode = (response as? ApiException)?.errorResponse?.resolveErrorCode() ?: ErrorCode.UNKNOWN

        // Codes with no branch of their own, including UNKNOWN, reach the else branch and return
        // PrimaryDestinationFactory.createState(), so a new ErrorCode falls there until a branch
        // is added for it.
        return when (errorCode) {
            // Two of the code-to-translation pairings differ in name: the profile-not-found code
            // uses errors.userNotExist, and the trip-or-charge-request code uses
            // errors.tripNotFound.
            ErrorCode.HIGHWAYS_FAILURE_USER_LOCKED -> userLockedResult()
            ErrorCode.HIGHWAYS_USER_BLOCKED -> userBlockedResult()
            ErrorCode.HIGHWAYS_USER_PROFILE_NOT_FOUND -> userProfileNotFoundResult()
            ErrorCode.HIGHWAYS_USER_AMBIGUOUS_OR_ALREADY_EXIST -> userAmbiguousResult()
            ErrorCode.HIGHWAYS_UNPAID_TRIPS -> unpaidTripsResult()
            ErrorCode.HIGHWAYS_UNFINISHED_TRIPS -> unfinishedTripsResult()
            ErrorCode.HIGHWAYS_INVOICE_NOT_FOUND_OR_NOT_READY -> invoiceNotFoundResult()
            ErrorCode.HIGHWAYS_PAYMENT_ERROR_OR_NOT_CONFIRMED -> paymentErrorResult()
            ErrorCode.HIGHWAYS_VEHICLE_NOT_FOUND_OR_UPDATE_FAILURE -> vehicleNotFoundResult()
            ErrorCode.HIGHWAYS_TRIP_OR_CHARGE_REQUEST_NOT_FOUND -> tripOrChargeRequestNotFoundResult()
            ErrorCode.HIGHWAYS_TRIP_ALREADY_PAID_OR_IS_IN_THE_PROCESS -> tripAlreadyPaidResult()
            ErrorCode.HIGHWAYS_PLATE_NUMBER_IS_ALREADY_USED -> plateNumberAlreadyUsedResult()
            ErrorCode.HIGHWAYS_DISALLOWED_VEHICLE_COUNTRY_FOR_SOME_OPERATORS,
            ErrorCode.HIGHWAYS_MISSING_OPERATOR,
            ErrorCode.HIGHWAYS_SMS_CONFIRM_CODE_EXPIRED,
            ErrorCode.HIGHWAYS_EMPTY_CUSTOMER_HASH,
            ErrorCode.HIGHWAYS_CUSTOMER_HASH_MISMATCH,
            ErrorCode.HIGHWAYS_USER_IS_NOT_SET,
            ErrorCode.HIGHWAYS_USER_IS_NOT_ADULT,
            ErrorCode.HIGHWAYS_CANNOT_BE_THE_SAME_ACCOUNT,
            ErrorCode.HIGHWAYS_NOT_INDIVIDUAL_CONTEXT,
            ErrorCode.HIGHWAYS_ID_PRODUCT_NOT_FOUND,
            ErrorCode.HIGHWAYS_ID_ACCESS_APP_IS_NOT_SET,
            ErrorCode.HIGHWAYS_DEACTIVATE_EXCEPTION,
            ErrorCode.HIGHWAYS_ACTIVATE_EXCEPTION,
            ErrorCode.HIGHWAYS_ACCOUNT_EXCEPTION,
            ErrorCode.HIGHWAYS_PHONE_NUMBER_IS_LOCKED,
            ErrorCode.HIGHWAYS_ACTIVATE_CONFIRMATION_NOT_FOUND,
            ErrorCode.HIGHWAYS_INVALID -> throw Exception()

            else -> PrimaryDestinationFactory.createState()
        }
    }

    /**
     * Single-button error screen whose button dispatches AuthorizationAction2.Disable rather than
     * a Navigation action. If subtitle() yields null, listOfNotNull leaves the subtitle list
     * empty.
     */
    private fun userLockedResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.userLocked.title(),
            subtitle = listOfNotNull(translations.errors.userLocked.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userLocked.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Disable
                    )
                )
            )
        )
    }

    /**
     * Two-button error screen. The first button, labelled with primaryButton, navigates to
     * ChooseTitle; the second, labelled with secondaryButton, navigates to ChooseAccount. The
     * order in the buttons list follows the primary/secondary translation keys.
     */
    private fun userBlockedResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.userBlocked.title(),
            subtitle = listOfNotNull(translations.errors.userBlocked.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userBlocked.primaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseTitle
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userBlocked.secondaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Used for HIGHWAYS_USER_PROFILE_NOT_FOUND, with texts from errors.userNotExist. The primary
     * button navigates to ChooseMethod, and the secondary button dispatches Disable instead of
     * navigating.
     */
    private fun userProfileNotFoundResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.userNotExist.title(),
            subtitle = listOfNotNull(translations.errors.userNotExist.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userNotExist.primaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseMethod
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userNotExist.secondaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Disable
                    )
                )
            )
        )
    }

    /**
     * Used for HIGHWAYS_USER_AMBIGUOUS_OR_ALREADY_EXIST. It has one button, which dispatches
     * Disable, the same as the user-locked screen.
     */
    private fun userAmbiguousResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.userAmbiguous.title(),
            subtitle = listOfNotNull(translations.errors.userAmbiguous.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.userAmbiguous.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Disable
                    )
                )
            )
        )
    }

    /**
     * Used for unpaid trips. It has one button, which navigates to ChooseAccount.
     */
    private fun unpaidTripsResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.unpaidTrips.title(),
            subtitle = listOfNotNull(translations.errors.unpaidTrips.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.unpaidTrips.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Used for unfinished trips. Apart from the translation group, it is built the same way as the
     * unpaid-trips screen and also sends the user to ChooseAccount.
     */
    private fun unfinishedTripsResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.unfinishedTrips.title(),
            subtitle = listOfNotNull(translations.errors.unfinishedTrips.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.unfinishedTrips.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Used when an invoice is missing or not ready. It has one button, which navigates to
     * ChooseAccount.
     */
    private fun invoiceNotFoundResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.invoiceNotFound.title(),
            subtitle = listOfNotNull(translations.errors.invoiceNotFound.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.invoiceNotFound.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Used for a payment error or an unconfirmed payment. Unlike the trip-state screens above, its
     * button navigates to ChooseTitle.
     */
    private fun paymentErrorResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.paymentError.title(),
            subtitle = listOfNotNull(translations.errors.paymentError.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.paymentError.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseTitle
                    )
                )
            )
        )
    }

    /**
     * Used when a vehicle is not found or its update failed. It has one button, which navigates to
     * ChooseAccount.
     */
    private fun vehicleNotFoundResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.vehicleNotFound.title(),
            subtitle = listOfNotNull(translations.errors.vehicleNotFound.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.vehicleNotFound.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Used for HIGHWAYS_TRIP_OR_CHARGE_REQUEST_NOT_FOUND, with texts from errors.tripNotFound. Its
     * single button navigates to ChooseTitle.
     */
    private fun tripOrChargeRequestNotFoundResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.tripNotFound.title(),
            subtitle = listOfNotNull(translations.errors.tripNotFound.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.tripNotFound.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseTitle
                    )
                )
            )
        )
    }

    /**
     * Used for a trip that is already paid or whose payment is in progress. Its single button
     * navigates to ChooseTitle.
     */
    private fun tripAlreadyPaidResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.tripAlreadyPaid.title(),
            subtitle = listOfNotNull(translations.errors.tripAlreadyPaid.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.tripAlreadyPaid.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseTitle
                    )
                )
            )
        )
    }

    /**
     * Used when the plate number is already used. It is the only builder whose button targets
     * ChooseAmount: the primary button goes there, and the secondary button navigates to
     * ChooseAccount.
     */
    private fun plateNumberAlreadyUsedResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            title = translations.errors.plateNumberUsed.title(),
            subtitle = listOfNotNull(translations.errors.plateNumberUsed.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.plateNumberUsed.primaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAmount
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.errors.plateNumberUsed.secondaryButton(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }
}

/** The error mapper under the name the dialog, empty-state, operators and result-data mappers hand raw responses to. */
typealias HighwaysResponseMapper = HighwaysErrorMapper

/** The same mapping under the name the trip list's payment result reads it by. */
typealias TripPaymentResultMapper = HighwaysErrorMapper
