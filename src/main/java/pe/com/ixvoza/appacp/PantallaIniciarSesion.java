/*
 * Runs the login screen. The typed user and password are posted through Volley to the session web
 * service. On a "true" state it reads the token and the user fields from the JSON reply, rewrites
 * the local SQLite session through Sesion, stores the values in the PreferenciasACPMovil shared
 * preferences, closes itself and opens ActPrincipalMenuColaborador. The request queue lives in the
 * static Services.request field and is created on the first login attempt if it is still null. A
 * progress dialog covers the request and is dismissed on both the success and the error path.
 */
package pe.com.ixvoza.appacp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Services;
import pe.com.ixvoza.appacp.negocio.Sesion;

public class PantallaIniciarSesion extends AppCompatActivity {

    TextView txtUsuarioFNE;
    TextView txtContrasenaFNE;
    Button btnISIngresarFNE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantalla_iniciar_sesion);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.iniciar_sesion));

        // The static application context is assigned in onCreate, before the button can start a
        // login that reaches the SQLite layer through Sesion.
        AccesoDatosSQLite.aplicacion = getApplicationContext();

        txtUsuarioFNE = findViewById(R.id.txtUsuarioFNE);
        txtContrasenaFNE = findViewById(R.id.txtContrasenaFNE);

        btnISIngresarFNE = findViewById(R.id.btnISIngresarFNE);
        btnISIngresarFNE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarSesion(txtUsuarioFNE.getText().toString(), txtContrasenaFNE.getText().toString());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void iniciarSesion(final String log, final String cla) {

        final ProgressDialog pDialog = new ProgressDialog(PantallaIniciarSesion.this);
        pDialog.setMessage("Autenticando..");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because the dialog is cancelable, the user can dismiss it while the request keeps
        // running; calling dismiss again from a listener on a closed dialog has no effect.
        pDialog.setCancelable(true);
        pDialog.show();

        // A single shared queue is built once from the application context and then reused by
        // later requests.
        if (Services.request == null) {
            Services.request = Volley.newRequestQueue(getApplicationContext());
        }

        String url = Services.URL_WEB_SERVICES + Services.WS_SESION;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String login = "", nombre = "", dni = "", idpermiso = "", permiso = "";

                pDialog.dismiss();
                // La respuesta trae el token de sesión, por eso no se registra su contenido
                Log.i("Response", "Respuesta recibida");

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // The state value is compared as text ignoring case, so "true" in any casing
                    // counts as success and anything else shows the error toast; a missing key
                    // throws and lands in the catch below.
                    if (jsonObject.getString("state").toString().equalsIgnoreCase("true")) {


                        String token = jsonObject.getString("token").toString();

                        JSONArray jsonData = jsonObject.getJSONArray("resultado");

                        // Each element overwrites the same variables, so with several rows only
                        // the last one is kept. With an empty array all values stay "" and are
                        // still saved.
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject datos = jsonData.getJSONObject(i);
                            login = datos.getString("IDUSUARIO").toString();
                            nombre = datos.getString("USR_NOMBRES").toString();
                            dni = datos.getString("DNI").toString();
                            idpermiso = datos.getString("IDPERMISO").toString();
                            permiso = datos.getString("PERMISO").toString();
                        }

                        Sesion sesion = new Sesion();
                        sesion.eliminarSesiones();
                        // The stored password is the one the user typed (cla), not a value from
                        // the server reply.
                        sesion.agregarSesionSQLite(login, cla, nombre, dni, idpermiso);

                        guardar_preferencias(token, login, nombre, dni, idpermiso, permiso);

                        // Finishing before starting the menu removes the login screen from the
                        // back stack, so pressing back in the menu does not return here.
                        finish();

                        Intent intent = new Intent(PantallaIniciarSesion.this, ActPrincipalMenuColaborador.class);
                        startActivity(intent);

                    } else {

                        Toast.makeText(PantallaIniciarSesion.this, "Error de autenticación, verifica tus datos!", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    // Malformed JSON or a missing field ends here, before anything is saved, and
                    // the user sees the processing error toast.
                    e.printStackTrace();
                    Toast.makeText(PantallaIniciarSesion.this, "Error al procesar la respuesta del servidor", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the dialog and log the message; the user gets
                // no toast on this path.
                pDialog.dismiss();
                Log.i("ERROR", String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these parameters as a form-encoded POST body, with accion set to
                // "start" alongside the credentials.
                Map<String, String> parametros = new HashMap<String, String>();

                parametros.put("accion", "start");
                parametros.put("login", log);
                parametros.put("clave", cla);

                return parametros;
            }
        };

        Services.request.add(stringRequest);

    }

    public void guardar_preferencias(String token, String login, String nombre, String dni, String idpermiso, String permiso) {

        // Any screen that reads these keys has to open this same file name.
        SharedPreferences pref = getSharedPreferences("PreferenciasACPMovil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("token", token);
        editor.putString("login", login);
        editor.putString("nombre", nombre);
        editor.putString("dni", dni);
        editor.putString("idpermiso", idpermiso);
        editor.putString("permiso", permiso);

        // commit writes to storage synchronously before returning, so the values are saved before
        // the screen finishes; its boolean result is not checked.
        editor.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
