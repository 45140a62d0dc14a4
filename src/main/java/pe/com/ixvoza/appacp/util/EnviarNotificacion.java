/*
 * Posts an alert notification to a server script on a background thread, from eight positional
 * string arguments given to execute. doInBackground builds the form fields, sends them and returns
 * "TRUE" or "FALSE", which onPostExecute only logs.
 */
package pe.com.ixvoza.appacp.util;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Vector;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class EnviarNotificacion extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... parametro){

        // Callers must pass at least eight strings in exactly this order, because each is read by
        // a fixed index.
        String id = parametro[0];
        String asunto = parametro[1];
        String cuerpoMensaje = parametro[2];
        String codigoTokenUsuario = parametro[3];
        String tipoAlerta = parametro[4];
        String nombreCompleto = parametro[5];
        String numero = parametro[6];
        String tituloAlerta = parametro[7];
        // Starts at "FALSE" so that any failure leaves the negative result.
        String respuesta = "FALSE";

        //Envio los parámetros post
        Vector<HttpPostValues> vectorVariablesPost = new Vector<HttpPostValues>();
        // Each argument is sent under a fixed form-field name that the server script reads.
        vectorVariablesPost.addElement(new HttpPostValues("idcodigogeneral", id));
        vectorVariablesPost.addElement(new HttpPostValues("titulo", asunto));
        vectorVariablesPost.addElement(new HttpPostValues("contenido_mensaje", cuerpoMensaje));
        vectorVariablesPost.addElement(new HttpPostValues("token_usuario", codigoTokenUsuario));
        vectorVariablesPost.addElement(new HttpPostValues("tipo_alerta", tipoAlerta));
        vectorVariablesPost.addElement(new HttpPostValues("nombre_completo", nombreCompleto));
        vectorVariablesPost.addElement(new HttpPostValues("numero", numero));
        vectorVariablesPost.addElement(new HttpPostValues("titulo_alerta", tituloAlerta));



        try {
                Http http = new Http();
                String url = Http.URL_SERVIDOR_4 + "movil/controlador/notificacion-enviar-alerta-covid.php";
                String resultado = http.enviarPost(url, vectorVariablesPost);
                    Log.i("Notif_Enviada", resultado);
                // "TRUE" only means the post returned without throwing; the server's reply text is
                // logged but not checked.
                respuesta ="TRUE";

        } catch (Exception ex) {
            ex.printStackTrace();
            respuesta = "FALSE";
        }
        return  respuesta;
    }

    @Override
    protected void onPostExecute(String resultado){
    //datos que vienen del doInBackground
        Log.i("RESULT_ASYNTASK", resultado);
    }


}
