/*
 * Opens an edition's cover in the reader once a network connection is confirmed, first making room
 * in the editions storage directory when it has reached its limit. On a background thread,
 * doInBackground counts the stored edition directories and picks the least recently modified one
 * to evict. Back on the main thread, onPostExecute either opens the cover at once or asks through
 * the listener's dialog. openCover deletes the chosen edition, creates the new edition's directory
 * and hands a Cover to the listener. mEditionId must be set before execute, and as an AsyncTask
 * each instance can execute only once.
 */
package com.zaltafen.pmx_client.listener;

import android.content.*;
import android.net.*;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.zaltafen.pmx_client.PmxApplication;
import com.zaltafen.pmx_client.models.profile.Cover;

import java.io.*;
import java.util.*;

public class OpenCoverHelper extends AsyncTask<Void, Void, File> {
    public static final String PREF_KEY_STORAGE_LIMIT = "storage_limit";

    private final Listener mListener;
    private final Context mContext = PmxApplication.getContext();
    private final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    private final File mEditionsDir = new File(mContext.getFilesDir(), "editions");
    private long mEditionId;

    public OpenCoverHelper(Listener listener) {
        mListener = listener;
    }

    public void handleOpenCoverIfNetworkAsync(long editionId) {
        NetworkInfo networkInfo = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no connected network the task never runs, and the listener gets an IOException
        // instead.
        if(networkInfo == null || !networkInfo.isConnected()) {
            mListener.onOpenFailed(new IOException());
        } else {
            mEditionId = editionId;
            mListener.onShowProgressDialog();
            execute();
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        File[] editions = mEditionsDir.listFiles();
        // The limit defaults to 5, so five stored edition directories and no saved preference
        // already count as full.
        boolean full = editions != null && editions.length >= mPreferences.getInt(PREF_KEY_STORAGE_LIMIT, 5);
        // Returns null when nothing must go: either the store is below the limit or this edition
        // is already stored. Otherwise it returns the oldest directory; with editions 1 to 5
        // modified at 100000 to 500000 ms, opening 12 picks edition 1.
        return !full || new File(mEditionsDir, "" + mEditionId).exists() ? null
                : Collections.min(Arrays.asList(editions), (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
    }

    @Override
    protected void onPostExecute(File oldest) {
        mListener.onDismissProgressDialog();
        // A null result means nothing will be deleted, and the dont_show_dialog preference skips
        // the confirmation even when an eviction follows.
        if(oldest == null || mPreferences.getBoolean("dont_show_dialog", false)) {
            openCover(oldest);
        } else {
            // Positive deletes and opens, while any other button opens settings instead and leaves
            // storage unchanged. The checkbox writes its preference on every toggle, whichever
            // button is then pressed.
            mListener.onShowStorageLimitReachedDialog((dialog, which) -> {
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    openCover(oldest);
                } else {
                    mListener.onLaunchSettings();
                }
            }, (checkBox, isChecked) -> mPreferences.edit().putBoolean("dont_show_dialog", isChecked).apply());
        }
    }

    private void openCover(File editionToDelete) {
        if(editionToDelete != null) {
            // The entries are deleted first because File.delete fails on a directory that is not
            // empty.
            for(File file : editionToDelete.listFiles()) {
                file.delete();
            }
            editionToDelete.delete();
        }
        // Creating the directory now makes this edition count toward the limit and lets later
        // opens find it already stored.
        new File(mEditionsDir, "" + mEditionId).mkdirs();
        mListener.onLaunchReader(new Cover(mEditionId));
    }

    public interface Listener {
        void onLaunchReader(Cover cover);
        void onShowStorageLimitReachedDialog(DialogInterface.OnClickListener buttonListener, CompoundButton.OnCheckedChangeListener checkMarkListener);
        void onLaunchSettings();
        void onOpenFailed(Exception e);
        void onShowProgressDialog();
        void onDismissProgressDialog();
    }
}
