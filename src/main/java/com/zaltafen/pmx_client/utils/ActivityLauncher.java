/*
 * Static helpers that start the reader through an implicit action intent carrying the cover and
 * page id. They also show a list dialog whose choice becomes the storage limit that
 * OpenCoverHelper reads.
 */
package com.zaltafen.pmx_client.utils;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;

import com.zaltafen.pmx_client.listener.OpenCoverHelper;
import com.zaltafen.pmx_client.models.profile.Cover;

public final class ActivityLauncher {

    public static void launchReaderActivityOnPageForResult(Activity activity, Cover cover, long pageId, int requestCode) {
        activity.startActivityForResult(new Intent("com.zaltafen.pmx_client.action.OPEN_READER")
                .putExtra("extra_cover", cover).putExtra("extra_page_id", pageId), requestCode);
    }

    public static void launchSettingsDialog(Context context) {
        String[] storageLimits = {"3", "5", "10"};
        // which is the index of the tapped item, so item 2 stores a limit of 10. The list dialog
        // has no buttons and closes once an item is picked.
        new AlertDialog.Builder(context).setItems(storageLimits, (dialog, which) -> PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt(OpenCoverHelper.PREF_KEY_STORAGE_LIMIT, Integer.parseInt(storageLimits[which])).apply()).show();
    }
}
