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

        String id = parametro[0];
        String asunto = parametro[1];
        String cuerpoMensaje = parametro[2];
        String codigoTokenUsuario = parametro[3];
        String emailLogin = parametro[4];
        String passwordLogin = parametro[5];
        String URL_API = parametro[6];
        String TituloNotificacion = parametro[7];
        String respuesta = "FALSE";

        //Envio los parámetros post
        Vector<HttpPostValues> vectorVariablesPost = new Vector<HttpPostValues>();
        vectorVariablesPost.addElement(new HttpPostValues("idcodigogeneral", id));
        vectorVariablesPost.addElement(new HttpPostValues("titulo", asunto));
        vectorVariablesPost.addElement(new HttpPostValues("contenido_mensaje", cuerpoMensaje));
        vectorVariablesPost.addElement(new HttpPostValues("token_usuario", codigoTokenUsuario));
        vectorVariablesPost.addElement(new HttpPostValues("tipo_alerta", emailLogin));
        vectorVariablesPost.addElement(new HttpPostValues("nombre_completo", passwordLogin));
        vectorVariablesPost.addElement(new HttpPostValues("numero", URL_API));
        vectorVariablesPost.addElement(new HttpPostValues("titulo_alerta", TituloNotificacion));



        try {
                Http login = new Http();
                String REST_METHOD = Http.URL_SERVIDOR_4 + "movil/controlador/notificacion-enviar-alerta-covid.php";
                String resultado = login.enviarPost(REST_METHOD, vectorVariablesPost);
                    Log.i("Notif_Enviada", resultado);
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
