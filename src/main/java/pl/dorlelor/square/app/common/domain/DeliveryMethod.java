/*
 * Delivery options usable as identifiable placeholders.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

/**
 * Supported delivery methods.
 */
public enum DeliveryMethod implements IdentifiablePlaceholder {
    ELECTRONIC_BANKING,
    TRADITIONAL_MAIL,
    PERSONAL_PICKUP;

    private static final kotlin.enums.EnumEntries<DeliveryMethod> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Ids are the constant names, for example PERSONAL_PICKUP gives "PERSONAL_PICKUP", so renaming
     * a constant changes its id.
     */
    @Override
    public String getId() {
        return name();
    }
}
