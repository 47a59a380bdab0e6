package pl.dorlelor.square.app.feature.user.mobile.repository

import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.feature.user.mobile.MobileSecretRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class MobileRepositoryImpl(
  private val sessionClient: ApiClient2,
) : MobileRepository {

  override suspend fun getMobileProfile() = sessionClient.mobileApi.getMobileProfile()

  /**
   * The API result is discarded. Callers only learn of failure through a thrown exception.
   */
  override suspend fun updateMobileProfile(serialNumber: String) {
    sessionClient.mobileApi.updateMobileProfile(serialNumber)
  }

  // The PIN is sent hashed; a missing PIN is passed on as null.
  override suspend fun deleteMobileProfile(pin: String?) =
    sessionClient.mobileApi.deleteMobileProfile(MobileSecretRequest(pin?.computeHash()))

  /** The secret call of [deleteMobileProfile] under the name the biometry form uses. */
  override suspend fun auth(secret: String?) = deleteMobileProfile(secret)

  /**
   * Here the PIN is passed on as given, without computeHash, unlike deleteMobileProfile.
   */
  override suspend fun verifyMobileProfile(pin: String) {
    sessionClient.mobileApi.verifyMobileProfile(pin)
  }
}
