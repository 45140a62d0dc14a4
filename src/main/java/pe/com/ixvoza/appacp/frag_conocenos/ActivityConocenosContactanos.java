/*
 * Shows the contact screen by inflating its layout, with no orientation lock, action-bar setup or
 * back handling of its own.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pe.com.ixvoza.appacp.R;

public class ActivityConocenosContactanos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conocenos_contactanos);
    }
}
