package pe.com.ixvoza.appacp.fotos_galeria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.FotoGaleria;
import pe.com.ixvoza.appacp.negocio.MeGusta;

/**
 * Zoomable photo with like and comment buttons. All photo data is read from the static
 * FotoGaleria.listaFotos by index.
 */
public class VistaFotoZoom extends Activity {

    private String id;
    ImageView foto_escalable;
    TextView txt_total_likes;
    TextView txt_total_comentarios;
    Button btnMeGusta;
    Button btnComentar;
    int contador = 0;
    int posicion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_foto_zoom);

        Bundle extras = getIntent().getExtras();
        id = extras.getString("p_id");

        foto_escalable = findViewById(R.id.foto_escalable);
        txt_total_likes = findViewById(R.id.txt_total_likes);
        txt_total_comentarios = findViewById(R.id.txt_total_comentarios);
        btnMeGusta = findViewById(R.id.btnMeGusta);
        btnComentar = findViewById(R.id.btnComentar);

        //Recorre el Array de fotos para ver en que posición se encuentra el ID de la foto que sí se seleccionó
        for(int i=0; i < FotoGaleria.listaFotos.size(); i++) {
            if(FotoGaleria.listaFotos.get(i).getId().contentEquals(id)) {
                posicion = i;
            }
        }

        //Carga la imagen de la foto seleccionada
        Picasso.get().load(FotoGaleria.listaFotos.get(posicion).getLink_foto()).into(foto_escalable);

        //La hace una foto escalable
        foto_escalable.setOnTouchListener(new ImageMatrixTouchHandler(this));

        //Muestra el total de likes y comentarios
        txt_total_likes.setText(FotoGaleria.listaFotos.get(posicion).getTotal_likes());
        txt_total_comentarios.setText(FotoGaleria.listaFotos.get(posicion).getTotal_comentarios() + " " + getString(R.string.comentario_s));

        //BOTON QUE LLEVA A LOS COMENTARIOS DE LA FOTO SELECCIONADA
        btnComentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the three extras that VistaComentariosFoto reads.
                Bundle extras = new Bundle();
                extras.putString("p_id", id);
                extras.putString("p_total_likes", FotoGaleria.listaFotos.get(posicion).getTotal_likes());
                extras.putString("p_total_comentarios", FotoGaleria.listaFotos.get(posicion).getTotal_comentarios());
                //Instancia y levanta el nuevo activity
                Intent intent = new Intent(VistaFotoZoom.this, VistaComentariosFoto.class);
                intent.putExtras(extras);
                startActivity(intent);
                //Agrega efecto de transición de pantallas
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        //BOTON QUE AGREGA LIKE A LA FOTO SELECCIONADA
        btnMeGusta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TareaAgregarLikeFoto tarea = new TareaAgregarLikeFoto();
                // A request is sent on every tap, but contador lets only the first successful response
                // raise the on-screen count. For example, "12" becomes "13" and stays there on later taps.
                // parseInt throws if the label is not an integer.
                tarea.execute(FotoGaleria.listaFotos.get(posicion).getId(), Http.CODIGO_USUARIO);
            }
        });

    }

    /**
     * Returns 0 on success, -1 when the request fails (reported as a failure), and -2 when the
     * server answers anything but "exito", which agregarMeGusta throws (reported as an
     * already-given like).
     */
    private int agregarLikeFoto(String id_foto, String id_usuario) {
        int resultado = -2;
        try {
            MeGusta meGusta = new MeGusta();
            boolean exito = meGusta.agregarMeGusta(id_foto, id_usuario);
            if(exito) {resultado = 0; }
        } catch(Exception e) {
            resultado = (e instanceof IOException) ? -1 : -2;
            Log.i("Error: ", String.valueOf(e.getMessage()));
        }
        return resultado;
    }

    private class TareaAgregarLikeFoto extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() { }

        @Override
        protected Integer doInBackground(String... parametros) {
            // Expects exactly two parameters, in this order: photo id, then user id.
            String id_foto = parametros[0];
            String id_usuario = parametros[1];
            return agregarLikeFoto(id_foto, id_usuario);
        }

        @Override
        protected void onPostExecute(Integer resultado) {
            // On success the on-screen count is raised.
            if(resultado == 0) {
                //Incrementa en uno el total de likes luego de ser enviado al Api
                if(contador < 1) {
                    txt_total_likes.setText(String.valueOf((Integer.parseInt(txt_total_likes.getText().toString()))+1));
                    contador++;
                }
            } else if (resultado == -2) {
                Toast.makeText(VistaFotoZoom.this, "Ya has hecho Me Gusta a esta foto! =)", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VistaFotoZoom.this, "No se pudo registrar el Me Gusta", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
