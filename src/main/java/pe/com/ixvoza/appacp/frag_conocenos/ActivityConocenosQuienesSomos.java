/*
 * Presents three fragments as tabs in a ViewPager driven by SpaceTabLayout, with a portrait lock
 * and an action-bar up arrow. onCreate fills the fragment list and passes it with the pager and
 * saved state to the tab layout. onSaveInstanceState stores the tab layout's state so that the
 * next onCreate can restore it. Back and up both close the screen.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import eu.long1.spacetablayout.SpaceTabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pe.com.ixvoza.appacp.R;

public class ActivityConocenosQuienesSomos extends AppCompatActivity {
    SpaceTabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conocenos_quienes_somos);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Throws NullPointerException when the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Tabs appear in the order the fragments are added here.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FragConocenosQuienesSomosNuestraEmpresa());
        fragmentList.add(new FragConocenosQuienesSomosNuestraHistoria());
        fragmentList.add(new FragConocenosQuienesSomosEstrategia());

        ViewPager viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.spaceTabLayout);
        // savedInstanceState carries the bundle written in onSaveInstanceState, or null on first
        // launch.
        tabLayout.initialize(viewPager,getSupportFragmentManager(),fragmentList,savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of delegating to the superclass.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action-bar home button closes this activity, matching the back button.
            case android.R.id.home:{
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving tab state before super puts it in the bundle that onCreate receives on
        // recreation.
        tabLayout.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump interceptors for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
