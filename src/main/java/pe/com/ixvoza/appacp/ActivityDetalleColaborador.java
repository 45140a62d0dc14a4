/*
 * Shows one colleague's details, taken from the shared list AgendaContacto.listaColaboradores,
 * picked by the code passed in the "p_codigo" extra. onCreate copies that entry into fields, fills
 * the toolbar and text views, loads the photo, and attaches click listeners. Those listeners read
 * the same fields later. They copy the phone or e-mail to the clipboard, open the SMS or e-mail
 * screen, open the dialer, or open the full photo screen. Phone and e-mail values equal to a dash
 * placeholder or empty are refused with a Snackbar. obtenerNombre and nombreMes turn the raw name
 * and date into display text.
 */
package pe.com.ixvoza.appacp;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class ActivityDetalleColaborador extends AppCompatActivity {
    int codigo;
    String codi;
    String dni;
    String nombre;
    String cargo;
    String area;
    String cumpleanos_fecha;
    String diaCumple;
    String mesCumple;
    String telefono;
    String correo;
    String urlfoto;
    String nombreActionBar;

    ImageView imgColaboradorDetalle;
    TextView txtDCNombreCompleto;
    TextView txtDCCargo;
    TextView txtDCArea;
    TextView txtDCCumpleanos;
    TextView txtDCTelefono;
    TextView txtDCCorreo;
    ImageButton imgbEmail;
    ImageButton imgbSms;
    LinearLayout layout_imagen_ColaboradorDetalle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_colaborador);

        // The launching intent must carry p_codigo as a numeric string: getExtras returns null
        // when there are no extras, and parseInt throws on non-numeric text.
        Bundle recibido = getIntent().getExtras();
        codi =recibido.getString("p_codigo");
        codigo = Integer.parseInt(recibido.getString("p_codigo"));

        Log.i("CodigoRecibido", String.valueOf(codigo));
        int posicion = 0;
        // Linear search of the shared list by code; with duplicate codes the last match wins,
        // because the loop does not stop at the first match.
        for (int i = 0; i < AgendaContacto.listaColaboradores.size(); i++)
        {
            if (AgendaContacto.listaColaboradores.get(i).getCodigo().contentEquals(codi))
            {
                Log.i("CodigoLista", AgendaContacto.listaColaboradores.get(i).getCodigo());
                posicion = i;
            }
        }

        // Every field below comes from the same list entry at posicion, and the click listeners
        // read these fields after onCreate returns.
        dni = AgendaContacto.listaColaboradores.get(posicion).getDni();nombre = AgendaContacto.listaColaboradores.get(posicion).getNombre();
        cargo =AgendaContacto.listaColaboradores.get(posicion).getCargo();
        area = AgendaContacto.listaColaboradores.get(posicion).getArea();
        cumpleanos_fecha=AgendaContacto.listaColaboradores.get(posicion).getFecha_cumpleanos();
        // Expects a year-month-day layout with zero-padded fields. For 1990-03-15, characters 8-9
        // give day 15 and characters 5-6 give month 03, which nombreMes turns into Marzo, so the
        // birthday reads 15 de Marzo.
        diaCumple = cumpleanos_fecha.substring(8, 10);mesCumple = cumpleanos_fecha.substring(5, 7);mesCumple = nombreMes(mesCumple);
        telefono =AgendaContacto.listaColaboradores.get(posicion).getTelefono();
        correo = AgendaContacto.listaColaboradores.get(posicion).getCorreo();
        urlfoto =AgendaContacto.listaColaboradores.get(posicion).getUrl_foto();

        // The toolbar title is the part of the full name after its last comma, for example Juan
        // for Perez, Juan.
        nombreActionBar = obtenerNombre(nombre);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(nombreActionBar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow; tapping it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgColaboradorDetalle = findViewById(R.id.imgColaboradorDetalle);
        // The profile photo here is loaded by dni, while urlfoto is only passed on to the photo
        // screen.
        MiAplicacion.load_photo_profile(imgColaboradorDetalle,dni);
        txtDCNombreCompleto = findViewById(R.id.txtDCNombreCompleto);
        txtDCCargo = findViewById(R.id.txtDCCargo);
        txtDCArea = findViewById(R.id.txtDCArea);
        txtDCCumpleanos = findViewById(R.id.txtDCCumpleanos);
        txtDCTelefono = findViewById(R.id.txtDCTelefono);
        txtDCCorreo = findViewById(R.id.txtDCCorreo);

        txtDCNombreCompleto.setText(nombre);
        txtDCCargo.setText(cargo);
        txtDCArea.setText(area);
        txtDCCumpleanos.setText(diaCumple + " de " + mesCumple);
        txtDCTelefono.setText(telefono);
        txtDCCorreo.setText(correo);
        // Tapping the phone or e-mail text copies the current value to the clipboard and confirms
        // it with a Toast.
        txtDCTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(telefono);
                Toast.makeText(ActivityDetalleColaborador.this, "Teléfono Copiado en el Portapapeles", Toast.LENGTH_SHORT).show();
            }
        });
        txtDCCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(correo);
                Toast.makeText(ActivityDetalleColaborador.this, "Correo copiado en el Portapapeles", Toast.LENGTH_SHORT).show();
            }
        });
        imgbEmail = findViewById(R.id.imgbEmail);
        imgbSms = findViewById(R.id.imgbSms);
        imgbSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A string of seven dashes, in any case, or an empty string marks a number as
                // private or unavailable; either one shows a Snackbar instead of opening the SMS
                // screen.
                if (telefono.equalsIgnoreCase("-------") || telefono.isEmpty())
                {
                    Snackbar.make(view, "Número Privado ó No Disponible, tu mensaje de texto no se puede enviar.", Snackbar.LENGTH_LONG ).show();
                }
                else {
                    // ActivityEnviarSms receives the number and the full name under p_numero and
                    // p_nombre.
                    Bundle bundle = new Bundle();
                    bundle.putString("p_numero", telefono);
                    bundle.putString("p_nombre", nombre);

                    Intent i = new Intent(ActivityDetalleColaborador.this, ActivityEnviarSms.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    // Each screen launched from here uses the same fade-in and fade-out
                    // transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
        imgbEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same dash-or-empty placeholder rule applies to the e-mail address.
                if (correo.equalsIgnoreCase("-------") || correo.isEmpty()) {
                    Snackbar.make(view, "E-mail Privado ó No Disponible, tu correo no se puede enviar.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Bundle bundle = new Bundle();
                    // ActivityEnviarEmail receives only the address, under p_email.
                    bundle.putString("p_email", correo);

                    Intent i = new Intent(ActivityDetalleColaborador.this, ActivityEnviarEmail.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        // The floating button dials the number after the same placeholder check that the SMS
        // button uses.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (telefono.equalsIgnoreCase("-------") || telefono.isEmpty())
                {
                    Snackbar.make(view, "Número Privado ó No Disponible, tu llamada no se puede realizar.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    llamar(telefono);
                }
            }
        });
        layout_imagen_ColaboradorDetalle = findViewById(R.id.layout_imagen_ColaboradorDetalle);
        layout_imagen_ColaboradorDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo screen gets the photo URL, the short name shown as the toolbar title,
                // and the dni.
                Bundle bundle = new Bundle();
                bundle.putString("p_url_foto", urlfoto);
                bundle.putString("p_nombre", nombreActionBar);
                bundle.putString("p_dni", dni);

                Intent i = new Intent(ActivityDetalleColaborador.this, ActivityNuestroEquipoAgendaFoto.class);
                i.putExtras(bundle);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Respond to the action bar's Up/Home button
        if (id == android.R.id.home)
        {
            Log.i("ActionBar", "Atrás!");
            // Up closes this screen and returns to whatever activity launched it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * Any exception, such as no app that can handle the intent, is only printed.
     */
    public void llamar(String telefono){
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ telefono)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // Returns the text after the last comma, skipping the character that follows it
    public String obtenerNombre(String nombreCompleto){
        // posComa starts at -1 so that the substring below starts at index 0 when there is no
        // comma. Once a comma is found, posComa holds the comma's index plus one, which is the
        // index of the character the result skips.
        String textNombre = "";int posComa = -1;
        for(int i = 0; i<(nombreCompleto.length()); i++){
            if(String.valueOf(nombreCompleto.charAt(i)).equalsIgnoreCase(",")){
                posComa = i+1;
            }
        }
        // Example: "Perez, Juan" sets posComa to 6, so the result starts at index 7 and is "Juan".
        // With no comma the result is the whole name.
        textNombre = nombreCompleto.substring(posComa+1, nombreCompleto.length());
        return textNombre;
    }
    /**
     * Maps a month string to its Spanish name: "03" parses to 3 and gives Marzo. A value outside 1
     * to 12 leaves the empty string, and non-numeric text makes parseInt throw.
     */
    public String nombreMes(String mes){
        String nMes = "";
        switch (Integer.parseInt(mes)){
            case 1:
                nMes = "Enero";
                break;
            case 2:
                nMes = "Febrero";
                break;
            case 3:
                nMes = "Marzo";
                break;
            case 4:
                nMes = "Abril";
                break;
            case 5:
                nMes = "Mayo";
                break;
            case 6:
                nMes = "Junio";
                break;
            case 7:
                nMes = "Julio";
                break;
            case 8:
                nMes = "Agosto";
                break;
            case 9:
                nMes = "Septiembre";
                break;
            case 10:
                nMes = "Octubre";
                break;
            case 11:
                nMes = "Noviembre";
                break;
            case 12:
                nMes = "Diciembre";
                break;
        }
        return nMes;
    }
    @Override
    public void onBackPressed() {
        // Back simply closes the activity, the same way the Up button does.
        finish();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that this screen's inflated views pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
