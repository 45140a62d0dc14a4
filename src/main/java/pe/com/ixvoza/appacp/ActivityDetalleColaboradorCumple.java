/*
 * Shows the details of one colleague from the static list of today's birthdays,
 * AgendaContacto.listaCumpleanosDelDiaColaboradores, chosen by the p_codigo extra. onCreate copies
 * the matched entry into fields, formats the birthday with nombreMes and the toolbar title with
 * obtenerNombre, and fills the views. The photo is loaded through a chain of Picasso callbacks,
 * each failure starting a request with the next file extension. Taps on phone or email copy them
 * to the clipboard, the SMS and email buttons open ActivityEnviarSms or ActivityEnviarEmail, the
 * floating button calls through llamar, and the photo area opens ActivityNuestroEquipoAgendaFoto.
 * All listeners read the fields set in onCreate.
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class ActivityDetalleColaboradorCumple extends AppCompatActivity{
    /**
     * Request code passed to requestPermissions in llamar to tag the CALL_PHONE request.
     */
    private static final int MY_PERMISSION_CALL = 0;
    ImageView imgColaboradorDetalle;
    ImageButton imgbEmail,imgbSms;
    TextView txtDCNombreCompleto,txtDCCargo,txtDCArea,txtDCCumpleanos,txtDCTelefono,txtDCCorreo;
    String urlfoto;
    int codigo;
    /**
     * Filled once in onCreate from the matched birthday entry and only read afterwards by the
     * listeners and the photo callbacks.
     */
    String correo,cargo,nombre,dni,nombreActionBar,telefono,area,diaCumple,mesCumple,cumpleanos_fecha,codi;
    LinearLayout layout_imagen_ColaboradorDetalle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_colaborador);

        // getExtras is null when the Intent has no extras, so p_codigo must always be supplied; a
        // non-numeric code makes parseInt throw even though codigo is used only for logging.
        Bundle intentExtras = getIntent().getExtras();
        codi = intentExtras.getString("p_codigo");
        codigo=Integer.parseInt(intentExtras.getString("p_codigo"));
        Log.i("CodigoRecibido", String.valueOf(codigo));

        // Entries are matched by exact text through getCodigo. Without a break the last duplicate
        // wins; with no match posicion stays 0 and the first birthday entry is shown, and if the
        // list is empty get(0) throws IndexOutOfBoundsException.
        int posicion=0;
        for (int i=0;i<AgendaContacto.listaCumpleanosDelDiaColaboradores.size();i++){
            if (AgendaContacto.listaCumpleanosDelDiaColaboradores.get(i).getCodigo().contentEquals(codi)){
                Log.i("CodigoLista", AgendaContacto.listaCumpleanosDelDiaColaboradores.get(i).getCodigo());
                posicion=i;
            }
        }
        dni=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getDni();
        nombre=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getNombre();
        cargo=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getCargo();
        area=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getArea();
        cumpleanos_fecha=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getFecha_cumpleanos();
        // Positional parse of the birthday: day from characters 0-1, month from 3-4, index 2
        // skipped. For example "25/12" gives "25" and nombreMes("12") = "Diciembre", displayed as
        // "25 de Diciembre"; shorter strings throw StringIndexOutOfBoundsException.
        diaCumple=cumpleanos_fecha.substring(0,2);
        mesCumple=nombreMes(cumpleanos_fecha.substring(3,5));
        telefono=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getTelefono();
        correo=AgendaContacto.listaCumpleanosDelDiaColaboradores.get(posicion).getCorreo();
        // urlfoto uses URL_MEDIA and is not the image displayed here; the view loads from
        // URL_PHOTOS under "app/" below, and urlfoto is only handed to the photo screen.
        urlfoto=Http.URL_MEDIA + "fotosColaboradores/"+dni+".jpg";
        nombreActionBar=obtenerNombre(nombre);

        // Title goes on the Toolbar before setSupportActionBar, which makes getSupportActionBar
        // non-null for the up-arrow call.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(nombreActionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgColaboradorDetalle=findViewById(R.id.imgColaboradorDetalle);
        // Si falla la carga, se prueba con las extensiones .JPG, .PNG y .png
        String url=Http.URL_PHOTOS + "app/fotosColaboradores/"+dni+".jpg";
        // First attempt, with lowercase .jpg. The same drawable serves as placeholder while
        // loading and as error image, so the view shows it during every attempt and after each
        // failure; onSuccess needs no work because Picasso has already set the bitmap, while
        // onError starts the next attempt.
        Picasso.get().load(url).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(imgColaboradorDetalle, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // Second attempt, reached only from the first load's onError; dni is the field set
                // in onCreate before the first request, so every attempt targets the same person.
                String ur=Http.URL_PHOTOS + "app/fotosColaboradores/"+dni+".JPG";
                Picasso.get().load(ur).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(imgColaboradorDetalle, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Third attempt, with .PNG; requests run one after another, so a missing
                        // photo costs up to four sequential loads before the view settles.
                        String ur=Http.URL_PHOTOS + "app/fotosColaboradores/"+dni+".PNG";
                        Picasso.get().load(ur).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(imgColaboradorDetalle, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                // Fourth and last attempt, with lowercase .png.
                                String ur=Http.URL_PHOTOS + "app/fotosColaboradores/"+dni+".png";
                                Picasso.get().load(ur).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(imgColaboradorDetalle, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    // Nothing runs after the fourth failure, so the error drawable
                                    // of this last request stays in the view.
                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                            }
                        });
                    }
                });
            }
        });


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
                ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Overwrites the clipboard with the phone field's plain text and confirms with a
                // short toast.
                clipboard.setText(telefono);
                Toast temensaje=Toast.makeText(ActivityDetalleColaboradorCumple.this,
                        "Teléfono Copiado en el Portapapeles",Toast.LENGTH_SHORT);
                temensaje.show();
            }
        });

        txtDCCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(correo);
                Toast temensaje=Toast.makeText(ActivityDetalleColaboradorCumple.this,
                        "Correo copiado en el Portapapeles",Toast.LENGTH_SHORT);
                temensaje.show();
            }
        });

        imgbEmail=findViewById(R.id.imgbEmail);
        imgbSms=findViewById(R.id.imgbSms);
        imgbSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dash string and the empty string both count as no usable number; the value
                // must be non-null, since equalsIgnoreCase is called on it first.
                if(telefono.equalsIgnoreCase("-------") || telefono.isEmpty())
                {
                    Snackbar.make(v, "Número Privado ó No Disponible, tu mensaje de texto no se puede enviar.", Snackbar.LENGTH_LONG).show();
                }else
                {

                    Bundle extras=new Bundle();
                    extras.putString("p_numero",telefono);
                    extras.putString("p_nombre",nombre);

                    Intent i = new Intent(ActivityDetalleColaboradorCumple.this,ActivityEnviarSms.class);
                    i.putExtras(extras);
                    startActivity(i);
                    // Placed right after startActivity so the fade animations apply to this
                    // transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        imgbEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule for the email address; only correo is sent to ActivityEnviarEmail.
                if(correo.equalsIgnoreCase("-------") || correo.isEmpty())
                {
                    Snackbar.make(v, "E-mail Privado ó No Disponible, tu correo no se puede enviar.", Snackbar.LENGTH_LONG).show();
                }else
                {
                    Bundle extras=new Bundle();
                    extras.putString("p_email",correo);
                    Intent i = new Intent(ActivityDetalleColaboradorCumple.this,ActivityEnviarEmail.class);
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

                // Only a usable number reaches llamar, which may still stop to request CALL_PHONE
                // instead of calling.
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

                // Passes urlfoto (the URL_MEDIA address, not the one displayed), the toolbar name
                // and the DNI to the photo screen.
                Bundle extras=new Bundle();
                extras.putString("p_url_foto",urlfoto);
                extras.putString("p_nombre",nombreActionBar);
                extras.putString("p_dni",dni);

                Intent i = new Intent(ActivityDetalleColaboradorCumple.this,ActivityNuestroEquipoAgendaFoto.class);
                i.putExtras(extras);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the screen;
        // any other item goes to the superclass.
        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_CALL dials at once, without the dialer's confirmation, and needs CALL_PHONE. Without
     * that grant the method requests it and returns; the call is placed on a later tap once it is
     * granted. Exceptions from startActivity are only logged.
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
        }
    }

    // Devuelve el texto que sigue a la última coma, saltando el carácter siguiente
    public String obtenerNombre(String nombre)
    {
        String apePaterno;
        int inicio=-1;

        // inicio ends one past the last comma and the substring skips a further character. For
        // "PEREZ GOMEZ, JUAN" the comma is at 11, inicio 12, and substring(13) returns "JUAN".
        // With no comma inicio stays -1 and the full name comes back; a trailing comma makes the
        // start exceed the length and substring throws.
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
        // parseInt accepts leading zeros ("03" gives 3) but throws NumberFormatException on
        // non-digits; numbers outside 1-12 hit no case and the empty string is returned.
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
        // Finishes without calling super, matching what the up arrow does.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes view inflation in this activity through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
