/*
 * Robolectric tests that drive ArticleActivity through its WebView client and check the reader
 * intents, dialogs, toasts and edition storage that follow. Before each test five stored editions
 * are created, oldest first. AsyncTasks run inline, so idling the main looper is enough to see
 * their results.
 */
package com.zaltafen.pmx_client.mvpviews.article;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.*;
import android.content.*;
import android.net.*;
import android.webkit.*;
import android.widget.*;
import com.zaltafen.pmx_client.R;
import com.zaltafen.pmx_client.models.profile.Cover;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    /**
     * The intent's data URI becomes the article URL, and setup() brings the activity to the
     * resumed state.
     */
    private final ActivityController<ArticleActivity> controller =
            Robolectric.buildActivity(ArticleActivity.class, new Intent(null, Uri.parse("https://a.org/"))).setup();
    private final ArticleActivity activity = controller.get();
    private final WebView webView = activity.findViewById(R.id.fragment_article_webview);
    private final File editions = new File(activity.getFilesDir(), "editions");

    @Before
    public void fillStoreOldestFirst() {
        // Running tasks inline leaves only onPostExecute, which is posted to the main looper,
        // waiting for reader() to idle it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for(int id = 1; id <= 5; id++) {
            new File(editions, id + "/page").mkdirs();
            // Edition 1 gets the earliest time (100000 ms) and edition 5 the latest, so evictions
            // go in id order.
            new File(editions, "" + id).setLastModified(id * 100000L);
        }
    }

    private String click(String url) {
        // Checks that exactly the pmx links are intercepted by the client.
        assertEquals(url.startsWith("pmx"), shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return reader();
    }

    private String open(int editionId) {
        return click("pmx://edition/" + editionId + "/page/34");
    }

    private String press(int button) {
        getLatestAlertDialog().getButton(button).performClick();
        return reader();
    }

    // "<request code> <edition> <page>" of a started reader
    private String reader() {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult reader = shadowOf(activity).getNextStartedActivityForResult();
        // Returns null when no reader was started, for example while a dialog is still waiting.
        return reader == null ? null : reader.requestCode + " " + ((Cover) reader.intent.getSerializableExtra("extra_cover")).editionId
                + " " + reader.intent.getLongExtra("extra_page_id", 0);
    }

    @Test
    public void readsArticle() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://a.org/", shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop();
        assertEquals("", shadowOf(webView).getLastLoadData().data);
    }

    @Test
    public void followsLinks() {
        click("https://a.org/b");
        // Malformed pmx links are intercepted but start no reader.
        assertNull(click("pmx://edition/x/page/y"));
        assertNull(click("pmx://a/b"));
        assertFalse(activity.isFinishing());
        click("pmx://covers");
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
    }

    @Test
    public void opensStoredEditionOnPage() {
        // Edition 3 is already stored, so no limit dialog appears and the only dialog is the
        // progress one.
        assertEquals("1337 3 34", open(3));
        assertTrue(getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void storageLimitAsksThenDeletesOldest() {
        // With five editions stored, opening 12 shows the limit dialog instead of the reader.
        assertNull(open(12));
        ((CheckBox) shadowOf(getLatestAlertDialog()).getView()).setChecked(true);
        assertEquals("1337 12 34", press(DialogInterface.BUTTON_POSITIVE));
        // The checked box skips the dialog now, so edition 2, the oldest left after 1 was removed,
        // is evicted and the count stays at 5.
        assertEquals("1337 13 34", open(13));
        assertFalse(new File(editions, "2").exists());
        assertEquals(5, editions.list().length);
    }

    @Test
    public void settingsDialogSetsStorageLimit() {
        assertNull(open(12));
        // Negative opens the settings list instead of the reader, and item 2 raises the limit to
        // 10, so five editions no longer fill the store.
        assertNull(press(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(getLatestAlertDialog()).clickOnItem(2);
        assertEquals("1337 12 34", open(12));
    }

    @Test
    public void withoutNetworkToastsAndStartsNothing() {
        // Removing the active network makes the open fail with the error_init_reader toast and no
        // reader.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(open(3));
        assertEquals(activity.getString(R.string.error_init_reader), ShadowToast.getTextOfLatestToast());
    }
}
