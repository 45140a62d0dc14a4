/*
 * Shows three fragments in a ViewPager, with a row of three TabHost tabs inside a horizontal
 * scroll view acting as the page selector. onCreate builds the pager first and then the tabs. The
 * tabs hold only empty placeholder content, and the pager shows the real pages. Pager and tabs are
 * kept in step by index: a swipe selects the matching tab, and a tab change moves the pager and
 * scrolls the tab row to center the chosen tab.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.adapters.MyFragmentPagerAdapter;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosMVVMision;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosMVVValores;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosMVVVision;

public class ActivityConocenosMVV2 extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {

    private ViewPager viewPager;
    private TabHost tabhost;
    private int counter = 0;
    private HorizontalScrollView hscrollView;
    private MyFragmentPagerAdapter myFragmenPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conocenos_quienes_somoss);

        viewPager = findViewById(R.id.view_pager);
        tabhost = findViewById(R.id.tabHost);
        hscrollView = findViewById(R.id.h_scroll_view);

        iniciarViewPager();
        iniciarTabHost();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the activity directly rather than taking the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page and tab indices match because the fragments and tabs are added in the same order; a
     * swipe to page 2 selects the third tab.
     */
    @Override
    public void onPageSelected(int position) {
        tabhost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs both for taps and for changes made by onPageSelected, so either path moves the pager
     * and re-centers the tab row.
     */
    @Override
    public void onTabChanged(String tabId) {
        int pos = tabhost.getCurrentTab();
        this.viewPager.setCurrentItem(pos);
        View localView = tabhost.getCurrentTabView();
        // Center the selected tab inside the horizontal scroll view
        int now_pos = localView.getLeft() - (this.hscrollView.getWidth() - localView.getWidth()) / 2;
        // Worked example: a tab at left 300 and 240 wide in a 720-wide row gives 300 − (720 − 240)
        // / 2 = 60. For the first tab the value can be negative.
        this.hscrollView.smoothScrollTo(now_pos, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * setup() must run before addTab, because this TabHost is not managed by a TabActivity. The
     * titles array only supplies the tab tags; the visible labels come from the string resources.
     */
    private void iniciarTabHost() {
        tabhost.setup();

        TabHost.TabSpec spec;

        final String[] tabTitles = new String[]{
                "Misión",
                "Visión",
                "Valores"
        };

        spec = tabhost.newTabSpec(tabTitles[0]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_mvv_tab1,
                R.drawable.ic_menu_nuestro_equipo));
        spec.setContent(new FakeContent(this));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec(tabTitles[1]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_mvv_tab2,
                R.drawable.ic_menu_unidades));
        spec.setContent(new FakeContent(this));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec(tabTitles[2]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_mvv_tab3,
                R.drawable.ic_menu_unidades));
        spec.setContent(new FakeContent(this));
        tabhost.addTab(spec);

        // The listener is attached after all tabs exist, so adding the tabs does not trigger
        // onTabChanged.
        tabhost.setOnTabChangedListener(this);
    }

    /**
     * TabHost needs a content factory for each tab; this one returns a new empty view with zero
     * minimum size every time.
     */
    public class FakeContent implements TabHost.TabContentFactory {

        Context context;

        public FakeContent(Context mcontext) {

            context = mcontext;

        }

        @Override
        public View createTabContent(String tag) {
            // Empty view: the actual content is shown by the ViewPager
            View fakeView = new View(context);
            fakeView.setMinimumHeight(0);
            fakeView.setMinimumWidth(0);
            return fakeView;

        }
    }

    /**
     * The list order fixes page indices 0, 1 and 2, which must match the order the tabs are added
     * in iniciarTabHost.
     */
    private void iniciarViewPager() {
        List<Fragment> listaFragment = new ArrayList<>();
        listaFragment.add(new FragConocenosMVVMision());
        listaFragment.add(new FragConocenosMVVVision());
        listaFragment.add(new FragConocenosMVVValores());

        myFragmenPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listaFragment);
        viewPager.setAdapter(myFragmenPagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Builds one tab header from tab_layout, inflated without a parent, and sets its icon and
     * label from the given resource ids.
     */
    private View getTabIndicator(Context context, int title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }

    /**
     * Wraps the base context with ViewPump, so this activity's inflated views pass through
     * ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
