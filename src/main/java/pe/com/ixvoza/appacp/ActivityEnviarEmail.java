/*
 * Composes an e-mail to the recipient passed in the "p_email" extra and sends it through a server
 * endpoint. onCreate fills the sender and recipient views. The button checks that sender, subject
 * and body are non-empty, then starts EnviandoCorreoTask. That task shows a modal spinner, posts
 * the four form values through Http on a background thread, and back on the main thread reports
 * success, closing the screen, or failure. The nombre, asunto and correo fields carry the input
 * from the click handler to the task.
 */
package pe.com.ixvoza.appacp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Vector;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class ActivityEnviarEmail extends AppCompatActivity {

    TextView txtNombreRemitente, txtCorreoDestino;
    EditText txtAsunto, txtCorreo;
    Button btnEnviarCorreo;
    /**
     * Filled on the main thread at each click; doInBackground reads these strings, not the views.
     */
    String nombre, asunto, correo, resultado;
    String email_destino;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviar_email);
        //Action Bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Enviar Correo");


        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching Intent carries no extras, so callers must put
        // "p_email" or this line throws.
        email_destino = extras.getString("p_email");

        txtNombreRemitente = findViewById(R.id.txtNombreRemitente);
        txtAsunto = findViewById(R.id.txtAsunto);
        txtCorreoDestino = findViewById(R.id.txtCorreoDestino);
        txtCorreoDestino.setText(email_destino);
        txtCorreo = findViewById(R.id.txtCorreo);

        // The sender name is whatever the static Http.NOMBRECOMPLETO_USUARIO holds when this
        // screen opens.
        txtNombreRemitente.setText(Http.NOMBRECOMPLETO_USUARIO);

        btnEnviarCorreo = findViewById(R.id.btnEnviarCorreo);


        btnEnviarCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nombre = txtNombreRemitente.getText().toString();
                asunto = txtAsunto.getText().toString();
                correo = txtCorreo.getText().toString();

                // isEmpty counts whitespace as content, so a subject of only spaces passes this
                // check.
                if (!nombre.isEmpty() && !asunto.isEmpty() && !correo.isEmpty()) {
                    // An AsyncTask instance can run only once, so each click creates a new one;
                    // the non-cancelable dialog from onPreExecute covers the screen until the task
                    // ends.
                    new EnviandoCorreoTask().execute();
                } else {
                    Toast.makeText(ActivityEnviarEmail.this,
                            "Debe Completar todos los campos antes de enviar el correo..",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //1er AsynTask
    private class EnviandoCorreoTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Stays false unless enviarMensaje returns without throwing; onPostExecute picks its
         * message from this flag.
         */
        private boolean enviado = false;

        //ON PRE EXECUTE
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ActivityEnviarEmail.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Eviando Correo...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Runs off the main thread because enviarMensaje does network I/O; any exception
                // is printed and leaves enviado false.
                enviarMensaje(nombre, email_destino, asunto, correo);
                enviado = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing to show when the screen was re-created while the data was sent.
            if (isDestroyed()) return;
            // The dialog closes before either toast. Only success finishes the activity, so after
            // a failure the typed text stays for a retry.
            progressDialog.dismiss();
            if (enviado) {
                Toast.makeText(ActivityEnviarEmail.this, "Tu Correo ha sido enviado correctamente", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(ActivityEnviarEmail.this, "No se pudo enviar el correo, intente nuevamente", Toast.LENGTH_LONG).show();
            }
        }


    }

    public void enviarMensaje(String p_nombre_remitente, String p_email, String p_asunto, String p_mensaje)
            throws Exception {
        Http http = null;
        Vector<HttpPostValues> valores = null;

        // The fields go to email.php under the URL_SERVIDOR_20 base as nombre_remitente, email,
        // asunto and mensaje, with the recipient from the extra in email.
        String url = Http.URL_SERVIDOR_20 + "acpmovil/controlador/email.php";
        valores = new Vector<HttpPostValues>();
        valores.addElement(new HttpPostValues("nombre_remitente", p_nombre_remitente));
        valores.addElement(new HttpPostValues("email", p_email));
        valores.addElement(new HttpPostValues("asunto", p_asunto));
        valores.addElement(new HttpPostValues("mensaje", p_mensaje));
        http = new Http();
        http.enviarPost(url, valores);
    }
}
