package pl.dorlelor.square.app.feature.banner.presentation.navigation

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerLink
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

// The link kinds, factory calls and texts under the names the navigator reads them; each hands them on under the declaration's own names.

internal val BannerLink.isExternal: Boolean get() = isExternal()

internal val BannerLink.isCoreOffer: Boolean get() = isCoreOffer()

internal val BannerLink.isInternal: Boolean get() = isInternal()

internal val BannerLink.isClose: Boolean get() = isClose()

/** The title of the external screen a core offer opens in: the marketing banner's offer screen title. */
internal fun Translations.BannerTranslations.externalServiceTitle() = ExternalServiceTitle

internal object ExternalServiceTitle {
    fun text(): RichText = Translations.BannerTranslations.marketingBanner.getFerrytScreenTitle()
}

internal fun AppComponent.createBillingsAndFeeStatementsPresentation(initialSelection: PurchaseSelection, selectedTab: KClass<*>?) =
    createBillingsAndFeeStatementsPresentation(purchaseSelection = initialSelection, cls = selectedTab)

/** The exchange screen on the given tab (its default one with none), with no transaction configuration. */
internal fun AppComponent.createCurrencyExchangePresentation(type: KClass<*>? = null) =
    createCurrencyExchangePresentation(type, null)

internal fun AppComponent.createNotificationsPresentation() = createNotificationsPresentation(null)

internal fun AppComponent.createTransfersMain() = createTransfersMain(null)

internal fun AppComponent.getParkingPresentation() = createParkingPresentation()

internal fun AppComponent.getParkingActivation() = parkingActivation()
