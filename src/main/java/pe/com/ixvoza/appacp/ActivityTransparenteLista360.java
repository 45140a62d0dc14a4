/*
 * Shows a translucent menu over the previous screen. Tapping anywhere on its root layout closes
 * it, and tapping the packing360 panel opens ActivityPanoramica360 with a fade.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ActivityTransparenteLista360 extends Activity{

    RelativeLayout activity_transparente_lista360;
    RelativeLayout packing360;
    ImageView imgP1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparente_lista360);

        activity_transparente_lista360 = findViewById(R.id.activity_transparente_lista360);

        activity_transparente_lista360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, which here just finishes, so a tap outside the panel
                // and the back key behave the same.
                onBackPressed();
            }
        });

        packing360 = findViewById(R.id.packing360);

        packing360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This menu is not finished here, so returning from the panorama lands back on it.
                Intent intent = new Intent(ActivityTransparenteLista360.this, ActivityPanoramica360.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
