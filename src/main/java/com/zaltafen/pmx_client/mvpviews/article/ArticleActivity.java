/*
 * Shows an ArticleFragment built from the launching intent's data string as the whole content
 * view. The fragment is added only on first creation, because after recreation the fragment
 * manager restores it.
 */
package com.zaltafen.pmx_client.mvpviews.article;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ArticleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ArticleFragment.instantiateWithArgs(this, getIntent().getDataString())).commit();
        }
    }
}
