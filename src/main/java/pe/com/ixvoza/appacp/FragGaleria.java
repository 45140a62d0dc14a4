/*
 * Builds a gallery menu of four image tiles, locked to portrait, and wires taps on the photos and
 * videos tiles to server fetches. Each fetch shows a blocking spinner and posts a single "accion"
 * parameter with Volley to the data controller. It rebuilds the shared static lists on Categoria,
 * CategoriaSub, FotoNativa or VideoNativo from the JSON reply, then opens the matching native
 * gallery activity. The lists are cleared and refilled before that activity is started, and only
 * when at least one category came back.
 */
package pe.com.ixvoza.appacp;

import pe.com.ixvoza.appacp.datos.Http;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaFotosNativo;
import pe.com.ixvoza.appacp.negocio.Categoria;
import pe.com.ixvoza.appacp.negocio.CategoriaSub;
import pe.com.ixvoza.appacp.negocio.FotoNativa;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;
import pe.com.ixvoza.appacp.negocio.VideoNativo;

public class FragGaleria extends Fragment implements View.OnClickListener {

    /**
     * Replaced by a new dialog on every tap, so the response callbacks always dismiss the dialog
     * shown for the latest request.
     */
    private ProgressDialog pDialog;
    /**
     * Created lazily on the first tap rather than in onCreateView, and then shared by the photo
     * and video requests.
     */
    private RequestQueue request;
    RelativeLayout rl_imagen_comites, rl_imagen_videos, rl_imagen_fotos, rl_imagen_presentaciones;
    ImageView img_g_fotos, img_g_videos, img_g_presentaciones, img_g_comites;

    public FragGaleria() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, registers this fragment as click listener on all four tiles and starts
     * loading each tile's remote background into its ImageView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_galeria, container, false);

        //Bloquea el giro de pantalla
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every tile is routed to the single onClick below, which tells them apart by view id.
        rl_imagen_fotos = view.findViewById(R.id.rl_imagen_fotos);
        rl_imagen_fotos.setOnClickListener(this);

        rl_imagen_videos = view.findViewById(R.id.rl_imagen_videos);
        rl_imagen_videos.setOnClickListener(this);

        rl_imagen_presentaciones = view.findViewById(R.id.rl_imagen_presentaciones);
        rl_imagen_presentaciones.setOnClickListener(this);

        rl_imagen_comites = view.findViewById(R.id.rl_imagen_comites);
        rl_imagen_comites.setOnClickListener(this);

        img_g_fotos = view.findViewById(R.id.img_g_fotos);
            // With NO_CACHE for both network and memory, the first two tiles are fetched again
            // each time the view is built. The placeholder shows while loading and the error
            // drawable replaces it if the load fails; fit() waits until the ImageView has been
            // measured before resizing.
            Picasso.get().load(UrlsImagenes.urlBackgroundsGaleria[0])
                    .placeholder(R.drawable.img_galeria_fotos)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(R.drawable.img_galeria_fotos)
                    .fit()
                    .centerCrop()
                    .into(img_g_fotos);

        img_g_videos = view.findViewById(R.id.img_g_videos);
            Picasso.get().load(UrlsImagenes.urlBackgroundsGaleria[1])
                    .placeholder(R.drawable.img_videos)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(R.drawable.img_videos)
                    .fit()
                    .centerCrop()
                    .into(img_g_videos);

        img_g_presentaciones = view.findViewById(R.id.img_g_presentaciones);
            // The last two tiles set only a placeholder and use Picasso's default caching.
            Picasso.get().load(UrlsImagenes.urlBackgroundsGaleria[2])
                    .placeholder(R.drawable.img_galeria_presentaciones)
                    .fit()
                    .centerCrop()
                    .into(img_g_presentaciones);

        img_g_comites = view.findViewById(R.id.img_g_comites);
            Picasso.get().load(UrlsImagenes.urlBackgroundsGaleria[3])
                    .placeholder(R.drawable.img_galeria_comites)
                    .fit()
                    .centerCrop()
                    .into(img_g_comites);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Only the photos and videos tiles have a case here.
        switch (v.getId()) {

            case R.id.rl_imagen_fotos: {
                iniciarFotos();
                break;
            }
            case R.id.rl_imagen_videos: {
                iniciarVideos();
                break;
            }
        }

    }

    /**
     * Shows a non-cancelable spinner, posts accion=getdatos_fotos, and on success refills the
     * category, subcategory and photo lists before opening ActivityGaleriaFotosNativo.
     */
    private void iniciarFotos() {

        // Not cancelable, so the user cannot tap again until the success or error callback
        // dismisses it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Espere por favor...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        // The queue is built and started once, then reused on later taps.
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        // Volley sends the map returned by getParams as a form-encoded POST body, and delivers the
        // reply as a raw string to one of the two listeners.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Dismissed before parsing, so the spinner closes whether parsing succeeds or
                    // throws.
                    pDialog.dismiss();

                        try {
                            // All three arrays are read before any list is cleared, so a reply
                            // missing "categorias", "fotos" or "categorias_sub" throws here and
                            // leaves the previous lists untouched. A field missing inside an item
                            // throws mid-loop instead, leaving the lists partly refilled.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArrayCategorias = jsonObject.getJSONArray("categorias");
                            JSONArray jsonArrayFotos = jsonObject.getJSONArray("fotos");
                            JSONArray jsonArrayCatSub = jsonObject.getJSONArray("categorias_sub");

                            //Cargar categorias
                            Categoria.listacategorias.clear();
                            for (int indice = 0; indice < jsonArrayCategorias.length(); indice++) {
                                JSONObject jsonCat = jsonArrayCategorias.getJSONObject(indice);
                                boolean seleccionado = false;

                                if (jsonCat.getString("DESCRIPCION").equalsIgnoreCase("TODOS")){
                                    seleccionado = true;
                                }

                                Categoria.listacategorias.add(new Categoria(
                                        "" + jsonCat.getString("IDCATEGORIA"), "" + jsonCat.getString("DESCRIPCION"), "" + jsonCat.getString("TIPO"),
                                        seleccionado));
                            }

                            //Cargar subcategorias
                            CategoriaSub.listaCatSub.clear();
                            // Each subcategory row keeps both its parent category id and name
                            // alongside its own id and name.
                            for (int indice = 0; indice < jsonArrayCatSub.length(); indice++) {
                                JSONObject jsonCatSub = jsonArrayCatSub.getJSONObject(indice);
                                CategoriaSub.listaCatSub.add(new CategoriaSub(
                                        "" + jsonCatSub.getString("IDCATEGORIA"), "" + jsonCatSub.getString("CATEGORIA"),
                                        "" + jsonCatSub.getString("IDSUBCATEGORIA"), "" + jsonCatSub.getString("SUBCATEGORIA")
                                ));
                            }

                            //Cargar fotos
                            FotoNativa.listaPrincipal.clear();
                            // Each photo is stored with its category and subcategory ids and names
                            // and its registration timestamp, in server order.
                            for (int indice = 0; indice < jsonArrayFotos.length(); indice++) {
                                JSONObject jsonFotos = jsonArrayFotos.getJSONObject(indice);
                                FotoNativa.listaPrincipal.add(new FotoNativa(
                                        "" + jsonFotos.getString("IDFOTOGRAFIA"), "" + jsonFotos.getString("URL_FOTO"),
                                        "" + jsonFotos.getString("IDCATEGORIA"), "" + jsonFotos.getString("CATEGORIA"),
                                        "" + jsonFotos.getString("IDSUBCATEGORIA"), "" + jsonFotos.getString("SUBCATEGORIA"),
                                        "" + jsonFotos.getString("FECHAHORAREGISTRO")));
                            }

                            // An empty category array means no navigation: the spinner is already
                            // gone and nothing else happens.
                            if(Categoria.listacategorias.size()!=0){
                                //Redirecionarlo
                                Intent intent = new Intent(getActivity(),ActivityGaleriaFotosNativo.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                            }
                        } catch (JSONException e) {
                            // On malformed JSON, the stack trace is printed and no activity is
                            // started.
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                // Covers network failures and error responses from Volley: the spinner closes and
                // a long toast asks the user to retry.
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                }
            }) {
            // The server picks the dataset from this single "accion" value, and the videos request
            // uses the same endpoint with a different value.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "getdatos_fotos");
                return parametros;
            }
        };
        request.add(stringRequest);
    }

    /**
     * Same flow as iniciarFotos but posts accion=getdatos_videos, refills only the category and
     * video lists and opens ActivityGaleriaVideosNativo. CategoriaSub is left as it was.
     */
    private void iniciarVideos() {

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Espere por favor...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArrayCategorias = jsonObject.getJSONArray("categorias");
                            // Both arrays are read before clearing, so a reply without "videos"
                            // keeps the previous category and video lists.
                            JSONArray jsonArrayVideos = jsonObject.getJSONArray("videos");

                            //Cargar categorias
                            Categoria.listacategorias.clear();
                            for (int indice = 0; indice < jsonArrayCategorias.length(); indice++) {
                                JSONObject jsonCat = jsonArrayCategorias.getJSONObject(indice);
                                boolean seleccionado = false;

                                if (jsonCat.getString("DESCRIPCION").equalsIgnoreCase("TODOS")){
                                    seleccionado = true;
                                }

                                Categoria.listacategorias.add(new Categoria(
                                        "" + jsonCat.getString("IDCATEGORIA"), "" + jsonCat.getString("DESCRIPCION"), "" + jsonCat.getString("TIPO"),
                                        seleccionado));
                            }

                            //Cargar videos
                            VideoNativo.listaPrincipal.clear();
                            // Each video carries ten string fields, including its video URL,
                            // preview image URL and YouTube code, in the order the VideoNativo
                            // constructor takes them.
                            for (int indice = 0; indice < jsonArrayVideos.length(); indice++) {
                                JSONObject jsonVideos = jsonArrayVideos.getJSONObject(indice);
                                VideoNativo.listaPrincipal.add(new VideoNativo(""+jsonVideos.getString("IDVIDEO"),
                                        ""+jsonVideos.getString("URL_VIDEO"),
                                        ""+jsonVideos.getString("URL_IMG_PREVIA"),
                                        "" + jsonVideos.getString("CODIGO_YOUTUBE"),
                                        "" + jsonVideos.getString("IDCATEGORIA"), "" + jsonVideos.getString("CATEGORIA"),
                                        "" + jsonVideos.getString("IDSUBCATEGORIA"), "" + jsonVideos.getString("SUBCATEGORIA"),
                                        "" + jsonVideos.getString("FECHAHORAREGISTRO"), "" + jsonVideos.getString("TITULO") ));
                            }

                            // As with photos, the gallery opens only when at least one category
                            // was parsed.
                            if(Categoria.listacategorias.size()!=0){
                                //Redirecionarlo
                                Intent intent = new Intent(getActivity(),ActivityGaleriaVideosNativo.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "getdatos_videos");
                return parametros;
            }
        };
        request.add(stringRequest);
    }

}
