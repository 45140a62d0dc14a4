/*
 * Shows three "about us" pages in a ViewPager below a row of icon-and-label tabs, with the tabs
 * inside a horizontal scroll view, and keeps the pager and the tabs in step. Swiping calls
 * onPageSelected, which selects the matching tab. Selecting a tab calls onTabChanged, which moves
 * the pager and scrolls the tab row so the chosen tab sits in the middle. Tabs and pages are
 * matched by index, so the page list and the tab list must keep the same count and order.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.adapters.MyFragmentPagerAdapter;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosEstrategia;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosNuestraEmpresa;
import pe.com.ixvoza.appacp.frag_conocenos.FragConocenosQuienesSomosNuestraHistoria;

public class FragmentQuienesSomos extends Fragment implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
    private ViewPager viewPager;
    private TabHost tabhost;
    private HorizontalScrollView hscrollView;
    private MyFragmentPagerAdapter myFragmenPagerAdapter;


    public FragmentQuienesSomos() {
        // Required empty public constructor
    }

    // Empty tab content; the pages themselves are shown by the ViewPager
    public class FakeContent implements TabHost.TabContentFactory {
        Context context;

        public FakeContent(Context c) {
            context = c;
        }

        /**
         * Returns an empty zero-size view so the TabHost content area takes no space; the tag
         * argument is ignored.
         */
        public View createTabContent(String arg0) {
            View v = new View(context);
            v.setMinimumHeight(0);
            v.setMinimumWidth(0);
            return v;
        }
    }

    private int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_quienes_somos, container, false);
        viewPager = v.findViewById(R.id.view_pager);
        tabhost = v.findViewById(R.id.tabHost);
        hscrollView = v.findViewById(R.id.h_scroll_view);
        // The pager gets its adapter before the tabs exist, so any tab change that passes a
        // position to it finds it ready.
        iniciarViewPager();
        iniciarTabHost();
        return v;
    }

    private void iniciarTabHost() {
        TabHost.TabSpec spec;
        // setup() must run before addTab when the TabHost comes from a layout, because it binds
        // the tab widget and the content frame.
        tabhost.setup();
        // These names are only tab tags; the labels shown on screen come from string resources
        // through getTabIndicator.
        String[] tabNames = {"Nuestra Empresa", "Nuestra Historia", "Estratégia"};
        spec = tabhost.newTabSpec(tabNames[0]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab1, R.drawable.ic_menu_nuestro_equipo));
        spec.setContent(new FakeContent(getActivity()));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec(tabNames[1]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab2, R.drawable.ic_menu_unidades));
        spec.setContent(new FakeContent(getActivity()));
        tabhost.addTab(spec);

        spec = tabhost.newTabSpec(tabNames[2]);
        spec.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_qs_tab3, R.drawable.ic_menu_unidades));
        spec.setContent(new FakeContent(getActivity()));
        tabhost.addTab(spec);

        // The listener is registered after all three tabs are added, so adding the tabs does not
        // fire onTabChanged.
        tabhost.setOnTabChangedListener(this);
    }

    private void iniciarViewPager() {
        List<Fragment> pageList = new ArrayList<>();
        pageList.add(new FragConocenosQuienesSomosNuestraEmpresa());
        pageList.add(new FragConocenosQuienesSomosNuestraHistoria());
        pageList.add(new FragConocenosQuienesSomosEstrategia());
        // The child fragment manager ties the page fragments to this fragment's lifecycle, not to
        // the activity's.
        myFragmenPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), pageList);
        viewPager.setAdapter(myFragmenPagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private View getTabIndicator(Context context, int title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = view.findViewById(R.id.imageView);
        iv.setImageResource(icon);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab fires onTabChanged, which asks the pager for the page it is already
        // on; ViewPager ignores that request, so the two callbacks don't loop.
        tabhost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onTabChanged(String arg0) {
        int pos = tabhost.getCurrentTab();
        viewPager.setCurrentItem(pos);
        View currentTabView = tabhost.getCurrentTabView();
        // Center the selected tab inside the horizontal scroll view
        int scrollPos = currentTabView.getLeft() - (hscrollView.getWidth() - currentTabView.getWidth()) / 2;
        hscrollView.smoothScrollTo(scrollPos, 0);
    }
}
