/*
 * Downloads the document list from the server, splits it into two horizontal lists, and lets the
 * user open or fetch the selected document. onCreateView binds the views, wires two floating
 * buttons and calls getListas, which posts a form request with Volley. On success the response
 * clears and refills the static lists DocumentoComunicacion.listaDoc1 and listaDoc2. The adapters
 * wrap those same list objects, so the first response creates the adapters and later responses
 * only notify them. Both buttons read the static objD, which must hold a document before either is
 * tapped; this class never assigns it.
 */
package pe.com.ixvoza.appacp;

import pe.com.ixvoza.appacp.datos.Http;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterDocumentoComunicacion;
import pe.com.ixvoza.appacp.negocio.DocumentoComunicacion;

public class FragDocumentosComunicaciones extends Fragment {

    private RecyclerView rv_revistas, rv_boletines;
    /**
     * Static, so they can be reached without an instance; each onCreateView overwrites them with
     * the views of the newest inflation.
     */
    public static CardView cv_informacion;
    public static TextView tv_datos, tv_titulo;
    private FloatingActionButton fab_pdfdescargar, fab_pdfabrir;
    public static boolean estadoInformacion;
    private RequestQueue request;
    private AdapterDocumentoComunicacion adapter1, adapter2;
    public static DocumentoComunicacion objD;

    public FragDocumentosComunicaciones() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_frag_documentos_comunicaciones, container, false);
        rv_revistas = v.findViewById(R.id.rv_revistas);
        rv_boletines = v.findViewById(R.id.rv_boletines);
        cv_informacion = v.findViewById(R.id.cv_informacion);
        tv_datos = v.findViewById(R.id.tv_datos);
        tv_titulo = v.findViewById(R.id.tv_titulo);
        fab_pdfdescargar = v.findViewById(R.id.fab_pdfdescargar);
        fab_pdfabrir = v.findViewById(R.id.fab_pdfabrir);

        fab_pdfabrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent open = new Intent(Intent.ACTION_VIEW);

                // Both the Uri and the MIME type come from objD, so only apps registered for that
                // type can handle it; if none exists, the caught ActivityNotFoundException
                // produces a toast.
                open.setDataAndType( Uri.parse(objD.getURL_DOC()), objD.getINTENT());
                try {
                    startActivity(open);
                }
                catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(),"No dispones de una aplicación compatible con el documento.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fab_pdfdescargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the open button, no MIME type is set here, so the URL is resolved like a
                // plain link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(objD.getURL_DOC()));
                startActivity(browserIntent);
            }
        });


        getListas();

        return v;
    }


    public void getListas() {

        // A new RequestQueue is created on every call and replaces the previous one in request.
        request = Volley.newRequestQueue(getContext());

        // Volley delivers both callbacks on the main thread, which is why they can touch the
        // RecyclerViews and show toasts directly.
        StringRequest stringRequest =new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_4 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    JSONArray ja = jsonObject.getJSONArray("resultado");
                    // The lists are cleared only after the body has parsed and "resultado" was
                    // found, so a reply that fails at that point leaves the previous contents in
                    // place.
                    DocumentoComunicacion.listaDoc1.clear();
                    DocumentoComunicacion.listaDoc2.clear();
                    JSONObject jo;
                    for (int i = 0; i < ja.length(); i++) {
                        jo = ja.getJSONObject(i);

                        Log.i("DOCUMENT", jo.getString("IDDOCUMENTO"));

                        // Rows are routed by IDCATEGORIA: "1" goes to listaDoc1, shown in
                        // rv_revistas, and any other value, e.g. "2", goes to listaDoc2, shown in
                        // rv_boletines.
                        if(jo.getString("IDCATEGORIA").equalsIgnoreCase("1")) {
                            // getString throws JSONException for any missing key, which ends the
                            // loop; the lists then hold only the rows added before that point, and
                            // the error toast is shown.
                            DocumentoComunicacion.listaDoc1.add(new DocumentoComunicacion(""+jo.getString("IDDOCUMENTO"), "" + jo.getString("TITULO"), "" + jo.getString("DESCRIPCION"), "" + jo.getString("ANIO"), "" + jo.getString("MES"), "" + jo.getString("AUTOR_ES"), "" + jo.getString("EMPRESA"), "" + jo.getString("EDICION"), "" + jo.getString("ANIO_DOC"), "" + jo.getString("FECHAREGISTRO"), "" + jo.getString("IDUSUARIO_REGISTRA"), "" + jo.getString("INTENT"), "" + jo.getString("EXTENSION"), "" + jo.getString("URL_DOC"), "" + jo.getString("IDCATEGORIA"), "" + jo.getString("URL_PORTADA")));
                        }else{
                            DocumentoComunicacion.listaDoc2.add(new DocumentoComunicacion(""+jo.getString("IDDOCUMENTO"), "" + jo.getString("TITULO"), "" + jo.getString("DESCRIPCION"), "" + jo.getString("ANIO"), "" + jo.getString("MES"), "" + jo.getString("AUTOR_ES"), "" + jo.getString("EMPRESA"), "" + jo.getString("EDICION"), "" + jo.getString("ANIO_DOC"), "" + jo.getString("FECHAREGISTRO"), "" + jo.getString("IDUSUARIO_REGISTRA"), "" + jo.getString("INTENT"), "" + jo.getString("EXTENSION"), "" + jo.getString("URL_DOC"), "" + jo.getString("IDCATEGORIA"), "" + jo.getString("URL_PORTADA")));
                        }
                    }

                    // The first reply creates the adapters over the static lists. Later replies
                    // only call notifyDataSetChanged, because the lists were refilled in place.
                    // Two separate managers are needed because a LayoutManager can be attached to
                    // only one RecyclerView.
                    if(adapter1 == null && adapter2 == null){
                        LinearLayoutManager horizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        LinearLayoutManager horizontal2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

                        rv_revistas.setLayoutManager(horizontal);
                        rv_boletines.setLayoutManager(horizontal2);
                        rv_revistas.setHasFixedSize(true);
                        rv_boletines.setHasFixedSize(true);
                        adapter1 = new AdapterDocumentoComunicacion(getContext(), DocumentoComunicacion.listaDoc1);
                        adapter2 = new AdapterDocumentoComunicacion(getContext(), DocumentoComunicacion.listaDoc2);
                        rv_revistas.setAdapter(adapter1);
                        rv_boletines.setAdapter(adapter2);
                    }else{
                        adapter1.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The fragment may be detached by the time the reply arrives, so getContext is
                    // checked before the toast is shown.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry is made on a network or server error, and the lists keep whatever they
                // held before.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Both form fields are constants, so every call asks for the same list.
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "getDocumentosComunicacion");
                parametros.put("EMPRESA", "ACP");
                return parametros;
            }
        };

        // Adding the request starts it asynchronously, and getListas returns before any list is
        // filled.
        request.add(stringRequest);
    }
}
