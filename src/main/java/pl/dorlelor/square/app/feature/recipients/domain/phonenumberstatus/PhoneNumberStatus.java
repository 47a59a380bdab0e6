/*
 * The two phone number statuses accepted by RecipientStatusRepository.fetchStatus.
 */
package pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhoneNumberStatus {

    BLIK_P2P,

    BLIK_P2PR;

    /**
     * Entries list built once from values(), in declaration order.
     */
    private static final EnumEntries<PhoneNumberStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

}
