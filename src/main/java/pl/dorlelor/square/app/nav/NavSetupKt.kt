/*
 * Extends RenderContext with composable setup calls and lookup properties built on its features.
 * Each Setup function hands its work for one feature type to SetupFeature. Most of them run that
 * work with both the feature and the RenderContext in scope. Each property calls getFeature for
 * one feature type on every access, so its value follows whatever the context holds at that moment
 * rather than a cached copy.
 */
package pl.dorlelor.square.app.nav

import android.app.Activity
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.AmountPresentation
import pl.dorlelor.square.app.getIntentPayload
import pl.dorlelor.square.app.nav.feature.AppFeature
import pl.dorlelor.square.app.nav.feature.BrandingFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.MarketingDialogFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature

@Composable
internal fun RenderContext.SetupHideHeaderBar() {
    SetupFeature<GlobalNotificationFeature2> {
        // The lambda's receiver is the feature, so the RenderContext is brought in explicitly.
        with(this@SetupHideHeaderBar) { render() }
    }
}

@Composable
internal fun RenderContext.SetupProgressBar(
    presentation: AmountPresentation
) {
    // setProgress needs the feature and the RenderContext together, the same way render does in
    // the header bar setup above.
    SetupFeature<NavigationBarFeature> {
        with(this@SetupProgressBar) { setProgress(presentation) }
    }
}

@Composable
internal fun RenderContext.SetupStacks(
    setup: () -> Unit,
) {
    // Unlike the other setups, the caller's lambda runs as given, with no RenderContext added as a
    // receiver.
    SetupFeature<BrandingFeature> { setup() }
}

@Composable
internal fun RenderContext.SetupTitle(
    title: RichText
) {
    SetupFeature<NavigationBarFeature> {
        with(this@SetupTitle) { setTitle(title) }
    }
}

/**
 * Both context properties read AppFeature: this one gives the current activity, and appContext
 * gives the application context.
 */
internal val RenderContext.context
    get() = getFeature<AppFeature>().currentActivity

internal val RenderContext.appContext
    get() = getFeature<AppFeature>().applicationContext

internal val RenderContext.presentation
    get() = getFeature<EchoFeature>() as EchoFeature

/**
 * Reading session goes through getFeature and userSession. Any Exception thrown there makes this
 * false instead of propagating, while other Throwables still escape.
 */
internal val RenderContext.isSessionActive
    get() = try {
        this.session
        true
    } catch (e: Exception) {
        false
    }

internal val RenderContext.marketingBanner
    get() = getFeature<MarketingDialogFeature>().marketingWidget

/**
 * Null when the current activity is not an Activity, including when it is null; otherwise it is
 * whatever getIntentPayload returns.
 */
internal val RenderContext.activityId
    get() = (getFeature<AppFeature>().currentActivity as? Activity)
        ?.getIntentPayload()

internal val RenderContext.popupHost
    get() = getFeature<PopupFeature>().popupWidget

/**
 * Null when there is no Activity, the activity has no intent, or the intent has no push_details
 * string extra.
 */
internal val RenderContext.pushDetails
    get() = (getFeature<AppFeature>().currentActivity as? Activity)
        ?.intent
        ?.getStringExtra("push_details")

internal val RenderContext.navFeature
    get() = getFeature<SnackbarFeature>() as SnackbarFeature

internal val RenderContext.session
    get() = getFeature<UserFeature>().userSession
