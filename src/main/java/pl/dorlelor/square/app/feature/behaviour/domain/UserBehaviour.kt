/*
 * Describes a single user action as a serializable value: a UserBehaviourType plus an optional
 * EventParameters block holding details for that action. EventParameters has one nullable slot per
 * kind of detail. Each slot is a small nested class stored under a snake_case JSON key, and the
 * enums inside those classes limit the values a field accepts. kotlinx.serialization does the
 * encoding and decoding, so the SerialName annotations fix the field names in the data while the
 * Kotlin properties stay camelCase.
 */
package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount

@Serializable
data class UserBehaviour(
    val type: UserBehaviourType,
    @SerialName("event_parameters")
    val eventParameters: EventParameters? = null
) {
    /**
     * Every slot is nullable with a null default, so any combination is accepted, including none
     * at all. Nothing here ties the filled slot to the enclosing type, so
     * UserBehaviour(WIDGET_ADD, EventParameters(widgetAdd = Widget("x"))) is paired by hand.
     */
    @Serializable
    data class EventParameters(
        @SerialName("nrb_share")
        val nrbShare: NrbShare? = null,
        @SerialName("product_add")
        val productAdd: ProductAdd? = null,
        @SerialName("transfer_start")
        val transferStart: TransferStart? = null,
        @SerialName("widget_add")
        val widgetAdd: Widget? = null,
        @SerialName("widget_del")
        val widgetDel: Widget? = null,
        @SerialName("widget_use")
        val widgetUse: Widget? = null,
        @SerialName("special_offer_seen")
        val specialOfferSeen: SpecialOfferSeen? = null,
        @SerialName("hide_onboarding")
        val hideOnboarding: HideOnboarding? = null,
        @SerialName("mobile_pay_start")
        val mobilePayStart: MobilePayStart? = null,
        @SerialName("insurance_buy")
        val insuranceBuy: InsuranceBuy? = null,
        @SerialName("credit_repayment")
        val creditRepayment: CreditRepayment? = null,
        @SerialName("payment_date_change")
        val paymentDateChange: PaymentDateChange? = null,
        @SerialName("marketing_message")
        val marketingMessage: MarketingMessage? = null,
        @SerialName("push_info")
        val pushInfo: PushInfo? = null
    ) {
        /**
         * The shape of amount in the data comes from the serializer of the shared Amount type, not
         * from this class.
         */
        @Serializable
        data class CreditRepayment(
            val amount: Amount
        )

        /**
         * All three fields default to null, so an empty object decodes into a HideOnboarding with
         * every field null.
         */
        @Serializable
        data class HideOnboarding(
            val type: Type? = null,
            @SerialName("code_name")
            val codeName: String? = null,
            val action: Action? = null,
        ) {
            /**
             * Enum constants without SerialName are written by their Kotlin name, so action
             * appears as "FINISHED" or "SKIPPED".
             */
            @Serializable
            enum class Action {
                FINISHED,
                SKIPPED
            }

            @Serializable
            enum class Type {
                DASHBOARD,
                FINANCES,
                TRANSFER,
                OWN_TRANSFER,
                TAX_TRANSFER,
                FOREIGN_TRANSFER,
                PHONE_TRANSFER,
                BLIK_P2P,
                EMAIL_TRANSFER,
                BLIK_P2PR,
                VAT_TRANSFER,
                VAT_OWN_TRANSFER,
                PHOTO_TRANSFER,
                PREPAID_TRANSFER,
                STANDING_ORDER,
                SERVICES,
                PROPOSALS
            }
        }

        @Serializable
        data class InsuranceBuy(
            val type: String
        )

        /**
         * Neither field has a default, so decoding a marketing_message object fails if
         * notification_id or status is missing.
         */
        @Serializable
        data class MarketingMessage(
            @SerialName("notification_id")
            val notificationId: String,
            val status: Status
        ) {
            @Serializable
            enum class Status {
                ERROR_REDIRECTION,
                FORWARDING,
                SUBMITTED,
                SUCCESS
            }
        }

        @Serializable
        data class MobilePayStart(
            val type: String
        )

        @Serializable
        data class NrbShare(
            val application: Application,
            val nrb: String
        ) {
            @Serializable
            enum class Application {
                FACEBOOK,
                MESSENGER,
                EMAIL,
                SMS
            }
        }

        @Serializable
        data class PaymentDateChange(
            @SerialName("credit_no")
            val creditNo: String
        )

        @Serializable
        data class ProductAdd(
            val type: Type
        ) {
            @Serializable
            enum class Type {
                ACCOUNT,
                DEPOSIT,
                CREDIT,
                DEBIT_CARD,
                CREDIT_CARD
            }
        }

        @Serializable
        data class PushInfo(
            @SerialName("push_id")
            val pushId: String,
            val status: Status
        ) {
            /**
             * With a single constant, SUBMITTED is the only status value that decodes.
             */
            @Serializable
            enum class Status {
                SUBMITTED
            }
        }

        /**
         * Both offer ids are required strings with no default.
         */
        @Serializable
        data class SpecialOfferSeen(
            @SerialName("id_acrm_offer")
            val idAcrmOffer: String,
            @SerialName("id_acrm_slider")
            val idAcrmSlider: String
        )

        @Serializable
        data class TransferStart(
            val nrb: String,
            val type: Type
        ) {
            /**
             * Kotlin enum classes are serializable without the annotation, and type is written as
             * "IN" or "OUT".
             */
            enum class Type {
                IN, OUT
            }
        }

        /**
         * One Widget class backs widget_add, widget_del and widget_use, so the slot name, not the
         * class, records which action happened.
         */
        @Serializable
        data class Widget(
            @SerialName("shortcut_id")
            val shortcutId: String
        )
    }

    /**
     * Constants are serialized by name, so renaming one changes the value written. Several, such
     * as TICKET_START and GETIN_PHONE, have no dedicated slot in EventParameters.
     */
    enum class UserBehaviourType {
        ACTIVATE_DOCUMENTS_SEEN,
        CREDIT_REPAYMENT,
        CURRENCY_EXCHANGE_BOOK_COURSE,
        CURRENCY_EXCHANGE_RESIGNATION,
        DEPO_RENEWAL,
        GETIN_PHONE,
        GIFT_CARD_START,
        HIDE_ONBOARDING,
        INSURANCE_BUY,
        INSURANCE_CONTACT,
        INSURANCE_LIST,
        MOBILE_PAY_START,
        NOTIFICATION,
        NRB_SHARE,
        PAYMENT_DATE_CHANGE,
        PRODUCT_ADD,
        PROGRAM_POLECEN_ADD,
        PROGRAM_POLECEN_CANCEL,
        PROGRAM_POLECEN_PRIZE,
        PUSH,
        REFERRAL_PROGRAM_CANCEL,
        REFERRAL_PROGRAM_START,
        SPECIAL_OFFER_SEEN,
        TICKET_START,
        TRANSFER_START,
        WIDGET_ADD,
        WIDGET_DEL,
        WIDGET_USE
    }
}
