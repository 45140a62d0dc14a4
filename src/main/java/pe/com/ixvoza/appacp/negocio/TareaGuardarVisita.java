/*
 * Posts a phone, user and screen record to the server in the background. Depending on the reply,
 * it then shows a two-question dialog whose answers a second background task sends back as XML.
 * onPostExecute runs on the UI thread: it first derives Http.EMPRESA from Http.TIPO_USUARIO, then
 * for a non-guest user whose reply asks for it, builds the dialog into the static alertDialog and
 * shows it. The inner TareaEnviarRespuestasHtml posts the answers and dismisses that same static
 * dialog on success, so alertDialog and item_xml are state shared through static fields.
 */
package pe.com.ixvoza.appacp.negocio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class TareaGuardarVisita extends AsyncTask<String,Void,RespuestaAsyntask > {
    private Context context;
    /**
     * Scratch value for one answer's XML; the accept handler writes it twice and copies each
     * result into a local before the next write.
     */
    public static String item_xml;
    public TareaGuardarVisita(Context context){
        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected RespuestaAsyntask doInBackground(String... strings) {
        // Expects at least five arguments in this order; fewer throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        String idTelefono = strings[0];
        String idCodigoGeneral = strings[1];
        String sistemaOperativo = strings[2];
        String nombrePantalla = strings[3];
        String tipoUsuario = strings[4];

        // Defaults that stay if resultado is empty; with several elements, the last element's
        // values win.
        String respuestaServidor = "VACIO";
        String MENSAJE = "SIN_MENSAJE";
        String MOSTRAR_ENCUESTA = "NO";
        Vector<HttpPostValues> parametrosHttpPost = new Vector<HttpPostValues>();
        parametrosHttpPost.addElement(new HttpPostValues("accion", "_5QKXWBJFU2SYZZ"));
        parametrosHttpPost.addElement(new HttpPostValues("IDTELEFONO", idTelefono ));
        parametrosHttpPost.addElement(new HttpPostValues("IDCODIGOGENERAL",  idCodigoGeneral ));
        parametrosHttpPost.addElement(new HttpPostValues("SIST_OPERATIVO",  sistemaOperativo ));
        parametrosHttpPost.addElement(new HttpPostValues("NOMBRE_PANTALLA",  nombrePantalla ));
        parametrosHttpPost.addElement(new HttpPostValues("TIPO_USUARIO",  tipoUsuario ));
        try {
            Http conexionServidor = new Http();
            String response = conexionServidor.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php", parametrosHttpPost);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayOrden = jsonObject.getJSONArray("resultado");
            for (int i = 0; i < jsonArrayOrden.length(); i++) {
                JSONObject jsonObjectOrden = jsonArrayOrden.getJSONObject(i);
                respuestaServidor = jsonObjectOrden.getString("RESPUESTA");
                MENSAJE = jsonObjectOrden.getString("MENSAJE");
                MOSTRAR_ENCUESTA = jsonObjectOrden.getString("MOSTRAR_ENCUESTA");
            }
        } catch (Exception e) {
            // On any failure the exception text replaces the reply and MOSTRAR_ENCUESTA is forced
            // to NO, so no dialog follows a network or JSON error.
            respuestaServidor = "" + e.getMessage();
            MENSAJE = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
            MOSTRAR_ENCUESTA = "NO";
        }
        if(respuestaServidor == null){
            respuestaServidor = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            MENSAJE = "ERROR DESCONOCIDO / SIN RESPUESTA";
            MOSTRAR_ENCUESTA = "NO";
        }

        return new RespuestaAsyntask(respuestaServidor,MENSAJE,MOSTRAR_ENCUESTA);
    }

    @Override
    protected void onPostExecute(RespuestaAsyntask  respuestaAsyntask) {
            Log.i("MENSAJE",respuestaAsyntask.getMENSAJE());


        // Each listed TIPO_USUARIO code, compared ignoring case, sets a fixed EMPRESA string; an
        // unlisted code or a null TIPO_USUARIO leaves Http.EMPRESA as it was. This comes before
        // the dialog is built because dialoPosUpEncuesta captures EMPRESA at that moment.
        if(  Http.TIPO_USUARIO != null  ) {
            Log.i("NULL_NO", "" + Http.TIPO_USUARIO);
            if(  Http.TIPO_USUARIO.equalsIgnoreCase("256")   ){
                Http.EMPRESA = "ACP";
            }else if(   Http.TIPO_USUARIO.equalsIgnoreCase("271") || Http.TIPO_USUARIO.equalsIgnoreCase("272")   ){
                Http.EMPRESA = "QALI";
            }else if(   Http.TIPO_USUARIO.equalsIgnoreCase("282")   ){
                Http.EMPRESA = "ICP";
            }else if(   Http.TIPO_USUARIO.equalsIgnoreCase("001")  ||   Http.TIPO_USUARIO.equalsIgnoreCase("013")     ){
                Http.EMPRESA = "ACP";
            }
        }else{
            Log.i("NULL", "NULL");
        }

        // Shown only for a non-guest whose reply said SI in any case; the dialog goes into the
        // static field so the cancel button and TareaEnviarRespuestasHtml can dismiss it.
        if( Http.INVITADO == false    ){
            if(  respuestaAsyntask.getMOSTRAR_ENCUESTA().equalsIgnoreCase("SI")   ){
                alertDialog = dialoPosUpEncuesta(Http.DNI_USUARIO, Http.EMPRESA);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                alertDialog.show();
            }
        }

    }

    /**
     * Holds the dialog most recently created in onPostExecute; the cancel button and the sending
     * task dismiss whatever this field holds when they run.
     */
    public static AlertDialog alertDialog;
    /**
     * Builds a non-cancelable dialog from the survey layout with two radio groups; both parameters
     * are written into every answer item sent.
     */
    public  AlertDialog dialoPosUpEncuesta(final String IDCODIGOGENERAL, final String EMPRESA){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_pop_up_encuesta_vacuna, null);

        final TextView tv_01 = view.findViewById(R.id.tv_01);
        final TextView tv_02 = view.findViewById(R.id.tv_02);

        final RadioGroup rg_01 = view.findViewById(R.id.rg_01);
        final RadioGroup rg_02 = view.findViewById(R.id.rg_02);

        RelativeLayout rl_aceptar = view.findViewById(R.id.rl_aceptar);
        RelativeLayout rl_cancelar = view.findViewById(R.id.rl_cancelar);

        rl_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("RESPUESTAS", "|"+getRespuestaRadioGroupButton(rg_01) +  "|" + getRespuestaRadioGroupButton(rg_02)  );
                // Both answers need an index above 0: nothing checked gives -1 and the group's
                // first child gives 0, and either case shows the toast instead of sending.
                if( getRespuestaRadioGroupButton(rg_01) > 0    &&    getRespuestaRadioGroupButton(rg_02) > 0    ){
                    // One Item per question carries the chosen child index; for example, checking
                    // the third child of rg_01 gives OPCION_SELECCIONADA="2". The values are
                    // concatenated into the attributes as they are.
                    item_xml = "<Item NUMERO_PREGUNTA=\"1\" OPCION_SELECCIONADA=\""+getRespuestaRadioGroupButton(rg_01)+"\" IDCODIGOGENERAL=\""+IDCODIGOGENERAL+"\"" +
                            " EMPRESA=\""+EMPRESA+"\" />";
                    String item_xml_1 = item_xml;
                    item_xml = "<Item NUMERO_PREGUNTA=\"2\" OPCION_SELECCIONADA=\""+getRespuestaRadioGroupButton(rg_02)+"\" IDCODIGOGENERAL=\""+IDCODIGOGENERAL+"\"" +
                            " EMPRESA=\""+EMPRESA+"\" />";
                    String item_xml_2 = item_xml;
                    // Wraps both items in a RESPUESTAS root and sends it in the background; the
                    // dialog stays open until the reply is TRUE.
                    new TareaEnviarRespuestasHtml().execute(new String[] {
                            "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><RESPUESTAS>"+item_xml_1+item_xml_2+"</RESPUESTAS>" });
                }else{
                    Toast.makeText(context,"Por favor, debes responder todas las preguntas, antes de ENVIAR.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * Inner, non-static task, so it uses the outer context for its progress dialog and toasts.
     */
    private class TareaEnviarRespuestasHtml extends AsyncTask<String,Void,RespuestaAsyntask > {
        ProgressDialog pDialog = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable spinner shows until onPostExecute dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Enviando respuestas...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected RespuestaAsyntask doInBackground(String... strings) {
            String xml_respuestas = strings[0];
            return enviar_xml_respuestas_Http(xml_respuestas);
        }

        @Override
        protected void onPostExecute(RespuestaAsyntask respuestaAsyntask) {
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK",      respuestaAsyntask.getRPTA()    +   "|" +      respuestaAsyntask.getMENSAJE()     );
            // TRUE in any case closes the dialog; any other reply keeps it open and shows the
            // server or exception message in a toast.
            if(     respuestaAsyntask.getRPTA().equalsIgnoreCase("TRUE")   ){
                alertDialog.dismiss();
            }else{
                Toast.makeText(context,""+ respuestaAsyntask.getMENSAJE(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the XML under XML_RESPUESTAS and returns the last resultado element's RESPUESTA and
     * MENSAJE; on an exception both carry the exception text instead.
     */
    private RespuestaAsyntask enviar_xml_respuestas_Http(String xml_respuestaS){
        Log.i("DATOS","XML_RESPUESTAS|" + xml_respuestaS );
        String respuestaServidor = "VACIO";
        String MENSAJE = "SIN_MENSAJE";
        Vector<HttpPostValues> parametrosHttpPost = new Vector<HttpPostValues>();
        parametrosHttpPost.addElement(new HttpPostValues("accion", "set_xml_rptas_encuesta_vacunacion"));
        parametrosHttpPost.addElement(new HttpPostValues("XML_RESPUESTAS", xml_respuestaS));
        try {
            Http conexionServidor = new Http();

            String response = conexionServidor.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php", parametrosHttpPost);
            Log.i("RESPONSE",        response                 );
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayOrden = jsonObject.getJSONArray("resultado");

            for (int i = 0; i < jsonArrayOrden.length(); i++) {
                JSONObject jsonObjectOrden = jsonArrayOrden.getJSONObject(i);
                respuestaServidor = jsonObjectOrden.getString("RESPUESTA");
                MENSAJE = jsonObjectOrden.getString("MENSAJE");
                Log.i("RESPONSE_FOR_RPTA",        respuestaServidor                 );
                Log.i("RESPONSE_FOR_MSJ",         MENSAJE                 );
            }
        } catch (Exception e) {
            respuestaServidor = "" + e.getMessage();
            MENSAJE = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
        }
        Log.i("RESPONSE_FINAL",        respuestaServidor                 );
        Log.i("RESPONSE_FINAL_MSJ",         MENSAJE                 );
        if(respuestaServidor == null){
            respuestaServidor = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            MENSAJE = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }
        return new RespuestaAsyntask(respuestaServidor,MENSAJE);
    }


    /**
     * Gives the checked view's position among all the group's children, non-button children
     * included. With nothing checked, getCheckedRadioButtonId is -1, findViewById finds no view,
     * and indexOfChild returns -1.
     */
    public static int getRespuestaRadioGroupButton(RadioGroup radioGroup){
        return radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()))  ;
    }




}
