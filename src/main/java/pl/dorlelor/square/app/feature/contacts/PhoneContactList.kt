package pl.dorlelor.square.app.feature.contacts

/**
 * truncated travels with the list so callers can tell a partial contact list from a full one.
 */
class PhoneContactList(val contacts: List<PhoneContact>, val truncated: Boolean)
