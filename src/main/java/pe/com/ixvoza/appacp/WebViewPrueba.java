/*
 * Opens an activity that only inflates activity_web_view_prueba; no views are bound or loaded in
 * code.
 */
package pe.com.ixvoza.appacp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewPrueba extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_prueba);
    }
}
