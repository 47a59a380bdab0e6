/*
 * Every action kind the app models, as constants usable as Placeholder items. The nested
 * ActionTypeSerializer is the shared way to read and write them as strings, with OTHER as its
 * fallback. entries is Kotlin's list of the constants in declaration order.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.lib.serialization.StringEnumSerializer;

/**
 * Action types.
 */
public enum ActionType implements Placeholder {
    ACTIVATE,
    ACTIVATION,
    ACCEPT,
    ADD,
    ADD_RECIPIENT,
    AUTOMATIC_REPAYMENT,
    BLIK_ACTIVE,
    BLIK_BLOCKED,
    BLIK_CHILD_VIEW,
    BLIK_JOIN,
    BLIK_JOIN_P2P,
    BLIK_P2P,
    BLIK_P2PR,
    BUY_TICKET,
    DETAILS,
    CANCEL,
    BLOCKING,
    BREAK,
    CASH_DEPOSIT,
    CHANGE,
    CHANGE_NAME,
    CHANGE_ACCOUNT,
    CHANGE_NRB_INT_OUT,
    CHANGE_NRB_OUT,
    CHANGE_RENEWABLE,
    CHANGE_SAFE_AMOUNT,
    CHANGE_SAVING_GOAL,
    CLOSE,
    CONFIRMATION,
    CREDIT_CARD_REPAYMENT_ON,
    DEL_ACCOUNT_PROXIES,
    DELETE,
    DELETE_RECIPIENT,
    EDIT,
    EDIT_NAME,
    EDIT_RECIPIENT,
    EMAIL_TRANSFER,
    ENABLE_NOTIFICATIONS,
    END,
    EXTEND,
    FOREIGN_TRANSFER,
    FUTURE_TRANSFER,
    GETIN_PHONE_ACTIVE,
    HISTORY,
    JOIN_RECOMMENDATION_PROGRAM,
    JOIN_VAS_CARDS,
    LIMIT_CHANGE,
    MAKE,
    MAKE_AS_DEFAULT,
    MANAGE_MOBILE_PAYMENT,
    MANAGE_KEEP_THE_CHANGE,
    MANAGE_MULTI_CURRENCY,
    MARK_AS_FAVOURITE,
    MENU_P2P,
    MENU_P2PR,
    MENU_P2PR_RECEIVED,
    MENU_RECEIPT_SHARE,
    MENU_CHEQUES,
    MENU_LIMITS,
    MENU_SETTINGS,
    MOBILE_PAYMENT_ADD_PLASTIC,
    MOBILE_PAYMENT_ADD_VIRTUAL,
    MOBILE_PAYMENT_ADD,
    MOBILE_PAYMENT_INPROCESS,
    MODIFY,
    ONLINE_LIMIT,
    OPEN_ACCOUNT,
    ORDER,
    ORDER_CARD,
    /**
     * ActionTypeSerializer passes this constant as its fallback, so removing or renaming it also
     * requires changing that constructor call.
     */
    OTHER,
    OTHER_CARDS_SECTION,
    OWN_TRANSFER,
    PAY,
    PAYOUT,
    PHONE_TRANSFER,
    PHOTO_TRANSFER,
    PIN_CHANGE,
    PREPAID_TRANSFER,
    REJECT,
    REPAYMENT,
    REPAYMENT_ON,
    REPEAT,
    REPLY,
    RESERVATION,
    RESUME,
    REDIRECT,
    REVOKE,
    SELECTABLE_IN_HISTORY_FILTER,
    SET_MULTI_CURRENCY,
    SHORTCUTS,
    STANDING_ORDER,
    STANDING_ORDER_INTO_SAVINGS_ACCOUNTS,
    SUSPEND,
    TAX_TRANSFER,
    TRANSFER,
    UNBLOCKING,
    VALIDATE_MULTI,
    VAT_OWN_TRANSFER,
    VAT_TRANSFER,
    LOYALTYPROGRAM_ACTIVE,
    LOYALTYPROGRAM_JOIN,
    VELOKOMFORT,
    VELOKOMFORT_PGNIG_SHOW,
    VIEW,
    VIEW_BILLINGS,
    VIEW_BILLINGS_AND_FEE_STATEMENTS,
    VIEW_BILLINGS_AND_FEE_STATEMENTS_SETTINGS,
    VIEW_FEE_STATEMENTS,
    VIEW_HISTORY,
    VIEW_RECEIPT,
    WAITING_TRANSFER;

    /**
     * Kotlin's EnumEntries view of values(), built once when the enum class loads.
     */
    private static final kotlin.enums.EnumEntries<ActionType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Serializer for action types; unrecognized values map to {@link #OTHER}.
     */
    public static final class ActionTypeSerializer extends StringEnumSerializer<ActionType> {
        /**
         * Single shared instance; the private constructor keeps other code from creating more.
         */
        public static final ActionTypeSerializer instance = new ActionTypeSerializer();

        private ActionTypeSerializer() {
            // Passes every constant from values() as the known set and OTHER as the fallback, so a
            // constant added to the enum is included here without further changes.
            super(values(), OTHER);
        }
    }
}
