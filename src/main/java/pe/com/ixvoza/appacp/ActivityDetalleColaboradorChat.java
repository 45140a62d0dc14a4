/*
 * Shows the details of one colleague taken from the static chat contact list
 * ChatContacto.listaChatUsuarios, chosen by the p_codigo extra. onCreate copies the matched entry
 * into the activity's fields, formats the birthday with nombreMes and the toolbar title with
 * obtenerNombre, loads the photo with Picasso and wires the listeners. Tapping the phone or email
 * text copies it to the clipboard. The SMS and email buttons open ActivityEnviarSms or
 * ActivityEnviarEmail, the floating button calls through llamar, and the photo area opens
 * ActivityNuestroEquipoAgendaFoto. Every listener reads the fields filled in onCreate, so they see
 * the contact shown on screen.
 */
package pe.com.ixvoza.appacp;

import pe.com.ixvoza.appacp.datos.Http;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;
import pe.com.ixvoza.appacp.negocio.ChatContacto;

public class ActivityDetalleColaboradorChat extends AppCompatActivity{
    /**
     * Request code handed to requestPermissions in llamar; it only tags which request a permission
     * result belongs to.
     */
    private static final int MY_PERMISSION_CALL = 0;
    ImageView imgColaboradorDetalle;
    ImageButton imgbEmail,imgbSms;
    TextView txtDCNombreCompleto,txtDCCargo,txtDCArea,txtDCCumpleanos,txtDCTelefono,txtDCCorreo;
    String urlfoto;
    int codigo;
    /**
     * These strings are assigned once in onCreate from the matched contact and read later by the
     * click listeners, never reassigned.
     */
    String correo,cargo,nombre,dni,nombreActionBar,telefono,area,diaCumple,mesCumple,cumpleanos_fecha,codi;
    LinearLayout layout_imagen_ColaboradorDetalle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_colaborador);

        // getExtras returns null when the launching Intent carried no extras, so callers must pass
        // p_codigo; Integer.parseInt also throws NumberFormatException for a non-numeric code,
        // although the parsed int is only logged.
        Bundle intentExtras = getIntent().getExtras();
        codi = intentExtras.getString("p_codigo");
        codigo=Integer.parseInt(intentExtras.getString("p_codigo"));
        Log.i("CodigoRecibido", String.valueOf(codigo));

        // Matching compares the raw string codi with contentEquals, so "07" and "7" are different
        // codes even though they parse to the same int. The loop has no break: with duplicate
        // codes the last match wins, with no match posicion stays 0 and the first contact is
        // shown, and an empty list makes get(0) throw IndexOutOfBoundsException.
        int posicion=0;
        for (int i=0;i<ChatContacto.listaChatUsuarios.size();i++){
            if (ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador().contentEquals(codi)){
                Log.i("CodigoLista", ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador());
                posicion=i;
            }
        }
        dni=ChatContacto.listaChatUsuarios.get(posicion).getDni();
        nombre=ChatContacto.listaChatUsuarios.get(posicion).getNombre();
        cargo=ChatContacto.listaChatUsuarios.get(posicion).getCargo();
        area=ChatContacto.listaChatUsuarios.get(posicion).getArea();
        cumpleanos_fecha=ChatContacto.listaChatUsuarios.get(posicion).getCumpleanos();
        // The birthday is read by position: characters 0-1 are the day, 3-4 the month, and index 2
        // is skipped as a separator. For example "07/03" gives "07" and nombreMes("03") = "Marzo",
        // shown as "07 de Marzo"; a value shorter than five characters throws
        // StringIndexOutOfBoundsException.
        diaCumple=cumpleanos_fecha.substring(0,2);
        mesCumple=nombreMes(cumpleanos_fecha.substring(3,5));
        telefono=ChatContacto.listaChatUsuarios.get(posicion).getTelefono();
        correo=ChatContacto.listaChatUsuarios.get(posicion).getCorreo();
        // Built from the DNI; the same URL is loaded below and later passed as p_url_foto to the
        // photo screen.
        urlfoto=Http.URL_MEDIA + "fotosColaboradores/"+dni+".jpg";
        nombreActionBar=obtenerNombre(nombre);

        // The title is set on the Toolbar before it becomes the support action bar, which is why
        // getSupportActionBar is non-null on the next line; the up arrow it enables is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(nombreActionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgColaboradorDetalle=findViewById(R.id.imgColaboradorDetalle);
        // Loads asynchronously with no placeholder or error image, so on failure the ImageView
        // keeps whatever the layout gave it.
        Picasso.get().load(urlfoto).into(imgColaboradorDetalle);

        txtDCNombreCompleto=findViewById(R.id.txtDCNombreCompleto);
        txtDCCargo=findViewById(R.id.txtDCCargo);
        txtDCArea=findViewById(R.id.txtDCArea);
        txtDCCumpleanos=findViewById(R.id.txtDCCumpleanos);
        txtDCTelefono=findViewById(R.id.txtDCTelefono);
        txtDCCorreo=findViewById(R.id.txtDCCorreo);

        txtDCNombreCompleto.setText(nombre);
        txtDCCargo.setText(cargo);
        txtDCArea.setText(area);
        txtDCCumpleanos.setText(diaCumple+" de "+mesCumple);
        txtDCTelefono.setText(telefono);
        txtDCCorreo.setText(correo);

        txtDCTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the clipboard content with the phone as plain text; the value comes
                // from the field, not from the TextView.
                ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(telefono);
                Toast temensaje=Toast.makeText(ActivityDetalleColaboradorChat.this,
                        "Teléfono Copiado en el Portapapeles",Toast.LENGTH_SHORT);
                temensaje.show();
            }
        });

        txtDCCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(correo);
                Toast temensaje=Toast.makeText(ActivityDetalleColaboradorChat.this,
                        "Correo copiado en el Portapapeles",Toast.LENGTH_SHORT);
                temensaje.show();
            }
        });

        imgbEmail=findViewById(R.id.imgbEmail);
        imgbSms=findViewById(R.id.imgbSms);
        imgbSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the dash string and the empty string mean no usable number. The value is
                // assumed non-null: a null would throw at equalsIgnoreCase before isEmpty is
                // reached.
                if(telefono.equalsIgnoreCase("-------") || telefono.isEmpty())
                {
                    Snackbar.make(v, "Número Privado ó No Disponible, tu mensaje de texto no se puede enviar.", Snackbar.LENGTH_LONG).show();
                }else
                {

                    Bundle extras=new Bundle();
                    extras.putString("p_numero",telefono);
                    extras.putString("p_nombre",nombre);

                    Intent i = new Intent(ActivityDetalleColaboradorChat.this,ActivityEnviarSms.class);
                    i.putExtras(extras);
                    startActivity(i);
                    // Called right after startActivity so the fade animations apply to that
                    // transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        imgbEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same availability rule as the phone, applied to the email address; only correo
                // is passed on.
                if(correo.equalsIgnoreCase("-------") || correo.isEmpty())
                {
                    Snackbar.make(v, "E-mail Privado ó No Disponible, tu correo no se puede enviar.", Snackbar.LENGTH_LONG).show();
                }else
                {
                    Bundle extras=new Bundle();
                    extras.putString("p_email",correo);
                    Intent i = new Intent(ActivityDetalleColaboradorChat.this,ActivityEnviarEmail.class);
                    i.putExtras(extras);
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check as the SMS button, so only a usable number reaches llamar, which
                // still depends on the CALL_PHONE grant.
                if(telefono.equalsIgnoreCase("-------") || telefono.isEmpty())
                {
                    Snackbar.make(view, "Número Privado ó No Disponible, tu llamada no se puede realizar.", Snackbar.LENGTH_LONG).show();
                }else
                {
                    llamar(telefono);
                }
            }
        });

        layout_imagen_ColaboradorDetalle=findViewById(R.id.layout_imagen_ColaboradorDetalle);
        layout_imagen_ColaboradorDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands over the URL built in onCreate plus the toolbar name and DNI to the photo
                // screen.
                Bundle extras=new Bundle();
                extras.putString("p_url_foto",urlfoto);
                extras.putString("p_nombre",nombreActionBar);
                extras.putString("p_dni",dni);

                Intent i = new Intent(ActivityDetalleColaboradorChat.this,ActivityNuestroEquipoAgendaFoto.class);
                i.putExtras(extras);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen like back
        // does, and other items fall through to the superclass.
        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_CALL dials at once, without the dialer's confirmation, and needs CALL_PHONE. Without
     * that grant the method requests it and returns, so the user taps again once it is granted.
     * Exceptions from startActivity are logged and reported with a toast.
     */
    public void llamar(String numero){
        try {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_CALL);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+numero)));
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(ActivityDetalleColaboradorChat.this,
                    "No se pudo realizar la llamada.",Toast.LENGTH_SHORT).show();
        }
    }

    // Devuelve el texto que sigue a la última coma, saltando el carácter siguiente
    public String obtenerNombre(String nombre)
    {
        String apePaterno;
        int inicio=-1;

        // inicio ends one past the last comma, and the substring below skips one more character.
        // Example "PEREZ GOMEZ, JUAN": last comma at 11, inicio 12, result substring(13) = "JUAN".
        // With no comma inicio stays -1 and the whole name is returned; a comma as the last
        // character pushes the start past the length and substring throws.
        for (int i=0;i<nombre.length();i++)
        {
            if (String.valueOf(nombre.charAt(i)).equalsIgnoreCase(","))
            {
                inicio=i+1;
            }
        }

        apePaterno=nombre.substring(inicio+1,nombre.length());

        return apePaterno;
    }

    public String nombreMes(String numeroMes)
    {
        String nombre="";
        // Leading zeros parse fine ("03" gives 3); a non-numeric value throws
        // NumberFormatException, and a number outside 1-12 matches no case and returns the empty
        // string.
        int mes=Integer.parseInt(numeroMes);
        switch (mes)
        {
            case 1:
                nombre="Enero";
                break;
            case 2:
                nombre="Febrero";
                break;
            case 3:
                nombre="Marzo";
                break;
            case 4:
                nombre="Abril";
                break;
            case 5:
                nombre="Mayo";
                break;
            case 6:
                nombre="Junio";
                break;
            case 7:
                nombre="Julio";
                break;
            case 8:
                nombre="Agosto";
                break;
            case 9:
                nombre="Septiembre";
                break;
            case 10:
                nombre="Octubre";
                break;
            case 11:
                nombre="Noviembre";
                break;
            case 12:
                nombre="Diciembre";
                break;
        }
        return nombre;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, ending the activity the same way as the up
        // arrow.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated in this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
