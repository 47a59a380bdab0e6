/*
 * Adapts the Google Tap and Pay client to PlatformPayGateway: each override makes one or two
 * client calls and reports what happened through a Callback2, and every override that returns a
 * Cancellable returns Cancellable.NO_OP. Task results arrive on a shared companion-object thread
 * pool, passed through TaskResultAdapter, and each listener casts the untyped result. Calls that
 * open wallet UI read the tracker's current activity and pass it a request code; with no activity
 * they report an error, report false or do nothing. The wallet-creation path in
 * createRefundRequest finishes only when a value is later emitted into eventFlow.
 */
package pl.dorlelor.square.app.integration

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.nfc.NfcManager
import android.nfc.cardemulation.CardEmulation
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.DefaultCardStatus
import pl.dorlelor.square.app.feature.mobilepayments.PaymentCardRequest
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException

class SquareWalletGateway(
    applicationContext: Context,
    currentActivityTracker: ActivityTracker,
) : PlatformPayGateway {
    /**
     * Read again on every call, so each method uses whichever activity is tracked at that moment
     * and does not keep it.
     */
    private val activityTracker = currentActivityTracker
    private val walletClient = TapAndPay.getClient(applicationContext)
    /**
     * With replay 0, a value emitted while nothing is collecting is dropped. A value sent before
     * createRefundRequest's coroutine starts collecting never reaches its callback. One extra slot
     * with DROP_OLDEST means tryEmit never suspends and never fails.
     */
    val eventFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Reports only a Boolean: true when a status is returned with tokenState equal to 5. A null
     * status or a failed task gives false, so this method never calls onError.
     */
    override fun startPayment(
        uniqueReference: String,
        issuer: Card.Issuer,
        callback: Callback2<Any?>): Cancellable {

        walletClient.getTokenStatus(issuer.toProviderNetwork(), uniqueReference)
            .addOnSuccessListener(executor, TaskResultAdapter {
                val resultToken = it as TokenStatus?
                if (resultToken != null) {
                    callback.onSuccess(resultToken.tokenState == 5)
                } else {
                    callback.onSuccess(false)
                }
            })
            .addOnFailureListener(executor) {
                callback.onSuccess(false)
            }
        return Cancellable.NO_OP
    }

    override fun startRecurringPayment(
        uniqueReference: String,
        issuer: Card.Issuer,
        callback: Callback2<Any?>): Cancellable {
        // Success is reported as soon as the select request is started, not when it finishes; its
        // outcome goes to the activity under request code 1003.
        val currActivity = activityTracker.currentActivity
        if (currActivity != null) {
            walletClient.requestSelectToken(
                currActivity,
                uniqueReference,
                issuer.toProviderNetwork(),
                1003
            )
            callback.onSuccess(Unit)
        } else {
            callback.onError(NO_ACTIVITY_ERROR)
        }
        return Cancellable.NO_OP
    }

    /**
     * Returns the issuer token ids of all listed tokens; a null list gives an empty list and a
     * failed task gives onError.
     */
    override fun createPayRequest(callback: Callback2<Any?>): Cancellable {

        walletClient.listTokens()
            .addOnSuccessListener(executor, TaskResultAdapter {
                val resultData = it as List<TokenInfo>?
                callback.onSuccess(resultData.extractIssuerTokenIds())
            })
            .addOnFailureListener(executor) {
                callback.onError(LibraryException(it))
            }

        return Cancellable.NO_OP

    }

    override fun createRefundRequest(callback: Callback2<Any?>): Cancellable {

        // Runs alongside the wallet-id call and only logs. Its outcome never reaches the callback.
        walletClient.getEnvironment()
            .addOnSuccessListener(executor, TaskResultAdapter {
                val data = it as String?
                SquareLogger.debug("GooglePay environment $data")
            })
            .addOnFailureListener(executor) {

            }


        // Any successful wallet-id lookup gives true, whatever id comes back.
        walletClient.getActiveWalletId().addOnSuccessListener(executor, TaskResultAdapter {
            callback.onSuccess(true)
        }).addOnFailureListener(executor) { result ->
            val apiException = result as? ApiException
            // Both a non-ApiException failure and status 15002 go to the activity path. Any other
            // ApiException status is reported as an error.
            if (apiException == null || apiException.statusCode == 15002) {
                // Here either the failure was not an ApiException or its status was 15002, so
                // wallet creation is started on the current activity with request code 1001.
                val currActivity = activityTracker.currentActivity
                if (currActivity != null) {
                    walletClient.createWallet(currActivity, 1001)

                    // Passes on the first value emitted to eventFlow
                    currActivity.lifecycleScope.launchWhenResumed {
                        callback.onSuccess(
                            eventFlow.first()
                        )
                    }
                } else {
                    // With no activity this path reports false, not an error.
                    callback.onSuccess(false)
                }
            } else {
                callback.onError(LibraryException(result))
            }
        }
        return Cancellable.NO_OP
    }

    override fun createMobileRequest(params: PaymentCardRequest, callback: Callback2<Any?>): Cancellable {
        // Only the Android variant is accepted; any other request type throws instead of calling
        // the callback.
        if (params !is PaymentCardRequest.Android) throw NoWhenBranchMatchedException()

        val currActivity = activityTracker.currentActivity
        if (currActivity != null) {
            val tokenDataBuilder = PushTokenizeRequest.Builder()
                .setDisplayName(params.nameOnCard)
                .setLastDigits(params.lastNumerics)
                .setNetwork(params.issuer.toTokenNetwork())
                .setOpaquePaymentCard(params.opaquePaymentCard.body.toByteArray(charset = Charsets.UTF_8))
                .setTokenServiceProvider(params.issuer.toNetworkCode())

            // Address line one is always set, while the optional fields are set only when
            // non-null. Country, postal code, name and locality are added when the address is
            // built below.
            val addressBuilder = UserAddress.newBuilder()
                .setAddress1(params.addressPartOne)
            if (params.addressPartTwo != null)
                addressBuilder.setAddress2(params.addressPartTwo)
            if (params.administrativeArea != null)
                addressBuilder.setAdministrativeArea(params.administrativeArea)
            if (params.phoneNumber != null)
                addressBuilder.setPhoneNumber(params.phoneNumber)

            walletClient.pushTokenize(
                currActivity,
                tokenDataBuilder.setUserAddress(
                    addressBuilder
                        .setCountryCode(params.countryCode)
                        .setPostalCode(params.postalCode)
                        .setName(params.addressPersonName)
                        .setLocality(params.locality)
                        .build()
                ).build(),
                1000
            )
            // Reports success once pushTokenize is started; the result is delivered to the
            // activity under request code 1000.
            callback.onSuccess(Unit)
        } else {
            callback.onError(LibraryException("App is in wrong state, current activity is null"))
        }
        return Cancellable.NO_OP
    }

    /**
     * Does nothing when there is no current activity, and has no callback to report that.
     */
    override fun cancelPayment(token: String, issuerCard: Card.Issuer) {
        val currActivity = activityTracker.currentActivity
        if (currActivity != null) {
            walletClient.requestDeleteToken(currActivity, token, issuerCard.toNetworkCode(), 1002)
        }
    }

    /**
     * Returns the stable hardware id; a null id and a failed task both go to onError.
     */
    override fun voidPayment(callback: Callback2<Any?>): Cancellable {
        walletClient.getStableHardwareId().addOnSuccessListener(executor, TaskResultAdapter {
            val resultData = it as String?

            if (resultData != null) {
                callback.onSuccess(resultData)
            } else {
                callback.onError(LibraryException("internal sdk problem: stableHardwareId is null"))
            }
        }).addOnFailureListener(executor) {
            callback.onError(LibraryException(it))
        }

        return Cancellable.NO_OP
    }

    /**
     * Maps the token's status to a DefaultCardStatus. A failed task gives NOT_DEFAULT, while a
     * null status gives NOT_SUPPORTED through getDefaultCardState.
     */
    override fun authorizePayment(
        token: String,
        issuerCard: Card.Issuer,
        callback: Callback2<Any?>,
    ): Cancellable {
        walletClient.getTokenStatus(issuerCard.toProviderNetwork(), token)
            .addOnSuccessListener(executor, TaskResultAdapter {
                val resultData = it as TokenStatus?
                val walletState = resultData.getDefaultCardState()

                callback.onSuccess(walletState)
            })
            .addOnFailureListener(executor) {
                callback.onSuccess(DefaultCardStatus.NOT_DEFAULT)
            }
        return Cancellable.NO_OP
    }

    /**
     * Returns the active wallet id string; a null id is reported through onError, unlike
     * createRefundRequest, which turns the same lookup into a Boolean.
     */
    override fun refundPayment(callback: Callback2<Any?>): Cancellable {
        walletClient.getActiveWalletId()
            .addOnSuccessListener(executor, TaskResultAdapter {
                val resultData = it as String?
                if (resultData != null) {
                    callback.onSuccess(resultData)
                } else {
                    callback.onError(LibraryException("internal sdk problem: activeWalletId is null"))
                }
            })
            .addOnFailureListener(executor) {
                callback.onError(LibraryException(it))
            }
        return Cancellable.NO_OP
    }

    override fun clearPayments() {
        // Asks the system to make the Play services HCE service the default payment-category
        // service. Nothing is started when no activity is tracked.
        val intent = Intent(CardEmulation.ACTION_CHANGE_DEFAULT)
        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
        intent.putExtra(
            CardEmulation.EXTRA_SERVICE_COMPONENT, ComponentName(
                "com.google.android.gms",
                "com.google.android.gms.tapandpay.hce.service.TpHceService"
            )
        )
        activityTracker.currentActivity?.startActivity(intent)
    }

    /**
     * False when there is no activity, no NFC manager or no default adapter. Otherwise true only
     * if that same HCE component is the default service for payments.
     */
    override fun isPayAvailable(): Boolean {
        val activity = activityTracker.currentActivity
        val manager = activity?.getSystemService(Context.NFC_SERVICE) as NfcManager?
        val adapter = manager?.defaultAdapter ?: return false
        val cardEmulation = CardEmulation.getInstance(adapter)
        return cardEmulation.isDefaultServiceForCategory(
            ComponentName(
                "com.google.android.gms",
                "com.google.android.gms.tapandpay.hce.service.TpHceService"
            ),
            CardEmulation.CATEGORY_PAYMENT
        )
    }

    /**
     * Lets a lambda serve as OnSuccessListener<Any?>, so every listener gets an untyped value and
     * casts it itself.
     */
    private class TaskResultAdapter(private val function: (Any?) -> Unit) :
        OnSuccessListener<Any?> {
        override fun onSuccess(o: Any?) {
            function(o)
        }
    }

    companion object {
        private val NO_ACTIVITY_ERROR: LibraryException =
            LibraryException("App is in wrong state, current activity is null")
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        /**
         * Core and maximum sizes are equal, so the pool has a fixed size, for example 8 threads on
         * 4 processors. The 60-second keep-alive does not remove core threads, and the unbounded
         * queue means no task is rejected.
         */
        private val executor = ThreadPoolExecutor(
            CPU_COUNT * 2,
            CPU_COUNT * 2,
            60,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>()
        )

        /**
         * VISA maps to 4, MASTERCARD to 3 and UNKNOWN to -1, which is passed to the request
         * builder unchanged; the two functions below return the same numbers for the wallet's
         * other calls.
         */
        private fun Card.Issuer.toTokenNetwork(): Int = when (this) {
            Card.Issuer.VISA -> 4
            Card.Issuer.MASTERCARD -> 3
            Card.Issuer.UNKNOWN -> -1
        }

        private fun Card.Issuer.toNetworkCode(): Int = when (this) {
            Card.Issuer.VISA -> 4
            Card.Issuer.MASTERCARD -> 3
            Card.Issuer.UNKNOWN -> -1
        }

        private fun Card.Issuer.toProviderNetwork(): Int =
            when (this) {
                Card.Issuer.VISA -> 4
                Card.Issuer.MASTERCARD -> 3
                Card.Issuer.UNKNOWN -> -1
            }

        private fun TokenStatus?.getDefaultCardState(): DefaultCardStatus {
            // a missing token status means the state is not supported
            val resultToken = this
            // isSelected is null here only when the status itself is null.
            return when (resultToken?.isSelected) {
                true -> DefaultCardStatus.IS_DEFAULT
                false -> DefaultCardStatus.NOT_DEFAULT
                null -> DefaultCardStatus.NOT_SUPPORTED
            }
        }

        /**
         * A null receiver, such as a null task result, gives an empty list rather than null.
         */
        private fun List<TokenInfo>?.extractIssuerTokenIds(): List<String> =
            this?.map { it.issuerTokenId }
                ?: emptyList()
    }
}
