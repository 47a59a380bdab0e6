package pl.dorlelor.square.app.feature.contacts

/**
 * isTruncated travels with the list so callers can tell a partial contact list from a full one.
 */
class PhoneContactList(val list: List<PhoneContact>, val isTruncated: Boolean)
