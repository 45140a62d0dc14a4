/*
 * Sets up a two-page screen: a ViewPager fed by MyFragmentPagerAdapter with the directory and
 * organigram fragments, and a TabLayout whose two tabs are added by hand. A pair of listeners
 * keeps the tabs and the pager in step. The Up arrow closes the activity, and the base context is
 * wrapped for ViewPump.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.adapters.MyFragmentPagerAdapter;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.FragNuestroEquipoAgenda;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.FragNuestroEquipoOrganigrama;

/**
 * "Nuestro equipo": two tabs, the staff directory (with its search in the action bar) and the
 * organigram.
 */
public class ActivityNuestroEquipoIngreso extends AppCompatActivity {

    private ViewPager view_pager;
    private TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuestro_equipo_ingreso);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Nuestro Equipo");

        view_pager = findViewById(R.id.view_pager);
        tab_layout = findViewById(R.id.tab_layout);

        // List order is page order, and it must match the order of the tabs added below: page 0 is
        // the directory and page 1 the organigram.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragNuestroEquipoAgenda());
        fragments.add(new FragNuestroEquipoOrganigrama());
        view_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        tab_layout.addTab(tab_layout.newTab().setText("Directorio"));
        tab_layout.addTab(tab_layout.newTab().setText("Organigrama"));
        // Swiping moves the selected tab, and the next line makes a tab tap move the pager; with
        // only one of the two listeners, the tabs and pages would drift apart.
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(view_pager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow finishes the activity rather than navigating to a parent, and returning
            // true stops further handling of the item.
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
