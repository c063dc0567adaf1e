/*
 * Presenter base type that adds no behavior to Mosby's MvpBasePresenter.
 */
package com.zaltafen.pmx_client.mvpviews.base;

import com.hannesdorfmann.mosby.mvp.*;

public class MvpPmxBasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
}
