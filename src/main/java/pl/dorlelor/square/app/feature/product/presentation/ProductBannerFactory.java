/*
 * Singleton that turns a boolean outcome into a snackbar model holding the product banner's
 * translated positive or negative text.
 */
package pl.dorlelor.square.app.feature.product.presentation;

import pl.dorlelor.square.app.widget.Severity;
import pl.dorlelor.square.app.widget.SnackbarModel;
import pl.dorlelor.square.lib.translations.Translations;

public final class ProductBannerFactory {

    public static final ProductBannerFactory INSTANCE = new ProductBannerFactory();

    private ProductBannerFactory() {
    }

    /**
     * Severity is SUCCESS for both true and false, so only the text differs between the two
     * banners.
     */
    public final SnackbarModel createBanner(final boolean success) {
        // mask 10 leaves the second and fourth constructor arguments at their defaults
        return new SnackbarModel(success ? Translations.INSTANCE.getProductTranslations().getBannerTranslations().getPositiveText() : Translations.INSTANCE.getProductTranslations().getBannerTranslations().getNegativeText(), null, Severity.SUCCESS, null, 10, null);
    }
}
