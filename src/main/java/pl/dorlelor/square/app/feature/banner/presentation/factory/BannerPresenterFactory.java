/*
 * Declares how banner presenters are made for a screen tab, optionally with a bannersLoaded
 * callback passed along.
 */
package pl.dorlelor.square.app.feature.banner.presentation.factory;

import kotlin.t;

import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter;

public interface BannerPresenterFactory {

    BannerPresenter create(t screenTab);

    BannerPresenter createWithCallback(t screenTab, kotlin.jvm.functions.a bannersLoaded);
}
