// Stand-in for the LovelyDialog library (com.yarolegovich:lovely-dialog), which no registry here
// serves: the setters shared by LovelyChoiceDialog and LovelyStandardDialog, over a plain
// android.app.AlertDialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;

public abstract class AbsLovelyDialog<D extends AbsLovelyDialog<D>> {

    protected final Context context;
    protected final AlertDialog.Builder builder;
    protected CharSequence message;

    protected AbsLovelyDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    /** The plain AlertDialog has no coloured top band, so the colour is not used. */
    public D setTopColorRes(int colorRes) {
        return self();
    }

    public D setTitle(int titleRes) {
        builder.setTitle(titleRes);
        return self();
    }

    public D setIcon(int iconRes) {
        builder.setIcon(iconRes);
        return self();
    }

    public D setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public D setMessage(CharSequence message) {
        this.message = message;
        return self();
    }
}
