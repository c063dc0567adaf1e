package com.zaltafen.pmx_client.mvpviews.article;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ArticleView extends MvpView {

    void finishViewWithResultSwitchToCovers();

    void openCoverOnPage(long editionId, long pageId);

}
