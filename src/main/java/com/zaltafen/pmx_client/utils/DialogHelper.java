/*
 * Shows an alert dialog with a checkbox as its custom view. Both buttons share one listener, which
 * tells them apart by its which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE). The checkbox
 * listener fires on each toggle, apart from any button press.
 */
package com.zaltafen.pmx_client.utils;

import android.app.AlertDialog;
import android.content.*;
import android.widget.*;

public final class DialogHelper {

    public static void showDialogWithCheckBox(Context context, int title, int message, int positiveButton, int negativeButton, int checkBoxText,
            DialogInterface.OnClickListener buttonListener, CompoundButton.OnCheckedChangeListener checkMarkListener) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkBoxText);
        checkBox.setOnCheckedChangeListener(checkMarkListener);
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(checkBox)
                .setPositiveButton(positiveButton, buttonListener).setNegativeButton(negativeButton, buttonListener).show();
    }
}
