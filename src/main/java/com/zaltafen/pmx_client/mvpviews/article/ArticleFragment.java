package com.zaltafen.pmx_client.mvpviews.article;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.zaltafen.pmx_client.R;
import com.zaltafen.pmx_client.listener.OpenCoverHelper;
import com.zaltafen.pmx_client.models.profile.Cover;
import com.zaltafen.pmx_client.mvpviews.base.MvpPmxBaseFragment;
import com.zaltafen.pmx_client.utils.ActivityLauncher;
import com.zaltafen.pmx_client.utils.DialogHelper;
import com.zaltafen.pmx_client.utils.UiUtils;
import com.zaltafen.pmx_client.utils.reader.InterceptableWebViewClient;

public class ArticleFragment extends MvpPmxBaseFragment<ArticleView, ArticlePresenter> implements ArticleView  {
    private static final String BUNDLE_KEY_ARTICLE_URL = "bundle_key_article_url";
    /**
     * Request code the reader activity is launched with, so its result can be told apart from
     * other results.
     */
    public static final int    REQUEST_CODE_OPEN_READER = 1337;

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String              mArticleUrl;

    private View                mLayout;
    private WebView             mWebView;

    /**
     * Keeping the URL in the arguments bundle rather than a field means the framework restores it
     * when it recreates the fragment.
     */
    public static ArticleFragment instantiateWithArgs(Context context, String articleUrl) {
        ArticleFragment fragment = (ArticleFragment) instantiate(context, ArticleFragment.class.getName());
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_ARTICLE_URL, articleUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public ArticlePresenter createPresenter() {
        return new ArticlePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onResume, so mArticleUrl is already set when the web view
        // loads it.
        initArguments();
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            mArticleUrl = arguments.getString(BUNDLE_KEY_ARTICLE_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the framework attaches
        // the returned view itself.
        mLayout = inflater.inflate(R.layout.fragment_article, null);

        initViews();

        return mLayout;
    }

    private void initViews() {
        mWebView = mLayout.findViewById(R.id.fragment_article_webview);
        UiUtils.initWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new InterceptableWebViewClient(new InterceptableWebViewClient.Listener() {
            @Override
            public boolean onClickLink(String url) {
                return presenter.handleUrlIfNeeded(url);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also reloads the article after handleStopWebView blanked it.
        mWebView.loadUrl(mArticleUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        handleStopWebView();
    }

    private void handleStopWebView() {
        if(mWebView != null) {
            // Replaces the page with empty HTML, so the article is discarded while stopped and
            // fetched again on the next resume.
            mWebView.loadData("", "text/html", "utf-8");
        }
    }

    @Override
    public void finishViewWithResultSwitchToCovers() {
        Activity activity = getActivity();
        if(activity != null) {
            // Only runs while the fragment has an activity; when detached, the request is silently
            // dropped.
            activity.setResult(100);
            activity.finish();
        }
    }

    @Override
    public void openCoverOnPage(long editionId, long pageId) {
        // Builds a new helper for each request; its listener captures pageId, while the helper
        // itself is only given editionId.
        OpenCoverHelper openCoverHelper = new OpenCoverHelper(createOpenCoverListener(pageId));
        openCoverHelper.handleOpenCoverIfNetworkAsync(editionId);
    }

    private OpenCoverHelper.Listener createOpenCoverListener(final long pageId) {
        return new OpenCoverHelper.Listener() {

            @Override
            public void onLaunchReader(Cover cover) {
                ActivityLauncher.launchReaderActivityOnPageForResult(getActivity(), cover, pageId, REQUEST_CODE_OPEN_READER);
            }

            @Override
            public void onShowStorageLimitReachedDialog(DialogInterface.OnClickListener buttonListener, CompoundButton.OnCheckedChangeListener checkMarkListener) {
                // The helper's button and checkbox listeners are passed through unchanged, so the
                // helper reacts to the user's choice.
                DialogHelper.showDialogWithCheckBox(mContext,
                        R.string.alert_dialog_should_delete_edition_title,
                        R.string.alert_dialog_should_delete_edition_message,
                        R.string.ok,
                        R.string.go_to_settings,
                        R.string.dont_show_dialog_again,
                        buttonListener,
                        checkMarkListener
                );
            }

            @Override
            public void onLaunchSettings() {
                ActivityLauncher.launchSettingsDialog(mContext);
            }

            @Override
            public void onOpenFailed(Exception e) {
                // The exception is dropped; the user only sees a generic reader error toast.
                toastLong(R.string.error_init_reader);
            }

            @Override
            public void onShowProgressDialog() {
                showProgressDialog();
            }

            @Override
            public void onDismissProgressDialog() {
                dismissProgressDialog();
            }
        };
    }

}
