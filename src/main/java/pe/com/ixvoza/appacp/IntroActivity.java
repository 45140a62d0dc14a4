/*
 * Runs a four-slide onboarding flow on AppIntro2, where each slide is a FragmentSlide that
 * inflates one layout. The skip button is hidden and the back button does nothing, so the user
 * leaves through Done. Done records through Instalacion, with code "1" and state "SI", that the
 * intro was completed, then closes the activity. attachBaseContext wraps the context with ViewPump
 * so that it can intercept view inflation.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.negocio.Instalacion;

public class IntroActivity extends AppIntro2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        addSlide(FragmentSlide.newInstance(R.layout.slide_1));
        addSlide(FragmentSlide.newInstance(R.layout.slide_2_2));
        addSlide(FragmentSlide.newInstance(R.layout.slide_3));
        addSlide(FragmentSlide.newInstance(R.layout.slide_4));
        showSkipButton(false);
        setFadeAnimation();
        // The second argument tells AppIntro which slide (here the third) requests these three
        // permissions.
        askForPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 3);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The code and the state are set before agregarEstado, which is called on this filled
        // object.
        Instalacion i = new Instalacion();
        i.setCodigo("1");
        i.setEstado("SI");
        i.agregarEstado();
        Log.i("GrabadoOK: ", "INTRO YA NO SE MOSTRARA");
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
