/*
 * Shows each FotoGaleria from the shared static list FotoGaleria.listaFotos as an
 * item_galeria_foto row, loading the area avatar and the photo with Picasso. Tapping the photo
 * opens VistaFotoZoom, and tapping the comment button opens VistaComentariosFoto; both pass the
 * photo id in a Bundle. The like button starts TareaAgregarLikeFoto, which runs agregarLikeFoto
 * off the main thread. When the like is stored, it adds one to that item's like count string and
 * refreshes the list. The adapter's backing list and the listaFotos field are the same object, so
 * both always see the same items.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.fotos_galeria.VistaComentariosFoto;
import pe.com.ixvoza.appacp.fotos_galeria.VistaFotoZoom;
import pe.com.ixvoza.appacp.negocio.FotoGaleria;
import pe.com.ixvoza.appacp.negocio.MeGusta;

public class AdapterListaFotosGaleria extends ArrayAdapter<FotoGaleria>{
    /**
     * Same list object handed to super, so get(position) here and the count ArrayAdapter reports
     * always agree.
     */
    public ArrayList<FotoGaleria> listaFotos;
    private Activity contexto;

    /**
     * These view fields are overwritten on every getView call and only point at the last bound
     * row, which is why the listeners work through the captured objFG instead.
     */
    CircleImageView civItemFotoArea;
    TextView item_foto_area, item_foto_titulo, item_foto_fecha_hora, item_foto_descripcion,
            txt_total_likes, txt_total_comentarios;
    ImageView   item_foto_imagen;
    Button btnMeGusta, btnComentar;


    public AdapterListaFotosGaleria(Activity context) {
        super(context, R.layout.item_galeria_foto, FotoGaleria.listaFotos);
        contexto = context;
        listaFotos = FotoGaleria.listaFotos;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not reused, so every bind
        // repeats the findViewById lookups and both Picasso loads.
        View vista = contexto.getLayoutInflater().inflate(R.layout.item_galeria_foto, null);

        final FotoGaleria objFG = listaFotos.get(position);

        civItemFotoArea = vista.findViewById(R.id.civItemFotoArea);
        item_foto_area = vista.findViewById(R.id.item_foto_area);
        item_foto_titulo = vista.findViewById(R.id.item_foto_titulo);
        item_foto_fecha_hora = vista.findViewById(R.id.item_foto_fecha_hora);
        item_foto_descripcion = vista.findViewById(R.id.item_foto_descripcion);

        item_foto_imagen = vista.findViewById(R.id.item_foto_imagen);
        txt_total_likes = vista.findViewById(R.id.txt_total_likes);
        txt_total_comentarios = vista.findViewById(R.id.txt_total_comentarios);

        btnMeGusta = vista.findViewById(R.id.btnMeGusta);
        btnComentar = vista.findViewById(R.id.btnComentar);

        Picasso.get()
                .load(objFG.getLink_foto_area())
                .fit().centerCrop()
                .into(civItemFotoArea);
        item_foto_area.setText(objFG.getNombre_area());
        item_foto_titulo.setText(objFG.getNombre_foto());
        item_foto_fecha_hora.setText("Publicado " + objFG.getFecha_subida() +
                " - " + objFG.getHora_subida());
        item_foto_descripcion.setText(objFG.getDescripcion_foto());

        Picasso.get()
                .load(objFG.getLink_foto())
                .fit().centerCrop()
                .into(item_foto_imagen);
        // The like total is kept as a String, so this uses the CharSequence overload of setText,
        // not the resource-id one.
        txt_total_likes.setText(objFG.getTotal_likes());
        cantidad_likes_temporal = objFG.getTotal_likes();

        txt_total_comentarios.setText(objFG.getTotal_comentarios() + " comentario/s");

        item_foto_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("p_id", objFG.getId());
                Intent intent = new Intent(getContext(), VistaFotoZoom.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        btnMeGusta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound FotoGaleria goes to the task so that onPostExecute updates this same
                // instance; the id and Http.CODIGO_USUARIO arrive as params[0] and params[1].
                new TareaAgregarLikeFoto(objFG).execute(objFG.getId(), Http.CODIGO_USUARIO);
            }
        });

        btnComentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("p_id", objFG.getId());
                // The like and comment totals are passed as the strings stored on the item,
                // alongside the id under p_id.
                bundle.putString("p_total_likes", objFG.getTotal_likes());
                bundle.putString("p_total_comentarios", objFG.getTotal_comentarios());

                Intent intent = new Intent(getContext(), VistaComentariosFoto.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });



        return vista;
    }

    String cantidad_likes_temporal;
    /**
     * Runs on the task's background thread. It returns 0 when MeGusta.agregarMeGusta reports true,
     * -1 for an IOException, and -2 both for a false result and for any other exception.
     */
    private int agregarLikeFoto(String idFoto, String codigoUsuario) {
        int resultado = -2;
        try {
            MeGusta objMG = new MeGusta();
            boolean estado = objMG.agregarMeGusta(idFoto, codigoUsuario);
            if (estado) {
                resultado = 0;
            }
        } catch (Exception ex) {
            // For example, a network IOException gives -1, which leads to the "No se pudo
            // registrar" toast, while a false result keeps -2 and leads to the "already liked"
            // toast.
            resultado = (ex instanceof IOException) ? -1 : -2;
            Log.i("Error: ", String.valueOf(ex.getMessage()), ex);
        }
        return resultado;
    }



    //--------------------------------------------------------------------------------------------//
    //------------------------------------ TAREAS
    //--------------------------------------------------------------------------------------------//
    private class TareaAgregarLikeFoto extends AsyncTask<String, Void, Integer> {
        private final FotoGaleria foto;

        TareaAgregarLikeFoto(FotoGaleria foto) {
            this.foto = foto;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... params) {
            String idFoto = params[0];
            String codigoUsuario = params[1];
            return agregarLikeFoto(idFoto, codigoUsuario);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The value is unboxed safely, because agregarLikeFoto returns a primitive int that
            // becomes a non-null Integer.
            if (integer == 0) {
                // The stored count string must parse as an int; for example, "5" becomes 6 and is
                // written back as "6".
                int likesActual = Integer.parseInt(foto.getTotal_likes());
                int likesNuevo =  likesActual + 1;
                foto.setTotal_likes(String.valueOf(likesNuevo));
                // Re-runs getView, so the row shows the updated count.
                notifyDataSetChanged();
            } else if (integer == -2) {
                Toast.makeText(contexto, "Ya has hecho Me Gusta a esta foto! =)", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(contexto, "No se pudo registrar el Me Gusta", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
