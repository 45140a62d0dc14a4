// Stand-in for AppIntro 5.x (com.github.paolorotolo.appintro, AndroidX): a registry here serves
// only 4.1.0, built on the old support library, which cannot host androidx fragments. A pager of
// the added slides with a skip button (when shown) and a next/done button; the permissions given
// to askForPermissions are requested when their slide (1-based) is reached, or on done if still
// pending; the subclass's callbacks are called on skip, done and slide change.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.R;

/**
 * Builds its whole view in code: a ViewPager over the slides list, above a row of two equal-width
 * buttons. Subclasses must therefore call addSlide, showSkipButton and setFadeAnimation only after
 * super.onCreate. The next button reads DONE on the last slide, or when there are no slides. Each
 * askForPermissions call leads to one request, since requestPendingPermissions clears the array.
 * So on the last slide, a first press with permissions pending requests them, and only a later
 * press reaches onDonePressed.
 */
public abstract class AppIntro2 extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST = 1;

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button skipButton;
    private Button nextButton;
    private String[] permissions;
    private int permissionsSlide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = new ViewPager(this);
        pager.setId(R.id.appintro_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int current;

            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(current);
                current = position;
                updateButtons();
                if (permissions != null && position == permissionsSlide - 1) {
                    requestPendingPermissions();
                }
                onSlideChanged(old, slides.get(position));
            }
        });

        skipButton = new Button(this);
        skipButton.setText("SKIP");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() < slides.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (permissions != null) {
                requestPendingPermissions();
            } else {
                onDonePressed(currentSlide());
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons);
        setContentView(root);
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? Button.VISIBLE : Button.INVISIBLE);
    }

    /** Pages fade into each other in place instead of sliding. */
    public void setFadeAnimation() {
        pager.setPageTransformer(false, (page, position) -> {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.min(1f, Math.abs(position)));
        });
    }

    public void askForPermissions(String[] permissions, int slideNumber) {
        this.permissions = permissions;
        this.permissionsSlide = slideNumber;
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        nextButton.setText(pager.getCurrentItem() < slides.size() - 1 ? "NEXT" : "DONE");
    }

    private void requestPendingPermissions() {
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
        permissions = null;
    }
}
