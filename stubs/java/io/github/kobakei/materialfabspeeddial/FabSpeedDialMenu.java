// Stand-in for MaterialFabSpeedDial 2.x (io.github.kobakei.materialfabspeeddial), which no
// registry here serves: a menu built in code; each added item gets the id size + 1, so ids are
// 1-based in the order added (the callers' switches rely on it).
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class FabSpeedDialMenu {

    final Menu menu;

    public FabSpeedDialMenu(Context context) {
        // PopupMenu is the public way to get a framework Menu implementation.
        menu = new PopupMenu(context, new View(context)).getMenu();
    }

    public MenuItem add(CharSequence title) {
        return menu.add(Menu.NONE, menu.size() + 1, Menu.NONE, title);
    }
}
