/*
 * Shows three information pages in a swipeable ViewPager with a row of tabs above it, and keeps
 * the two in step in both directions. onCreate looks up the views, fills the pager with three
 * fragments, then builds three tabs whose indicators are inflated icon-and-label views. Swiping
 * calls onPageSelected, which moves the tab. Tapping a tab calls onTabChanged, which moves the
 * pager and scrolls the tab strip so the chosen tab is centred. Tabs and pages are matched only by
 * position.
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
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosEstrategia;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosNuestraEmpresa;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosNuestraHistoria;

public class ActivityConocenosQuienesSomoss extends AppCompatActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private ViewPager viewPager;
    private HorizontalScrollView hscrollView;
    private TabHost tabhost;
    private MyFragmentPagerAdapter myFragmenPagerAdapter;
    private int pageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conocenos_quienes_somoss);
        viewPager =findViewById(R.id.view_pager);
        tabhost =findViewById(R.id.tabHost);
        hscrollView = findViewById(R.id.h_scroll_view);
        // Both setup steps run after the three views are found, because the page and tab listeners
        // use viewPager, tabhost and hscrollView.
        iniciarViewPager();
        iniciarTabHost();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Respond to the action bar's Up/Home button
        if (id == android.R.id.home)
        {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    private void iniciarTabHost() {
        // setup() is required before adding tabs to a TabHost obtained with findViewById; it
        // locates the host's TabWidget and content frame.
        tabhost.setup();
        // These strings are used only as tab tags; the visible labels come from the R.string
        // resources passed to getTabIndicator.
        String[] tabNames = {"Nuestra Empresa", "Nuestra Historia", "Estratégia"};
        TabHost.TabSpec tab1 = tabhost.newTabSpec(tabNames[0]);
        tab1.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab1, R.drawable.ic_menu_nuestro_equipo));
        // addTab requires a content source, so each tab gets an empty placeholder view; the real
        // page is shown by the ViewPager.
        tab1.setContent(new FakeContent(this));
        tabhost.addTab(tab1);

        TabHost.TabSpec tab2 = tabhost.newTabSpec(tabNames[1]);
        tab2.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab2, R.drawable.ic_menu_unidades));
        tab2.setContent(new FakeContent(this));
        tabhost.addTab(tab2);

        TabHost.TabSpec tab3 = tabhost.newTabSpec(tabNames[2]);
        tab3.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab3, R.drawable.ic_menu_unidades));
        tab3.setContent(new FakeContent(this));
        tabhost.addTab(tab3);

        // The listener is registered after all tabs are added, so adding them does not drive the
        // pager.
        tabhost.setOnTabChangedListener(this);
    }
    private void iniciarViewPager() {
        // Fragment order must match tab order, because tab i and page i share the index i used by
        // onPageSelected and onTabChanged.
        List<Fragment> listFragments = new ArrayList<Fragment>();

        listFragments.add(new FragConocenosQuienesSomosNuestraEmpresa());
        listFragments.add(new FragConocenosQuienesSomosNuestraHistoria());
        listFragments.add(new FragConocenosQuienesSomosEstrategia());

        myFragmenPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(myFragmenPagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Inflates the tab layout with no parent and fills its image and text; title is a resource id,
     * so setText resolves the string from resources.
     */
    private View getTabIndicator(Context context, int title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }


    @Override
    public void onPageScrollStateChanged(int arg0){

    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2){

    }
    @Override
    public void onPageSelected(int position){
        // Moves the tab to match a swipe, which in turn runs onTabChanged and sets the pager to
        // the page it is already on.
        tabhost.setCurrentTab(position);
    }
    @Override
    public void onTabChanged(String arg0) {
        // The tag argument is ignored; the position is read from the host instead.
        int pos = this.tabhost.getCurrentTab();
        this.viewPager.setCurrentItem(pos);
        // Center the selected tab inside the horizontal scroll view
        View currentTabView = tabhost.getCurrentTabView();
        int currentTabWidth = currentTabView.getWidth();
        int left = currentTabView.getLeft();
        // Centres the tab: with a 300 px strip and a 100 px tab whose left edge is at 250, this
        // gives 250 - (300 - 100) / 2 = 150, so the tab occupies 100 to 200 of the visible width.
        int scrollPos = left - (hscrollView.getWidth() - currentTabWidth) / 2;
        hscrollView.smoothScrollTo(scrollPos, 0);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Builds each tab's content as a new empty View with zero minimum size, using the context
     * given to the constructor.
     */
    public class FakeContent implements TabHost.TabContentFactory{
        Context context;
        public FakeContent(Context mcontext){
            context = mcontext;
        }
        @Override
        public View createTabContent(String tag) {
            View fakeView = new View(context);
            fakeView.setMinimumHeight(0);
            fakeView.setMinimumWidth(0);
            return fakeView;
        }
    }
}
