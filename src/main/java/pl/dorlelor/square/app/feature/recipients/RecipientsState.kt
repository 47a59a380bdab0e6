package pl.dorlelor.square.app.feature.recipients

internal class RecipientsState(
  val popularRecipients: List<RecipientViewState>,
  val recipients: List<RecipientViewState>,
  val contacts: List<ContactViewState>,
  val isEnabled: Boolean,
  val userPhone: UserPhone?,
) {
  /**
   * Plain strings with no formatting or validation of phoneNumber here.
   */
  data class UserPhone(
    val name: String,
    val phoneNumber: String,
  )
}
