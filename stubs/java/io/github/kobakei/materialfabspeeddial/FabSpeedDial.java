// Stand-in for MaterialFabSpeedDial 2.x (io.github.kobakei.materialfabspeeddial), which no
// registry here serves: a main FloatingActionButton; a tap on it shows or hides one row per menu
// item (label and mini button); a tap on an item hides the rows and calls the listeners with the
// item's id. The items come from the layout attribute app:fabMenu (a menu resource, declared in
// res/values/attrs_stubs.xml) or from setMenu(FabSpeedDialMenu).
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import pe.com.ixvoza.appacp.R;

public class FabSpeedDial extends LinearLayout {

    private final List<Function3<FloatingActionButton, TextView, Integer, Unit>> listeners = new ArrayList<>();
    private final LinearLayout items;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.END);
        items.setVisibility(GONE);
        addView(items);

        FloatingActionButton mainFab = new FloatingActionButton(context);
        // The main button always shows the platform add icon here; the library instead takes the
        // main button's drawable from a layout attribute.
        mainFab.setImageResource(android.R.drawable.ic_input_add);
        mainFab.setOnClickListener(v -> items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE));
        addView(mainFab);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            showMenu(menu);
        }
    }

    public void setMenu(FabSpeedDialMenu menu) {
        showMenu(menu.menu);
    }

    public void addOnMenuItemClickListener(Function3<FloatingActionButton, TextView, Integer, Unit> listener) {
        listeners.add(listener);
    }

    private void showMenu(Menu menu) {
        items.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            final TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            final FloatingActionButton miniFab = new FloatingActionButton(getContext());
            miniFab.setSize(FloatingActionButton.SIZE_MINI);
            miniFab.setImageDrawable(item.getIcon());
            OnClickListener click = v -> {
                items.setVisibility(GONE);
                for (Function3<FloatingActionButton, TextView, Integer, Unit> listener : listeners) {
                    listener.invoke(miniFab, label, item.getItemId());
                }
            };
            label.setOnClickListener(click);
            miniFab.setOnClickListener(click);
            row.addView(label);
            row.addView(miniFab);
            items.addView(row);
        }
    }
}
