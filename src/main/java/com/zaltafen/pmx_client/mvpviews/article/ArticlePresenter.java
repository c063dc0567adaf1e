package com.zaltafen.pmx_client.mvpviews.article;

import android.util.Log;

import com.zaltafen.pmx_client.mvpviews.base.MvpPmxBasePresenter;

public class ArticlePresenter extends MvpPmxBasePresenter<ArticleView> {
    private static final String LOG_TAG = ArticlePresenter.class.getSimpleName();
    private static final String PMX_IDENTIFIER = "pmx://";

    public boolean handleUrlIfNeeded(String url) {
        boolean shouldOverrideUrlLoading = false;

        if (url.contains(PMX_IDENTIFIER)) {
            handleUrl(url);
            shouldOverrideUrlLoading = true;
        }

        return shouldOverrideUrlLoading;
    }

    private void handleUrl(String url) {
        String urlWithoutIdentifier = url.substring(url.indexOf(PMX_IDENTIFIER) + PMX_IDENTIFIER.length());
        String[] schemeParams = urlWithoutIdentifier.split("/");

        switch (schemeParams.length) {
            case 4:
                tryOpenCoverIfAllowed(schemeParams);
                break;
            case 1:
                finishViewWithResultShowCoversIfAllowed();
                break;
            default:
                break;
        }
    }

    private void finishViewWithResultShowCoversIfAllowed() {
        if(isViewAttached()) {
            getView().finishViewWithResultSwitchToCovers();
        }
    }

    private void tryOpenCoverIfAllowed(String[] schemeParams) {
        try {
            // Only segments 1 and 3 are parsed; segments 0 and 2 are never checked. A non-numeric
            // id is logged, and the link stays consumed.
            openCoverIfAllowed(Long.parseLong(schemeParams[1]), Long.parseLong(schemeParams[3]));
        } catch (NumberFormatException numberFormatException) {
            Log.e(LOG_TAG, ":: tryOpenCoverIfAllowed :: ", numberFormatException);
        }
    }

    private void openCoverIfAllowed(long editionId, long pageId) {
        if(isViewAttached()) {
            getView().openCoverOnPage(editionId, pageId);
        }
    }

}
