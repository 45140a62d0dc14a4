/*
 * Runs a symptom check: the user enters an 8-character DNI and a 9-character phone, the DNI is
 * checked with the server as soon as it reaches 8 characters, and pressing start saves both into
 * the PreferenciasACP preferences and opens a non-cancelable dialog of symptom checkboxes. The
 * checked boxes fill the respuestas list; on continue, a visit is logged and the answers are
 * posted in the background. If "none" is checked and the server accepts the post, the
 * PreguntasCovid activity opens; if symptoms are reported and accepted, a notification is sent and
 * a confirmation is shown. Server results pass between these steps through public static fields.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;
import pe.com.ixvoza.appacp.util.EnviarNotificacion;

public class FragCovid extends Fragment {

    private EditText edt_dni, edt_celular;
    private Button btn_comenzar, btn_continuar, btn_cancelar;
    private CheckBox ch1, ch2, ch3, ch4, ch5, chNinguno;
    /**
     * Codes of the checked boxes, "1" to "5" for ch1 to ch5 and "6" for chNinguno, in the order
     * they were checked; cleared each time the dialog is built.
     */
    ArrayList<String> respuestas = new ArrayList<>();
    /**
     * Volley queue, created on the first DNI check and reused for later ones.
     */
    private RequestQueue request;
    /**
     * The symptom dialog, kept so the cancel button and both registration tasks can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Static, so values outlive this fragment instance; NOMBRES_DNI_CONSULTADO and TOKEN_ENFERMERA
     * are filled by validar_dni, and DNI, TELEFONO and P0 by the start button and by validar
     * before each post.
     */
    public static String DNI, TELEFONO, P0, P1,P2,P3,P4,P5, NOMBRES_DNI_CONSULTADO, TOKEN_ENFERMERA;
    /**
     * Spinner used only by the DNI check; each registration task shows its own.
     */
    private ProgressDialog pDialog;
    private ImageView img_background;

    /**
     * Passed as the fourth value to TareaGuardarVisita with each visit logged in validar.
     */
    private String TAG = "FragmentCovidStart";

    public FragCovid() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_frag_covid, container, false);

        btn_comenzar = vista.findViewById(R.id.btn_comenzar);
        edt_dni = vista.findViewById(R.id.edt_dni);
        edt_celular = vista.findViewById(R.id.edt_celular);
        img_background = vista.findViewById(R.id.img_background);

        Picasso.get().load(R.drawable.background_covid).fit().centerCrop().into(img_background);

        btn_comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length != 0 test is already implied by length >= 8; for example, a
                // 7-character DNI such as "1234567" gets an error mark and the phone is not
                // checked. The length counts spaces, though the value that is saved is trimmed.
                if (edt_dni.getText().toString().length() != 0 && edt_dni.getText().toString().length() >= 8) {
                    if (edt_celular.getText().toString().length() != 0 && edt_celular.getText().toString().length() >= 9) {

                        // The statics pick up the pair saved on the previous run, or the zero
                        // defaults on the first run, before the new pair is written; validar reads
                        // the preferences again before posting.
                        SharedPreferences sp = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                        DNI = sp.getString("DNI", "00000000");
                        TELEFONO = sp.getString("TELEFONO", "000000000");

                        guardar_preferencias(edt_dni.getText().toString().trim(), edt_celular.getText().toString());

                        alertDialog = dialogAviso();
                        // The window attributes are changed before show() so the dialog opens with
                        // the scale animation style.
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                        alertDialog.show();
                    } else {
                        edt_celular.setError("Verificar CELULAR");
                    }
                } else {
                    edt_dni.setError("Verificar DNI");
                }
            }
        });

        edt_dni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String longitud = String.valueOf(s);
                // Fires on each edit that leaves exactly 8 characters, such as typing the 8th
                // digit or deleting a 9th back down to 8, so the server check can run more than
                // once for one entry. Clearing the field to empty never triggers it.
                if (longitud.length() == 8) {
                    validar_dni(edt_dni.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_celular.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String longitud = String.valueOf(s);

                // At exactly 9 characters the keyboard is hidden; the phone is not sent to the
                // server at this point.
                if (longitud.length() == 9) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_celular.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return vista;
    }


    /**
     * commit() writes synchronously; the DNI and phone saved here are what validar later reads
     * back and posts.
     */
    public void guardar_preferencias(String DNI, String TELEFONO) {
        SharedPreferences sp = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("DNI", DNI);
        e.putString("TELEFONO", TELEFONO);
        e.commit();
    }

    /**
     * Stores the given value under key P0; dialogAviso passes the literal "P0", which validar
     * reads back as the question value sent with the answers, or "00" if nothing is stored.
     */
    public void guardar_preferencia(String P0) {
        SharedPreferences sp = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("P0", P0);
        e.commit();
    }

    public AlertDialog dialogAviso() {

        // Clearing the inputs leaves them at length 0, so neither text watcher acts on the change.
        edt_dni.setText("");
        edt_celular.setText("");
        edt_dni.requestFocus();
        // Each dialog starts with no answers, matching the new unchecked checkboxes inflated
        // below.
        respuestas.clear();

        guardar_preferencia("P0");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the dialog closes only through the cancel button or a successful
        // registration.
        builder.setCancelable(false);

        View v = getLayoutInflater().inflate(R.layout.item_aviso_covid, null);

        ch1 = v.findViewById(R.id.ch1);
        ch2 = v.findViewById(R.id.ch2);
        ch3 = v.findViewById(R.id.ch3);
        ch4 = v.findViewById(R.id.ch4);
        ch5 = v.findViewById(R.id.ch5);
        chNinguno = v.findViewById(R.id.chNinguno);
        btn_continuar = v.findViewById(R.id.btn_continuar);
        btn_cancelar = v.findViewById(R.id.btn_cancelar);

        btn_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validar();
            }
        });

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Each of the five symptom boxes adds its code when checked and disables chNinguno;
        // unchecking removes the code and re-enables chNinguno only when all five are clear.
        ch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    respuestas.add("1");
                    chNinguno.setEnabled(false);
                } else {
                    quitar_rpta_val_checks("1");
                }
            }
        });

        ch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    respuestas.add("2");
                    chNinguno.setEnabled(false);
                } else {
                    quitar_rpta_val_checks("2");
                }
            }
        });

        ch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    respuestas.add("3");
                    chNinguno.setEnabled(false);
                } else {
                    quitar_rpta_val_checks("3");
                }
            }
        });

        ch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    respuestas.add("4");
                    chNinguno.setEnabled(false);
                } else {
                    quitar_rpta_val_checks("4");
                }
            }
        });

        ch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    respuestas.add("5");
                    chNinguno.setEnabled(false);
                } else {
                    quitar_rpta_val_checks("5");
                }
            }
        });

        chNinguno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "None" excludes the symptoms: checking it adds "6" and disables all five boxes,
                // and unchecking removes "6" and enables them again.
                if (isChecked) {
                    respuestas.add("6");
                    ch1.setEnabled(false);
                    ch2.setEnabled(false);
                    ch3.setEnabled(false);
                    ch4.setEnabled(false);
                    ch5.setEnabled(false);
                } else {
                    for (int i = 0; i < respuestas.size(); i++) {
                        if (respuestas.get(i).equalsIgnoreCase("6")) {
                            respuestas.remove(i);
                        }
                    }
                    ch1.setEnabled(true);
                    ch2.setEnabled(true);
                    ch3.setEnabled(true);
                    ch4.setEnabled(true);
                    ch5.setEnabled(true);
                }
            }
        });

        builder.setView(v);
        return builder.create();
    }

    /**
     * Removes entries equal to valor, then recomputes from the current check states whether
     * chNinguno may be chosen; for example, unchecking ch2 while ch4 stays checked leaves
     * chNinguno disabled.
     */
    private void quitar_rpta_val_checks(String valor) {
        for (int i = 0; i < respuestas.size(); i++) {
            if (respuestas.get(i).equalsIgnoreCase(valor)) {
                respuestas.remove(i);
            }
        }
        if (!ch1.isChecked() && !ch2.isChecked() && !ch3.isChecked() && !ch4.isChecked() && !ch5.isChecked()) {
            chNinguno.setEnabled(true);
        } else {
            chNinguno.setEnabled(false);
        }
    }

    private void validar() {
        // An empty list means no box is checked, so nothing is logged or sent.
        if (respuestas.size() > 0) {

            // Each continue first logs a visit with the device's ANDROID_ID, then either a zero
            // DNI and the "INVITADO" tag for guests or Http.DNI_USUARIO and the other tag.
            if (Http.INVITADO) {
                //TAREA GUARDAR VISITAS
                new TareaGuardarVisita(getContext()).execute(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID) + "", "00000000", "ANDROID", TAG, "INVITADO");
            } else {
                //TAREA GUARDAR VISITAS
                new TareaGuardarVisita(getContext()).execute(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID) + "", Http.DNI_USUARIO + "", "ANDROID", TAG, "NISIRA");
            }


            // Both branches read and post the same fields; they differ only in which task runs and
            // therefore in what happens on success.
            if (chNinguno.isChecked()) {
                SharedPreferences sp = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                DNI = sp.getString("DNI", "00000000");
                TELEFONO = sp.getString("TELEFONO", "000000000");
                // Normally the literal "P0" written by dialogAviso.
                P0 = sp.getString("P0", "00");//Pregunta 0

                //TAREA PARA REGISTRAR LA RESPUESTA P01 LA SEGUNDA
                new TareaRegistrarP01().execute(DNI, TELEFONO, P0, getSeleccionados());

                // Shown at once, while the post is still running.
                Toast.makeText(getContext(), "INICIAR TEST", Toast.LENGTH_SHORT).show();

            } else {
                SharedPreferences sp = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                DNI = sp.getString("DNI", "00000000");
                TELEFONO = sp.getString("TELEFONO", "000000000");
                P0 = sp.getString("P0", "00");//Pregunta 0

                //TAREA PARA REGISTRAR LA RESPUESTA
                new TareaRegistrarP0().execute(DNI, TELEFONO, P0, getSeleccionados());
            }
        } else {
            Toast.makeText(getContext(), "Debes elegir al menos una opción.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the ArrayList.toString format in check order; for example, checking ch3 and then ch1
     * gives "[3, 1]", and this string is posted as RESPUESTAS.
     */
    public String getSeleccionados() {
        return respuestas.toString();
    }

    /**
     * Posts a symptom report behind a non-cancelable spinner and, on a TRUE reply, sends a
     * notification and shows a confirmation dialog.
     */
    private class TareaRegistrarP0 extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Enviando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "FALSE" if the result array is empty; with several entries, the last RPTA
            // wins.
            String rpta = "FALSE";
            String DNI = strings[0];
            String CELULAR = strings[1];
            String PREGUNTA = strings[2];
            String RESPUESTAS = strings[3];

            Vector<HttpPostValues> vars = new Vector<HttpPostValues>();
            // Form fields for the setPregunta0 action on datos.php.
            vars.add(new HttpPostValues("accion", "setPregunta0"));
            vars.add(new HttpPostValues("DNI", DNI));
            vars.add(new HttpPostValues("CELULAR", CELULAR));
            vars.add(new HttpPostValues("PREGUNTA", PREGUNTA));
            vars.add(new HttpPostValues("RESPUESTAS", RESPUESTAS));

            try {
                String strResult = new Http().enviarPost(Http.URL_SERVICE_COVID + "datos.php", vars);

                Log.i("Respuestas", strResult);

                JSONObject jObj = new JSONObject(strResult);
                JSONArray jArray = jObj.getJSONArray("resultado");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    rpta = jsonObject.getString("RPTA");
                }
            } catch (Exception e) {
                // Appending "" turns a null message into the text "null", so onPostExecute can
                // always log and compare the result; any failure therefore ends in the
                // network-error toast.
                rpta = e.getMessage() + "";
                e.printStackTrace();
            }

            return rpta;
        }

        @Override
        protected void onPostExecute(String s) {
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK", s);
            // Only a case-insensitive TRUE counts. The notification uses the DNI and TELEFONO
            // statics read in validar together with the name and token stored by validar_dni.
            if (s.equalsIgnoreCase("TRUE")) {
                //ENVIANDO NOTIFICACION PARA LAS ENFERMERAS
                new EnviarNotificacion().execute(DNI, "ALERTA COVID ACP", NOMBRES_DNI_CONSULTADO + " - " + TELEFONO + ", ALERTA SINTOMAS.", TOKEN_ENFERMERA, "ALERTA_COVID", NOMBRES_DNI_CONSULTADO, TELEFONO, "ALERTA SINTOMAS");

                // The symptom dialog stays open behind this confirmation until its OK button
                // dismisses both.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder
                        .setTitle("ALERTA")
                        .setMessage("EN BREVE NOS COMUNICAREMOS CON USTED")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getContext(), "Test finalizado.", Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                            }
                        });
                builder.show();
            } else {
                Toast.makeText(getContext(), "" + getResources().getString(R.string.mensaje_error_red), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the same setPregunta0 fields as TareaRegistrarP0 but runs when "none" is checked; on
     * TRUE it closes the symptom dialog and starts PreguntasCovid, and otherwise it shows the
     * network error.
     */
    private class TareaRegistrarP01 extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Enviando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String rpta = "FALSE";
            String DNI = strings[0];
            String CELULAR = strings[1];
            String PREGUNTA = strings[2];
            String RESPUESTAS = strings[3];

            Vector<HttpPostValues> vars = new Vector<HttpPostValues>();
            vars.add(new HttpPostValues("accion", "setPregunta0"));
            vars.add(new HttpPostValues("DNI", DNI));
            vars.add(new HttpPostValues("CELULAR", CELULAR));
            vars.add(new HttpPostValues("PREGUNTA", PREGUNTA));
            vars.add(new HttpPostValues("RESPUESTAS", RESPUESTAS));

            try {
                String strResult = new Http().enviarPost(Http.URL_SERVICE_COVID + "datos.php", vars);

                Log.i("Respuestas", strResult);

                JSONObject jObj = new JSONObject(strResult);
                JSONArray jArray = jObj.getJSONArray("resultado");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    rpta = jsonObject.getString("RPTA");
                }
            } catch (Exception e) {
                rpta = e.getMessage() + "";
                e.printStackTrace();
            }

            return rpta;
        }

        @Override
        protected void onPostExecute(String s) {
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK", s);
            if (s.equalsIgnoreCase("TRUE")) {
                alertDialog.dismiss();
                Intent intent = new Intent(getContext(), PreguntasCovid.class);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), "" + getResources().getString(R.string.mensaje_error_red), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the DNI with the server behind a non-cancelable spinner. On TRUE, name and token go
     * into statics and focus moves to the phone; otherwise both fields are cleared. The
     * RequestQueue is created on the first call and reused afterwards.
     */
    private void validar_dni(String DNI) {

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Validando DNI...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        String url = Http.URL_SERVICE_COVID + "datos.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("RESPONSE", "|" + response);
                        pDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            JSONArray jArray = jObj.getJSONArray("resultado");


                            // Each entry is handled in turn; an empty array only closes the
                            // spinner and leaves both fields as typed.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                String rpta = jsonObject.getString("RPTA");
                                if (rpta.equalsIgnoreCase("TRUE")) {
                                    // Kept in statics for the notification that TareaRegistrarP0
                                    // sends later.
                                    NOMBRES_DNI_CONSULTADO = jsonObject.getString("NOMBRES");
                                    TOKEN_ENFERMERA = jsonObject.getString("TOKEN");

                                    edt_celular.requestFocus();

                                } else {
                                    // Clearing the DNI drops it below 8 characters, so the watcher
                                    // does not start another check.
                                    edt_dni.setText("");
                                    edt_celular.setText("");
                                    edt_dni.requestFocus();
                                    Toast.makeText(getContext(), "Su DNI no se encuentra registrado.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            pDialog.dismiss();
                            edt_dni.setText("");
                            edt_celular.setText("");
                            edt_dni.requestFocus();
                            Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                edt_celular.setText("");
                edt_dni.setText("");
                edt_dni.requestFocus();
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls getParams to build the form body of the POST; DNI here is the method
            // argument captured by this class, not the static field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();

                parametros.put("accion", "getConsultardni");
                parametros.put("DNI", DNI);

                return parametros;
            }
        };

        request.add(stringRequest);
    }
}
