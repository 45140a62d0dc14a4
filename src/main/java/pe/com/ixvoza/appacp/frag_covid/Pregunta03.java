/*
 * Shows the third COVID question as eight symptom checkboxes plus a "none" box and posts the
 * chosen codes to the survey service. The checkbox listeners keep the respuestas list in step with
 * what is checked. They also keep "none" apart from the symptoms: checking any symptom disables
 * "none", and checking "none" disables the eight symptoms. validar reads the DNI, the phone number
 * and the stored question id from preferences into FragCovid's static fields and starts one of two
 * tasks that post the same form. A TRUE reply moves to Pregunta04 when symptoms were chosen, or
 * shows a closing alert and ends the activity when "none" was chosen.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class Pregunta03 extends Fragment {

    private ImageView background;

    private Button btn_next3;
    private CheckBox ch1,ch2,ch3,ch4,ch5,ch6,ch7,ch8,chNinguno;

    /**
     * Codes of the checked boxes in the order they were checked; for example, checking ch3 and
     * then ch1 gives [13, 11]. Apart from the clear in onCreateView, only the checkbox listeners
     * change it.
     */
    ArrayList<String> respuestas = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_pregunta03, container, false);

        btn_next3 = vista.findViewById(R.id.btn_next3);

        // CheckBox
        ch1 = vista.findViewById(R.id.ch1);
        ch2 = vista.findViewById(R.id.ch2);
        ch3 = vista.findViewById(R.id.ch3);
        ch4 = vista.findViewById(R.id.ch4);
        ch5 = vista.findViewById(R.id.ch5);
        ch6 = vista.findViewById(R.id.ch6);
        ch7 = vista.findViewById(R.id.ch7);
        ch8 = vista.findViewById(R.id.ch8);
        chNinguno = vista.findViewById(R.id.chNinguno);
        background = vista.findViewById(R.id.background);

        // preferencia
        guardar_preferencia("P3");

        btn_next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validar();
            }
        });

        // The list is a field and outlives the view, so it is reset each time the view is built;
        // otherwise codes from an earlier view of the same fragment instance would be sent again.
        respuestas.clear();
        // ESCUCHADORES CHECKBOX
        ch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listeners for ch1 to ch8 share one pattern. Checking adds that box's code
                // (11 to 18) and disables "none". Unchecking hands the code to
                // quitar_rpta_val_checks, which removes it and decides whether "none" becomes
                // available again.
                if (isChecked){
                    respuestas.add("11");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("11");
                }
            }
        });
        ch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("12");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("12");
                }
            }
        });
        ch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("13");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("13");
                }
            }
        });
        ch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("14");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("14");
                }
            }
        });
        ch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("15");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("15");
                }
            }
        });
        ch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("16");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("16");
                }
            }
        });
        ch7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("17");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("17");
                }
            }
        });
        ch8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    respuestas.add("18");
                    chNinguno.setEnabled(false);
                }
                else{
                    quitar_rpta_val_checks("18");
                }
            }
        });
        chNinguno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The user can check "none" only while it is enabled, and the symptom listeners
                // enable it only when no symptom box is checked. Checking it adds code 19 and then
                // locks all eight symptom boxes.
                if(isChecked){
                    respuestas.add("19");
                    ch1.setEnabled(false);
                    ch2.setEnabled(false);
                    ch3.setEnabled(false);
                    ch4.setEnabled(false);
                    ch5.setEnabled(false);
                    ch6.setEnabled(false);
                    ch7.setEnabled(false);
                    ch8.setEnabled(false);
                }else{
                    // Drops code 19 and unlocks the eight symptom boxes; none of them is checked
                    // at this point, because they were disabled the whole time "none" was checked.
                    for (int i=0;i<respuestas.size();i++){
                        if (respuestas.get(i).equalsIgnoreCase("19")){
                            respuestas.remove(i);
                        }
                    }
                    ch1.setEnabled(true);
                    ch2.setEnabled(true);
                    ch3.setEnabled(true);
                    ch4.setEnabled(true);
                    ch5.setEnabled(true);
                    ch6.setEnabled(true);
                    ch7.setEnabled(true);
                    ch8.setEnabled(true);
                }
            }
        });

        return vista;
    }

    /**
     * Removes the code of a box that was just unchecked, then enables "none" only when all eight
     * symptom boxes are unchecked. For example, with ch1 and ch2 checked, unchecking ch2 leaves
     * ch1 checked, so "none" stays disabled.
     */
    private void quitar_rpta_val_checks(String valor){
        for (int i=0;i<respuestas.size();i++){
            if (respuestas.get(i).equalsIgnoreCase(valor)){
                respuestas.remove(i);
            }
        }
        if (!ch1.isChecked() && !ch2.isChecked() && !ch3.isChecked() && !ch4.isChecked() && !ch5.isChecked() && !ch6.isChecked() && !ch7.isChecked() && !ch8.isChecked()){
            chNinguno.setEnabled(true);
        }else{
            chNinguno.setEnabled(false);
        }
    }

    // preferencias
    public void guardar_preferencia(String pregunta) {
        // Writes the given id under the fixed key P3, so the call with "P3" in onCreateView makes
        // validar read back "P3" as the PREGUNTA value; commit is synchronous, so the value is
        // saved before onCreateView returns.
        SharedPreferences preferences = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("P3", pregunta);
        editor.commit();
    }

    /**
     * ArrayList.toString formats the codes as bracketed, comma-separated text, such as "[11, 14]"
     * or "[19]", which is sent as RESPUESTAS.
     */
    public String getSeleccionados(){
        return respuestas.toString();
    }

    private void validar(){
        // An empty list means no box is checked, so only a toast is shown; any non-empty list
        // passes, whether it holds symptom codes or code 19.
        if (respuestas.size()>0){
            // The "none" box decides which task runs: "none" leads to the closing alert, and
            // symptoms lead to Pregunta04.
            if (chNinguno.isChecked()){
                // Preferences are read again on each press and copied into FragCovid's static
                // fields, then passed to the task as DNI, phone, question id, answers, the order
                // doInBackground unpacks.
                SharedPreferences prefs = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                FragCovid.DNI = prefs.getString("DNI", "00000000");
                FragCovid.TELEFONO = prefs.getString("TELEFONO", "000000000");
                FragCovid.P3 = prefs.getString("P3", "00");
                new Pregunta03.TareaRegistrarP31().execute(FragCovid.DNI, FragCovid.TELEFONO, FragCovid.P3,getSeleccionados());
            }
            else{
                SharedPreferences prefs = getContext().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE);
                FragCovid.DNI = prefs.getString("DNI", "00000000");
                FragCovid.TELEFONO = prefs.getString("TELEFONO", "000000000");
                FragCovid.P3 = prefs.getString("P3", "00");
                new Pregunta03.TareaRegistrarP3().execute(FragCovid.DNI, FragCovid.TELEFONO, FragCovid.P3,getSeleccionados());
            }

        }else{
            Toast.makeText(getContext(),"Debes elegir al menos una opción.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the symptom codes; a TRUE reply replaces this fragment with Pregunta04 through
     * PreguntasCovid, and anything else shows the network error string from resources.
     */
    private class TareaRegistrarP3 extends AsyncTask<String,Void,String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //para el progress dialog
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled, which keeps the button from being pressed again
            // while the post is running; onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // Stays FALSE when resultado is an empty array, which onPostExecute then treats as
            // failure.
            String resul = "FALSE";
            String DNI = params[0];
            String CELULAR = params[1];
            String PREGUNTA = params[2];
            String RESPUESTAS = params[3];

            Vector<HttpPostValues> postValues = new Vector<HttpPostValues>();
            // The action name is the same for every question; the server tells questions apart by
            // the PREGUNTA field.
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
                    // Each element overwrites resul, so the RPTA of the last element decides
                    // success; a single-element reply uses its value directly.
                    JSONObject jListaOpcion = jResultado.getJSONObject(i);
                    resul = jListaOpcion.getString("RPTA");
                }
            } catch (Exception e) {
                // Network, JSON and missing-key errors all end here with the exception message;
                // the concatenation turns a null message into the text "null", so the result is
                // never null and never equals TRUE.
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
            // The match ignores case; any other text, including an exception message, keeps the
            // user on this question so next can be pressed again.
            if (result.equalsIgnoreCase("TRUE")) {
                //enviar fragment
                PreguntasCovid.frag = new Pregunta04();
                PreguntasCovid.mostrarFragment(PreguntasCovid.frag, getActivity());

            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.mensaje_error_red), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the "none" answer, which is "[19]". The request and reply parsing match
     * TareaRegistrarP3; only what happens on success differs.
     */
    private class TareaRegistrarP31 extends AsyncTask<String,Void,String> {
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
            // The dialog is dismissed before either outcome is shown, so the alert or the toast is
            // not covered by the spinner.
            pDialog.dismiss();
            Log.i("RESULT_ASYNTASK",result);
            if (result.equalsIgnoreCase("TRUE")) {
                // aviso final del test
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // The alert cannot be cancelled, so the only way to leave it is OK, which shows a
                // toast and finishes the activity hosting the questions.
                builder.setTitle("ALERTA")
                        .setMessage("Si usted tiene otros síntomas acercarse a su puesto de salud más cercano")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(getContext(), "Test finalizado.", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        });
                builder.show();
            } else {
                // On failure no alert is shown and the question stays on screen, so the user can
                // press next to send "[19]" again.
                Toast.makeText(getContext(), getResources().getString(R.string.mensaje_error_red), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
