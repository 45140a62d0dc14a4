/*
 * Hosts the survey. On first creation it puts Seccion01 into the contenedor frame, and on
 * re-creation it only reads back the section the fragment manager restored there, keeping it in
 * the shared static frag. Sections are swapped through the static mostrarFragment. Both the home
 * button and the device back key open the same non-cancelable dialog, whose only button just
 * closes it, so the activity stays open.
 */
package pe.com.ixvoza.appacp.encuestas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;

public class Encuesta extends AppCompatActivity {

    private FrameLayout contenedor;
    /**
     * Static, so every instance of this activity shares it; each onCreate sets it to a new
     * Seccion01, or to the section restored on re-creation.
     */
    public static Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encuesta);

        //ActionBar y sus propiedades
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        myActionBar.setDisplayHomeAsUpEnabled(true);
        myActionBar.setTitle("Encuesta de Opinión");

        contenedor = findViewById(R.id.contenedor);
        // On re-creation the restored fragment is already back in the frame, and calling
        // mostrarFragment here again would reset the survey to Seccion01.
        if (savedInstanceState == null) {
            frag = new Seccion01();
            mostrarFragment(frag, this);
        } else {
            frag = getSupportFragmentManager().findFragmentById(R.id.contenedor);
        }
    }

    /**
     * Nothing is added to the back stack, so back never pops a section. commit() schedules the
     * swap rather than running it at once, and pActivity's layout must contain R.id.contenedor.
     */
    public static void mostrarFragment(Fragment pFragment, FragmentActivity pActivity) {
        FragmentTransaction transaccion = pActivity.getSupportFragmentManager().beginTransaction();
        transaccion.replace(R.id.contenedor, pFragment);
        transaccion.commit();
    }

    //Botón 'Atrás' del ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                alertaCancelar();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Botón 'Atrás' del dispositivo
    @Override
    public void onBackPressed() {
        alertaCancelar();
    }

    private void alertaCancelar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("¿Cancelar?");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Debes finalizar la encuesta, no te tomará más de 5 minutos. GRACIAS.</font>"));
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);

        // Add the buttons
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>Entendido</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy() and clears frag only while it still belongs to this
        // instance, so a section set by a newer instance is left in place.
        if (frag != null && frag.getActivity() == this) {
            frag = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
