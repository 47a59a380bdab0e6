/*
 * Enumerates the agreement kinds, each holding the code string passed to its constructor and
 * returned by getCode; for most constants the code equals the constant name, but BLIK_P2P and
 * MOBILE_AUTHORIZATION carry different text.
 */
package pl.dorlelor.square.app.feature.agreement.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AgreementType {
  CURRENCY_EXCHANGE_FX("CURRENCY_EXCHANGE_FX"),
  VIRTUAL_CREDIT_CARD("VIRTUAL_CREDIT_CARD"),
  VIRTUAL_DEBIT_CARD("VIRTUAL_DEBIT_CARD"),
  VAS_GIFT_CARDS("VAS_GIFT_CARDS"),
  VAS_GIFT_CARDS_SONY("VAS_GIFT_CARDS_SONY"),
  VAS_TICKETS_MOBILET("VAS_TICKETS_MOBILET"),
  VAS_PARKING_MOBILET("VAS_PARKING_MOBILET"),
  VAS_HIGHWAYS("VAS_HIGHWAYS"),
  GOOGLE_PAY("GOOGLE_PAY"),
  /**
   * The code here has a space where the name has an underscore, so name() and getCode() differ for
   * this constant.
   */
  BLIK_P2P("BLIK P2P"),
  MOBILE_AUTHORIZATION("Autoryzacja mobilna"),
  ACTIVATION("ACTIVATION"),
  LOGIN_QR("LOGIN_QR");
  private final String code;
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  private AgreementType(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }
}
