// Stand-in for the LovelyDialog library (com.yarolegovich:lovely-dialog), which no registry here
// serves: an AlertDialog showing the message above a list of the adapter's rows; a pick calls the
// listener with (position, item) and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LovelyChoiceDialog extends AbsLovelyDialog<LovelyChoiceDialog> {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final ListView listView;
    private AlertDialog dialog;

    public LovelyChoiceDialog(Context context) {
        super(context);
        listView = new ListView(context);
    }

    public <T> LovelyChoiceDialog setItems(final ArrayAdapter<T> adapter, final OnItemSelectedListener<T> listener) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemSelected(position, adapter.getItem(position));
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        // AlertDialog shows either a message or a list, so both go into one custom view.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (message != null) {
            TextView messageView = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            messageView.setPadding(padding, padding, padding, padding);
            messageView.setText(message);
            content.addView(messageView);
        }
        content.addView(listView);
        dialog = builder.setView(content).show();
    }
}
