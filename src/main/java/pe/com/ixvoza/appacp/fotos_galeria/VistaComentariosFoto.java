/*
 * Shows the comments of one photo and lets the user add one. The photo id and both totals arrive
 * as intent extras, and the totals are displayed as passed, not fetched. A load task fills the
 * shared static ComentarioFoto.listaComentariosDeFoto on a worker thread. Then, on the main
 * thread, it shows either the list with a new adapter or the empty message. Each tap on the send
 * button runs an add task; when that succeeds, the field is cleared and a fresh load task
 * refreshes the list.
 */
package pe.com.ixvoza.appacp.fotos_galeria;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterListaComentariosFoto;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.ComentarioFoto;

public class VistaComentariosFoto extends AppCompatActivity {

    /**
     * The photo id from the "p_id" extra, used both to load comments and to add one.
     */
    private String id;
    ListView lv_lista_comentarios_foto;
    TextView txt_total_likes;
    TextView txt_total_comentarios;
    TextView mensajeVacio;
    ProgressBar pb_comentarios;
    EditText txtComentario;
    ImageButton btnAgregarComentario;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_comentarios_foto);

        // getExtras() is null when no extras were sent, so this activity must be started with
        // p_id, p_total_likes and p_total_comentarios.
        Bundle extras = getIntent().getExtras();
        id = extras.getString("p_id");
        String total_likes = extras.getString("p_total_likes");
        String total_comentarios = extras.getString("p_total_comentarios");

        lv_lista_comentarios_foto = findViewById(R.id.lv_lista_comentarios_foto);

        txt_total_likes = findViewById(R.id.txt_total_likes);
        txt_total_comentarios = findViewById(R.id.txt_total_comentarios);

        mensajeVacio = findViewById(R.id.mensajeVacio);

        pb_comentarios = findViewById(R.id.pb_comentarios);

        txtComentario = findViewById(R.id.txtComentario);
        btnAgregarComentario = findViewById(R.id.btnAgregarComentario);

        //Muestra los totales de 'Me Gusta' y 'Comentarios'
        txt_total_likes.setText(total_likes);
        // A missing p_total_comentarios extra concatenates as the text "null" before the label.
        txt_total_comentarios.setText((total_comentarios) + " " + getString(R.string.comentario_s));

        //Lanza la tarea para mostrar los comentarios de la foto seleccionada
        TareaCargarListaComentarios tarea = new TareaCargarListaComentarios();
        tarea.execute();

        //ACCIÓN DEL BOTON QUE AGREGA COMENTARIO
        btnAgregarComentario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can execute only once, so each tap builds a new one.
                TareaAgregarComentario tarea = new TareaAgregarComentario();
                tarea.execute();
            }
        }); //Fin del botón

    } //Fin del onCreate


    private void llenarListViewComentarios() {
        AdapterListaComentariosFoto adapter = new AdapterListaComentariosFoto(this);
        lv_lista_comentarios_foto.setAdapter(adapter);
    }

    /**
     * This runs on the worker thread, and exceptions are logged and swallowed, so the result is
     * only whether listaComentariosDeFoto has any entry after the call.
     */
    public boolean llenarArrayComentarios() {
        ComentarioFoto miComentario = new ComentarioFoto();

        try {
            miComentario.listarComentariosDeFoto(id);
        } catch(Exception e) {
            // String.valueOf keeps a null exception message from reaching Log.i as null.
            Log.i("ErrorCargArrayComent: ", String.valueOf(e.getMessage()));
        }

        return !(ComentarioFoto.listaComentariosDeFoto.isEmpty());
    }

    /**
     * Result codes: 0 means saved, -1 means empty text, -2 means agregarComentario returned false
     * or an exception. Empty text ("") makes no call. Whitespace such as "  " is not empty and is
     * sent.
     */
    private int agregarComentarioFoto() {
        int resultado = -1;
        try {
            if(!(txtComentario.getText().toString().isEmpty())) {
                String mensaje = txtComentario.getText().toString();
                ComentarioFoto miComentario = new ComentarioFoto();
                boolean exito = miComentario.agregarComentario(id, Http.CODIGO_USUARIO, mensaje);
                if(exito) {
                    resultado = 0;
                } else {
                    resultado = -2;
                }
            }
        } catch(Exception e) {
            Log.i("Error: ", String.valueOf(e.getMessage()));
            resultado = -2;
        }
        Log.i("Resultado: ", String.valueOf(resultado));
        return resultado;
    }



    /**
     * Public and reused: onCreate starts it for the first load, and TareaAgregarComentario starts
     * a new one after each saved comment.
     */
    public class TareaCargarListaComentarios extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() { super.onPreExecute(); }

        @Override
        protected Boolean doInBackground(String... parametros) {
            return llenarArrayComentarios();
        }


        @Override
        protected void onPostExecute(Boolean exito) {
            if(exito) {
                pb_comentarios.setVisibility(View.GONE);
                mensajeVacio.setVisibility(View.GONE);
                lv_lista_comentarios_foto.setVisibility(View.VISIBLE);
                llenarListViewComentarios();
            } else {
                // An empty list and a failed load look the same here. Both hide the progress bar
                // and show mensajeVacio, and the list's own visibility is not changed.
                pb_comentarios.setVisibility(View.GONE);
                mensajeVacio.setVisibility(View.VISIBLE);
            }
        }
    }


    private class TareaAgregarComentario extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... parametros) {
            return agregarComentarioFoto();
        }

        @Override
        protected void onPostExecute(Integer resultado) {
            // Shows the progress bar and hides the list and the empty message before reloading, so
            // the reload's onPostExecute decides what reappears. For example, sending "Hola" with
            // result 0 clears the field and, once the list has entries, shows it again.
            if(resultado == 0) {
                mensajeVacio.setVisibility(View.GONE);
                lv_lista_comentarios_foto.setVisibility(View.GONE);
                pb_comentarios.setVisibility(View.VISIBLE);
                txtComentario.setText("");
                TareaCargarListaComentarios tarea2 = new TareaCargarListaComentarios();
                tarea2.execute();
            } else if (resultado == -1) {
                Toast.makeText(VistaComentariosFoto.this, "Escribe tu comentario..", Toast.LENGTH_SHORT).show();
            } else if (resultado == -2) {
                // Covers both a false reply and an exception; the typed text is kept so it can be
                // sent again.
                Toast.makeText(VistaComentariosFoto.this, "Ups!, Ocurrió un error, vuelve a intentarlo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

} //Fin de la clase
