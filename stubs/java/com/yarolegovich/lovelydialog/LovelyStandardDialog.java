// Stand-in for the LovelyDialog library (com.yarolegovich:lovely-dialog), which no registry here
// serves: an AlertDialog with title, icon, message and a positive button that calls its
// View.OnClickListener and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    private int buttonsColorRes;

    public LovelyStandardDialog(Context context) {
        super(context);
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColorRes = colorRes;
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, final View.OnClickListener listener) {
        builder.setPositiveButton(textRes, (d, which) ->
                listener.onClick(((AlertDialog) d).getButton(which)));
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.setMessage(message).show();
        if (buttonsColorRes != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(buttonsColorRes));
        }
    }
}
