/*
 * Builds the staff-services menu screen. It shows or hides cards depending on the type code in
 * Http.TIPO_USUARIO and routes each tap to another activity or to a server query. onCreateView
 * binds the views, loads the card backgrounds and picks which cards are visible; it also writes a
 * company code into Http.EMPRESA, which consultar later checks. onClick dispatches on the tapped
 * view's id. The four query methods share one lazily created Volley queue and one progress-dialog
 * field. Each posts form parameters to the same controller endpoint, refills static lists or sums,
 * and only then starts the next activity. Storage-permission requests all use request code 100.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.ActivityVistaPdfUrl;
import pe.com.ixvoza.appacp.BoletasConstancia;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.acppuntos.PuntosIntro;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Boleta;
import pe.com.ixvoza.appacp.negocio.NavidadBeneficiario;
import pe.com.ixvoza.appacp.negocio.Referencia;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

/**
 * One fragment acts as the click listener for every tappable RelativeLayout, so onClick tells the
 * taps apart only by view id; a new tappable view needs both a setOnClickListener(this) call in
 * onCreateView and a case in onClick.
 */
public class FragGestionHumana extends Fragment implements View.OnClickListener {

    /**
     * Tap targets. Every one of these layouts gets this fragment as its listener in onCreateView,
     * and each has a matching case in onClick.
     */
    RelativeLayout rl_imagen_boleta, rl_imagen_fotos, rl_imagen_videos, rl_imagen_presentaciones, rl_imagen_comites,
            rl_imagen_registrate, rl_capacitacion, rl_reglamento_i, rl_reclamos, rl_navidad,
            rl_puntos, rl_bonoamigo;

    /**
     * Cards used only to show or hide whole sections per user type; none of them gets a click
     * listener here, so taps land on the layouts inside them.
     */
    CardView cv_comunicados, cv_linea, cv_utilidades, cv_navidad, cv_noticias, cv_boleta, cv_trabaja, cv_puntos, cv_rit,
            cv_bonoamigo, cv_capacitacion, cv_reclamos;

    /**
     * Background images for the menu tiles, each filled by Picasso from an entry of
     * UrlsImagenes.urlBackgroundsGestionHumana, with a local drawable used when the load fails.
     */
    ImageView img_g_comites, img_g_presentaciones, img_g_fotos,
            img_g_videos, img_g_registrate, img_g_capacitacion, img_g_ri,
            img_g_navidad, img_g_puntos, img_g_bonoamigo, img_g_boleta, img_g_reclamos;

    /**
     * Set by verOpcionesReglamentoInterno just before the PDF viewer is started. The same value is
     * also passed as an intent extra, so the static copy simply holds the last chosen document
     * until the next choice.
     */
    public static String URL_VISTA_PDF;
    public static String URL_DESCARGA_PDF;

    /**
     * Menu choice written by onClick before a screen opens: 1, 2, 3 and 4 come before opening
     * GestionHumanaExtra, and 5 before opening the forms list. This class never reads it back, and
     * the value stays until the next tap overwrites it.
     */
    public static int opcion;
    /**
     * One dialog field shared by all four query methods. Each call replaces it with a new dialog,
     * and the listeners dismiss whatever the field holds when the response arrives.
     */
    private ProgressDialog pDialog;


    /**
     * Running totals rebuilt by getSumaPuntos on every response. They are public static, so they
     * outlive this fragment instance and keep their last values between taps.
     */
    public static double SUMA_PUNTOS=0;
    public static double SUMA_HORAS=0;

    /**
     * Created on the first query and then reused by every later query, so all requests from this
     * fragment go through one queue.
     */
    private RequestQueue request;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; any
     * set-up belongs in onCreateView, not here.
     */
    public FragGestionHumana() {
        // Required empty public constructor
    }

    /**
     * Inflates the menu, wires listeners, starts the image loads and then sets card visibility.
     * The visibility step runs last, after every card reference has been assigned, because each
     * branch touches all eleven cards it sets.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // passing container only supplies layout parameters.
        View vista = inflater.inflate(R.layout.fragment_frag_gestion_humana_2, container, false);
        // Locks the host activity to portrait while this menu is created. The lock is set on the
        // activity, so it persists after leaving this fragment unless something else changes it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Card lookups. These references are used only by the visibility block below, so a card
        // missing from the layout would fail there with a null reference.
        cv_navidad = vista.findViewById(R.id.cv_navidad);
        cv_linea = vista.findViewById(R.id.cv_linea);
        cv_noticias = vista.findViewById(R.id.cv_noticias);
        cv_comunicados = vista.findViewById(R.id.cv_comunicados);
        cv_boleta = vista.findViewById(R.id.cv_boleta);
        cv_utilidades = vista.findViewById(R.id.cv_utilidades);
        cv_trabaja = vista.findViewById(R.id.cv_trabaja);
        cv_capacitacion = vista.findViewById(R.id.cv_capacitacion);
        cv_bonoamigo = vista.findViewById(R.id.cv_bonoamigo);
        cv_rit = vista.findViewById(R.id.cv_rit);
        cv_reclamos = vista.findViewById(R.id.cv_reclamos);
        cv_puntos = vista.findViewById(R.id.cv_puntos);

        // Looked up early but given its listener only together with the other layouts further
        // down.
        rl_bonoamigo = vista.findViewById(R.id.rl_bonoamigo);

        // The payslip and photos layouts are wired immediately. The others are grouped below; the
        // order does not matter as long as each layout is found before its listener is set.
        rl_imagen_boleta = vista.findViewById(R.id.rl_imagen_boleta);
        rl_imagen_fotos = vista.findViewById(R.id.rl_imagen_fotos);
        rl_imagen_boleta.setOnClickListener(this);
        rl_imagen_fotos.setOnClickListener(this);

        rl_imagen_videos = vista.findViewById(R.id.rl_imagen_videos);
        rl_imagen_videos.setOnClickListener(this);

        rl_imagen_presentaciones = vista.findViewById(R.id.rl_imagen_presentaciones);
        rl_imagen_presentaciones.setOnClickListener(this);

        rl_imagen_registrate = vista.findViewById(R.id.rl_imagen_registrate);
        rl_capacitacion = vista.findViewById(R.id.rl_capacitacion);
        rl_reglamento_i = vista.findViewById(R.id.rl_reglamento_i);
        rl_imagen_comites = vista.findViewById(R.id.rl_imagen_comites);
        rl_reclamos = vista.findViewById(R.id.rl_reclamos);
        rl_navidad = vista.findViewById(R.id.rl_navidad);
        rl_puntos = vista.findViewById(R.id.rl_puntos);

        rl_imagen_comites.setOnClickListener(this);
        rl_imagen_registrate.setOnClickListener(this);
        rl_capacitacion.setOnClickListener(this);
        rl_reglamento_i.setOnClickListener(this);
        rl_reclamos.setOnClickListener(this);
        rl_navidad.setOnClickListener(this);
        rl_puntos.setOnClickListener(this);
        rl_bonoamigo.setOnClickListener(this);


        // Each background uses a fixed index into the URL array. Indexes 0 to 5 are used in this
        // method, so the array must hold at least six entries or inflating this screen throws.
        // fit() waits until the view is measured and resizes to it, and centerCrop() then fills
        // the view, cropping the overflow.
        img_g_fotos = vista.findViewById(R.id.img_g_fotos);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[0])
                .error(R.drawable.img_gh_001)
                .fit()
                .centerCrop()
                .into(img_g_fotos);

        img_g_videos = vista.findViewById(R.id.img_g_videos);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[1])
                .error(R.drawable.img_gh_002)
                .fit()
                .centerCrop()
                .into(img_g_videos);

        // Shares background index 1 with the videos tile, so both tiles show the same image.
        img_g_ri = vista.findViewById(R.id.img_g_ri);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[1])
                .error(R.drawable.img_gh_002)
                .fit()
                .centerCrop()
                .into(img_g_ri);

        // Index 5 is reused by four tiles: claims, referral bonus, training and the Christmas
        // tile.
        img_g_reclamos = vista.findViewById(R.id.img_g_reclamos);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[5])
                .error(R.drawable.img_gh_002)
                .fit()
                .centerCrop()
                .into(img_g_reclamos);

        // Index 2 is used only by this tile.
        img_g_presentaciones = vista.findViewById(R.id.img_g_presentaciones);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[2])
                .error(R.drawable.img_gh_003)
                .fit()
                .centerCrop()
                .into(img_g_presentaciones);

        img_g_comites = vista.findViewById(R.id.img_g_comites);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[3])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_comites);

        // Shares index 3 and its fallback drawable with the committees tile.
        img_g_puntos = vista.findViewById(R.id.img_g_puntos);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[3])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_puntos);


        // Index 4 is shared with the payslip tile below.
        img_g_registrate = vista.findViewById(R.id.img_g_registrate);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[4])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_registrate);

        // Referral-bonus tile, on the shared index 5.
        img_g_bonoamigo = vista.findViewById(R.id.img_g_bonoamigo);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[5])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_bonoamigo);

        // Payslip tile, sharing index 4 with the registration tile.
        img_g_boleta = vista.findViewById(R.id.img_g_boleta);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[4])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_boleta);


        // Training tile, on the shared index 5.
        img_g_capacitacion = vista.findViewById(R.id.img_g_capacitacion);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[5])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_capacitacion);

        // Christmas tile, also on index 5. Its card is set to GONE in every branch below, so the
        // image loads but is not shown.
        img_g_navidad = vista.findViewById(R.id.img_g_navidad);
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsGestionHumana[5])
                .error(R.drawable.img_gh_004)
                .fit()
                .centerCrop()
                .into(img_g_navidad);


        // Show only the sections available to the current user type
        if (Http.TIPO_USUARIO != null) {
            // Logs the raw type code; the "+ \"\"" turns the value into a String for Log.i.
            Log.i("NULL_NO", Http.TIPO_USUARIO + "");

            // Type 256 sees the broadest menu: every card except the internal-rules and Christmas
            // cards. It also gets the company code that consultar requires before offering the
            // survey.
            if (Http.TIPO_USUARIO.equalsIgnoreCase("256")) {
                cv_linea.setVisibility(View.VISIBLE);
                cv_comunicados.setVisibility(View.VISIBLE);
                cv_utilidades.setVisibility(View.VISIBLE);
                cv_boleta.setVisibility(View.VISIBLE);
                cv_trabaja.setVisibility(View.VISIBLE);
                cv_capacitacion.setVisibility(View.VISIBLE);
                cv_reclamos.setVisibility(View.VISIBLE);
                cv_rit.setVisibility(View.GONE);
                cv_navidad.setVisibility(View.GONE);
                cv_puntos.setVisibility(View.VISIBLE);
                cv_bonoamigo.setVisibility(View.VISIBLE);
                Http.EMPRESA = "ACP";

            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("271") ||
                    Http.TIPO_USUARIO.equalsIgnoreCase("272")) {
                // Types 271 and 272 share one layout: profits, payslip and the internal-rules
                // card, which opens verOpcionesReglamentoInterno. Http.EMPRESA gets a different
                // code here, so consultar never offers the survey to these users.
                cv_linea.setVisibility(View.GONE);
                cv_comunicados.setVisibility(View.GONE);
                cv_utilidades.setVisibility(View.VISIBLE);
                cv_boleta.setVisibility(View.VISIBLE);
                cv_trabaja.setVisibility(View.GONE);
                cv_capacitacion.setVisibility(View.GONE);
                cv_reclamos.setVisibility(View.GONE);
                cv_rit.setVisibility(View.VISIBLE);
                cv_navidad.setVisibility(View.GONE);
                cv_puntos.setVisibility(View.GONE);
                cv_bonoamigo.setVisibility(View.GONE);
                Http.EMPRESA = "QALI";

            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("282")) {
                // Type 282 sees only the payslip card and gets its own company code.
                cv_linea.setVisibility(View.GONE);
                cv_comunicados.setVisibility(View.GONE);
                cv_utilidades.setVisibility(View.GONE);
                cv_boleta.setVisibility(View.VISIBLE);
                cv_trabaja.setVisibility(View.GONE);
                cv_capacitacion.setVisibility(View.GONE);
                cv_reclamos.setVisibility(View.GONE);
                cv_rit.setVisibility(View.GONE);
                cv_navidad.setVisibility(View.GONE);
                cv_puntos.setVisibility(View.GONE);
                cv_bonoamigo.setVisibility(View.GONE);
                Http.EMPRESA = "ICP";

            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("001") ||
                    Http.TIPO_USUARIO.equalsIgnoreCase("013")) {
                // Types 001 and 013 get the same company code as type 256 but no payslip, claims,
                // points or referral-bonus cards. As a result, consultar cannot be reached from
                // the payslip card for them.
                cv_linea.setVisibility(View.VISIBLE);
                cv_comunicados.setVisibility(View.VISIBLE);
                cv_utilidades.setVisibility(View.VISIBLE);
                cv_boleta.setVisibility(View.GONE);
                cv_trabaja.setVisibility(View.VISIBLE);
                cv_capacitacion.setVisibility(View.VISIBLE);
                cv_rit.setVisibility(View.GONE);
                cv_reclamos.setVisibility(View.GONE);
                cv_navidad.setVisibility(View.GONE);
                cv_puntos.setVisibility(View.GONE);
                cv_bonoamigo.setVisibility(View.GONE);
                Http.EMPRESA = "ACP";

            } else {
                // Any other non-null type gets only the profits and job-offers cards. Http.EMPRESA
                // is not assigned in this branch, so it keeps whatever value it already had.
                cv_linea.setVisibility(View.GONE);
                cv_comunicados.setVisibility(View.GONE);
                cv_utilidades.setVisibility(View.VISIBLE);
                cv_boleta.setVisibility(View.GONE);
                cv_trabaja.setVisibility(View.VISIBLE);
                cv_capacitacion.setVisibility(View.GONE);
                cv_rit.setVisibility(View.GONE);
                cv_reclamos.setVisibility(View.GONE);
                cv_navidad.setVisibility(View.GONE);
                cv_puntos.setVisibility(View.GONE);
                cv_bonoamigo.setVisibility(View.GONE);

            }

        } else {

            // With no type code at all, the same reduced layout as the unknown-type branch is
            // shown, and Http.EMPRESA is left untouched.
            Log.i("NULL", "NULL");
            cv_linea.setVisibility(View.GONE);
            cv_comunicados.setVisibility(View.GONE);
            cv_utilidades.setVisibility(View.VISIBLE);
            cv_boleta.setVisibility(View.GONE);
            cv_trabaja.setVisibility(View.VISIBLE);
            cv_capacitacion.setVisibility(View.GONE);
            cv_rit.setVisibility(View.GONE);
            cv_reclamos.setVisibility(View.GONE);
            cv_navidad.setVisibility(View.GONE);
            cv_puntos.setVisibility(View.GONE);
            cv_bonoamigo.setVisibility(View.GONE);

        }

        // Returned to the fragment manager, which attaches it because attachToRoot was false.
        return vista;
    }

    /**
     * Dispatches on the tapped view's id. Some cases first set the static opcion and then open a
     * screen. Others start a network query whose response decides which screen, if any, opens
     * next.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // On Android 6.0 and later, storage permission is checked at run time. If it is
            // denied, only the permission request is made and the query is not run, so after
            // granting the user has to tap again: onRequestPermissionsResult does nothing on a
            // grant.
            case R.id.rl_imagen_boleta:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext().checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        consultar(Http.DNI_USUARIO, Http.TIPO_USUARIO);
                    }
                } else {
                    // Below Android 6.0, the permission is granted at install time, so the query
                    // runs directly.
                    consultar(Http.DNI_USUARIO, Http.TIPO_USUARIO);
                }
                break;

            // Photos, videos and presentations open the same activity and differ only by the value
            // left in opcion.
            case R.id.rl_imagen_fotos:
                opcion = 1;
                abrirActivityGestionHumana();
                break;

            case R.id.rl_imagen_videos:
                opcion = 2;
                abrirActivityGestionHumana();
                break;

            case R.id.rl_imagen_presentaciones:
                opcion = 3;
                abrirActivityGestionHumana();
                break;

            // opcion is set to 5 here, but a different activity, the forms list, is opened, not
            // GestionHumanaExtra.
            case R.id.rl_imagen_registrate:
                opcion = 5;
                startActivity(new Intent(getContext(), GestionHumanaListaFormularios.class));

                break;
            // Opens the in-app web view with a fixed page address and title passed as the p_url
            // and p_titulo extras.
            case R.id.rl_capacitacion:
                Intent intent = new Intent(getContext(), WebViewEnlaces.class);
                intent.putExtra("p_url", "https://sites.example/view/capacitacion/p%C3%A1gina-principal");
                intent.putExtra("p_titulo", "Capacitación ACP");
                startActivity(intent);

                break;
            // Shows a two-item chooser instead of opening a screen directly.
            case R.id.rl_reglamento_i:
                verOpcionesReglamentoInterno();
                break;

            // opcion is set before the permission check, so it already holds 4 even when the tap
            // ends with only a permission request.
            case R.id.rl_imagen_comites:
                opcion = 4;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext().checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        abrirActivityGestionHumana();
                    }
                } else {
                    abrirActivityGestionHumana();
                }
                break;

            // Claims open directly, with no permission check and no query.
            case R.id.rl_reclamos:
                startActivity(new Intent(getContext(), MisReclamos.class));
                break;

            // Same permission gate as the payslip: the beneficiary query runs only when storage
            // permission is already granted.
            case R.id.rl_navidad:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext().checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        consultar_beneficiarios();
                    }
                } else {
                    consultar_beneficiarios();
                }
                break;

            // The points query needs no storage permission, so it always runs at once.
            case R.id.rl_puntos:
                getSumaPuntos();
                break;

            // Sends the user's DNI as the only input. The response decides between opening the
            // registration form and showing a message.
            case R.id.rl_bonoamigo:
                consultar_bono_amigo(Http.DNI_USUARIO);
                break;
        }

    }

    /**
     * Starts GestionHumanaExtra with no intent extras; the only per-tap state set by the caller is
     * the static opcion.
     */
    private void abrirActivityGestionHumana() {
        Intent intent = new Intent(getActivity(), GestionHumanaExtra.class);
        startActivity(intent);
    }


    /**
     * Asks the server whether the user may register a referral bonus and loads the list of
     * referral origins. The progress dialog cannot be cancelled, so it stays on screen until one
     * of the two listeners dismisses it. On success, the static Referencia lists are rebuilt
     * before RegistroBonoAmigo is started.
     */
    private void consultar_bono_amigo(String IDCODIGOGENERAL) {

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Cargando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        // The queue is built on first use from whichever of the four query methods runs first, and
        // then shared.
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        // Posts to the shared controller endpoint. Volley sends the map from getParams as a
        // form-encoded body, and the accion value selects the server action.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so the spinner is gone even when parsing fails; the
                // second dismiss in the catch block then has no visible effect.
                pDialog.dismiss();

                try {

                    // Both "respuesta" and "referencias" must be present as arrays. If either is
                    // missing, getJSONArray throws and the catch shows the parse-error toast.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray respuesta = jsonObject.getJSONArray("respuesta");
                    JSONArray referencias = jsonObject.getJSONArray("referencias");

                    // Both lists are cleared before refilling so repeated taps do not pile up
                    // entries. They are filled in step, so the same index points to the same
                    // origin in both.
                    Referencia.listaReferencias.clear();
                    Referencia.listaReferenciasString.clear();

                    String RPTA_OBRERO = "";
                    String MENSAJE = "";
                    String FECHA_INGRESO = "";
                    String SEMANA = "";

                    // Each row overwrites the four values, so only the last row counts. An empty
                    // array leaves all four as "", which later leads to a dialog with an empty
                    // message.
                    for (int i = 0; i < respuesta.length(); i++) {

                        jsonObject = respuesta.getJSONObject(i);
                        RPTA_OBRERO = jsonObject.getString("RPTA_OBRERO");
                        MENSAJE = jsonObject.getString("MENSAJE");
                        FECHA_INGRESO = jsonObject.getString("FECHA_INGRESO");
                        SEMANA = jsonObject.getString("SEMANA");

                    }

                    // A placeholder with id "-" always comes first, so real origins start at index
                    // 1. For example, three server origins give five entries: the placeholder at
                    // 0, origins at 1 to 3, and the "0" catch-all at 4.
                    Referencia.listaReferencias.add(new Referencia("-", "--SELECCIONAR PROCEDENCIA--"));
                    Referencia.listaReferenciasString.add("--SELECCIONAR PROCEDENCIA--");

                    for (int i = 0; i < referencias.length(); i++) {
                        jsonObject = referencias.getJSONObject(i);
                        Referencia.listaReferencias.add(new Referencia(jsonObject.getString("IDREFERENCIA") + "",
                                jsonObject.getString("DESCRIPCION") + ""));

                        Referencia.listaReferenciasString.add(jsonObject.getString("DESCRIPCION"));
                    }

                    // The catch-all entry with id "0" is always added last, after the server's
                    // origins.
                    Referencia.listaReferencias.add(new Referencia("0", "--OTRA PROCEDENCIA--"));
                    Referencia.listaReferenciasString.add("--OTRA PROCEDENCIA--");

                    // Only a case-insensitive "SI" opens the form, passing the entry date and week
                    // as extras; any other answer shows the server's MENSAJE in a dialog.
                    if (RPTA_OBRERO.length() != 0 && RPTA_OBRERO.equalsIgnoreCase("SI")) {

                        Intent intent = new Intent(getContext(), RegistroBonoAmigo.class);
                        intent.putExtra("FECHA_INGRESO", FECHA_INGRESO);
                        intent.putExtra("SEMANA", SEMANA);

                        startActivity(intent);

                    } else {
                        dialogMensaje("MENSAJE", MENSAJE + "", R.drawable.ic_cancelar_dialog);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // Network failures, timeouts and HTTP error statuses end here. Only a toast is shown,
            // and the Referencia lists keep whatever they held before.
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

                Toast.makeText(getContext(),
                        "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.",
                        Toast.LENGTH_LONG).show();
            }
        }) {
            // Called by Volley when it builds the request body; the id captured from the method
            // parameter is sent under the second key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();

                parametros.put("accion", "_646GD2MMR2SYFQ_BA");
                parametros.put("_646GD2MMR2SYFQ", IDCODIGOGENERAL);

                return parametros;
            }
        };
        request.add(stringRequest);
    }

    /**
     * Fetches the user's payslip rows, passing the user id and the type code as IDPERMISO. The
     * response fills Boleta.detalleBoleta and then leads to a warning, a survey prompt, the
     * payslip screen or a "no payslip yet" message.
     */
    private void consultar(String IDCODIGOGENERAL, String IDPERMISO) {

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Consultando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray resultado = jsonObject.getJSONArray("resultado");

                    // Cleared before refilling. Each getString throws if its key is missing, which
                    // stops the loop part-way and leaves only the rows built so far before the
                    // catch block runs.
                    Boleta.detalleBoleta.clear();
                    for (int i = 0; i < resultado.length(); i++) {
                        jsonObject = resultado.getJSONObject(i);
                        Boleta.detalleBoleta.add(new Boleta(jsonObject.getString("codigo") + "",
                                jsonObject.getString("apenom") + "", jsonObject.getString("basico") + "",
                                jsonObject.getString("cargo") + "", jsonObject.getString("afp") + "",
                                jsonObject.getString("autogene") + "", jsonObject.getString("banco") + "",
                                jsonObject.getString("cta_banco") + "", jsonObject.getString("semana") + "",
                                jsonObject.getString("desde1") + "", jsonObject.getString("hasta1") + "",
                                jsonObject.getString("ingr_descri") + "", jsonObject.getString("ingr_valor") + "",
                                jsonObject.getString("desc_descri") + "", jsonObject.getString("desc_valor") + "",
                                jsonObject.getString("apor_descri") + "", jsonObject.getString("apor_valor") + "",
                                jsonObject.getString("ingreso") + "", jsonObject.getString("dia1") + "",
                                jsonObject.getString("dia2") + "", jsonObject.getString("dia3") + "",
                                jsonObject.getString("dia4") + "", jsonObject.getString("dia5") + "",
                                jsonObject.getString("dia6") + "", jsonObject.getString("dia7") + "",
                                jsonObject.getString("normales") + "", jsonObject.getString("dobles") + "",
                                jsonObject.getString("extras_simples") + "", jsonObject.getString("ext_dobles") + "",
                                jsonObject.getString("total") + "", jsonObject.getString("dias") + "",
                                jsonObject.getString("dias_nolaborados") + "",
                                jsonObject.getString("faltas") + "", jsonObject.getString("nocturnas") + "",
                                jsonObject.getString("TOTALINGRESO") + "",
                                jsonObject.getString("TOTALDESCUENTO") + "",
                                jsonObject.getString("TOTALAPORTES") + "",
                                jsonObject.getString("NETOPAGAR") + "",
                                jsonObject.getString("CONTEO_VECES_DESCARGA") + "",
                                jsonObject.getString("ADVERTENCIA") + "",
                                "" + jsonObject.getString("URL_ENCUESTA"),
                                "" + jsonObject.getString("TITULO_ENCUESTA"),
                                "" + jsonObject.getString("MENSAJE_ENCUESTA")));

                    }

                    // Only the first row steers the outcome. Order: an empty list shows the
                    // no-payslip message. A non-blank ADVERTENCIA shows only the warning. A
                    // non-blank survey URL for users with the 256 or 001/013 company code shows
                    // the survey prompt. Anything else opens BoletasConstancia, which is started
                    // only in that last case.
                    if (Boleta.detalleBoleta.size() != 0) {
                        if (Boleta.detalleBoleta.get(0).getADVERTENCIA().trim().length() != 0) {
                            dialogMensaje("ADVERTENCIA", Boleta.detalleBoleta.get(0).getADVERTENCIA() + "", R.drawable.ic_cancelar_dialog);
                        } else {
                            if (Boleta.detalleBoleta.get(0).getURL_ENCUESTA().trim().length() != 0
                                    && Http.EMPRESA.equalsIgnoreCase("ACP")) {
                                alerta_encuesta(Boleta.detalleBoleta.get(0).getTITULO_ENCUESTA(),
                                        Boleta.detalleBoleta.get(0).getMENSAJE_ENCUESTA(),
                                        Boleta.detalleBoleta.get(0).getURL_ENCUESTA());
                            } else {
                                startActivity(new Intent(getContext(), BoletasConstancia.class));
                            }
                        }
                    } else {
                        dialogMensaje("MENSAJE", "AÚN NO CUENTA CON BOLETA DE PAGO EN ÉSTA SEMANA. / ESPERE E INTENTE NUEVAMENTE EN UNOS MINUTOS", R.drawable.ic_cancelar_dialog);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            // The keys are sent exactly as written; the first one carries the user id and the
            // second carries the type code passed in as IDPERMISO.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();

                parametros.put("accion", "_5UKSTFA8W2SYFQ");
                parametros.put("_5UKQTIRF82SYFQ", IDCODIGOGENERAL);
                parametros.put("_5UKXNFWJY2SYFQ", IDPERMISO);

                return parametros;
            }
        };
        request.add(stringRequest);
    }

    /**
     * Shows a blocking message with a single accept button. The message is wrapped in a font tag
     * and parsed with Html.fromHtml, so any markup in the server text is rendered as HTML, not
     * shown literally.
     */
    private void dialogMensaje(String titulo, String mensaje, int icono) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        builder.setIcon(icono);
        builder.setCancelable(false);

        // The button label is also HTML, built from the aceptar string resource and wrapped in
        // bold and colour tags.
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + getResources().getString(R.string.aceptar) + "</font></b>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Offers a choice between two internal-rules documents, sets the static viewer and download
     * URLs, and opens ActivityVistaPdfUrl with those URLs and a title as extras.
     */
    private void verOpcionesReglamentoInterno() {

        final CharSequence[] finalOption = {"De Trabajo", "De Seguridad y Salud en el Trabajo"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle("REGLAMENTO INTERNO");
        builder.setIcon(R.drawable.ic_usuario);

        builder.setItems(finalOption, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The == test compares references. It matches because finalOption[which] is the
                // same interned literal written here, so renaming an item in the array without
                // renaming it here would send that tap to the dismiss branch.
                if (finalOption[which] == "De Trabajo") {
                    URL_VISTA_PDF = "http://web.empresa.example/acpmovil/visor_pdf_rit_qali.php";
                    URL_DESCARGA_PDF = "http://web.empresa.example/acpmovil/documentos/RIT_QALI.pdf";
                    Intent intent = new Intent(getContext(), ActivityVistaPdfUrl.class);
                    intent.putExtra("p_url_vista", "" + URL_VISTA_PDF);
                    intent.putExtra("p_url_descarga", "" + URL_DESCARGA_PDF);
                    intent.putExtra("p_titulo", "RIT QALI");
                    startActivity(intent);
                } else if (finalOption[which] == "De Seguridad y Salud en el Trabajo") {
                    URL_VISTA_PDF = "http://web.empresa.example/acpmovil/visor_pdf_rsst_qali.php";
                    URL_DESCARGA_PDF = "http://web.empresa.example/acpmovil/documentos/RSST_QALI.pdf";
                    Intent intent = new Intent(getContext(), ActivityVistaPdfUrl.class);
                    intent.putExtra("p_url_vista", "" + URL_VISTA_PDF);
                    intent.putExtra("p_url_descarga", "" + URL_DESCARGA_PDF);
                    intent.putExtra("p_titulo", "RSST QALI");
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }

            }

        });

        builder.show();

    }


    /**
     * Loads the user's Christmas beneficiaries into NavidadBeneficiario.listaBeneficiarios and
     * updates two static counters in Http. NavidadMisBeneficiarios is started only when at least
     * one beneficiary row comes back.
     */
    public void consultar_beneficiarios() {

        // Both counters are reset before the request is sent, so they reflect only this response;
        // if the request fails they stay at zero.
        Http.CONTEO_BENEFICIARIOS_MS_REGISTROS = 0;
        Http.CONTEO_BENEFICIARIOS_LIBRES = 0;

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Consultando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();

                        // The full response body is written to the log.
                        Log.i("Response", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray resultado = jsonObject.getJSONArray("resultado");

                            // Recomputed for each kept row before it is passed into the
                            // NavidadBeneficiario constructor.
                            Boolean CODIGO_BENEFICIARIO_RECIBIDO = false;

                            // Cleared before the loop, so a parse failure part-way leaves only the
                            // rows added so far.
                            NavidadBeneficiario.listaBeneficiarios.clear();

                            for (int i = 0; i < resultado.length(); i++) {

                                jsonObject = resultado.getJSONObject(i);

                                // Rows whose TIPO is not "BENEFICIARIO" (ignoring case) are
                                // skipped entirely: they are neither counted nor listed.
                                if (jsonObject.getString("TIPO").equalsIgnoreCase("BENEFICIARIO")) {

                                    // Only the exact string "0" means not received; any other
                                    // value, including an empty string, counts as received.
                                    if (jsonObject.getString("CODIGO_ITEM_RECIBIDO").equalsIgnoreCase("0")) {
                                        CODIGO_BENEFICIARIO_RECIBIDO = false;
                                    } else {
                                        CODIGO_BENEFICIARIO_RECIBIDO = true;
                                    }

                                    // The trimmed registrant DNI decides the counter. A match with
                                    // the current user adds to the first count, "-" adds to the
                                    // second, and any other DNI adds to neither. For example, rows
                                    // registered by the user, by "-", by "-" and by someone else
                                    // give counts of 1 and 2.
                                    if (jsonObject.getString("DNI_USUARIO_REGISTRA").trim().equalsIgnoreCase(Http.DNI_USUARIO)) {
                                        Http.CONTEO_BENEFICIARIOS_MS_REGISTROS = Http.CONTEO_BENEFICIARIOS_MS_REGISTROS + 1;
                                    } else if (jsonObject.getString("DNI_USUARIO_REGISTRA").trim().equalsIgnoreCase("-")) {
                                        Http.CONTEO_BENEFICIARIOS_LIBRES = Http.CONTEO_BENEFICIARIOS_LIBRES + 1;
                                    }

                                    // DESCARGAS_PERMITIDAS and DESCARGAS_REALIZADAS are read with
                                    // getInt, so a non-numeric value throws and sends control to
                                    // the catch block.
                                    NavidadBeneficiario.listaBeneficiarios.add(new NavidadBeneficiario(
                                            jsonObject.getString("DNI") + "",
                                            jsonObject.getString("NOMBRES") + "",
                                            jsonObject.getString("SEXO") + "",
                                            jsonObject.getString("EDAD_ANIOS") + "",
                                            jsonObject.getString("EDAD_MESES") + "",
                                            jsonObject.getString("EDAD_ANIOS") + "",
                                            jsonObject.getString("IDRANGO") + "",
                                            jsonObject.getString("RANGO") + "",
                                            jsonObject.getString("COLOR_RANGO") + "",
                                            jsonObject.getString("TIPO") + "",
                                            jsonObject.getString("REFERENCIA") + "",
                                            jsonObject.getString("ES_CONSULTADO") + "",
                                            jsonObject.getString("CODIGO_INVITACION") + "",
                                            jsonObject.getString("USUARIO_REGISTRA") + "",
                                            "" + jsonObject.getString("DNI_USUARIO_REGISTRA").trim(),
                                            "" + jsonObject.getString("FECHAREGISTRO"),
                                            "" + jsonObject.getString("HORAREGISTRO"),
                                            "" + jsonObject.getString("CODIGO_ITEM_RECIBIDO"),
                                            CODIGO_BENEFICIARIO_RECIBIDO,
                                            jsonObject.getInt("DESCARGAS_PERMITIDAS"),
                                            jsonObject.getInt("DESCARGAS_REALIZADAS")));
                                }
                            }

                            // Decided by the list size, not by the counters, so beneficiaries
                            // registered by other users still open the screen.
                            if (NavidadBeneficiario.listaBeneficiarios.size() != 0) {
                                startActivity(new Intent(getContext(), NavidadMisBeneficiarios.class));
                            } else {
                                dialogMensaje("MENSAJE", "NO EXISTEN BENEFICIARIOS(HIJOS) REGISTRADOS PARA CONSULTAR. DE TENER ALGUNA DUDA O RECLAMO COMUNICARSE CON EL ÁREA DE GESTIÓN HUMANA N° CEL: 900000000", R.drawable.ic_cancelar_dialog);
                            }

                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getContext(), "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
                    }
                }) {

            // Besides the action, a fixed event id and the user's DNI as IDCODIGOGENERAL are sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("accion", "get_BNF2020AKLSD00_D9");
                map.put("IDEVENTO", "_5WW65PBCU2SYFQ");
                map.put("IDCODIGOGENERAL", "" + Http.DNI_USUARIO);
                return map;
            }
        };

        this.request.add(stringRequest);
    }

    /**
     * Returns true when storage access is already available, either on versions before Android 6.0
     * or when the permission is granted. Otherwise it either shows the explanation dialog or
     * requests the permission directly, then returns false, so callers must wait for
     * onRequestPermissionsResult.
     */
    private boolean validarPermisos() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if ((getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            cargarDialosRecomendacion();
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        return false;
    }

    /**
     * Handles only request code 100, the code every request in this class uses. An empty result,
     * which a cancelled request can produce, is treated like a denial. A grant does nothing, so
     * the original action is not resumed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            // Each request here asks for a single permission, so exactly one result is expected;
            // any other length also leads to the manual-settings prompt.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                solicitarPermisosManual();
            }
        }

    }

    /**
     * Offers to open this app's system settings page so the user can grant storage access by hand,
     * or shows a toast when they decline.
     */
    private void solicitarPermisosManual() {
        final CharSequence[] opciones = {"SI", "NO"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (opciones[which].equals("SI")) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:" URI from the app's own package name, which is what the
                    // app-details settings action needs to open the right page.
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Los permisos no fueron aceptados", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Explains why storage access is needed before asking again. Because it cannot be cancelled,
     * the user must press Aceptar, which sends a new request with code 100.
     */
    private void cargarDialosRecomendacion() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getContext());
        dialogo.setTitle("Permisos Desactivados");
        dialogo.setCancelable(false);
        dialogo.setMessage("Debes aceptar el permiso para posteriormente descargar correctamente tu constancia PDF.");

        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }

            }
        });
        dialogo.show();
    }

    /**
     * Loads the user's reward records, adds up points and hours from the weekly rows into the
     * static sums, and opens PuntosIntro when the server returns any rows.
     */
    public void getSumaPuntos() {

        // Today's date in yyyyMMdd form is used only in the log line below; it is not sent to the
        // server.
        String fecha = new SimpleDateFormat("yyyyMMdd").format(new Date());

        Log.i("Response", "INI" + fecha + "/" + Http.DNI_USUARIO);
        Log.i("Response", "URL" + Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php");

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Cargando, por favor espere...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();

                // The sums are reset as soon as a response arrives, before parsing, so a parse
                // error leaves them at zero or partly summed.
                SUMA_PUNTOS = 0;
                SUMA_HORAS = 0;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray resultado = jsonObject.getJSONArray("resultado");

                    for (int i = 0; i < resultado.length(); i++) {

                        jsonObject = resultado.getJSONObject(i);

                        // Only rows with TIPO "SEMANA" count. For example, rows (SEMANA, 10
                        // points, 2 extra, 48 hours), (SEMANA, 5, 0, 40) and one row of another
                        // type give 17 points and 88 hours.
                        if (jsonObject.getString("TIPO").equalsIgnoreCase("SEMANA")) {
                            SUMA_PUNTOS = SUMA_PUNTOS + jsonObject.getDouble("PUNTOS_SEMANA") + jsonObject.getDouble("PUNTOS_ADICIONAL");
                            SUMA_HORAS = SUMA_HORAS + jsonObject.getDouble("HORAS_SEMANA");
                        }

                    }

                    // Checks the total number of rows, not the number of weekly rows, so a
                    // response with only non-weekly rows still opens PuntosIntro with both sums at
                    // zero.
                    if (resultado.length() != 0) {
                        startActivity(new Intent(getContext(), PuntosIntro.class));
                    } else {
                        Toast.makeText(getContext(), "No dispone de acceso a ésta sección. / Acceso en proceso para tú Cultivo.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of onResponse, so only the toast
                    // is needed here.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

                Toast.makeText(getContext(), "Error al intentar conectar con el servidor, por favor intentalo nuevamente, o verifica tu conexión a internet.",
                        Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends only the action name and the user's DNI.
                Map<String, String> map = new HashMap();

                map.put("accion", "get_recompensas_v3");
                map.put("dni", "" + Http.DNI_USUARIO);

                return map;
            }
        };

        // Waits up to 30000 ms, with 0 retries and a backoff multiplier of 1, so a single attempt
        // is made. The other three queries keep Volley's default retry policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        request.add(stringRequest);
    }

    /**
     * Offers the payslip survey. The dialog can be cancelled and has only one button, so closing
     * it leaves the user on this menu; BoletasConstancia is not opened from this path.
     */
    private void alerta_encuesta(String titulo, final String mensaje, final String URL_ENCUESTA) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        // Like dialogMensaje, the server message is parsed as HTML inside a font tag.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        builder.setIcon(R.drawable.ic_menu_sugerencias);
        builder.setCancelable(true);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A ENCUESTA</font></b>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the survey in the in-app web view. The title is reused as the page
                        // title, and tiempo_cerrar is passed as the string "120000".
                        Intent intent = new Intent(getContext(), WebViewEnlaces.class);
                        intent.putExtra("p_url", "" + URL_ENCUESTA);
                        intent.putExtra("p_titulo", titulo);
                        intent.putExtra("tiempo_cerrar", "120000");
                        startActivity(intent);

                    }
                });

        builder.show();
    }

}
