// Stand-in for SpaceTabLayout (eu.long1:spacetablayout), which no registry here serves: a row of
// numbered tabs bound to a ViewPager of the given fragments; a tap on a tab shows its page, the
// selected tab follows the pager, and the selected tab is saved to and restored from a Bundle.
package eu.long1.spacetablayout;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class SpaceTabLayout extends LinearLayout {

    private static final String CURRENT_TAB = "SpaceTabLayout.currentTab";

    private ViewPager viewPager;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initialize(final ViewPager viewPager, FragmentManager fragmentManager,
                           final List<Fragment> fragments, Bundle savedInstanceState) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Tabs here are bare text views that show their 1-based position, and the stub reads
            // none of its own layout attributes; the library instead draws its tabs with icons and
            // text set through its layout attributes.
            tab.setText(String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        int current = savedInstanceState != null ? savedInstanceState.getInt(CURRENT_TAB, 0) : 0;
        viewPager.setCurrentItem(current);
        selectTab(current);
    }

    public void saveState(Bundle outState) {
        outState.putInt(CURRENT_TAB, viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
