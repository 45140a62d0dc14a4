/*
 * Hosts two swipeable pages, a FragDesempenioHistorial2 and a FragDesempenioIndicadores, under a
 * two-tab TabHost that sits inside a HorizontalScrollView, and keeps the pager and the tabs in
 * step. Swiping selects the matching tab through onPageSelected. Picking a tab moves the pager and
 * scrolls the tab strip to center that tab through onTabChanged. The tabs carry empty placeholder
 * content, because the pager shows the pages. The screen is locked to portrait, the up arrow
 * closes it, and its context is wrapped for ViewPump.
 */
package pe.com.ixvoza.appacp.acppuntos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.MyFragmentPagerAdapter;

public class Desempenio extends AppCompatActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private ViewPager viewPager;
    private TabHost tabhost;
    private MyFragmentPagerAdapter myFragmenPagerAdapter;
    private HorizontalScrollView hscrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desempenio);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Ver Estrellas");

        viewPager = findViewById(R.id.view_pager);
        tabhost = findViewById(R.id.tabHost);
        hscrollView = findViewById(R.id.h_scroll_view);

        iniciarViewPager();
        iniciarTabHost();

    }

    private void iniciarTabHost(){

        // setup() must run before addTab, because it looks up the tab widget and content frame
        // inside the TabHost.
        tabhost.setup();

        String[] tabs = {"Resumen", "Indicadores"};
        TabHost.TabSpec spec;

        spec = tabhost.newTabSpec(tabs[0]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_puntos_tab1, R.drawable.ic_detalle));
        spec.setContent(new FakeContent(this));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec(tabs[1]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_puntos_tab2, R.drawable.ic_reportes_2));
        spec.setContent(new FakeContent(this));
        tabhost.addTab(spec);

        // The listener is registered only after both tabs exist, so the first tab's automatic
        // selection during addTab does not reach onTabChanged while the screen is being set up.
        tabhost.setOnTabChangedListener(this);

    }

    private void iniciarViewPager(){

        List<Fragment> fragList = new ArrayList<>();

        fragList.add(new FragDesempenioHistorial2());
        fragList.add(new FragDesempenioIndicadores());

        myFragmenPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragList);
        viewPager.setAdapter(myFragmenPagerAdapter);
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * Builds a tab header from tab_layout; title and icon are resource ids, and
     * TextView.setText(int) resolves the title to its string.
     */
    private View getTabIndicator(Context context, int title, int icon){

        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selecting the tab fires onTabChanged, which asks the pager for the page it already
        // shows. TabHost ignores a request for the tab that is already current, so the two
        // listeners do not loop.
        tabhost.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

        Log.i("EstadoScroll/", String.valueOf(i));

    }

    @Override
    public void onTabChanged(String s) {

        int pos = tabhost.getCurrentTab();
        viewPager.setCurrentItem(pos);

        View currentTapView = tabhost.getCurrentTabView();
        // Left offset that centers the tab in the scroll view: a tab at left 300, 100 wide, in a
        // 400-wide view gives 300 - (400 - 100) / 2 = 150. smoothScrollTo clamps a negative result
        // for the first tab to 0.
        int scrollPos = currentTapView.getLeft() - (hscrollView.getWidth() - currentTapView.getWidth()) / 2;
        hscrollView.smoothScrollTo(scrollPos, 0);

    }

    /**
     * Gives each tab a plain View with zero minimum size, so the TabHost's own content frame holds
     * nothing visible.
     */
    public class FakeContent implements TabHost.TabContentFactory{

        Context context;
        public FakeContent(Context mcontext){
            this.context = mcontext;
        }

        @Override
        public View createTabContent(String s) {
            View fake = new View(context);
            fake.setMinimumHeight(0);
            fake.setMinimumWidth(0);
            return fake;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's interceptors act on the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
