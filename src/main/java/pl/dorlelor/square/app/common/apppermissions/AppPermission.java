/*
 * Kinds of device permission the app can ask about, with Kotlin's entries list.
 */
package pl.dorlelor.square.app.common.apppermissions;

public enum AppPermission {
    LOCATION,
    PHONE_CONTACTS,
    NOTIFICATION,
    CAMERA,
    MICROPHONE;

    private static final kotlin.enums.EnumEntries<AppPermission> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
