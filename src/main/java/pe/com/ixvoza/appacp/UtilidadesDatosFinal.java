/*
 * Final screen of a three-step request flow: it collects a bank option, an account number where
 * needed and a 9-digit mobile number, then posts the request to a server. onCreate reads the
 * request data from the Intent extras and fills the shared Banco lists behind the spinner. Each
 * spinner selection sets IDBANCO_SELECT and the account-length limits, which the text watchers and
 * validar_y_guardar then read. The finish button runs validation, a confirmation dialog and then
 * TareaCrearNuevaSolicitudHtml, whose result picks a dialog or an error toast; accepting that
 * dialog returns RESULT_OK with CREADA=OK to the caller.
 */
package pe.com.ixvoza.appacp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import pe.com.ixvoza.appacp.negocio.Banco;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

/**
 * Holds the request identifiers from the previous step plus the current bank choice as mutable
 * fields, so the listeners and the background task read whatever was set last on the main thread.
 */
public class UtilidadesDatosFinal extends AppCompatActivity {

    //OTROS
    private String ID_SOLICITUD;
    /**
     * These values are copied once from the Intent extras and sent unchanged to the server; ACTIVO
     * and EMPRESA only decide which options llenarListaBancos offers.
     */
    private String IDCODIGOGENERAL;
    private String ANIO;
    private String NETO;
    private String ACTIVO;
    private String EMPRESA;

    /**
     * Code of the spinner entry currently selected, looked up in Banco.listaB by spinner position;
     * "0000" marks the placeholder entry.
     */
    private String IDBANCO_SELECT;

    //VISTA
    private TextView tv_neto_valor;
    private TextView tv_numero_titulo;
    private Spinner spinner_banco;
    private EditText edt_cuenta;
    private EditText edt_celular;
    private Button btn_finalizar;
    private LinearLayout ly_numero_cuenta;

    /**
     * Accepted account lengths for the selected bank, set in onItemSelected. Validation accepts
     * exactly min or max, and the account watcher moves focus when the text reaches max. Both are
     * 0 for options that hide the account field.
     */
    private int limite_digitos_cuenta_min = 0;
    private int limite_digitos_cuenta_max = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilidades_datos_final);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("3/3 Finalizar solicitud");

        //OBJETOS
        tv_neto_valor = findViewById(R.id.tv_neto_valor);
        tv_numero_titulo = findViewById(R.id.tv_numero_titulo);
        spinner_banco = findViewById(R.id.spinner_banco);
        edt_cuenta = findViewById(R.id.edt_cuenta);
        edt_celular = findViewById(R.id.edt_celular);
        btn_finalizar = findViewById(R.id.btn_finalizar);
        ly_numero_cuenta = findViewById(R.id.ly_numero_cuenta);

        //RECUPERAR ENVIADO
        Bundle extras = getIntent().getExtras();
        // Without extras the activity is finished, but the rest of onCreate still runs in this
        // call.
        if (extras != null) {
            ID_SOLICITUD = extras.getString("ID_SOLICITUD");
            IDCODIGOGENERAL = extras.getString("IDCODIGOGENERAL");
            ANIO = extras.getString("ANIO");
            NETO = extras.getString("NETO");
            ACTIVO = extras.getString("ACTIVO");
            EMPRESA = extras.getString("EMPRESA");

            tv_neto_valor.setText("S/. " + NETO);
        } else {
            finish();
        }

        //LLENAR LISTA BANCOS
        llenarListaBancos();

        // The adapter shows Banco.listaString, while the listener indexes Banco.listaB with the
        // same position, so both lists must stay in the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Banco.listaString);
        spinner_banco.setAdapter(adapter);
        // The spinner reports its initial selection once it is laid out, which sets IDBANCO_SELECT
        // before the user can press the finish button.
        spinner_banco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                IDBANCO_SELECT = Banco.listaB.get(position).getIDBANCO();

                // Clearing the field fires the account watcher while the limits still belong to
                // the previous bank; the requestFocus in the branch below runs later and decides
                // where focus ends up.
                edt_cuenta.setText("");

                // These three codes need no typed account: the field is hidden and both limits
                // become 0, so an empty account passes the length check in validar_y_guardar (0 ==
                // 0).
                if (IDBANCO_SELECT.equalsIgnoreCase("APER_BCP") || IDBANCO_SELECT.equalsIgnoreCase("0000") || IDBANCO_SELECT.equalsIgnoreCase("CUENTA_SIS")) {
                    tv_numero_titulo.setText("N° DE CUENTA");
                    limite_digitos_cuenta_min = limite_digitos_cuenta_max = 0;
                    ly_numero_cuenta.setVisibility(View.GONE);
                    edt_celular.requestFocus();
                } else {

                    // The LengthFilter caps typing at max, and min == max, so only a full
                    // 14-character number passes validation.
                    if (IDBANCO_SELECT.equalsIgnoreCase("BCRE")) {
                        tv_numero_titulo.setText("N° DE CUENTA (14 DÍGITOS)");
                        ly_numero_cuenta.setVisibility(View.VISIBLE);
                        limite_digitos_cuenta_min = 14;
                        limite_digitos_cuenta_max = 14;
                        edt_cuenta.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limite_digitos_cuenta_max)});
                        edt_cuenta.requestFocus();
                    } else if (IDBANCO_SELECT.equalsIgnoreCase("BCON")) {
                        tv_numero_titulo.setText("NÚMERO DE CUENTA");
                        ly_numero_cuenta.setVisibility(View.VISIBLE);
                        limite_digitos_cuenta_min = 18;
                        limite_digitos_cuenta_max = 20;
                        edt_cuenta.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limite_digitos_cuenta_max)});
                        edt_cuenta.requestFocus();
                    } else if (IDBANCO_SELECT.equalsIgnoreCase("SCOT")) {
                        tv_numero_titulo.setText("N° DE CUENTA (10 DÍGITOS)");
                        ly_numero_cuenta.setVisibility(View.VISIBLE);
                        limite_digitos_cuenta_min = 10;
                        limite_digitos_cuenta_max = 10;
                        edt_cuenta.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limite_digitos_cuenta_max)});
                        edt_cuenta.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //LISTENERS
        btn_finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder entry only exists when ACTIVO is not "1"; choosing it stops here
                // before any validation or dialog.
                if (IDBANCO_SELECT.equalsIgnoreCase("0000")) {
                    Toast.makeText(UtilidadesDatosFinal.this, "¡POR FAVOR SELECCIONA UN BANCO!", Toast.LENGTH_LONG).show();
                    spinner_banco.requestFocus();
                } else {
                    validar_y_guardar();
                }
            }
        });

        //LISTENER PARA PASAR A CELULAR
        edt_cuenta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the length reaches the current max, focus jumps to the mobile field. With
                // max 0, emptying the field also counts as reaching it.
                int longitud = String.valueOf(s).length();
                if (longitud == limite_digitos_cuenta_max) {
                    edt_celular.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        //LISTENER AL CELULAR PARA EL AUTOQUITADO DEL TECLADO
        edt_celular.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //REALIZA COMPROBACION AL ESCRIBIR

                int longitud = String.valueOf(s).length();
                // Nine characters is the same length validar_y_guardar requires for the mobile
                // number, so the keyboard is hidden once a valid-length number is typed.
                if (longitud == 9) {
                    //QUITAR TECLADO
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_celular.getWindowToken(), 0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    /**
     * Checks the inputs for the selected option and, if they pass, opens the confirmation dialog
     * with the nine request values. IMEI and CORREO are always sent as empty strings, and
     * IDTELEFONO is the device's ANDROID_ID. A failed check only shows a toast.
     */
    private void validar_y_guardar() {
        // APER_BCP skips the account check entirely and sends an empty account number, needing
        // only the 9-digit mobile.
        if (IDBANCO_SELECT.equalsIgnoreCase("APER_BCP")) {
            if (edt_celular.getText().toString().trim().length() == 9) {
                //BCP
                alerta_generar_solicitud(
                        ID_SOLICITUD,
                        IDCODIGOGENERAL,
                        ANIO,
                        get_codigo_telefono(),
                        "",
                        IDBANCO_SELECT,
                        "",
                        edt_celular.getText().toString().trim(),
                        ""
                );
            } else {
                Toast.makeText(UtilidadesDatosFinal.this, "Debes ingresar un número de CELULAR válido (9 dígitos).", Toast.LENGTH_LONG).show();
            }
        } else {
            // Uses the trimmed text, so spaces around the digits do not count toward the length.
            if (edt_cuenta.getText().toString().trim().length() == limite_digitos_cuenta_min || edt_cuenta.getText().toString().trim().length() == limite_digitos_cuenta_max) {
                if (edt_celular.getText().toString().trim().length() == 9) {
                    alerta_generar_solicitud(
                            ID_SOLICITUD,
                            IDCODIGOGENERAL,
                            ANIO,
                            get_codigo_telefono(),
                            "",
                            IDBANCO_SELECT,
                            edt_cuenta.getText().toString().trim(),
                            edt_celular.getText().toString().trim(),
                            ""
                    );
                } else {
                    Toast.makeText(UtilidadesDatosFinal.this, "Debes ingresar un número de CELULAR válido (9 dígitos).", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(UtilidadesDatosFinal.this, "Debes ingresar un número de cuenta válido, correspondiente al banco seleccionado.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the two static Banco lists in parallel: each listaB entry is added alongside its
     * label in listaString at the same index. They are cleared first, so reopening the screen does
     * not duplicate entries.
     */
    private void llenarListaBancos() {
        Banco.listaB.clear();
        Banco.listaString.clear();
        // When ACTIVO is "1" there is no placeholder, so position 0 is CUENTA_SIS. Otherwise
        // position 0 is "0000" and APER_BCP is appended last.
        if (ACTIVO.equalsIgnoreCase("1")) {
            Banco.listaB.add(new Banco("CUENTA_SIS", "CUENTA DEL SISTEMA"));
            Banco.listaString.add("CUENTA DEL SISTEMA");

            Banco.listaB.add(new Banco("BCON", "BBVA BANCO CONTINENTAL"));
            Banco.listaB.add(new Banco("BCRE", "BANCO DE CRÉDITO BCP"));
            Banco.listaString.add("BBVA BANCO CONTINENTAL");
            Banco.listaString.add("BANCO DE CRÉDITO BCP");

            // The SCOT option is added only when EMPRESA equals "ACP", case-insensitively.
            if (EMPRESA.equalsIgnoreCase("ACP")) {
                Banco.listaB.add(new Banco("SCOT", "SCOTIABANK"));
                Banco.listaString.add("SCOTIABANK");
            }
        } else {
            Banco.listaB.add(new Banco("0000", "--- SELECCIONAR BANCO ---"));
            Banco.listaB.add(new Banco("BCON", "BBVA BANCO CONTINENTAL"));
            Banco.listaB.add(new Banco("BCRE", "BANCO DE CRÉDITO BCP"));
            Banco.listaString.add("--- SELECCIONAR BANCO ---");
            Banco.listaString.add("BBVA BANCO CONTINENTAL");
            Banco.listaString.add("BANCO DE CRÉDITO BCP");

            if (EMPRESA.equalsIgnoreCase("ACP")) {
                Banco.listaB.add(new Banco("SCOT", "SCOTIABANK"));
                Banco.listaString.add("SCOTIABANK");
            }

            //SOLO SI SE REGISTRA CON BCP
            Banco.listaB.add(new Banco("APER_BCP", "APERTURAR CUENTA BCP"));
            Banco.listaString.add("APERTURAR CUENTA BCP");
        }
    }

    //BOTON ATRAS HEADER
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow goes through the same confirmation as the hardware back key
        // instead of closing at once.
        switch (item.getItemId()) {
            case android.R.id.home:
                alertaCancelar();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //CONFIRMAR REGRESO AL PASO ANTERIOR
    private void alertaCancelar() {
        // Choosing SI finishes without calling setResult, so the caller gets Android's default
        // result (RESULT_CANCELED). NO only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("¿Cancelar?")
                .setMessage(Html.fromHtml("<font size='18' color='#" + "000000" + "'>" + "Paso 3/3, ya estás cerca de generar tu solicitud; ¿Ralmente deseas regresar al paso anterior?" + "</font>"))
                .setIcon(R.drawable.ic_cancelar_dialog)//ICONO DE LA VENTANA EMERGENTE
                .setCancelable(false)//setCancelable es para ver si controlamos o no la salida por atras
                .setPositiveButton(Html.fromHtml("<b><font size='18' color='#" + "2f3e9e" + "'>- SI -</font></b>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(Html.fromHtml("<b><font size='18' color='#" + "2f3e9e" + "'>- NO -</font></b>"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //SI NO SE CONFIRMA LO QUE HACEMOS ES SIMPLEMENTE EL CANCEL()
                        dialog.cancel();
                    }
                });
        //Creamos la ventana emergente de aviso
        android.app.AlertDialog alert = builder.create();
        //La mostramos
        alert.show();
    }

    /**
     * The parameters shadow the activity fields of the same names; the values given here, not the
     * fields, are what the task sends.
     */
    private void alerta_generar_solicitud(String ID_SOLICITUD, String IDCODIGOGENERAL, String ANIO, String IDTELEFONO, String IMEI, String IDBANCO, String NUMERO_CUENTA, String NUMERO_CELULAR,String CORREO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("¿FINALIZAR?")
                .setMessage(Html.fromHtml("<font size='18' color='#" + "000000" + "'>" + "Guardar solicitud y finalizar proceso." + "</font>"))
                .setIcon(R.drawable.ic_procesar)//ICONO DE LA VENTANA EMERGENTE
                .setCancelable(false)//setCancelable es para ver si controlamos o no la salida por atras
                .setPositiveButton(Html.fromHtml("<b><font size='18' color='#" + "2f3e9e" + "'>ACEPTAR</font></b>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The argument order must match the params[0] to params[8] indexes read in
                        // doInBackground.
                        new TareaCrearNuevaSolicitudHtml().execute(ID_SOLICITUD, IDCODIGOGENERAL, ANIO, IDTELEFONO, IMEI, IDBANCO, NUMERO_CUENTA, NUMERO_CELULAR,CORREO);
                    }
                })
                .setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //SI NO SE CONFIRMA LO QUE HACEMOS ES SIMPLEMENTE EL CANCEL()
                        dialog.cancel();
                    }
                }); //Creamos la ventana emergente de aviso

        android.app.AlertDialog alert = builder.create();//CREAR

        //La mostramos
        alert.show();
    }

    //TAREA PARA REGISTRAR SOLICITUD
    private class TareaCrearNuevaSolicitudHtml extends AsyncTask<String, Void, RespuestaAsyntask> {
        //ESTA TAREA RECIBE DE PARAMETRO UN STRING[] Y RETORNA UN RespuestaAsyntask
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner dialog is not cancelable, so the user cannot interact with the screen
            // until onPostExecute dismisses it.
            pDialog = new ProgressDialog(UtilidadesDatosFinal.this);
            pDialog.setMessage("Guardando solictud y finalizando proceso...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected RespuestaAsyntask doInBackground(String... params) {
            String ID_SOLICITUD = params[0];
            String IDCODIGOGENERAL = params[1];
            String ANIO = params[2];
            String IDTELEFONO = params[3];
            String IMEI = params[4];
            String IDBANCO = params[5];
            String NUMERO_CUENTA = params[6];
            String NUMERO_CELULAR = params[7];
            String CORREO = params[8];
            return nueva_solicitud_Http(ID_SOLICITUD, IDCODIGOGENERAL, ANIO, IDTELEFONO, IMEI, IDBANCO, NUMERO_CUENTA, NUMERO_CELULAR, CORREO);
        }
        @Override
        protected void onPostExecute(RespuestaAsyntask s) {
            // Nothing to show when the screen was re-created while the data was sent.
            if (isDestroyed()) return;
            pDialog.dismiss();
            // Both TRUE and FALSE show the server message in the same dialog with a different
            // title. Any other RPTA, such as "VACIO" or an exception message, gives the
            // connection-error toast and leaves the screen open for a retry.
            if (s.getRPTA().equalsIgnoreCase("TRUE")) {
                alertaExitoFinal("GENIAL", "" + s.getMENSAJE());
            } else if (s.getRPTA().equalsIgnoreCase("FALSE")) {
                alertaExitoFinal("HEY!", "" + s.getMENSAJE());
            } else {
                Toast.makeText(UtilidadesDatosFinal.this, "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Always offers the single ENTENDIDO button. It reports RESULT_OK with CREADA=OK to the caller
     * and finishes, whichever title was shown.
     */
    private void alertaExitoFinal(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo)
                .setMessage(Html.fromHtml("<font size='18' color='#" + "000000" + "'>" + mensaje + "</font>"))
                .setIcon(R.drawable.ic_exito_dialog)//ICONO DE LA VENTANA EMERGENTE
                .setCancelable(false)//setCancelable es para ver si controlamos o no la salida por atras
                .setPositiveButton(Html.fromHtml("<b><font size='18' color='#" + "2f3e9e" + "'>ENTENDIDO</font></b>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reuses the Intent that started this activity, so the caller gets back
                        // its original extras plus CREADA.
                        Intent intent = getIntent();
                        intent.putExtra("CREADA","OK");
                        setResult(RESULT_OK, intent);
                        Toast.makeText(UtilidadesDatosFinal.this, "PROCESO FINALIZADO.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }); //Creamos la ventana emergente de aviso

        android.app.AlertDialog alert = builder.create();//CREAR
        //La mostramos
        alert.show();
    }

    private String get_codigo_telefono() {
        // Settings.Secure.ANDROID_ID is a per-device identifier string; it is sent as IDTELEFONO.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Posts the form values, then reads RPTA and MENSAJE from the "resultado" array of the JSON
     * reply. It never throws: failures are turned into an RPTA/MENSAJE pair for onPostExecute to
     * interpret.
     */
    private RespuestaAsyntask nueva_solicitud_Http(
            String ID_SOLICITUD,
            String IDCODIGOGENERAL,
            String ANIO,
            String IDTELEFONO,
            String IMEI,
            String IDBANCO,
            String NUMERO_CUENTA,
            String NUMERO_CELULAR,
            String CORREO
    ) {
        Log.i("DATOS", "ID_SOLICITUD|" + ID_SOLICITUD);
        Log.i("DATOS", "IDCODIGOGENERAL|" + IDCODIGOGENERAL);
        Log.i("DATOS", "ANIO|" + ANIO);
        Log.i("DATOS", "IDTELEFONO|" + IDTELEFONO);
        Log.i("DATOS", "IMEI|" + IMEI);
        Log.i("DATOS", "IDBANCO|" + IDBANCO);
        Log.i("DATOS", "NUMERO_CUENTA|" + NUMERO_CUENTA);
        Log.i("DATOS", "NUMERO_CELULAR|" + NUMERO_CELULAR);
        Log.i("DATOS", "CORREO|" + CORREO);
        String URL_CONSULTA = Http.URL_SERVIDOR_4 + "acpmovil/controlador/datos-controlador.php";
        Vector<HttpPostValues> post = new Vector<HttpPostValues>();
        // The server-side controller picks its operation from this "accion" value.
        post.addElement(new HttpPostValues("accion", "_5QKDS0T7G2SYFQ"));
        //DATA
        post.addElement(new HttpPostValues("ID_SOLICITUD", ID_SOLICITUD));
        post.addElement(new HttpPostValues("IDCODIGOGENERAL", IDCODIGOGENERAL));
        post.addElement(new HttpPostValues("ANIO", ANIO));
        post.addElement(new HttpPostValues("IDTELEFONO", IDTELEFONO));
        post.addElement(new HttpPostValues("IMEI", IMEI));
        post.addElement(new HttpPostValues("IDBANCO", IDBANCO));
        post.addElement(new HttpPostValues("NUMERO_CUENTA", NUMERO_CUENTA));
        post.addElement(new HttpPostValues("NUMERO_CELULAR", NUMERO_CELULAR));
        post.addElement(new HttpPostValues("CORREO", CORREO));

        Http http = new Http();
        // These defaults survive only when "resultado" is an empty array; onPostExecute then
        // treats "VACIO" as an error.
        String RPTA = "VACIO";
        String MENSAJE = "SIN_MENSAJE";
        try {
            String jsonCadena = http.enviarPost(URL_CONSULTA, post);
            Log.i("UTI_FIN", "|" + jsonCadena);
            JSONObject jsonObjectTodo = new JSONObject(jsonCadena);
            JSONArray jsonArray = jsonObjectTodo.getJSONArray("resultado");
            JSONObject jsonObject;
            // Each element overwrites the previous one, so with several entries only the last RPTA
            // and MENSAJE are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                RPTA = jsonObject.getString("RPTA");
                MENSAJE = jsonObject.getString("MENSAJE");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure (network, JSON parse, missing key) puts the exception message in RPTA.
            // It will not equal TRUE or FALSE, so onPostExecute shows the connection toast.
            RPTA = "" + e.getMessage();
            MENSAJE = "ERROR DE CONEXIÓN: " + e.getMessage();
        }
        // Replaces a null RPTA with placeholder text before it reaches onPostExecute.
        if (RPTA == null) {
            RPTA = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            MENSAJE = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }
        Log.i("UTI_FIN", "|" + RPTA);
        Log.i("UTI_FIN", "|" + MENSAJE);
        return new RespuestaAsyntask(RPTA, MENSAJE);
    }

    /**
     * The back key asks for confirmation instead of leaving immediately.
     */
    @Override
    public void onBackPressed(){
        alertaCancelar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
