package pl.dorlelor.square.app.feature.settings.domain.section;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pl.dorlelor.square.lib.serialization.TextSerializable;

/**
 * Settings sections exposed as text through TextSerializable's serialize.
 */
public enum SettingsSection implements TextSerializable {
    /**
     * Each label currently equals its constant's name. serialize returns only the stored label, so
     * renaming a constant leaves its text unchanged.
     */
    AUTHORIZATION("AUTHORIZATION"),
    MASK_PASSWORD("MASK_PASSWORD");

    private final String label;
    /**
     * Built once from values(), so the entries keep declaration order.
     */
    private static final EnumEntries<SettingsSection> entries = EnumEntriesKt.enumEntries(values());

    SettingsSection(String label) {
        this.label = label;
    }

    @Override // pl.dorlelor.square.lib.serialization.TextSerializable
    public String serialize() {
        return this.label;
    }
}
