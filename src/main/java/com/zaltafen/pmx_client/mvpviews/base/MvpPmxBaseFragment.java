/*
 * Mosby fragment base that keeps the attached context for long toasts and one progress dialog.
 * Each showProgressDialog replaces the stored dialog, so dismissProgressDialog closes only the
 * latest one.
 */
package com.zaltafen.pmx_client.mvpviews.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.*;

public abstract class MvpPmxBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void toastLong(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
    }

    protected void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mContext, null, null, true);
    }

    /**
     * Requires an earlier showProgressDialog call, since the field is null until then.
     */
    protected void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
