/*
 * Shows a form for registering a referred person (DNI, names, surnames, mobile number and place of
 * origin) and sends it to a server. The spinner listener keeps IDREFERENCIA in step with the
 * chosen place of origin. The register button runs the field checks in enviarDatosARegistrar, then
 * a confirmation dialog starts TareaRegistrarPersonalBonoAmigo_Html. That task posts the data from
 * a background thread through registro_personal_bonoamigo_Http and reports the server's
 * RPTA/MENSAJE on the UI thread. FECHA_INGRESO and SEMANA come from the launching intent and go
 * with every request.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.Referencia;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

public class RegistroBonoAmigo extends AppCompatActivity {
    private TextView tv_fecha_ingreso;
    private EditText edt_dni, edt_nombres, edt_apellidos, edt_celular, edt_otra_procedencia;
    private Button btn_registrar;
    private ImageView img_background;
    private Spinner spinner_procedencia;
    /**
     * IDREFERENCIA and REFERENCIA are written only by the spinner listener, and IDREFERENCIA
     * drives both validation and the ID_RUTA field that is sent; FECHA_INGRESO and SEMANA are
     * filled once in onCreate from the intent extras and read later on the background thread.
     */
    private String IDREFERENCIA, REFERENCIA, FECHA_INGRESO, SEMANA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_bono_amigo);
        ActionBar ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        ac.setTitle(getString(R.string.bono_amigo));

        tv_fecha_ingreso = findViewById(R.id.tv_fecha_ingreso);
        edt_dni = findViewById(R.id.edt_dni);
        edt_nombres = findViewById(R.id.edt_nombres);
        edt_apellidos = findViewById(R.id.edt_apellidos);
        edt_celular = findViewById(R.id.edt_celular);
        edt_otra_procedencia = findViewById(R.id.edt_otra_procedencia);
        btn_registrar = findViewById(R.id.btn_registrar);
        img_background = findViewById(R.id.img_background);
        spinner_procedencia = findViewById(R.id.spinner_procedencia);

        // carga la imagen de fondo
        Picasso.get()
                .load(R.drawable.background_organigrama_2021)
                .fit()
                .centerCrop()
                .into(img_background);

        // The spinner shows Referencia.listaReferenciasString, while the listener looks up
        // Referencia.listaReferencias by the same position, so both lists must hold the same items
        // in the same order.
        spinner_procedencia.setAdapter(
                new ArrayAdapter(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        Referencia.listaReferenciasString)
        );

        spinner_procedencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A position i picks the matching Referencia object, so with aligned lists the
                // code read here is the one of the item the user sees.
                IDREFERENCIA = Referencia.listaReferencias.get(i).getIDREFERENCIA();
                REFERENCIA = Referencia.listaReferencias.get(i).getDESCRIPCION();

                // "0" = otra procedencia (texto libre), "-" = sin seleccionar
                if (IDREFERENCIA.equalsIgnoreCase("0")) {
                    edt_otra_procedencia.setVisibility(View.VISIBLE);
                    edt_otra_procedencia.setText("");
                    edt_otra_procedencia.requestFocus();
                } else if (IDREFERENCIA.equalsIgnoreCase("-")) {
                    // With nothing selected, focus goes to the mobile field only if the DNI
                    // already has its 8 characters; otherwise it goes back to the DNI field, so
                    // the user fills the form in order.
                    if (edt_dni.getText().toString().length() == 8)
                    {
                        edt_otra_procedencia.setVisibility(View.GONE);
                        edt_celular.requestFocus();
                    } else
                    {
                        edt_otra_procedencia.setVisibility(View.GONE);
                        edt_dni.requestFocus();
                    }

                } else {
                    // Any listed place hides the free-text field, so a value typed there earlier
                    // is not sent: the normal send path passes an empty observation.
                    edt_otra_procedencia.setVisibility(View.GONE);
                    edt_celular.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_registrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarDatosARegistrar();
            }
        });

        edt_dni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check runs only when the text reaches exactly 8 characters. A non-numeric
                // DNI is cleared, which fires this watcher again with length 0 and so does nothing
                // more.
                if (String.valueOf(charSequence).length() == 8) {
                    if (MiAplicacion.validarNumero(edt_dni.getText().toString())) {
                        edt_nombres.requestFocus();
                    } else {
                        edt_dni.setText("");
                        edt_dni.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_celular.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nine characters is the full mobile number, so the soft keyboard is hidden once
                // it is reached.
                if (String.valueOf(charSequence).length() == 9) {
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(edt_celular.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The entry date and week must be passed by the caller; without extras the screen closes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            FECHA_INGRESO = extras.getString("FECHA_INGRESO");
            SEMANA = extras.getString("SEMANA");

            tv_fecha_ingreso.setText("FECHA DE INGRESO: " + FECHA_INGRESO);
        } else {
            // finish() does not end this method, so the focus request below still runs before the
            // activity closes.
            finish();
        }

        edt_dni.requestFocus();
    }

    /**
     * Checks run in a fixed order and only the first failing one shows its toast and moves focus
     * to its field; the request is sent only when every check passes, after the user confirms in
     * alerta_registrar.
     */
    private void enviarDatosARegistrar() {
        // This blocks sending while the "-" entry (no selection) is chosen. Any code other than
        // "-" passes to the field checks.
        if (IDREFERENCIA.equalsIgnoreCase("-") && !IDREFERENCIA.equalsIgnoreCase("0")) {
            Toast.makeText(RegistroBonoAmigo.this, "Por favor debes seleccionar un lugar de PROCEDENCIA primero.",
                    Toast.LENGTH_SHORT).show();
        } else if (edt_dni.getText().toString().trim().length() != 8) {
            Toast.makeText(RegistroBonoAmigo.this, "DNI ingresado no es válido, debe tener 8 dígitos.",
                    Toast.LENGTH_SHORT).show();
            edt_dni.requestFocus();
        } else if (edt_nombres.getText().toString().trim().length() <= 0) {
            Toast.makeText(RegistroBonoAmigo.this, "Debes completar el campo de NOMBRES.",
                    Toast.LENGTH_SHORT).show();
            edt_nombres.requestFocus();
        } else if (edt_apellidos.getText().toString().trim().length() <= 0) {
            Toast.makeText(RegistroBonoAmigo.this, "Debes completar el campo de APELLIDOS.",
                    Toast.LENGTH_SHORT).show();
            edt_apellidos.requestFocus();

        } else if (IDREFERENCIA.equalsIgnoreCase("0")) {
            if (edt_otra_procedencia.getText().toString().trim().length() <= 0) {
                Toast.makeText(RegistroBonoAmigo.this, "Debes igresar un LUGAR DE PROCEDENCIA.",
                        Toast.LENGTH_SHORT).show();
                edt_otra_procedencia.requestFocus();
            } else {
                String dni = edt_dni.getText().toString().trim();
                // Names are uppercased but not trimmed, while the DNI and phone are trimmed; e.g.
                // " ana " is sent as " ANA ".
                String nombres = edt_nombres.getText().toString().toUpperCase();
                String apellidos = edt_apellidos.getText().toString().toUpperCase();
                String id_ruta = IDREFERENCIA;
                String observaciones_ruta = edt_otra_procedencia.getText().toString().toUpperCase();
                String nro_telefono = edt_celular.getText().toString().trim();
                // Company and user DNI come from static values held in Http, and the device id
                // comes from ANDROID_ID.
                String empresa = Http.EMPRESA;
                String usuarioregistra = Http.DNI_USUARIO;
                String idtelefono = get_codigo_telefono();

                alerta_registrar(
                        dni,
                        nombres,
                        apellidos,
                        id_ruta,
                        observaciones_ruta,
                        nro_telefono,
                        empresa,
                        usuarioregistra,
                        idtelefono
                );
            }
        } else if (edt_celular.getText().toString().trim().length() != 9) {
            Toast.makeText(RegistroBonoAmigo.this, "Debes igresar un NÚMERO DE CELULAR válido, 9 dígitos.",
                    Toast.LENGTH_SHORT).show();
            edt_celular.requestFocus();

        } else {
            String dni = edt_dni.getText().toString().trim();
            String nombres = edt_nombres.getText().toString().toUpperCase();
            String apellidos = edt_apellidos.getText().toString().toUpperCase();
            String id_ruta = IDREFERENCIA;
            // For a listed place the code in ID_RUTA identifies it, so no free-text origin is
            // sent.
            String observaciones_ruta = "";
            String nro_telefono = edt_celular.getText().toString().trim();
            String empresa = Http.EMPRESA;
            String usuarioregistra = Http.DNI_USUARIO;
            String idtelefono = get_codigo_telefono();

            alerta_registrar(
                    dni,
                    nombres,
                    apellidos,
                    id_ruta,
                    observaciones_ruta,
                    nro_telefono,
                    empresa,
                    usuarioregistra,
                    idtelefono
            );
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver; it is sent as IDTELEFONO to
     * tell which device made the registration.
     */
    private String get_codigo_telefono() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The nine parameters keep the order that doInBackground reads by index. IDCODIGOGENERAL
     * receives the typed DNI and ZONA_PROCEDENCIA receives the free-text origin, which is empty
     * for listed places.
     */
    private void alerta_registrar(
            String IDCODIGOGENERAL, String NOMBRES, String APELLIDOS, String ID_RUTA,
            String ZONA_PROCEDENCIA, String NRO_TELEFONO, String EMPRESA, String IDCODIGOGENERAL_REGISTRA, String IDTELEFONO
    ) {
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose ACEPTAR or CANCELAR; only ACEPTAR starts the upload.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("¿GUARDAR?")
                .setMessage(Html.fromHtml("<font size='18' color='#000000'>Guardar y finalizar registro.</font>"))
                .setIcon(R.drawable.ic_procesar)
                .setCancelable(false)
                .setPositiveButton(
                        Html.fromHtml("<b><font size='18' color='#2f3e9e'>ACEPTAR</font></b>"),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A new task instance is needed on each confirmation because an
                                // AsyncTask can be executed only once.
                                new TareaRegistrarPersonalBonoAmigo_Html().execute(
                                        IDCODIGOGENERAL, NOMBRES, APELLIDOS, ID_RUTA,
                                        ZONA_PROCEDENCIA, NRO_TELEFONO, EMPRESA, IDCODIGOGENERAL_REGISTRA, IDTELEFONO
                                );
                            }
                        }
                )
                .setNegativeButton(
                        Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }
                );

        builder.show();
    }

    private class TareaRegistrarPersonalBonoAmigo_Html extends AsyncTask<String, Void, RespuestaAsyntask> {
        /**
         * Created and shown in onPreExecute on the UI thread and dismissed in onPostExecute, so it
         * blocks input for the whole request because it is not cancelable.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegistroBonoAmigo.this);
            pDialog.setMessage("Enviando datos...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected RespuestaAsyntask doInBackground(String... strings) {
            // Indices 0 to 8 must match the argument order given to execute() in alerta_registrar;
            // a shorter array would throw here.
            String IDCODIGOGENERAL = strings[0];
            String NOMBRES = strings[1];
            String APELLIDOS = strings[2];
            String ID_RUTA = strings[3];
            String ZONA_PROCEDENCIA = strings[4];
            String NRO_TELEFONO = strings[5];
            String EMPRESA = strings[6];
            String IDCODIGOGENERAL_REGISTRA = strings[7];
            String IDTELEFONO = strings[8];

            // The network work runs here, off the UI thread, and its result reaches onPostExecute
            // unchanged.
            RespuestaAsyntask respuestaAsyntask = registro_personal_bonoamigo_Http(
                    IDCODIGOGENERAL, NOMBRES, APELLIDOS, ID_RUTA,
                    ZONA_PROCEDENCIA, NRO_TELEFONO, EMPRESA, IDCODIGOGENERAL_REGISTRA, IDTELEFONO
            );
            return respuestaAsyntask;
        }

        @Override
        protected void onPostExecute(RespuestaAsyntask respuestaAsyntask) {
            // Nothing to show when the screen was re-created while the data was sent.
            if (isDestroyed()) return;
            pDialog.dismiss();
            // Only the texts TRUE and FALSE (in any case) count as server answers, and both end in
            // the final dialog; any other RPTA, such as VACIO or an exception message, shows the
            // connection toast and keeps the form open so the user can retry.
            if (respuestaAsyntask.getRPTA().equalsIgnoreCase("TRUE")) {
                alertaExitoFinal("GENIAL", "" + respuestaAsyntask.getMENSAJE());
            } else if (respuestaAsyntask.getRPTA().equalsIgnoreCase("FALSE")) {
                alertaExitoFinal("HEY!", "" + respuestaAsyntask.getMENSAJE());
            } else {
                Toast.makeText(RegistroBonoAmigo.this, "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET."
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the POST pairs, sends them, and reduces the reply to one RPTA/MENSAJE pair; any
     * failure in sending or parsing is turned into a result instead of being thrown.
     */
    private RespuestaAsyntask registro_personal_bonoamigo_Http(
            String IDCODIGOGENERAL, String NOMBRES, String APELLIDOS, String ID_RUTA, String ZONA_PROCEDENCIA,
            String NRO_TELEFONO, String EMPRESA, String IDCODIGOGENERAL_REGISTRA, String IDTELEFONO
    ) {
        // The accion value is sent as the first pair of the request.
        String RPTA = "", MENSAJE = "", accion = "_6464VEMJ72SYFQ";

        Log.i("DATOS", "IDCODIGOGENERAL|" + IDCODIGOGENERAL);
        Log.i("DATOS", "NOMBRES|" + NOMBRES);
        Log.i("DATOS", "APELLIDOS|" + APELLIDOS);
        Log.i("DATOS", "ID_RUTA|" + ID_RUTA);
        Log.i("DATOS", "ZONA_PROCEDENCIA|" + ZONA_PROCEDENCIA);
        Log.i("DATOS", "NRO_TELEFONO|" + NRO_TELEFONO);
        Log.i("DATOS", "FECHA_INGRESO|" + FECHA_INGRESO);
        Log.i("DATOS", "SEMANA|" + SEMANA);
        Log.i("DATOS", "EMPRESA|" + EMPRESA);
        Log.i("DATOS", "IDCODIGOGENERAL_REGISTRA|" + IDCODIGOGENERAL_REGISTRA);
        Log.i("DATOS", "IDTELEFONO|" + IDTELEFONO);

        // Pairs are added in this order and passed as one Vector to Http.enviarPost; FECHA_INGRESO
        // and SEMANA are read from the activity fields, not from parameters.
        Vector<HttpPostValues> valores = new Vector<HttpPostValues>();
        //VARIABLES GENERALES
        valores.addElement(new HttpPostValues("accion", accion));
        valores.addElement(new HttpPostValues("IDCODIGOGENERAL", IDCODIGOGENERAL));
        valores.addElement(new HttpPostValues("NOMBRES", NOMBRES));
        valores.addElement(new HttpPostValues("APELLIDOS", APELLIDOS));
        valores.addElement(new HttpPostValues("ID_RUTA", ID_RUTA));
        valores.addElement(new HttpPostValues("ZONA_PROCEDENCIA", ZONA_PROCEDENCIA));
        valores.addElement(new HttpPostValues("NRO_TELEFONO", NRO_TELEFONO));
        valores.addElement(new HttpPostValues("FECHA_INGRESO", FECHA_INGRESO));
        valores.addElement(new HttpPostValues("SEMANA", SEMANA));
        valores.addElement(new HttpPostValues("EMPRESA", EMPRESA));
        valores.addElement(new HttpPostValues("IDCODIGOGENERAL_REGISTRA", IDCODIGOGENERAL_REGISTRA));
        valores.addElement(new HttpPostValues("IDTELEFONO", IDTELEFONO));

        try {
            Http http = new Http();
            // This is a blocking network call, which is why the method runs only inside
            // doInBackground.
            String respuesta = http.enviarPost(Http.URL_SERVIDOR_4 + "acpmovil/controlador/datos-controlador.php", valores);
            Log.i("REGISTRO_FIN", "|" + respuesta);

            // The reply must be a JSON object with a "resultado" array; a missing key or a
            // non-JSON body throws and is handled by the catch below.
            JSONObject jRespuesta = new JSONObject(respuesta);
            JSONArray jArray = jRespuesta.getJSONArray("resultado");
            // These defaults stand when "resultado" is empty. For a non-empty array each element
            // overwrites them, so the last one wins: with [{RPTA:"TRUE"},{RPTA:"FALSE"}] the
            // result is FALSE.
            RPTA = "VACIO";
            MENSAJE = "SIN_MENSAJE";

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObjeto = jArray.getJSONObject(i);
                RPTA = jObjeto.getString("RPTA");
                MENSAJE = jObjeto.getString("MENSAJE");
            }

        } catch (Exception e) {
            // String concatenation turns a null exception message into the text "null", so RPTA is
            // never null here and onPostExecute shows the connection toast.
            RPTA = "" + e.getMessage();
            MENSAJE = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
        } finally {
            if (RPTA == null) {
                RPTA = "ERROR_DESCONOCIDO / SIN RESPUESTA";
                MENSAJE = "ERROR DESCONOCIDO / SIN RESPUESTA";
            }
        }

        Log.i("REGISTRO_FIN", "|" + RPTA);
        Log.i("REGISTRO_FIN", "|" + MENSAJE);
        return new RespuestaAsyntask(RPTA, MENSAJE);
    }

    /**
     * Used for both TRUE and FALSE answers, only the title differs. The server message is placed
     * inside HTML, so any markup it contains is rendered. Pressing ENTENDIDO closes the screen in
     * both cases.
     */
    private void alertaExitoFinal(String Titulo, String Mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(Titulo)
                .setMessage(Html.fromHtml("<font size='18' color='#000000'>" + Mensaje + "</font>"))
                .setIcon(R.drawable.ic_exito_dialog)
                .setCancelable(false)
                .setPositiveButton(
                        Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENTENDIDO</font></b>"),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Toast.makeText(RegistroBonoAmigo.this, "REGISTRO FINALIZADO.", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                );

        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate closes this screen without sending anything.
        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
