/*
 * Shows two radio options and, on Next, posts the chosen answer to the covid service's datos.php
 * through an AsyncTask. The post also carries the worker's DNI, phone and question key, read from
 * SharedPreferences. The task reduces the reply to one string, either the last RPTA in the reply's
 * resultado array or an error text, and the UI thread treats only "TRUE" as success. Success shows
 * a closing alert whose OK finishes the host activity; any other result shows the network error
 * toast and leaves the question on screen.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

/**
 * Fourth and last covid question (after symptoms in Pregunta03), a single choice: r1 sends "[20]"
 * and r2 "[21]", in the list form of the other questions. On success a closing alert ends the test.
 */
public class Pregunta04 extends Fragment {

    private Button btn_next4;
    private RadioButton r1, r2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_pregunta04, container, false);

        btn_next4 = vista.findViewById(R.id.btn_next4);

        // RadioButton
        r1 = vista.findViewById(R.id.r1);
        r2 = vista.findViewById(R.id.r2);

        // preferencia
        guardar_preferencia("P4");

        btn_next4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validar();
            }
        });

        return vista;
    }

    // preferencias
    public void guardar_preferencia(String pregunta) {
        SharedPreferences preferences = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is fixed to "P4" whatever the argument. commit writes synchronously, so validar
        // can read the value back right after.
        editor.putString("P4", pregunta);
        editor.commit();
    }

    private void validar() {
        // Nothing is sent unless an option is ticked; with none ticked, only the toast appears.
        if (r1.isChecked() || r2.isChecked()) {
            SharedPreferences prefs = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
            // The defaults apply when the keys were never saved. The values are stored in
            // FragCovid's static fields as well as being passed to the task.
            FragCovid.DNI = prefs.getString("DNI", "00000000");
            FragCovid.TELEFONO = prefs.getString("TELEFONO", "000000000");
            FragCovid.P4 = prefs.getString("P4", "00");
            // The argument order here is the order in which doInBackground reads params[0] to
            // params[3]; swapping them would send DNI and phone under the wrong names.
            new Pregunta04.TareaRegistrarP4().execute(FragCovid.DNI, FragCovid.TELEFONO, FragCovid.P4, r1.isChecked() ? "[20]" : "[21]");
        } else {
            Toast.makeText(getContext(), "Por favor, selecciona una opción.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the fragment's isAdded, getContext and
     * getActivity.
     */
    private class TareaRegistrarP4 extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //para el progress dialog
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancellable, so the user cannot touch the question while the answer is being
            // sent.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "FALSE" if the reply's resultado array is empty.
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
                // The network call and the JSON parsing run here, off the main thread; any failure
                // in either jumps to the catch below.
                String resultado = con.enviarPost(Http.URL_SERVICE_COVID + "datos.php", postValues);
                Log.i("Respuestas", resultado);
                JSONObject jRaiz = new JSONObject(resultado);
                JSONArray jResultado = jRaiz.getJSONArray("resultado");
                // Each element overwrites resul, so with several elements only the last RPTA
                // counts: an array of FALSE then TRUE gives "TRUE".
                for (int i = 0; i < jResultado.length(); i++) {
                    JSONObject jListaOpcion = jResultado.getJSONObject(i);
                    resul = jListaOpcion.getString("RPTA");
                }
            } catch (Exception e) {
                // The exception text becomes the result, so it reaches onPostExecute, fails the
                // TRUE check and shows the network error toast; a null message becomes the string
                // "null".
                resul = "" + e.getMessage();
                e.printStackTrace();
            }
            return resul;
        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing to show when the screen was re-created while the answer was sent.
            if (!isAdded()) return;
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK", result);
            // The comparison ignores case, so "true" also counts as success.
            if (result.equalsIgnoreCase("TRUE")) {
                // aviso final del test
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("ALERTA")
                        .setMessage("Acércate a tu puesto de salud más cercano para una evaluación.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Finishing the host activity closes the whole test, not just this
                            // question.
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(getContext(), "Test finalizado.", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        });
                builder.show();
            } else {
                // On any result other than TRUE, the user stays on this question and can press
                // Next again to resend.
                Toast.makeText(getContext(), getResources().getString(R.string.mensaje_error_red), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
