/*
 * Lists three agreement kinds; fromName returns the constant whose name matches exactly, or null.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

enum class Agreement2 {
  EMAIL_MARKETING, PERSONAL_DATA_PROCESSING, TERMS_AND_CONDITION;

  companion object {
    fun fromName(input: String): Agreement2? {
      return values().find { it.name == input }
    }
  }
}
