/*
 * Shows a form for filing a complaint of the type named in the launching intent, shows or hides
 * fields by that type and by the chosen subtype, checks the entries when the send button is
 * pressed, asks for confirmation and posts the data to a server off the main thread. onCreate
 * reads the type id, fills the subtype spinner from the shared Reclamo lists, and installs spinner
 * listeners that keep the chosen subtype, work group and bonus ids in fields. The send button's
 * switch picks which values fill the fourteen slots of alerta_crear_reclamo, whose confirm button
 * starts TareaCrearNuevoReclamoHtml. That task calls nuevo_reclamo_Http in the background and then
 * shows the outcome, closing the screen once the server answers.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.Bono;
import pe.com.ixvoza.appacp.negocio.GrupoTrabajo;
import pe.com.ixvoza.appacp.negocio.MaskWatcher;
import pe.com.ixvoza.appacp.negocio.Reclamo;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

/**
 * Activity that holds the form state in its fields; the layout is chosen once in onCreate, while
 * field visibility keeps changing as the subtype spinner changes.
 */
public class RegistrarReclamo extends AppCompatActivity {

    /**
     * Full-screen background picture, loaded through Picasso so it is scaled to the view's
     * measured size.
     */
    private ImageView img_background;
    /**
     * Containers for optional form sections; each section is shown or hidden as a whole by the
     * type switch in onCreate and again by the subtype listener.
     */
    private LinearLayout ly_subtipo, ly_grupo_trabajo, ly_fecha_01, ly_tareador,
            ly_labor, ly_dato_extra_01, ly_bono, ly_anio, ly_detalle, ly_numero;
    /**
     * spinner_subtipo lists the children of the current type, spinner_grupo and spinner_bono list
     * shared static data, and spinner_anio gets its adapter only for type 25 or subtype 24.
     */
    private Spinner spinner_subtipo, spinner_grupo, spinner_bono, spinner_anio;
    /**
     * Text inputs read by the send button; edt_otros starts hidden and only subtypes 43 and 46
     * show it.
     */
    private EditText edt_fecha_01, edt_dato_extra_01, edt_detalle, edt_numero,
            edt_tareador, edt_labor, edt_otros;
    /**
     * Label above edt_dato_extra_01; its text is rewritten per type or subtype, so the same input
     * can hold different data depending on the choice.
     */
    private TextView tv_dato_extra_01;
    /**
     * Send button; its listener runs validation and, when it passes, opens the confirmation
     * dialog.
     */
    private FloatingActionButton fab_enviar;

    /**
     * Current selections as string ids. The three selection ids start empty and are set only by
     * the spinner callbacks; IDTIPORECLAMO comes from the intent and drives both switches, so it
     * must be parsed as an integer before any of them runs.
     */
    private String IDTIPORECLAMO, IDTIPORECLAMO_SUB_SELECCIONADO = "", IDGRUPOTRABAJO_SELECCIONADO = "",
            IDCONCEPTO_BONO_SELECCIONADO = "";

    /**
     * Builds the form: loads views, fills the spinners, reads the complaint type, sets visibility
     * for that type and wires the listeners, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_reclamo);
        // Locks the screen to portrait, so the form is not rebuilt on rotation while it is being
        // filled in.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The up arrow is shown with a close icon; pressing it reaches onOptionsItemSelected,
        // which finishes the activity.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Registrar Reclamo");

        // View lookups work only after setContentView above has inflated the layout, so this block
        // must stay after it.
        img_background = findViewById(R.id.img_background);
        spinner_subtipo = findViewById(R.id.spinner_subtipo);
        spinner_grupo = findViewById(R.id.spinner_grupo);
        spinner_bono = findViewById(R.id.spinner_bono);
        spinner_anio = findViewById(R.id.spinner_anio);
        edt_fecha_01 = findViewById(R.id.edt_fecha_01);
        edt_dato_extra_01 = findViewById(R.id.edt_dato_extra_01);
        edt_detalle = findViewById(R.id.edt_detalle);
        edt_numero = findViewById(R.id.edt_numero);
        edt_tareador = findViewById(R.id.edt_tareador);
        edt_labor = findViewById(R.id.edt_labor);
        edt_otros = findViewById(R.id.edt_otros);
        ly_subtipo = findViewById(R.id.ly_subtipo);
        ly_grupo_trabajo = findViewById(R.id.ly_grupo_trabajo);
        ly_fecha_01 = findViewById(R.id.ly_fecha_01);
        ly_tareador = findViewById(R.id.ly_tareador);
        ly_labor = findViewById(R.id.ly_labor);
        ly_dato_extra_01 = findViewById(R.id.ly_dato_extra_01);
        ly_bono = findViewById(R.id.ly_bono);
        ly_anio = findViewById(R.id.ly_anio);
        ly_detalle = findViewById(R.id.ly_detalle);
        ly_numero = findViewById(R.id.ly_numero);
        tv_dato_extra_01 = findViewById(R.id.tv_dato_extra_01);

        fab_enviar = findViewById(R.id.fab_enviar);

        // fit() waits until the image view has been measured and scales the drawable to it;
        // centerCrop then fills the view and trims the overflow, and Picasso requires fit or
        // resize before centerCrop.
        Picasso.get()
                .load(R.drawable.background_organigrama_2021)
                .fit()
                .centerCrop()
                .into(img_background);

        // The group spinner shows GrupoTrabajo.listaGruposString; the selection listener later
        // indexes GrupoTrabajo.listaGrupos by the same position, so both lists must have the same
        // order and length.
        ArrayAdapter<CharSequence> nombres_grupos_String = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                GrupoTrabajo.listaGruposString);

        spinner_grupo.setAdapter(nombres_grupos_String);

        // Same pairing for bonuses: the position picked in Bono.listaBonosString is used as an
        // index into Bono.listaBonos.
        ArrayAdapter<CharSequence> nombres_bonos = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                Bono.listaBonosString);

        spinner_bono.setAdapter(nombres_bonos);

        // The type id arrives as a string extra under the key "p_id_tiporeclamo"; everything
        // below, from the subtype filter to both switches, reads it.
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            IDTIPORECLAMO = extras.getString("p_id_tiporeclamo");
        } else {
            // Without extras there is no type to show, so the activity is asked to close.
            finish();
        }

        // MASCARA DE FECHA
        edt_fecha_01.addTextChangedListener(new MaskWatcher("##/##/####"));

        // Must run after IDTIPORECLAMO is set, because it keeps only the subtypes whose parent id
        // matches it.
        cargarSpinnerSubtipo();

        // The free-text input for the "others" choice stays hidden until the subtype listener
        // picks subtype 43 or 46.
        edt_otros.setVisibility(View.GONE);

        // CAMPOS VISIBLES SEGÚN EL TIPO DE RECLAMO
        switch (Integer.parseInt(IDTIPORECLAMO)) {
            // Type 27 needs only a date: every other optional section is hidden and the date
            // section is shown.
            case 27:
                ly_subtipo.setVisibility(View.GONE);
                ly_fecha_01.setVisibility(View.VISIBLE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                ly_dato_extra_01.setVisibility(View.GONE);
                break;
            // Type 19 opens with subtype, date, foreman and task sections; the subtype listener
            // then narrows this set once its first selection is delivered.
            case 19:
                ly_subtipo.setVisibility(View.VISIBLE);
                ly_fecha_01.setVisibility(View.VISIBLE);
                ly_tareador.setVisibility(View.VISIBLE);
                ly_labor.setVisibility( View.VISIBLE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                ly_dato_extra_01.setVisibility(View.GONE);
                break;
            // Type 25 has no subtype and asks only for a year, so this is the one type whose year
            // spinner is filled here rather than by the subtype listener.
            case 25:
                ly_subtipo.setVisibility(View.GONE);
                ly_fecha_01.setVisibility(View.GONE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.VISIBLE);
                ly_bono.setVisibility(View.GONE);
                ly_dato_extra_01.setVisibility(View.GONE);

                // Year choices for type 25 come from the static Reclamo.lista_ANIO_UTILIDADES; the
                // send button later sends the selected item's text as ANIO_EX.
                ArrayAdapter<CharSequence> nombres_anios_utilidades = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        Reclamo.lista_ANIO_UTILIDADES);
                spinner_anio.setAdapter(nombres_anios_utilidades);
                break;
            // Types 28 and 36 show only the subtype spinner; their extra inputs depend on the
            // subtype listener.
            case 28:
            case 36:
                ly_subtipo.setVisibility(View.VISIBLE);
                ly_fecha_01.setVisibility(View.GONE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                ly_dato_extra_01.setVisibility(View.GONE);
                break;
            // These types need no extra data: all optional sections are hidden and the send button
            // passes "0" as the subtype.
            case 26:
            case 31:
            case 32:
            case 33:
            case 34:
            case 37:
            case 39:
                ly_subtipo.setVisibility(View.GONE);
                ly_fecha_01.setVisibility(View.GONE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                ly_dato_extra_01.setVisibility(View.GONE);
                break;
            // Type 38 sets the extra label text but keeps that section hidden; its subtypes 43 and
            // the others decide what appears.
            case 38:
                ly_subtipo.setVisibility(View.VISIBLE);
                ly_fecha_01.setVisibility(View.GONE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                tv_dato_extra_01.setText("DETALLE OTROS");
                ly_dato_extra_01.setVisibility(View.GONE);
                break;
            // Type 35 reuses the extra input to ask for the delivered item, and the send button
            // refuses to continue while it is blank.
            case 35:
                ly_subtipo.setVisibility(View.GONE);
                ly_fecha_01.setVisibility(View.GONE);
                ly_tareador.setVisibility(View.GONE);
                ly_labor.setVisibility( View.GONE);
                ly_anio.setVisibility(View.GONE);
                ly_bono.setVisibility(View.GONE);
                tv_dato_extra_01.setText("OBJETO ENTREGADO");
                ly_dato_extra_01.setVisibility(View.VISIBLE);
                break;
        }

        // Keeps IDGRUPOTRABAJO_SELECCIONADO in step with the group spinner; until the first
        // callback it holds the empty string it was given at declaration.
        spinner_grupo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into GrupoTrabajo.listaGrupos, which works only because
                // the adapter is built from the parallel string list.
                IDGRUPOTRABAJO_SELECCIONADO = GrupoTrabajo.listaGrupos.get(position).getIDGRUPOTRABAJO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps IDCONCEPTO_BONO_SELECCIONADO in step with the bonus spinner; only subtype 21 sends
        // this value.
        spinner_bono.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IDCONCEPTO_BONO_SELECCIONADO = Bono.listaBonos.get(position).getIDCONCEPTO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs when a subtype is picked, including the first selection a spinner reports once its
        // adapter has items, so the screen is adjusted for the first subtype without user action.
        spinner_subtipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for Reclamo.listaReclamosTipoHijos because
                // cargarSpinnerSubtipo fills it and the adapter's string list in the same loop.
                IDTIPORECLAMO_SUB_SELECCIONADO = Reclamo.listaReclamosTipoHijos.get(position).getIDTIPORECLAMO();

                // CAMPOS VISIBLES SEGÚN EL SUBTIPO SELECCIONADO
                switch (Integer.parseInt(IDTIPORECLAMO_SUB_SELECCIONADO)) {
                    // Subtype 20 shows date, foreman and task; the text inputs are cleared so that
                    // values typed for another subtype are not sent with this one.
                    case 20:
                        ly_fecha_01.setVisibility(View.VISIBLE);
                        // Clearing happens on every change to subtype 20, so switching away and
                        // back loses foreman, task and detail text.
                        edt_tareador.setText("");
                        edt_labor.setText("");
                        edt_detalle.setText("");

                        ly_tareador.setVisibility(View.VISIBLE);
                        ly_labor.setVisibility(View.VISIBLE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        tv_dato_extra_01.setText("DETALLE OTROS");
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // Subtype 21 shows the date, the bonus spinner and an optional extra field;
                    // unlike subtypes 22 and 23 it keeps whatever edt_dato_extra_01 already holds.
                    case 21:
                        ly_fecha_01.setVisibility(View.VISIBLE);
                        edt_tareador.setText("");
                        edt_labor.setText("");
                        edt_detalle.setText("");

                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility(View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.VISIBLE);
                        // The label marks the field optional, and the send button's case 21 indeed
                        // checks only the date.
                        tv_dato_extra_01.setText("SEMANA (Opcional)");
                        ly_dato_extra_01.setVisibility(View.VISIBLE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // Subtype 22 reuses the extra input for the name of the person the ticket was
                    // shown to and clears it, because the send button requires it to be non-blank.
                    case 22:
                        ly_fecha_01.setVisibility(View.VISIBLE);
                        edt_tareador.setText("");
                        edt_labor.setText("");
                        edt_detalle.setText("");
                        edt_dato_extra_01.setText("");

                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility(View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        tv_dato_extra_01.setText("A QUIÉN SE LE PRESENTÓ");
                        ly_dato_extra_01.setVisibility(View.VISIBLE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // Subtype 23 clears the inputs and hides every optional section, so only
                    // detail and contact number are left to fill in.
                    case 23:
                        edt_tareador.setText("");
                        edt_labor.setText("");
                        edt_detalle.setText("");
                        edt_dato_extra_01.setText("");

                        ly_fecha_01.setVisibility(View.GONE);
                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility(View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        tv_dato_extra_01.setText("A QUIÉN SE LE PRESENTÓ");
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // Subtype 24 shows only the year spinner and gives it its own year list.
                    case 24:
                        edt_tareador.setText("");
                        edt_labor.setText("");
                        edt_detalle.setText("");

                        ly_fecha_01.setVisibility(View.GONE);
                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility(View.GONE);
                        ly_anio.setVisibility(View.VISIBLE);
                        ly_bono.setVisibility(View.GONE);
                        tv_dato_extra_01.setText("A QUIÉN SE LE PRESENTÓ");
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.GONE);

                        // Replacing the adapter resets the year selection, so a year picked under
                        // another subtype is not carried over.
                        ArrayAdapter<CharSequence> nombres_anios_liquidacion = new ArrayAdapter(RegistrarReclamo.this,
                                android.R.layout.simple_spinner_dropdown_item,
                                Reclamo.lista_ANIO_LIQUIDACION);
                        spinner_anio.setAdapter(nombres_anios_liquidacion);
                        break;
                    // Subtypes 29 and 30 hide every optional section; unlike the cases above they
                    // leave the text inputs as typed.
                    case 29:
                    case 30:
                        ly_fecha_01.setVisibility(View.GONE);
                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility( View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // Plain subtypes of types 36 and 38 that need no extra data; the free-text
                    // input is hidden again in case an "others" subtype was chosen before.
                    case 40:
                    case 41:
                    case 42:
                    case 44:
                    case 45:
                        ly_fecha_01.setVisibility(View.GONE);
                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility( View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.GONE);
                        break;
                    // The "others" subtypes show the free-text input and focus it; the send button
                    // rejects the complaint while it is blank.
                    case 43:
                    case 46:
                        // OTROS: SE PIDE ESPECIFICAR
                        ly_fecha_01.setVisibility(View.GONE);
                        ly_tareador.setVisibility(View.GONE);
                        ly_labor.setVisibility( View.GONE);
                        ly_anio.setVisibility(View.GONE);
                        ly_bono.setVisibility(View.GONE);
                        ly_dato_extra_01.setVisibility(View.GONE);
                        edt_otros.setVisibility(View.VISIBLE);
                        edt_otros.setText("");
                        edt_otros.requestFocus();
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Dispatches on the type and then, for types with children, on the subtype; each branch
        // checks its required fields and either shows a toast and focuses the faulty input or
        // opens the confirmation dialog.
        fab_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A type id without a case here makes the button do nothing; the same holds for a
                // subtype missing from a nested switch.
                switch (Integer.parseInt(IDTIPORECLAMO)) {
                    // Type 19 is judged per subtype because its subtypes require different fields.
                    case 19:
                        switch (Integer.parseInt(IDTIPORECLAMO_SUB_SELECCIONADO)) {
                            // Subtype 20 requires, in order, a 10-character date, a day from 1 to
                            // 31, a month from 1 to 12, a foreman of at least six characters and a
                            // non-blank task; the first failing check shows its own toast and
                            // stops.
                            case 20:
                                // VARIABLES
                                //  - fecha_01 EN FECHA_EX <--- FECHA INGRESADA

                                if (edt_fecha_01.getText().toString().trim().length() == 10) {
                                    // The day is the first two characters parsed as a number; with
                                    // "32" in that place the value is 32, which is above 31, so
                                    // the day toast is shown.
                                    if (Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) > 0 &&
                                            Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) <= 31) {
                                        // The month is characters 3 and 4, just after the first
                                        // slash placed by the mask; a "13" there fails the upper
                                        // bound and "00" fails the lower one.
                                        if (Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) > 0 &&
                                                Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) <= 12) {

                                            // Trimmed length must exceed 5, so a five-letter entry
                                            // is rejected and a six-letter one passes.
                                            if (edt_tareador.getText().toString().trim().length() > 5) {
                                                if (edt_labor.getText().toString().trim().length() != 0) {

                                                    // The fourteen arguments are positional and must
                                                    // follow the parameter order of
                                                    // alerta_crear_reclamo; the first slot carries the
                                                    // device id from get_codigo_telefono, and unused
                                                    // slots get empty strings.
                                                    alerta_crear_reclamo("" + get_codigo_telefono(),
                                                            "" + IDGRUPOTRABAJO_SELECCIONADO,
                                                            "" + Http.DNI_USUARIO,
                                                            "" + edt_detalle.getText().toString(),
                                                            "" + IDTIPORECLAMO,
                                                            "" + edt_tareador.getText().toString(),
                                                            "" + edt_labor.getText().toString(),
                                                            "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                                            "",
                                                            "" + edt_numero.getText().toString().trim(),
                                                            "" + edt_fecha_01.getText().toString().trim(),
                                                            "",
                                                            "",
                                                            "");
                                                } else {
                                                    // Each failing check focuses the input it refers to,
                                                    // so the user lands on the field that needs fixing.
                                                    Toast.makeText(RegistrarReclamo.this,
                                                            "Debes ingresar la labor.",
                                                            Toast.LENGTH_SHORT).show();
                                                    edt_labor.requestFocus();
                                                }
                                            } else {
                                                Toast.makeText(RegistrarReclamo.this,
                                                        "Debes ingresar el tareador a cargo.",
                                                        Toast.LENGTH_SHORT).show();
                                                edt_tareador.requestFocus();
                                            }
                                        } else {
                                            Toast.makeText(RegistrarReclamo.this,
                                                    "Mes ingresado en la Fecha, es incorrecto.",
                                                    Toast.LENGTH_SHORT).show();
                                            edt_fecha_01.requestFocus();
                                        }
                                    } else {
                                        edt_fecha_01.requestFocus();
                                        Toast.makeText(RegistrarReclamo.this,
                                                "Día ingresado en la Fecha, es incorrecto.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    edt_fecha_01.requestFocus();
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Fecha ingresada es incorrecta. Ejemplo: " +
                                                    "01/01/2020",
                                            Toast.LENGTH_SHORT).show();
                                }


                                break;
                            // Subtype 21 checks only the date; the extra field is optional, and
                            // the selected bonus id fills the last slot.
                            case 21:
                                // VARIABLES
                                //  - fecha_01 EN FECHA_EX <--- FECHA INGRESADA
                                //  - IDCONCEPTO_BONO_SELECCIONADO EN IDCONCEPTO

                                if (edt_fecha_01.getText().toString().trim().length() == 10) {
                                    if (Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) > 0 &&
                                            Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) <= 31) {
                                        if (Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) > 0 &&
                                                Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) <= 12) {
                                            // IDCONCEPTO_BONO_SELECCIONADO is still empty here if
                                            // the bonus spinner has not reported a selection yet.
                                            alerta_crear_reclamo("" + get_codigo_telefono(),
                                                    "" + IDGRUPOTRABAJO_SELECCIONADO,
                                                    "" + Http.DNI_USUARIO,
                                                    "" + edt_detalle.getText().toString(),
                                                    "" + IDTIPORECLAMO,
                                                    "",
                                                    "",
                                                    "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                                    "",
                                                    "" + edt_numero.getText().toString().trim(),
                                                    "" + edt_fecha_01.getText().toString().trim(),
                                                    "" + edt_dato_extra_01.getText().toString(),
                                                    "",
                                                    "" + IDCONCEPTO_BONO_SELECCIONADO
                                            );
                                        } else {
                                            Toast.makeText(RegistrarReclamo.this,
                                                    "Mes ingresado en la Fecha, es incorrecto.",
                                                    Toast.LENGTH_SHORT).show();
                                            edt_fecha_01.requestFocus();
                                        }
                                    } else {
                                        edt_fecha_01.requestFocus();
                                        Toast.makeText(RegistrarReclamo.this,
                                                "Día ingresado en la Fecha, es incorrecto.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    edt_fecha_01.requestFocus();
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Fecha ingresada es incorrecta. Ejemplo: " +
                                                    "01/01/2020",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Subtype 22 applies the same date checks and then requires the
                            // person's name in the extra field.
                            case 22:
                                // VARIABLES
                                //  - fecha_01 EN FECHA_EX <--- FECHA INGRESADA
                                //  - PERSONA A QUIÉN SE LE PRESENTÓ EL TICKET EN DATO_EX

                                if (edt_fecha_01.getText().toString().trim().length() == 10) {
                                    if (Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) > 0 &&
                                            Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) <= 31) {
                                        if (Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) > 0 &&
                                                Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) <= 12) {
                                            // Blank or whitespace-only text trims to length zero
                                            // and is rejected.
                                            if (edt_dato_extra_01.getText().toString().trim().length() != 0) {
                                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                                        "" + Http.DNI_USUARIO,
                                                        "" + edt_detalle.getText().toString(),
                                                        "" + IDTIPORECLAMO,
                                                        "",
                                                        "",
                                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                                        "",
                                                        "" + edt_numero.getText().toString().trim(),
                                                        "" + edt_fecha_01.getText().toString().trim(),
                                                        "" + edt_dato_extra_01.getText().toString(),
                                                        "",
                                                        ""
                                                );
                                            } else {
                                                Toast.makeText(RegistrarReclamo.this,
                                                        "Debes ingresar un nombre refiriendo a quien se le presentó.",
                                                        Toast.LENGTH_SHORT).show();
                                                edt_dato_extra_01.requestFocus();
                                            }
                                        } else {
                                            Toast.makeText(RegistrarReclamo.this,
                                                    "Mes ingresado en la Fecha, es incorrecto.",
                                                    Toast.LENGTH_SHORT).show();
                                            edt_fecha_01.requestFocus();
                                        }
                                    } else {
                                        edt_fecha_01.requestFocus();
                                        Toast.makeText(RegistrarReclamo.this,
                                                "Día ingresado en la Fecha, es incorrecto.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    edt_fecha_01.requestFocus();
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Fecha ingresada es incorrecta. Ejemplo: " +
                                                    "01/01/2020",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Subtype 23 sends only the common values and the subtype id, with no
                            // checks.
                            case 23:
                                // VARIABLES VACIAS EXTRA:

                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                        "" + Http.DNI_USUARIO,
                                        "" + edt_detalle.getText().toString(),
                                        "" + IDTIPORECLAMO,
                                        "",
                                        "",
                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                        "",
                                        "" + edt_numero.getText().toString().trim(),
                                        "",
                                        "",
                                        "",
                                        ""
                                );

                                break;

                            // Subtype 24 sends the year spinner's selected text, taken from the
                            // liquidation year list set by the subtype listener.
                            case 24:
                                // VARIABLES
                                // ANIO EN ANIO_EX
                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                        "" + Http.DNI_USUARIO,
                                        "" + edt_detalle.getText().toString(),
                                        "" + IDTIPORECLAMO,
                                        "",
                                        "",
                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                        "" + spinner_anio.getSelectedItem().toString(),
                                        "" + edt_numero.getText().toString().trim(),
                                        "",
                                        "",
                                        "",
                                        ""
                                );

                                break;

                        }
                        break;
                    // Type 25 has no subtypes, so "0" takes the subtype slot and the utilities
                    // year fills the year slot.
                    case 25:
                        // ANIO EN ANIO_EX
                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "" + spinner_anio.getSelectedItem().toString(),
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );

                        break;

                    // Types with no extra data send "0" as subtype and empty strings in every
                    // extra slot.
                    case 26:
                        // VARIABLES VACIAS EXTRA:
                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;

                    // Type 27 runs the same three date checks as subtypes 20 to 22 before sending
                    // the date.
                    case 27:
                        // FECHA INGRESADA EN FECHA_EX
                        if (edt_fecha_01.getText().toString().trim().length() == 10) {
                            if (Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) > 0 &&
                                    Integer.parseInt(edt_fecha_01.getText().toString().substring(0, 2)) <= 31) {
                                if (Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) > 0 &&
                                        Integer.parseInt(edt_fecha_01.getText().toString().substring(3, 5)) <= 12) {
                                    alerta_crear_reclamo("" + get_codigo_telefono(),
                                            "" + IDGRUPOTRABAJO_SELECCIONADO,
                                            "" + Http.DNI_USUARIO,
                                            "" + edt_detalle.getText().toString(),
                                            "" + IDTIPORECLAMO,
                                            "",
                                            "",
                                            "0",
                                            "",
                                            "" + edt_numero.getText().toString().trim(),
                                            "" + edt_fecha_01.getText().toString().trim(),
                                            "",
                                            "",
                                            ""
                                    );
                                } else {
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Mes ingresado en la Fecha, es incorrecto.",
                                            Toast.LENGTH_SHORT).show();
                                    edt_fecha_01.requestFocus();
                                }
                            } else {
                                edt_fecha_01.requestFocus();
                                Toast.makeText(RegistrarReclamo.this,
                                        "Día ingresado en la Fecha, es incorrecto.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            edt_fecha_01.requestFocus();
                            Toast.makeText(RegistrarReclamo.this,
                                    "Fecha ingresada es incorrecta. Ejemplo: " +
                                            "01/01/2020",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;

                    // Only subtypes 29 and 30 are handled for type 28; both send the selected
                    // subtype id.
                    case 28:
                        switch (Integer.parseInt(IDTIPORECLAMO_SUB_SELECCIONADO)) {
                            case 29:
                            case 30:
                                // VARIABLES VACIAS EXTRA:

                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                        "" + Http.DNI_USUARIO,
                                        "" + edt_detalle.getText().toString(),
                                        "" + IDTIPORECLAMO,
                                        "",
                                        "",
                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                        "",
                                        "" + edt_numero.getText().toString().trim(),
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                                break;
                        }
                        break;
                    // Types 31 to 34 send identical arguments; they differ only in the
                    // IDTIPORECLAMO slot.
                    case 31:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                    case 32:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                    case 33:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                    case 34:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                    // Type 35 passes the delivered item in the extra slot and requires it to be
                    // non-blank.
                    case 35:
                        // OBJETO ENTREGADO EN DATO_EX
                        if (edt_dato_extra_01.getText().toString().trim().length() != 0) {
                            alerta_crear_reclamo("" + get_codigo_telefono(),
                                    "" + IDGRUPOTRABAJO_SELECCIONADO,
                                    "" + Http.DNI_USUARIO,
                                    "" + edt_detalle.getText().toString(),
                                    "" + IDTIPORECLAMO,
                                    "",
                                    "",
                                    "0",
                                    "",
                                    "" + edt_numero.getText().toString().trim(),
                                    "",
                                    "" + edt_dato_extra_01.getText().toString(),
                                    "",
                                    ""
                            );
                        } else {
                            edt_dato_extra_01.requestFocus();
                            Toast.makeText(RegistrarReclamo.this,
                                    "Ingresa nombre de objeto entregado.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    // Type 36 sends plain subtypes 44 and 45 directly and checks the free-text
                    // input for subtype 46.
                    case 36:
                        switch (Integer.parseInt(IDTIPORECLAMO_SUB_SELECCIONADO)) {
                            case 44:
                            case 45:
                                // VARIABLES VACIAS EXTRA:

                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                        "" + Http.DNI_USUARIO,
                                        "" + edt_detalle.getText().toString(),
                                        "" + IDTIPORECLAMO,
                                        "",
                                        "",
                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                        "",
                                        "" + edt_numero.getText().toString().trim(),
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                                break;
                            // The free-text content goes into the second-to-last slot, the only
                            // place edt_otros is sent.
                            case 46:
                                // OTROS EN OTROS_EX
                                if (edt_otros.getText().toString().trim().length() != 0) {
                                    alerta_crear_reclamo("" + get_codigo_telefono(),
                                            "" + IDGRUPOTRABAJO_SELECCIONADO,
                                            "" + Http.DNI_USUARIO,
                                            "" + edt_detalle.getText().toString(),
                                            "" + IDTIPORECLAMO,
                                            "",
                                            "",
                                            "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                            "",
                                            "" + edt_numero.getText().toString().trim(),
                                            "",
                                            "",
                                            "" + edt_otros.getText().toString(),
                                            ""
                                    );
                                } else {
                                    edt_otros.requestFocus();
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Has seleccionado OTROS, debes completar el campo y especificar.",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    // Type 37 needs no extra data and sends "0" as subtype.
                    case 37:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                    // Type 38 mirrors type 36: subtypes 40 to 42 go straight through and subtype
                    // 43 requires the free-text input.
                    case 38:
                        switch (Integer.parseInt(IDTIPORECLAMO_SUB_SELECCIONADO)) {
                            case 40:
                            case 41:
                            case 42:
                                // VARIABLES VACIAS EXTRA:

                                alerta_crear_reclamo("" + get_codigo_telefono(),
                                        "" + IDGRUPOTRABAJO_SELECCIONADO,
                                        "" + Http.DNI_USUARIO,
                                        "" + edt_detalle.getText().toString(),
                                        "" + IDTIPORECLAMO,
                                        "",
                                        "",
                                        "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                        "",
                                        "" + edt_numero.getText().toString().trim(),
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                                break;
                            // Same non-blank rule as subtype 46, with the same toast.
                            case 43:
                                // OTROS EN OTROS_EX
                                if (edt_otros.getText().toString().trim().length() != 0) {
                                    alerta_crear_reclamo("" + get_codigo_telefono(),
                                            "" + IDGRUPOTRABAJO_SELECCIONADO,
                                            "" + Http.DNI_USUARIO,
                                            "" + edt_detalle.getText().toString(),
                                            "" + IDTIPORECLAMO,
                                            "",
                                            "",
                                            "" + IDTIPORECLAMO_SUB_SELECCIONADO,
                                            "",
                                            "" + edt_numero.getText().toString().trim(),
                                            "",
                                            "",
                                            "" + edt_otros.getText().toString(),
                                            ""
                                    );
                                } else {
                                    edt_otros.requestFocus();
                                    Toast.makeText(RegistrarReclamo.this,
                                            "Has seleccionado OTROS, debes completar el campo y especificar.",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    // Type 39 needs no extra data and sends "0" as subtype.
                    case 39:
                        // VARIABLES VACIAS EXTRA:

                        alerta_crear_reclamo("" + get_codigo_telefono(),
                                "" + IDGRUPOTRABAJO_SELECCIONADO,
                                "" + Http.DNI_USUARIO,
                                "" + edt_detalle.getText().toString(),
                                "" + IDTIPORECLAMO,
                                "",
                                "",
                                "0",
                                "",
                                "" + edt_numero.getText().toString().trim(),
                                "",
                                "",
                                "",
                                ""
                        );
                        break;
                }

            }
        });

    }

    /**
     * Returns the device's ANDROID_ID setting; the send button passes it in the first slot, which
     * the rest of the chain calls IDRECLAMO.
     */
    private String get_codigo_telefono() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Filters the full static list of complaint types down to the children of IDTIPORECLAMO and
     * shows their descriptions in the subtype spinner.
     */
    private void cargarSpinnerSubtipo() {

        // Both child lists are static and shared, so they are emptied first; without this,
        // children of a type shown earlier would stay in the spinner and shift the positions the
        // listener relies on.
        Reclamo.listaReclamosTipoHijos.clear();
        Reclamo.listaReclamosTipoHijosString.clear();

        // A single loop appends to both lists, keeping description and object at the same index.
        for (Reclamo reclamo : Reclamo.listaReclamosTipoTotal) {
            // Parent ids are compared as strings, ignoring case; for a type with no children the
            // spinner ends up empty and never reports a selection.
            if (reclamo.getIDRECLAMO_PADRE().equalsIgnoreCase(IDTIPORECLAMO)) {
                Reclamo.listaReclamosTipoHijos.add(reclamo);
                Reclamo.listaReclamosTipoHijosString.add(reclamo.getDESCRIPCION());
            }
        }

        ArrayAdapter<CharSequence> nombres_subtipo = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                Reclamo.listaReclamosTipoHijosString);

        spinner_subtipo.setAdapter(nombres_subtipo);

    }

    /**
     * Handles the action bar: the home item closes the form, and other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a confirmation dialog for the values collected by the send button; only its positive
     * button starts the upload, with the fourteen values in the same order
     * TareaCrearNuevoReclamoHtml unpacks them.
     */
    private void alerta_crear_reclamo(final String IDRECLAMO,
                                      final String IDGRUPOTRABAJO,
                                      final String DNITRABAJADOR,
                                      final String OBSERVACION,
                                      final String IDTIPORECLAMO,
                                      final String TAREADOR_EX,
                                      final String LABOR_EX,
                                      final String IDTIPORECLAMO_SUB,
                                      final String ANIO_EX,
                                      final String NRO_CONTACTO_EX,
                                      final String FECHA_EX,
                                      final String DATO_EX,
                                      final String OTROS_EX,
                                      final String IDCONCEPTO) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("¿ENVIAR RECLAMO?");
        // Html.fromHtml turns the font markup into styled text, so the message shows in black.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Recuerda que los datos ingresados deben ser verdaderos, para solucionar rápidamente tu RECLAMO.</font>"));
        builder.setIcon(R.drawable.ic_tipo_reclamo_black);
        // Not cancelable, so the user must pick one of the two buttons instead of tapping outside.
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENVIAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new task object is made on each confirmation, since an AsyncTask can
                        // be executed only once.
                        new TareaCrearNuevoReclamoHtml().execute(
                                IDRECLAMO,
                                IDGRUPOTRABAJO,
                                DNITRABAJADOR,
                                OBSERVACION,
                                IDTIPORECLAMO,
                                TAREADOR_EX,
                                LABOR_EX,
                                IDTIPORECLAMO_SUB,
                                ANIO_EX,
                                NRO_CONTACTO_EX,
                                FECHA_EX,
                                DATO_EX,
                                OTROS_EX,
                                IDCONCEPTO
                        );
                    }
                });

        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes only the dialog; the form keeps its contents and can
                        // be sent again.
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Shows the server's outcome with a single button that finishes the activity, so the form
     * closes whether the server accepted or refused the complaint.
     */
    private void alertaFinal(String titulo, String mensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        // The message is placed inside HTML markup, so any tags in the server text are rendered
        // instead of shown literally.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+mensaje+"</font>"));
        builder.setIcon(R.drawable.ic_exito_dialog);
        builder.setCancelable(false);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENTENDIDO</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving happens only through this button, since the dialog cannot be
                        // dismissed otherwise.
                        finish();
                    }
                });

        builder.show();

    }

    /**
     * Runs the upload off the main thread: onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker thread.
     */
    private class TareaCrearNuevoReclamoHtml extends AsyncTask<String, Void, RespuestaAsyntask> {

        /**
         * Set in onPreExecute and dismissed in onPostExecute, so it blocks the form for the whole
         * request.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(RegistrarReclamo.this);
            pDialog.setMessage("Enviando tu reclamo, por favor espere...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot go back to the form while the request is still
            // running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Expects exactly fourteen strings in the order of alerta_crear_reclamo's parameters; a
         * shorter array would make the unpacking below fail.
         */
        @Override
        protected RespuestaAsyntask doInBackground(String... args) {

            String IDRECLAMO = args[0],
                    IDGRUPOTRABAJO = args[1],
                    DNITRABAJADOR = args[2],
                    OBSERVACION = args[3],
                    IDTIPORECLAMO = args[4],
                    TAREADOR_EX = args[5],
                    LABOR_EX = args[6],
                    IDTIPORECLAMO_SUB = args[7],
                    ANIO_EX = args[8],
                    NRO_CONTACTO_EX = args[9],
                    FECHA_EX = args[10],
                    DATO_EX = args[11],
                    OTROS_EX = args[12],
                    IDCONCEPTO = args[13];

            // nuevo_reclamo_Http runs on this worker thread, so it must not touch views.
            return nuevo_reclamo_Http(IDRECLAMO, IDGRUPOTRABAJO, DNITRABAJADOR, OBSERVACION, IDTIPORECLAMO,
                    TAREADOR_EX, LABOR_EX, IDTIPORECLAMO_SUB, ANIO_EX, NRO_CONTACTO_EX, FECHA_EX, DATO_EX,
                    OTROS_EX, IDCONCEPTO);
        }

        /**
         * Chooses what to show from the RPTA text: "TRUE" and "FALSE" lead to the final dialog,
         * and any other value is treated as a connection problem.
         */
        @Override
        protected void onPostExecute(RespuestaAsyntask respuestaAsyntask) {
            // The progress dialog is closed first, so the result dialog or toast is not hidden
            // behind it.
            pDialog.dismiss();

            // Compared ignoring case, so "true" from the server also counts as success.
            if (respuestaAsyntask.getRPTA().equalsIgnoreCase("TRUE")) {
                alertaFinal("GENIAL", "" + respuestaAsyntask.getMENSAJE());
            } else if (respuestaAsyntask.getRPTA().equalsIgnoreCase("FALSE")) {
                // A refusal is shown in the same final dialog with a different title, so the
                // screen closes in this case too.
                alertaFinal("HEY!", "" + respuestaAsyntask.getMENSAJE());
            } else {
                // Reached for "VACIO" from an empty result, for an exception message and for any
                // other text; the form stays open so the user can send again.
                Toast.makeText(RegistrarReclamo.this,
                        "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ENVIA EL RECLAMO A NUESTRO SERVIDOR
    private RespuestaAsyntask nuevo_reclamo_Http(
            final String IDRECLAMO,
            final String IDGRUPOTRABAJO,
            final String DNITRABAJADOR,
            final String OBSERVACION,
            final String IDTIPORECLAMO,
            final String TAREADOR_EX,
            final String LABOR_EX,
            final String IDTIPORECLAMO_SUB,
            final String ANIO_EX,
            final String NRO_CONTACTO_EX,
            final String FECHA_EX,
            final String DATO_EX,
            final String OTROS_EX,
            final String IDCONCEPTO) {

        // Defaults used when the server's result array is empty; they fall into the connection
        // toast in onPostExecute.
        String rpta_respuesta = "VACIO", mensaje_final = "SIN_MENSAJE";

        // Writes every value to the log under the tag "DATOS" as name|value, including the company
        // value read from Http.
        Log.i("DATOS", "IDRECLAMO|" + IDRECLAMO);
        Log.i("DATOS", "IDGRUPOTRABAJO|" + IDGRUPOTRABAJO);
        Log.i("DATOS", "DNITRABAJADOR|" + DNITRABAJADOR);
        Log.i("DATOS", "OBSERVACION|" + OBSERVACION);
        Log.i("DATOS", "IDTIPORECLAMO|" + IDTIPORECLAMO);
        Log.i("DATOS", "TAREADOR_EX|" + TAREADOR_EX);
        Log.i("DATOS", "LABOR_EX|" + LABOR_EX);
        Log.i("DATOS", "IDTIPORECLAMO_SUB|" + IDTIPORECLAMO_SUB);
        Log.i("DATOS", "ANIO_EX|" + ANIO_EX);
        Log.i("DATOS", "NRO_CONTACTO_EX|" + NRO_CONTACTO_EX);
        Log.i("DATOS", "FECHA_EX|" + FECHA_EX);
        Log.i("DATOS", "DATO_EX|" + DATO_EX);
        Log.i("DATOS", "OTROS_EX|" + OTROS_EX);
        Log.i("DATOS", "EMPRESA|" + Http.EMPRESA);
        Log.i("DATOS", "IDCONCEPTO|" + IDCONCEPTO);

        // Form fields to send, each a key paired with its value; the first pair picks the server
        // action and the others follow the parameter order of this method.
        Vector<HttpPostValues> parametros = new Vector<>();
        // The action value and the field keys are fixed strings the server endpoint matches on, so
        // they must not change without the server changing too.
        parametros.addElement(new HttpPostValues("accion", "_5WQFZV24D2SYFQ"));
        parametros.addElement(new HttpPostValues("_5WQ1RY9JK2SYFQ", IDRECLAMO));
        parametros.addElement(new HttpPostValues("_5WQJJTNFX2SYFQ", IDGRUPOTRABAJO));
        parametros.addElement(new HttpPostValues("_5WQ1QKI5N2SYFQ", DNITRABAJADOR));
        parametros.addElement(new HttpPostValues("_5WQRXWX0Q2SYFQ", OBSERVACION));
        parametros.addElement(new HttpPostValues("_5WQ33D9F2SYFQG", IDTIPORECLAMO));
        parametros.addElement(new HttpPostValues("_5WQYLCVTI2SYFQ", TAREADOR_EX));
        parametros.addElement(new HttpPostValues("_5WQA68Y6H2SYFQ", LABOR_EX));
        parametros.addElement(new HttpPostValues("_5WQM3R1NM2SYFQ", IDTIPORECLAMO_SUB));
        parametros.addElement(new HttpPostValues("_5WQQ6G6HX2SYFQ", ANIO_EX));
        parametros.addElement(new HttpPostValues("_5WQEISDU22SYFQ", NRO_CONTACTO_EX));
        parametros.addElement(new HttpPostValues("_5WQPF9XBN2SYFQ", FECHA_EX));
        parametros.addElement(new HttpPostValues("_5WQPG6OSF2SYFQ", DATO_EX));
        parametros.addElement(new HttpPostValues("_5WQPG6OSF2SYFZ", OTROS_EX));
        // The company value is read from static Http state, not passed in like the other fields.
        parametros.addElement(new HttpPostValues("_5WQPG6OSF2SYZZ", "" + Http.EMPRESA));
        parametros.addElement(new HttpPostValues("_5WQPG6OSF2SYDD", IDCONCEPTO));

        try {
            // Blocks until the server replies, which is why this method is only called from
            // doInBackground.
            String respuesta_nuevo_reclamo = new Http().enviarPost(Http.URL_SERVIDOR_4 + "movil/controlador/datos-controlador.php", parametros);

            // The reply must be a JSON object holding a "resultado" array; anything else throws
            // and ends in the catch below.
            JSONObject respuesta_json_reclamo = new JSONObject(respuesta_nuevo_reclamo);

            JSONArray resultado = respuesta_json_reclamo.getJSONArray("resultado");

            rpta_respuesta = "VACIO";
            mensaje_final = "SIN_MENSAJE";

            // Each element must have "RPTA" and "MENSAJE"; when there are several, the last one
            // wins, since each pass overwrites the previous values.
            for (int i = 0; i < resultado.length(); i++) {
                JSONObject objeto_por_id = resultado.getJSONObject(i);

                String RPTA = objeto_por_id.getString("RPTA");
                String mensaje = objeto_por_id.getString("MENSAJE");

                rpta_respuesta = RPTA;
                mensaje_final = mensaje;

            }

        } catch (Exception e) {
            // Any failure, from network to a missing JSON key, puts the exception message in the
            // answer slot; it is neither "TRUE" nor "FALSE", so onPostExecute shows the connection
            // toast.
            rpta_respuesta = "" + e.getMessage();
            mensaje_final = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
        }

        // Replaces a missing answer with fixed text so that onPostExecute can compare it without a
        // null check.
        if (rpta_respuesta == null) {
            rpta_respuesta = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            mensaje_final = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }

        // Wraps the answer code and message that onPostExecute reads through getRPTA and
        // getMENSAJE.
        return new RespuestaAsyntask(rpta_respuesta, mensaje_final);
    }

    /**
     * Wraps the base context with ViewPump so its interceptors take part in inflating this
     * activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
