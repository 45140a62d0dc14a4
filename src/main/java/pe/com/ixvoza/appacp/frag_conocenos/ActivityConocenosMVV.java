/*
 * Shows three fragments as swipeable tabs in a ViewPager run by SpaceTabLayout, locked to portrait
 * with an up arrow in the action bar. onCreate builds the fragment list and hands it, with the
 * pager and any saved state, to the tab layout. The up arrow and the back button both just finish
 * the activity.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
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

public class ActivityConocenosMVV extends AppCompatActivity {
    SpaceTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conocenos_mvv);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Throws NullPointerException if the activity's theme supplies no action bar, so that
        // theme must keep one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // List order is tab order: index 0 is the first tab shown.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FragConocenosMVVMision());
        fragmentList.add(new FragConocenosMVVVision());
        fragmentList.add(new FragConocenosMVVValores());

        ViewPager viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.spaceTabLayout);
        // Passing savedInstanceState lets the tab layout restore what saveState wrote; on a fresh
        // start it is null.
        tabLayout.initialize(viewPager,getSupportFragmentManager(),fragmentList,savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Finishes this activity instead of navigating to a declared parent, so up and back
            // behave the same.
            case android.R.id.home:{
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly in place of the superclass back handling.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The tab layout writes its state before super, into the same outState bundle.
        tabLayout.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
