package pl.dorlelor.square.app.feature.recipients

import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus

class RecipientsState(
  val popularRecipients: List<Recipient>,
  val definedRecipients: List<Recipient>,
  val phoneContacts: List<PhoneWithStatus>,
  val contactsLimitExceeded: Boolean,
  val userPhone: UserPhone?,
) {
  /** The blacklist's names: the user's own phone first, then the lists and the truncation flag. */
  constructor(
    currentUserRecipient: UserPhone?,
    popularRecipients: List<Recipient>,
    definedRecipients: List<Recipient>,
    contacts: List<PhoneWithStatus>,
    isContactListTruncated: Boolean,
  ) : this(popularRecipients, definedRecipients, contacts, isContactListTruncated, currentUserRecipient)

  /**
   * Whether the phone contacts may be read (the contacts permission): the multi picker asks for it before it loads the
   * recipients and sets it here; a picker without it shows the permission hint instead of the contacts.
   */
  var isEnabled: Boolean = true

  // The picker's names for the defined recipients and the phone contacts.
  val recipients: List<Recipient> get() = definedRecipients
  val contacts: List<PhoneWithStatus> get() = phoneContacts

  /**
   * Plain strings with no formatting or validation of phoneNumber here.
   */
  data class UserPhone(
    val name: String,
    val phoneNumber: String,
  )
}
