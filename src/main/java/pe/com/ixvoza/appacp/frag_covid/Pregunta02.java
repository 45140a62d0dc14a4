/*
 * Shows the second question of the COVID test as two radio buttons and posts the chosen answer to
 * the survey service before moving on. When the view is built, the question id is stored in
 * preferences. The next button runs validar, which reads the DNI, the phone number and that id
 * back into FragCovid's static fields and starts one of two background tasks. Both tasks post the
 * same form to datos.php and read an RPTA flag. They differ only in where a TRUE reply leads: the
 * first option ends the test and opens CovidActivityExtra, and the second shows Pregunta03 through
 * PreguntasCovid.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class Pregunta02 extends Fragment {

    private ImageView background;

    private Button btn_next2;
    private RadioButton r1,r2;

    /**
     * Answer codes for the current try; validar clears the list and adds exactly one code, so it
     * holds a single entry when a task starts.
     */
    ArrayList<String> respuestas = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_pregunta02, container, false);

        btn_next2 = vista.findViewById(R.id.btn_next2);

        // RadioButton
        r1 = vista.findViewById(R.id.r1);
        r2 = vista.findViewById(R.id.r2);
        background = vista.findViewById(R.id.background);

        // preferencia
        guardar_preferencia("P2");

        // The button is wired only after guardar_preferencia has committed the question id, so
        // validar always finds it in preferences.
        btn_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validar();
            }
        });

        return vista;
    }

    // preferencias
    public void guardar_preferencia(String pregunta) {
        // Writes the given id under the fixed key P2, so the call with "P2" in onCreateView makes
        // validar read back "P2" as the PREGUNTA value; commit writes synchronously, so the value
        // is saved before onCreateView returns.
        SharedPreferences preferences = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("P2", pregunta);
        editor.commit();
    }

    /**
     * ArrayList.toString formats the list as bracketed text, so choosing the first option sends
     * RESPUESTAS as "[9]" and the second as "[10]".
     */
    public String getSeleccionados(){
        return respuestas.toString();
    }

    private void validar(){
        // Nothing is sent unless one option is checked; because r1 is tested first, code 9 wins if
        // both ever report checked.
        if (r1.isChecked() || r2.isChecked()){
            // Each send carries only this try's answer, so a retry after a failure sends one code.
            respuestas.clear();
            if (r1.isChecked()){
                respuestas.add("9");
                // Preferences are read again on every press and copied into FragCovid's static
                // fields, then passed to the task in the order DNI, phone, question id, answers,
                // which is the order doInBackground unpacks.
                SharedPreferences prefs = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                FragCovid.DNI = prefs.getString("DNI", "00000000");
                FragCovid.TELEFONO = prefs.getString("TELEFONO", "000000000");
                FragCovid.P2 = prefs.getString("P2", "00");
                // The first option uses the task whose success closes the test instead of
                // advancing to the next question.
                new Pregunta02.TareaRegistrarP21().execute(FragCovid.DNI, FragCovid.TELEFONO, FragCovid.P2,getSeleccionados());
            }
            else if (r2.isChecked()){
                respuestas.add("10");
                SharedPreferences prefs = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                FragCovid.DNI = prefs.getString("DNI", "00000000");
                FragCovid.TELEFONO = prefs.getString("TELEFONO", "000000000");
                FragCovid.P2 = prefs.getString("P2", "00");
                // The second option uses the task whose success replaces this fragment with
                // Pregunta03.
                new Pregunta02.TareaRegistrarP2().execute(FragCovid.DNI, FragCovid.TELEFONO, FragCovid.P2,getSeleccionados());
            }
        } else {
            Toast.makeText(getContext(), "Por favor, selecciona una opción.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the answer for the first option; a TRUE reply finishes the current activity and starts
     * CovidActivityExtra, and anything else shows ERROR.
     */
    private class TareaRegistrarP21 extends AsyncTask<String,Void,String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //para el progress dialog
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A non-cancelable spinner keeps the user from pressing next again while the post is
            // running; onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // Stays FALSE when the server returns an empty resultado array, so that case counts as
            // failure.
            String resul = "FALSE";
            String DNI = params[0];
            String CELULAR = params[1];
            String PREGUNTA = params[2];
            String RESPUESTAS = params[3];

            Vector<HttpPostValues> postValues = new Vector<HttpPostValues>();
            // The action name is the same for every question; the question id travels in PREGUNTA.
            postValues.addElement(new HttpPostValues("accion", "setPregunta0"));
            postValues.addElement(new HttpPostValues("DNI", DNI));
            postValues.addElement(new HttpPostValues("CELULAR", CELULAR));
            postValues.addElement(new HttpPostValues("PREGUNTA", PREGUNTA));
            postValues.addElement(new HttpPostValues("RESPUESTAS", RESPUESTAS));

            try {
                Http con = new Http();
                String resultado = con.enviarPost(Http.URL_SERVICE_COVID + "datos.php", postValues);
                Log.i("Respuestas",resultado);
                JSONObject jRaiz = new JSONObject(resultado);
                JSONArray jResultado = jRaiz.getJSONArray("resultado");
                //preguntas
                for (int i = 0; i < jResultado.length(); i++) {
                    // Each element overwrites resul, so only the RPTA of the last element counts;
                    // for example, [{RPTA:FALSE},{RPTA:TRUE}] yields TRUE.
                    JSONObject jListaOpcion = jResultado.getJSONObject(i);
                    resul = jListaOpcion.getString("RPTA");
                }
            } catch (Exception e) {
                // Network errors, invalid JSON and a missing resultado or RPTA all end here with
                // the exception message; the concatenation turns a null message into the text
                // "null", so onPostExecute never receives null.
                resul = ""+e.getMessage();
                e.printStackTrace();
            }
            return resul;
        }
        @Override
        protected void onPostExecute(String result) {
            // Nothing to show when the screen was re-created while the answer was sent.
            if (!isAdded()) return;
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK",result);
            // The match ignores case, so "true" also counts as success; any other text, including
            // exception messages, shows ERROR and leaves the question on screen for another try.
            if (result.equalsIgnoreCase("TRUE")) {
                // cerrar el test y abrir la pantalla extra
                getActivity().finish();
                startActivity(new Intent(getContext(), CovidActivityExtra.class));

            } else {
                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the answer for the second option with the same request and parsing as
     * TareaRegistrarP21; only the success path differs.
     */
    private class TareaRegistrarP2 extends AsyncTask<String,Void,String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //para el progress dialog
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String resul = "FALSE";
            String DNI = params[0];
            String CELULAR = params[1];
            String PREGUNTA = params[2];
            String RESPUESTAS = params[3];

            Vector<HttpPostValues> postValues = new Vector<HttpPostValues>();
            postValues.addElement(new HttpPostValues("accion", "setPregunta0"));
            postValues.addElement(new HttpPostValues("DNI", DNI));
            postValues.addElement(new HttpPostValues("CELULAR", CELULAR));
            postValues.addElement(new HttpPostValues("PREGUNTA", PREGUNTA));
            postValues.addElement(new HttpPostValues("RESPUESTAS", RESPUESTAS));

            try {
                Http con = new Http();
                String resultado = con.enviarPost(Http.URL_SERVICE_COVID + "datos.php", postValues);
                Log.i("Respuestas",resultado);
                JSONObject jRaiz = new JSONObject(resultado);
                JSONArray jResultado = jRaiz.getJSONArray("resultado");
                //preguntas
                for (int i = 0; i < jResultado.length(); i++) {
                    JSONObject jListaOpcion = jResultado.getJSONObject(i);
                    resul = jListaOpcion.getString("RPTA");
                }
            } catch (Exception e) {
                resul = ""+e.getMessage();
                e.printStackTrace();
            }
            return resul;
        }
        @Override
        protected void onPostExecute(String result) {
            // Nothing to show when the screen was re-created while the answer was sent.
            if (!isAdded()) return;
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK",result);
            if (result.equalsIgnoreCase("TRUE")) {
                //enviar fragment
                PreguntasCovid.frag = new Pregunta03();
                // PreguntasCovid.frag is assigned first and then passed in, so that static field
                // refers to the question now being shown.
                PreguntasCovid.mostrarFragment(PreguntasCovid.frag, getActivity());

            } else {
                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
