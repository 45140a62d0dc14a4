/*
 * Second step of a vacation process: shows the first entry of the static list
 * Utilidades.consulta_uti, takes a 9-character phone number and a consent checkbox, and sends them
 * to the server. Control runs from validar_y_guardar to the alerta_guardar_conformidad
 * confirmation and then to TareaGuardarConformidadHtml. That task's doInBackground calls
 * guardar_conformidad_Http off the main thread, and its onPostExecute picks a result dialog or a
 * toast. Leaving by the back key or the up arrow goes through a cancel confirmation, and
 * acknowledging a result dialog closes the screen.
 */
package pe.com.ixvoza.appacp;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;
import pe.com.ixvoza.appacp.negocio.Utilidades;

public class VacacionesConformidad extends AppCompatActivity {
    //************** ELEMENTOS DISEÑO ***********
    private TextView tv_nombre, tv_motivo, tv_fecha_inicio, tv_fecha_fin;
    private EditText edt_celular;
    private CheckBox chk_b_conformidad;
    private Button btn_finalizar;
    //*******************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacaciones_conformidad);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is drawn with a close icon; onOptionsItemSelected sends it to the same
        // cancel confirmation as the back key.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("2/2 Procesar vacaciones");

        //******** VINCULAZIONES ******************
        tv_nombre = findViewById(R.id.tv_nombre);
        tv_motivo = findViewById(R.id.tv_motivo);
        tv_fecha_inicio = findViewById(R.id.tv_fecha_inicio);
        tv_fecha_fin = findViewById(R.id.tv_fecha_fin);
        edt_celular = findViewById(R.id.edt_celular);
        chk_b_conformidad = findViewById(R.id.chk_b_conformidad);
        btn_finalizar = findViewById(R.id.btn_finalizar);
        //******************************************
        if(Utilidades.consulta_uti.size() != 0)
        {
            tv_nombre.setText(Utilidades.consulta_uti.get(0).getAPELLIDOS_NOMBRES());
            tv_motivo.setText(Utilidades.consulta_uti.get(0).getANIO()+" ("+Utilidades.consulta_uti.get(0).getID_SOLICITUD_EXISTENTE()+" Días)");
            tv_fecha_inicio.setText(Utilidades.consulta_uti.get(0).getID_SOLICITUD_NUEVO());
            tv_fecha_fin.setText(Utilidades.consulta_uti.get(0).getDIAS_LABORADOS());
        }

        edt_celular.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String texto = String.valueOf(s);
                // This runs on every edit. Once the field holds exactly 9 characters the soft
                // keyboard is hidden, and any other length leaves it open, so pasting 10
                // characters at once skips the hide.
                if(texto.length() == 9)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_celular.getWindowToken(),0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validar_y_guardar();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();
        // android.R.id.home is the up/close arrow; returning true consumes the event after the
        // confirmation is shown.
        if(id == android.R.id.home){
            alertaCancelar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Replaces the default finish, so the user must confirm before the step is abandoned.
        alertaCancelar();
    }
    /**
     * The dialog cannot be dismissed by touching outside it or by the back key. SI finishes the
     * activity and drops the entered number, and NO only closes the dialog.
     */
    private void alertaCancelar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VacacionesConformidad.this);
        // Set the alert dialog title
        builder.setTitle("¿Cancelar?");
        // Display a message on alert dialog
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Paso 2/2, ¿Ralmente deseas cancelar?</font>"));
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);
        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>- SI -</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>- NO -</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Finally, make the alert dialog using builder
        builder.show();
    }
    /**
     * Information dialog with one accept button labelled from R.string.aceptar; msg is placed
     * inside HTML, so any markup in it is rendered rather than shown as text.
     */
    private void dialog_advertencia(String titulo, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VacacionesConformidad.this);
        // Set the alert dialog title
        builder.setTitle(titulo);
        // Display a message on alert dialog
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+msg+"</font>"));
        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"+getResources().getString(R.string.aceptar)+"</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cuando haga clic en el botón positivo
                // Cerrar el díalogo
                dialog.cancel();
            }
        });

        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);
        // Mostrar el diálogo usando un método de creación de constructor
        builder.show();
    }
    /**
     * Checks in a fixed order: first the trimmed length, then the checkbox. " 987654321 " trims to
     * 9 characters, so the checkbox is consulted next; "98765432" only shows the toast and puts
     * focus back on the field. Only the length is tested here.
     */
    private void validar_y_guardar()
    {
        String celular = edt_celular.getText().toString().trim();
        if(celular.length() == 9)
        {
            if(chk_b_conformidad.isChecked())
            {
                // The first argument is a fixed code sent as IDPERIODO, and IDTELEFONO is the
                // ANDROID_ID. The number is trimmed again, and IMEI and CORREO go as empty
                // strings.
                alerta_guardar_conformidad("_5QYDR8PR82SYFQ",
                        Utilidades.consulta_uti.get(0).getIDCODIGOGENERAL(),
                        get_codigo_telefono(),
                        "",
                        ""+edt_celular.getText().toString().trim(),
                        "");
            }else
            {
                dialog_advertencia("Mensaje","Para finalizar, primero debes aceptar estar conforme!.");
            }
        }else
        {
            Toast.makeText(this, "Debes ingresar un número de CELULAR válido (9 dígitos).",Toast.LENGTH_LONG).show();
            edt_celular.requestFocus();
        }
    }
    /**
     * Returns the Settings.Secure.ANDROID_ID string, the identifier Android keeps for the device;
     * it is sent as IDTELEFONO.
     */
    private String get_codigo_telefono()
    {
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }
    /**
     * Final confirmation before sending. The six values are passed to execute in the order
     * doInBackground reads them by index, so reordering either side mixes up the POST fields.
     * CANCELAR leaves the screen as it is for another try.
     */
    private void alerta_guardar_conformidad(final String IDPERIODO, final String IDCODIGOGENERAL, final String IDTELEFONO, final String IMEI, final String NUMERO_CELULAR, final String CORREO){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("¿FINALIZAR?");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Guardar conformidad y finalizar proceso.</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>ACEPTAR</font></b>"), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new TareaGuardarConformidadHtml().execute(IDPERIODO, IDCODIGOGENERAL, IDTELEFONO, IMEI, NUMERO_CELULAR, CORREO);
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"), new android.content.DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        // Finally, make the alert dialog using builder
        builder.show();
    }
    /**
     * Shown for both a TRUE and a FALSE reply. ENTENDIDO shows a toast and finishes the activity,
     * so the screen closes in either case, and the dialog cannot be dismissed any other way.
     */
    private void alertaExitoFinal(String titulo, String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+mensaje+"</font>"));
        builder.setIcon(R.drawable.ic_exito_dialog);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENTENDIDO</font></b>"), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(VacacionesConformidad.this,"PROCESO FINALIZADO.",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        // Finally, make the alert dialog using builder
        builder.show();
    }
    /**
     * Blocking network call, run from doInBackground. It posts the fields with a fixed accion code
     * and expects JSON shaped like {"resultado":[{"RPTA":"TRUE","MENSAJE":"..."}]}. It returns
     * RPTA and MENSAJE wrapped in a RespuestaAsyntask.
     */
    private RespuestaAsyntask guardar_conformidad_Http(String IDPERIODO, String IDCODIGOGENERAL, String IDCODIGOTELEFONO, String IMEI,String NUMERO_CELULAR, String CORREO)
    {
        Log.i("DATOS", "IDPERIODO|"+IDPERIODO);
        Log.i("DATOS", "IDCODIGOGENERAL|"+IDCODIGOGENERAL);
        Log.i("DATOS", "IDTELEFONO|"+IDCODIGOTELEFONO);
        Log.i("DATOS", "IDTELEFONO|"+IDCODIGOTELEFONO);
        Log.i("DATOS", "IMEI|"+IMEI);
        Log.i("DATOS", "NUMERO_CELULAR|"+NUMERO_CELULAR);
        Log.i("DATOS", "CORREO|"+CORREO);
        // These defaults remain when the resultado array is empty, so RPTA "VACIO" reaches
        // onPostExecute and ends in the connection-error toast.
        String resp_mensaje ="SIN_MENSAJE",resp_rpta="VACIO";
        Vector<HttpPostValues> v = new Vector<HttpPostValues>();
        v.addElement(new HttpPostValues("accion","_5QZHPL3T62SYFQ"));
        v.addElement(new HttpPostValues("IDPERIODO",IDPERIODO));
        v.addElement(new HttpPostValues("IDCODIGOGENERAL", IDCODIGOGENERAL));
        v.addElement(new HttpPostValues("IDTELEFONO", IDCODIGOTELEFONO));
        v.addElement(new HttpPostValues("IMEI", IMEI));
        v.addElement(new HttpPostValues("NUMERO_CELULAR", NUMERO_CELULAR));
        v.addElement(new HttpPostValues("CORREO", CORREO));
        try {
            final Http http = new Http();
            final String url = Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php";
            final String respuesta_server = http.enviarPost(url,v);
            final JSONObject json = new JSONObject(respuesta_server);
            final JSONArray jsonArray = json.getJSONArray("resultado");
            // Each element overwrites the previous values, so with several entries only the last
            // one is returned.
            for (int i = 0; i < jsonArray.length();++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                resp_rpta = jsonObject.getString("RPTA");
                resp_mensaje = jsonObject.getString("MENSAJE");
            }
        }
        catch(Exception e)
        {
            // Any failure, from the network or from JSON parsing, turns the exception message into
            // RPTA. A message like "timeout" is neither TRUE nor FALSE, so onPostExecute shows the
            // error toast. Appending "" turns a null message into the text "null".
            resp_rpta = e.getMessage()+"";
            resp_mensaje = "ERROR DE CONEXIÓN: "+e.getMessage();
            e.printStackTrace();
        }
        if (resp_rpta == null) {
            resp_rpta = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            resp_mensaje = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }
        return new RespuestaAsyntask(resp_rpta,resp_mensaje);
    }

    /**
     * Wraps the save call. A spinner that cannot be cancelled blocks the screen from onPreExecute,
     * the request runs on a worker thread, and onPostExecute turns the reply into a dialog or
     * toast on the main thread.
     */
    private class TareaGuardarConformidadHtml extends AsyncTask<String, Void, RespuestaAsyntask> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VacacionesConformidad.this);
            pDialog.setMessage("Guardando conformidad y finalizando proceso...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected RespuestaAsyntask doInBackground(String... params) {
            // Indexes 0 to 5 follow the argument order of execute in alerta_guardar_conformidad.
            String IDPERIODO = params[0];
            String IDCODIGOGENERAL = params[1];
            String IDCODIGOTELEFONO = params[2];
            String IMEI = params[3];
            String NUMERO_CELULAR = params[4];
            String CORREO = params[5];
            return guardar_conformidad_Http(IDPERIODO, IDCODIGOGENERAL, IDCODIGOTELEFONO,IMEI,NUMERO_CELULAR,CORREO);
        }

        @Override
        protected void onPostExecute(RespuestaAsyntask respuesta) {
            // Nothing to show when the screen was re-created while the data was sent.
            if (isDestroyed()) return;
            pDialog.dismiss();
            // The comparison ignores case, so "true" and "TRUE" both count as success. Any other
            // RPTA, including the defaults and exception messages, falls to the toast and leaves
            // the screen open for a retry.
            if (respuesta.getRPTA().equalsIgnoreCase("TRUE")) {
                alertaExitoFinal("GENIAL",""+respuesta.getMENSAJE());
            } else if (respuesta.getRPTA().equalsIgnoreCase("FALSE")) {
                // FALSE still carries a server message and goes through the same closing dialog,
                // only with a different title.
                alertaExitoFinal("HEY!",""+respuesta.getMENSAJE());
            } else {
                Toast.makeText(VacacionesConformidad.this, "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
