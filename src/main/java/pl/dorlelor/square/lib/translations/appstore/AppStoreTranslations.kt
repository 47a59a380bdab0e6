/*
 * Provides links for three app stores from a Polish JSON block, with one nested object per store
 * holding a device link and a web link. AppStoreTranslations is the parent of three lazily built
 * link nodes. Stores wraps each node in a Store so callers can pick a store by platform. Every
 * getter resolves its text through parseOrFallback with TranslationResolver on each call.
 */
package pl.dorlelor.square.lib.translations.appstore

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AppStoreTranslations(
  override val parent: TranslationNode
) : TranslationMap {

  override val name: String = "appstore.links"

  val googlePlayAppLink by lazy { GooglePlayAppLink(this) }

  val huaweiAppGalleryAppLink by lazy { HuaweiAppGalleryAppLink(this) }

  val iosAppStoreAppLink by lazy { IosAppStoreAppLink(this) }

  /**
   * The three stores as the store repository reads them: per store its name (key "store_name" in the
   * store's node; its text comes with the translation list) and its link (the device link).
   */
  val stores by lazy { Stores() }

  /**
   * This is an inner class so it can reach the outer map's link nodes. Each Store is made once, on
   * first access; for example, android wraps GooglePlayAppLink.
   */
  inner class Stores {
    val ios by lazy { Store(iosAppStoreAppLink) }
    val android by lazy { Store(googlePlayAppLink) }
    val huawei by lazy { Store(huaweiAppGalleryAppLink) }
  }

  /**
   * Reads through the wrapped node, so link resolves the same key as that node's device property.
   * name uses the key "store_name" on that node.
   */
  class Store(private val node: NamedTranslationNode) {
    val name: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(node, "store_name"))

    val link: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(node, "device"))
  }

  /**
   * Only "pl" is given. Each top-level key equals the name of one link class below, and each store
   * object has a "device" and a "web" field.
   */
  override val translations: Map<String, String> = mapOf(
    "pl" to """
      {
        "android_google_play_app_link": {
          "device": "market://details?id=com.example.mobilebanking",
          "web": "https://play.google.com/store/apps/details?id=com.example.mobilebanking"
        },
        "huawei_appgallery_app_link": {
          "device": "appmarket://details?id=com.example.mobilebanking",
          "web": "https://appgallery.huawei.com/#/app/APPGALLERY_APP_ID"
        },
        "ios_app_store_app_link": {
          "device": "itms-apps://apple.com/app/idAPP_STORE_APP_ID",
          "web": "https://apps.apple.com/app/idAPP_STORE_APP_ID"
        }
      }
    """.trimIndent()
  )

  /**
   * device and web are recomputed on every read, each sending a SimpleRequest with this node and
   * its key.
   */
  class GooglePlayAppLink(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "android_google_play_app_link"

    val device: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "device"))

    val web: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "web"))

  }

  class HuaweiAppGalleryAppLink(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "huawei_appgallery_app_link"

    val device: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "device"))

    val web: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "web"))

  }

  /**
   * Same shape as GooglePlayAppLink; only its name, and so the JSON object it reads, differs.
   */
  class IosAppStoreAppLink(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "ios_app_store_app_link"

    val device: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "device"))

    val web: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "web"))

  }
}
