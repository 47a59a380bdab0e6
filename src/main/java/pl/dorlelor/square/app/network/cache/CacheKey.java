/*
 * Names the cached data areas, mapping each enum constant to a fixed path string. Most paths are a
 * single word; some add a slash-separated sub-path, such as Parking/vehicles.
 */
package pl.dorlelor.square.app.network.cache;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CacheKey {
   ACCOUNTS("Accounts"),
   CARDS("Cards"),
   CURRENCY_EXCHANGE("CurrencyExchange"),
   DEPOSITS("Deposits"),
   FINANCES("Finances"),
   INSURANCES("Insurances"),
   NOTIFICATIONS("Notifications"),
   PARKING_VEHICLES("Parking/vehicles"),
   PRODUCTS_LISTING("Products/listing"),
   RECIPIENTS("Recipients"),
   SHORTCUTS("Shortcuts"),
   SKELETON_DASHBOARD("Skeleton/dashboard"),
   SKELETON_FAST_CONTACT_INFO("Skeleton/fastContactInfo"),
   TICKET_SETTINGS("Ticket/settings"),
   TRANSFERS_LAST("Transfers/last");

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   /**
    * Set once from the constructor argument and returned unchanged by getPath; for example,
    * TRANSFERS_LAST gives Transfers/last.
    */
   private final String path;

   private CacheKey(String path) {
      this.path = path;
   }

   public final String getPath() {
      return this.path;
   }
}
