/*
 * Lists the comments on a photo, backed by the static ComentarioFoto.listaComentariosDeFoto, which
 * both the ArrayAdapter superclass and listaComentarios reference. getView builds every row from
 * scratch with the author's photo, name, comment text and date-time. The delete button appears
 * only on comments whose code matches Http.CODIGO_USUARIO. Deleting asks for confirmation, then
 * TareaEliminarComentario calls ComentarioFoto.eliminarComentario off the UI thread. On success it
 * removes the entry with that id from the shared list and refreshes the rows; on failure it shows
 * a toast.
 */
package pe.com.ixvoza.appacp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.ComentarioFoto;

public class AdapterListaComentariosFoto extends ArrayAdapter<ComentarioFoto> {
    private Activity contexto;
    /**
     * This is the same list object given to super, so removing from the static list changes both
     * the count and what getView reads.
     */
    public ArrayList<ComentarioFoto> listaComentarios;

    /**
     * These view fields are overwritten on every getView call and only hold the latest row's
     * views; the row's delete listener uses the final local objFG instead.
     */
    CircleImageView civItemFotoCola;
    TextView item_nombre_cola;
    TextView item_contenido_comentario;
    TextView item_comentario_fecha_hora;
    Button btnEliminar;

    public AdapterListaComentariosFoto(Activity contexto){
        super(contexto,R.layout.item_comentario_foto,ComentarioFoto.listaComentariosDeFoto);
        this.contexto=contexto;

        this.listaComentarios=ComentarioFoto.listaComentariosDeFoto;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The recycled view argument is ignored, so every call inflates a new row.
        @SuppressLint("ViewHolder") View itemv = contexto.getLayoutInflater().inflate(R.layout.item_comentario_foto,null);

        //CONVIRTIENDO EN CADA NEGOCIO LA LISTA DE DATOS SOBRE POSICIÓN INDEX
        final ComentarioFoto objFG = listaComentarios.get(position);

        //CARGA DEL XML
        civItemFotoCola = itemv.findViewById(R.id.civItemFotoCola);
        item_nombre_cola = itemv.findViewById(R.id.item_nombre_cola);
        item_contenido_comentario = itemv.findViewById(R.id.item_contenido_comentario);
        item_comentario_fecha_hora = itemv.findViewById(R.id.item_comentario_fecha_hora);
        btnEliminar = itemv.findViewById(R.id.btnEliminar);

        // The comparison ignores case. Nothing here hides the button, so other rows keep the
        // visibility declared in the layout.
        if(objFG.getCodigo().equalsIgnoreCase(Http.CODIGO_USUARIO)){
            btnEliminar.setVisibility(View.VISIBLE);
        }

        // Built from the author's DNI: a DNI of 12345678 gives URL_MOVIL +
        // "fotosColaboradores/12345678.jpg". The same holder drawable shows while loading and on
        // failure.
        String URI_FOTO_USUARIO = Http.URL_MOVIL + "fotosColaboradores/"+objFG.getDni()+".jpg";
        Picasso.get().load(URI_FOTO_USUARIO).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(civItemFotoCola);

        item_nombre_cola.setText(objFG.getNombre());
        item_contenido_comentario.setText(objFG.getComentario());
        item_comentario_fecha_hora.setText(objFG.getFecha_comentario()+" - "+objFG.getHora_comentario());

        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the comment id, which later picks the entry to drop from the shared list.
                dialogEliminarComentario(objFG.getId());
            }
        });

        return itemv;
    }


    //DIÁLOGOS
    private void dialogEliminarComentario(final String id_comentario) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        builder.setTitle("¿Deseas eliminar tu comentario?");
        // Not cancelable, so the dialog closes only through SI or NO.
        builder.setCancelable(false);
        builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A new task is created for each deletion, because an AsyncTask instance can be
                // executed only once.
                new TareaEliminarComentario().execute(id_comentario);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();
    }

     //CLASES PRIVADAS DE TAREAS ASYNC
    private class TareaEliminarComentario extends AsyncTask<String,Void,Integer> {
        /**
         * Stored because onPostExecute receives only the result code, not the id.
         */
        private String idEliminado;

        @Override
        protected void onPreExecute() {}

        @Override
        protected Integer doInBackground(String... params) {
            String id_comentario = params[0];
            idEliminado = id_comentario;
            // Runs on the background thread, keeping the removal request off the UI thread.
            return eliminarComentarioFoto(id_comentario);
        }

        @Override
        protected void onPostExecute(Integer resultado) {
            // Only two codes are possible: 0 when eliminarComentario returned true, and -2 for a
            // false return or an exception.
            if(resultado == 0){
                // A linear search by id. The break stops after the first match, so only one entry
                // is removed, and the removal never disturbs the rest of the iteration.
                for (int i = 0; i < ComentarioFoto.listaComentariosDeFoto.size(); i++) {
                    if (idEliminado.equals(ComentarioFoto.listaComentariosDeFoto.get(i).getId())) {
                        ComentarioFoto.listaComentariosDeFoto.remove(i);
                        break;
                    }
                }
                // Redraws the rows from the now shorter shared list.
                notifyDataSetChanged();
            }else if(resultado == -2){
                Toast.makeText(contexto, "Ups!, Ocurrió un error, vuelve a intentarlo", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private int eliminarComentarioFoto(String idComentario) {
        // Starts at -2, so both a false return and a thrown exception report failure.
        int respuesta = -2;
        try {
            ComentarioFoto objFG = new ComentarioFoto();
            if(objFG.eliminarComentario(idComentario)){
                respuesta = 0;
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", because Log rejects a null message.
            Log.i("Error: ",String.valueOf(e.getMessage()));
        }
        return respuesta;
    }


}
