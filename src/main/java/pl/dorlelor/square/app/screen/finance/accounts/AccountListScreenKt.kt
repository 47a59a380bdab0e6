/*
 * Builds the account list screen as a horizontally paged list of accounts, where each page shows
 * one account's details and a skeleton stands in while pages load. pushAccountListScreen sets
 * navigation options that add a navigation bar, the paging feature and AlwaysDismissible, then
 * passes Renderer.empty() as the renderer.
 */
package pl.dorlelor.square.app.screen.finance.accounts

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.app.screen.finance.accounts.details.AccountDetails
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.account.detail.AccountDetailsLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.history.LastTransactionsLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

// Skeleton shown while the account pager is loading: account details header and last transactions.
@Composable
fun AccountPagerLoading() {
    // The skeleton layout mirrors a loaded page, so the placeholder has the same structure as the
    // real content.
    FullColumnSkeleton {
        PagerContentColumn {
            ScreenComponent {
                AccountDetailsLoading()
            }
            ScreenComponent {
                LastTransactionsLoading(1)
            }
        }
    }
}

fun RenderContext.pushAccountListScreen(presentation: AccountScreen) {
    renderWithOptions(options = NavOptions("pl.dorlelor.user.home.accounts") {
        // Each page gets a render stack name such as "account_" plus the page value, and a nav
        // route built from the account's full number. The cast throws if that value is not an
        // AccountView.
        addRequiredFeatures(
            NavigationBarFeature(),
            HorizontalPagingListFeature.create<AccountView>(
                presentation = presentation,
                placeholderFactory = { AccountPagerLoading() },
                renderStackNameFactory = { "account_$it" },
                pageFactory = { account ->
                    this@pushAccountListScreen.AccountDetails(account)
                },
                navNameFactory = { NavRoutes.accountRoute((it as AccountView).accountNumber.fullNumber) }
            ),
            AlwaysDismissible
        )
    }, Renderer.empty())
}
