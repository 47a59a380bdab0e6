/*
 * Tax payment details: taxpayer identifier and its type, postal address, settlement type, phone,
 * email and bank name.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.feature.history.NationalIdentifierType;
import pl.dorlelor.square.app.feature.history.TaxSettlementType;

public interface TaxDetails {
    String getTaxNumber();
    String getStreet();
    String getCity();
    NationalIdentifierType getIdentifierType();
    String getPostalCode();
    String getCountry();
    TaxSettlementType getSettlementType();
    String getPhone();
    String getEmail();
    String getBankName();
}
