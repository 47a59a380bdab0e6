/*
 * Declares how currency exchange screens are built: the main exchange contract from a KClass and a
 * tab configuration, and the order and notification forms from an existing item. The two default
 * methods open blank forms by passing null as the item. CurrencyExchangeDefaults offers static
 * helpers that call the same methods, using a bit mask to choose which arguments are replaced by
 * null.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications;
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration;

public interface CurrencyExchangePresentationFactory {
    /**
     * Both arguments may be null, because the helper below passes null for either one when its
     * mask bit is set.
     */
    CurrencyExchangeContract createCurrencyExchangePresentation(kotlin.reflect.KClass type, TransactionTabConfiguration configuration);

    /**
     * Implementations must accept a null item: createOrderFormPresentation and the mask helper can
     * both call it without one.
     */
    OrderFormView createCurrencyExchangeOrderFormPresentation(TransactionExchangeOrders.Item transactionOrders);

    NotificationFormView createCurrencyExchangeNotificationFormPresentation(TransactionExchangeNotifications.Item transactionNotifications);

    /** A new order form (no order yet), under the name the orders tab opens it by. */
    default OrderFormView createOrderFormPresentation() {
        return createCurrencyExchangeOrderFormPresentation(null);
    }

    /** A new notification form (no notification yet), under the name the notifications tab opens it by. */
    default NotificationFormView getNotificationFormPresentation() {
        return createCurrencyExchangeNotificationFormPresentation(null);
    }

    abstract class CurrencyExchangeDefaults {
        /**
         * Mask value 1 replaces type with null and value 2 replaces the tab configuration with
         * null. For example, mask 3 calls createCurrencyExchangePresentation(null, null), and mask
         * 0 forwards both arguments unchanged.
         */
        public static /* synthetic */ CurrencyExchangeContract createCurrencyExchangePresentation$default(CurrencyExchangePresentationFactory currencyExchangePresentationFactory, kotlin.reflect.KClass type, TransactionTabConfiguration transactionTabConfiguration, int mask, Object obj) {
            // A non-null trailing obj aborts with UnsupportedOperationException before the mask is
            // read, so callers must pass null there.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createCurrencyExchangePresentation");
            }
            if ((mask & 1) != 0) {
                type = null;
            }
            if ((mask & 2) != 0) {
                transactionTabConfiguration = null;
            }
            return currencyExchangePresentationFactory.createCurrencyExchangePresentation(type, transactionTabConfiguration);
        }

        /**
         * Mask value 1 swaps the item for null, which gives the same blank notification form as
         * getNotificationFormPresentation.
         */
        public static /* synthetic */ NotificationFormView createCurrencyExchangeNotificationFormPresentation$default(CurrencyExchangePresentationFactory currencyExchangePresentationFactory, TransactionExchangeNotifications.Item item, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: currencyExchangeNotificationFormPresentation");
            }
            if ((mask & 1) != 0) {
                item = null;
            }
            return currencyExchangePresentationFactory.createCurrencyExchangeNotificationFormPresentation(item);
        }

        /**
         * The same obj check applies here, and mask value 1 nulls the item, giving the call that
         * createOrderFormPresentation makes.
         */
        public static /* synthetic */ OrderFormView createCurrencyExchangeOrderFormPresentation$default(CurrencyExchangePresentationFactory currencyExchangePresentationFactory, TransactionExchangeOrders.Item item, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: currencyExchangeOrderFormPresentation");
            }
            if ((mask & 1) != 0) {
                item = null;
            }
            return currencyExchangePresentationFactory.createCurrencyExchangeOrderFormPresentation(item);
        }
    }
}
