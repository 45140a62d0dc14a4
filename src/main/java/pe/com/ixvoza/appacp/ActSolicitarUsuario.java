/*
 * Collects a DNI, a birth date and a 4-character key, and sends them to the server as a
 * registration request (accion setInsertarUsuario_v3). Typing moves focus from field to field, and
 * the button validates the three lengths before asking for confirmation. Confirming converts the
 * date to yyyyMMdd and runs TareaRegistrar. That task shows a spinner, posts in the background,
 * reads RPTA and MENSAJE from the JSON reply and hands them to onPostExecute. A TRUE result
 * empties the form and shows a success dialog that ends the activity; any other result is shown as
 * a toast.
 */
package pe.com.ixvoza.appacp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.MaskWatcher;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;
import pe.com.ixvoza.appacp.util.CustomEditText;

public class ActSolicitarUsuario extends AppCompatActivity {

    /**
     * Views looked up once in onCreate; the handlers, the dialog and the task all reach them
     * through these fields.
     */
    private EditText txtDNI, txtUsuarioFNac;
    private CustomEditText txtContrasena;
    private Button btnCrearUsuario;
    private ImageView img_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_solicitar_usuario);
        // Portrait is forced, so a rotation cannot recreate the activity mid-form or while a
        // dialog is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        // Tapping the up arrow shown here reaches onOptionsItemSelected, which closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.registro));

        txtDNI = findViewById(R.id.txtDNI);
        txtContrasena = findViewById(R.id.txtContrasena);
        txtUsuarioFNac = findViewById(R.id.txtUsuarioFNac);
        btnCrearUsuario = findViewById(R.id.btnCrearUsuario);
        img_background = findViewById(R.id.img_background);

        // nav_002 is used both while the background loads and when loading fails; fit and
        // centerCrop scale the image to cover the ImageView.
        Picasso.get().load(UrlsImagenes.urlBackgroundNuestroEquipo).
                placeholder(R.drawable.nav_002).
                error(R.drawable.nav_002).
                fit().
                centerCrop().
                into(img_background);

        // The 10-character mask pattern matches the length used below to move focus and to accept
        // the date on submit.
        txtUsuarioFNac.addTextChangedListener(new MaskWatcher("##/##/####"));

        // After exactly 8 DNI characters focus moves to the date field, so the user can type on
        // without tapping.
        txtDNI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String dni = String.valueOf(s);
                if (dni.length() == 8) {
                    txtUsuarioFNac.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the date reaches 10 characters focus goes to the key field; deleting characters
        // leaves focus unchanged.
        txtUsuarioFNac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String fnac = String.valueOf(s);
                if (fnac.length() == 10) {
                    txtContrasena.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCrearUsuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nested checks stop at the first bad field, in the order DNI (8), key (4), date
                // (10); a 7-character DNI shows only the DNI toast, whatever the other fields
                // hold.
                if (txtDNI.getText().toString().trim().length() == 8) {
                    if (txtContrasena.getText().trim().length() == 4) {
                        if (txtUsuarioFNac.getText().toString().trim().length() == 10) {
                            // Passing every check does not send anything yet; the request starts
                            // only after the user accepts this dialog.
                            dialogGuardar("Guardar", "¿Realmente desea registrarse con los datos ingresados?; " +
                                    "recuerda tu clave para ingresar posteriormente con tu DNI y clave en la " +
                                    "sección LOGIN.");
                        } else {
                            // Date errors are shown on the field itself instead of in a toast.
                            txtUsuarioFNac.setError("INGRESA UNA FECHA CORRECTA");
                        }
                    } else {
                        Toast.makeText(ActSolicitarUsuario.this, "INGRESE UNA CONTRASEÑA DE 4 DÍGITOS",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ActSolicitarUsuario.this, "DNI INCORRECTO",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        txtDNI.requestFocus();
    }

    /**
     * Opened only after a TRUE reply. It cannot be dismissed by back or by tapping outside, and
     * its button both closes it and finishes the activity.
     */
    private void dialogExito(String titulo, String message, int icono) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + message + "</font>"));
        builder.setIcon(icono);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + getResources().getString(R.string.aceptar) + "</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        builder.show();
    }

    /**
     * Cancel only closes the dialog; REGISTRAR reads the current field values at that moment and
     * starts a fresh TareaRegistrar.
     */
    private void dialogGuardar(String titulo, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + message + "</font>"));
        builder.setIcon(R.drawable.ic_usuario);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>REGISTRAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The fixed positions rely on dd/MM/yyyy text; for example, 07/03/2001
                        // becomes 2001 + 03 + 07 = 20010307.
                        String fecha = txtUsuarioFNac.getText().toString();

                        // dd/MM/yyyy -> yyyyMMdd
                        String fecha_enviar = fecha.substring(6, 10) + fecha.substring(3, 5) + fecha.substring(0, 2);

                        // doInBackground reads these three strings by position, so their order
                        // must stay DNI, key, date.
                        new TareaRegistrar().execute(new String[]{txtDNI.getText().toString().trim(), txtContrasena.getText(), "" + fecha_enviar});
                    }
                });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + getResources().getString(R.string.cancelar) + "</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Shared between the background step and onPostExecute; it holds the server's MENSAJE, or the
     * exception text when the request fails.
     */
    private String MENSAJE;

    /**
     * An AsyncTask runs only once, which is why the dialog creates a new instance on every
     * confirmation.
     */
    private class TareaRegistrar extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(ActSolicitarUsuario.this);
            pDialog.setMessage("Registrando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String rpta;
            String usuario = strings[0];
            String clave = strings[1];
            String fecha = strings[2];

            // accion names the server operation; usuario, clave and fecha carry the trimmed DNI,
            // the key and the yyyyMMdd date.
            Vector<HttpPostValues> p = new Vector<>();
            p.addElement(new HttpPostValues("accion", "setInsertarUsuario_v3"));
            p.addElement(new HttpPostValues("usuario", usuario));
            p.addElement(new HttpPostValues("clave", clave));
            p.addElement(new HttpPostValues("fecha", fecha));

            try {
                String respuesta = new Http().enviarPost(Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", p);
                Log.i("Respuestas", respuesta);

                JSONObject object = new JSONObject(respuesta);
                JSONArray lista = object.getJSONArray("resultado");
                // Stays FALSE if resultado has no entries. With several entries the loop keeps
                // overwriting, so only the last RPTA and MENSAJE count.
                rpta = "FALSE";
                for (int i = 0; i < lista.length(); i++) {
                    JSONObject resultado = lista.getJSONObject(i);
                    rpta = resultado.getString("RPTA");
                    MENSAJE = resultado.getString("MENSAJE");
                }
            } catch (Exception e) {
                // Network, parsing and missing-key failures all end here. The exception message
                // becomes both the result and the toast text, and is null text when the exception
                // has no message.
                rpta = "" + e.getMessage();
                MENSAJE = rpta;
                e.printStackTrace();
            }

            return rpta;
        }

        @Override
        protected void onPostExecute(String rpta) {
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK", rpta);

            // equalsIgnoreCase accepts TRUE in any letter case; every other string, including an
            // error message, shows MENSAJE as a toast.
            if (rpta.equalsIgnoreCase("TRUE")) {
                // The form is emptied before the success dialog opens, and accepting that dialog
                // ends the activity.
                txtDNI.setText("");
                txtUsuarioFNac.setText("");
                txtContrasena.setText("");
                dialogExito("", "" + MENSAJE, R.drawable.ic_exito_dialog);
            } else {
                Toast.makeText(ActSolicitarUsuario.this, "" + MENSAJE, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * android.R.id.home is the up arrow enabled in onCreate; it closes the activity, and other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * ViewPump wraps the base context, so views inflated here go through its inflation
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
