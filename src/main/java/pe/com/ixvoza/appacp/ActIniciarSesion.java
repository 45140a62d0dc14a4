/*
 * Signs a user in with a user name or numeric ID plus password, and optionally remembers those
 * credentials in a local SQLite session row. onCreate fills the form from any stored row and wires
 * the buttons. The enter button picks one of two background tasks depending on whether the user
 * text passes MiAplicacion.validarNumero. Each task calls a Sesion login method that fills
 * datosRetorno, copies it into static Http fields and returns a status code. On the UI thread, the
 * task then replaces, keeps or drops the stored row according to the remember switch, and opens a
 * main menu activity.
 */
package pe.com.ixvoza.appacp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.Sesion;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;
import pe.com.ixvoza.appacp.util.CustomEditText;

public class ActIniciarSesion extends AppCompatActivity implements View.OnClickListener {
    EditText txtUsuarioFNE;
    CustomEditText txtContrasenaFNE;
    Button btnISIngresarFNE, btnISSolicitarUsuario, btnCambiarClave;
    Switch sw_recordarFC;
    ImageView img_background;
    String login, clave;
    /**
     * Set to 1 when a stored session row is known to exist, either read at start or written by
     * grabarDatosCorrectosEnBD. It tells onPostExecute whether the old row must be deleted first.
     */
    int indicadorHaySesionONo = 0;
    /**
     * Mirrors the remember switch through its listener. leerDatosSQLiteSesionUltimaGuardada also
     * sets it directly.
     */
    boolean estadoRecordar = false;
    /**
     * Shared by both login methods as the output buffer for Sesion. Slots 0 to 6 are copied in
     * order into Http: message, name, full name, email, ID number, code and user type.
     */
    private String[] datosRetorno = new String[7];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_iniciar_sesion);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//setea el botón de Atrás
        actionBar.setTitle(getString(R.string.iniciar_sesion));//setea el título

        // Assigned before leerDatosSQLiteSesionUltimaGuardada runs at the end of onCreate, so
        // every Sesion call made by this activity comes after it.
        AccesoDatosSQLite.aplicacion = getApplicationContext();

        txtUsuarioFNE = findViewById(R.id.txtUsuarioFNE);
        txtContrasenaFNE = findViewById(R.id.txtContrasenaFNE);
        sw_recordarFC = findViewById(R.id.sw_recordarFC);
        btnCambiarClave  = findViewById(R.id.btnCambiarClave);
        btnISIngresarFNE = findViewById(R.id.btnISIngresarFNE);
        btnISSolicitarUsuario = findViewById(R.id.btnISSolicitarUsuario);
        img_background = findViewById(R.id.img_background);
        btnCambiarClave.setOnClickListener(this);
        btnISIngresarFNE.setOnClickListener(this);
        btnISSolicitarUsuario.setOnClickListener(this);

        Picasso.get()
                .load(UrlsImagenes.urlBackgroundNuestroEquipo)
                .placeholder(R.drawable.background_acp_en_mundo)//Precarga
                .error(R.drawable.background_acp_en_mundo)//En caso que no carge la imagen de internet
                .fit()
                .centerCrop()
                .into(img_background);

        // Registered before the stored session is read, so the setChecked(true) in
        // leerDatosSQLiteSesionUltimaGuardada also fires this listener.
        sw_recordarFC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    estadoRecordar = true;
                }else {
                    estadoRecordar = false;
                }
            }
        });

        txtUsuarioFNE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the user field switches both fields back to plain text input. This
                // undoes the numeric mode set below.
                if (String.valueOf(s).length() == 0){
                    txtUsuarioFNE.setInputType(InputType.TYPE_CLASS_TEXT);
                    txtContrasenaFNE.setInputType(InputType.TYPE_CLASS_TEXT, true);
                }

                // The first typed character decides the mode. If validarNumero accepts it, both
                // fields become numeric. setSelection puts the cursor back after the single
                // character once the input type changes.
                if(String.valueOf(s).length() == 1 && MiAplicacion.validarNumero(String.valueOf(s))){
                    txtUsuarioFNE.setInputType(InputType.TYPE_CLASS_NUMBER);
                    txtUsuarioFNE.setSelection(txtUsuarioFNE.getText().length());
                    txtContrasenaFNE.setInputType(InputType.TYPE_CLASS_NUMBER, true);
                }

                // Once the text is eight characters long and still accepted by validarNumero,
                // focus moves to the password field. For example, typing 12345678 jumps straight
                // to the password.
                if(String.valueOf(s).length() == 8 && MiAplicacion.validarNumero(String.valueOf(s))){
                    txtContrasenaFNE.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        leerDatosSQLiteSesionUltimaGuardada();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this activity.
        // Every other item is passed to the superclass.
        if (id == android.R.id.home){
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
    /**
     * Builds a choice dialog whose rows come from cargarOpcionesInicio. Only the first row
     * (position 0) does anything: it opens ActRecuperarUsuario. Any other position closes the
     * dialog with no action.
     */
    public void opcion_recuperar_usuario(){
        AdapterIdioma adapter = new AdapterIdioma(this, cargarOpcionesInicio());
        new LovelyChoiceDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.titulo_recuperar_usuario)
                .setIcon(R.drawable.ic_llave)
                .setMessage(R.string.mensaje_recuperar_usuario)
                .setItems(adapter, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
                    @Override
                    public void onItemSelected(int position, Idioma item) {
                        if (position == 0) {
                            Intent intent = new Intent(ActIniciarSesion.this, ActRecuperarUsuario.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                })
                .show();
    }
    /**
     * Wraps each string of R.array.array_iniciar_sesion in an Idioma, in array order, so list
     * positions match the array indexes that opcion_recuperar_usuario checks.
     */
    private List<Idioma> cargarOpcionesInicio() {
        List<Idioma> options = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.array_iniciar_sesion);
        for (int i=0;i<titles.length;i++){
            options.add(new Idioma(titles[i]));
        }
        return options;
    }
    private void leerDatosSQLiteSesionUltimaGuardada(){
        Sesion sesion = new Sesion();
        // Only the first row of the cursor is used. Column 1 is read as the login and column 2 as
        // the password.
        Cursor registros = sesion.leerDatosSesionNESQLiteLogueadoActivo();
        //mostrando resultados
        if (registros.moveToNext()){
            login = registros.getString(1);
            clave = registros.getString(2);
            txtUsuarioFNE.setText(login);
            txtContrasenaFNE.setText(clave);
            sw_recordarFC.setChecked(true);
            // Marking the row as present makes the next successful login delete it before saving,
            // so there is at most one remembered entry per login cycle.
            indicadorHaySesionONo = 1;//Tiene registro de sesiones antiguas
            estadoRecordar = true;
            Log.i("RECU: ", login);
        }else {
            Log.i("Nada: ", "- No hay registros");
        }
        // Closed on both branches, including when no row was found.
        registros.close();
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String vUsuario = txtUsuarioFNE.getText().toString().trim();
        String vClave = txtContrasenaFNE.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnCambiarClave: {
                Intent intent = new Intent(ActIniciarSesion.this, ActRecuperarUsuario.class);
                startActivity(intent);
                break;
            }
            case R.id.btnISIngresarFNE: {
                // The user field is checked first, so with both fields empty only the user field
                // shows an error.
                if (vUsuario.length() != 0) {
                    if(vClave.length() != 0) {
                        // Text accepted by validarNumero goes to the Obrero task; anything else
                        // goes to the standard task. For example, 12345678 takes the Obrero path
                        // and a name like jperez takes the other.
                        if(MiAplicacion.validarNumero(vUsuario)){
                            TareaIniciarSesionObrero tareaIniciarSesionObrero = new TareaIniciarSesionObrero();
                            tareaIniciarSesionObrero.execute();
                        }else {
                            TareaIniciarSesion tareaIniciarSesion = new TareaIniciarSesion();
                            tareaIniciarSesion.execute();
                        }
                    } else {
                        txtContrasenaFNE.setError("Ingresar Contraseña");
                    }
                } else {
                    txtUsuarioFNE.setError("Completar Usuario / DNI");
                }
                break;
            }
            case R.id.btnISSolicitarUsuario: {
                Intent intent = new Intent(ActIniciarSesion.this, ActSolicitarUsuario.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
        }
    }
    /**
     * Runs iniciarSesionNuestroEquipo off the UI thread and acts on its code: 0 means success; -2,
     * -1 and 1 are all handled as failure with a toast of Http.MENSAJE. On success it always opens
     * ActPrincipalMenuColaborador.
     */
    private class TareaIniciarSesion extends AsyncTask<String, Void, Integer> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {//Proceso previo
            pDialog = new ProgressDialog(ActIniciarSesion.this);
            pDialog.setMessage("Autenticando..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelling only dismisses the dialog. The task is not cancelled, so onPostExecute
            // still runs and may still open the next screen.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected Integer doInBackground(String... params) {//Proceso en 2do Plano
            return iniciarSesionNuestroEquipo();
        }
        @Override
        protected void onPostExecute(Integer resultadoSesion) {//OBS:: solo se puede manipular los elementos de la Interfaz Gráfica
            // Four cases on success. Stored row and remember on: delete the row, then save the new
            // one. Stored row and remember off: delete it and clear the fields. No row and
            // remember on: save. No row and remember off: just clear the fields.
            if(resultadoSesion==0){
                //grabamos a SQLite
                if(indicadorHaySesionONo == 1) {
                    if(estadoRecordar) {
                        //Eliminar último registro
                        Sesion sesion = new Sesion();
                        sesion.eliminarUltimoNESQlite();
                        // Must run before any field clearing, because it reads the login and
                        // password back from the EditTexts.
                        grabarDatosCorrectosEnBD();
                    }else {
                        Sesion sesion = new Sesion();
                        sesion.eliminarUltimoNESQlite();
                        txtUsuarioFNE.setText("");
                        txtContrasenaFNE.setText("");
                    }
                }else {
                    if(estadoRecordar){
                        grabarDatosCorrectosEnBD();
                    }else {
                        txtUsuarioFNE.setText("");
                        txtContrasenaFNE.setText("");
                    }
                }
                pDialog.dismiss();
                // Http.MENSAJE holds slot 0 of datosRetorno, so the server message is shown on
                // both success and failure.
                Toast.makeText(ActIniciarSesion.this, Http.MENSAJE, Toast.LENGTH_LONG).show();
                txtUsuarioFNE.requestFocus();
                Intent nuevaVentana = new Intent(ActIniciarSesion.this, ActPrincipalMenuColaborador.class);
                startActivity(nuevaVentana);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else {
                pDialog.dismiss();
                Toast.makeText(ActIniciarSesion.this, Http.MENSAJE, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Stores the current field text together with the profile fields that a successful login just
     * placed in Http. It is only meaningful after a task has returned 0.
     */
    private void grabarDatosCorrectosEnBD(){
        Sesion sesion = new Sesion();
        //DATOS RECIBIDOS
        String vUsuario = txtUsuarioFNE.getText().toString().trim();
        String vClave = txtContrasenaFNE.getText().toString().trim();
        //ENVIAR A LA CLASE
        sesion.setLogin(vUsuario);
        sesion.setClave(vClave);
        sesion.setNombre(Http.NOMBRECOMPLETO_USUARIO);
        sesion.setCorreo(Http.CORREO_USUARIO);
        sesion.setDni(Http.DNI_USUARIO);
        sesion.setCodigocola(Http.CODIGO_USUARIO);
        sesion.setTipouser(Http.TIPO_USUARIO);
        sesion.agregarSesionNESQLite();
        // Keeps later logins from the same open screen on the delete-then-save path instead of
        // adding a second row.
        indicadorHaySesionONo = 1;//Ya existe un registro de sesión guardado
        Log.i("Grabado OK: ", "Grabado en sqlite "+vUsuario+"/"+Http.NOMBRECOMPLETO_USUARIO+"/"+Http.CORREO_USUARIO+"/"+Http.DNI_USUARIO+"/"+Http.CODIGO_USUARIO);
    }
    /**
     * Returns 0 when Sesion.iniciarSesion2020 accepts the credentials, -2 when it rejects them and
     * -1 when either field is empty. If an exception is thrown, the initial 1 is returned. The
     * Http fields are filled in both answer cases; only success also saves them through
     * Http.guardar_preferencia_login.
     */
    private int iniciarSesionNuestroEquipo(){
        //DATOS RECIBIDOS
        String vUsuario = txtUsuarioFNE.getText().toString().trim();
        String vClave = txtContrasenaFNE.getText().toString().trim();
        // Starts at 1 so that the catch block, which does not assign, still yields a non-zero
        // failure code.
        int indicador = 1;

        try {
            if (!vUsuario.isEmpty() && !vClave.isEmpty()) {
                Sesion sesion = new Sesion();
                if (sesion.iniciarSesion2020(vUsuario, vClave, datosRetorno)) {
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];
                    Http.guardar_preferencia_login(ActIniciarSesion.this, Http.MENSAJE, Http.NOMBRE_USUARIO, Http.NOMBRECOMPLETO_USUARIO, Http.CORREO_USUARIO, Http.DNI_USUARIO, Http.CODIGO_USUARIO, Http.TIPO_USUARIO);
                    indicador = 0;
                }else {
                    // The rejection branch still copies all seven slots, so Http.MENSAJE carries
                    // the message the failure toast will show.
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];
                    Log.i("Error: ", datosRetorno[0]);
                    indicador = -2;
                }
            } else {
                indicador = -1;
            }
        }catch (Exception e){
            Log.i("Error: ", e.getMessage());
        }
        return indicador;
    }
    ////////////////////////////////////////////////////////////////////////////
    private class TareaIniciarSesionObrero extends AsyncTask<String, Void, Integer> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ActIniciarSesion.this);
            pDialog.setMessage("Autenticando..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected Integer doInBackground(String... params) {//Proceso en 2do Plano
            return iniciarSesionNuestroEquipo_Obrero();
        }
        @Override
        protected void onPostExecute(Integer resultadoSesion) {//OBS:: solo se puede manipular los elementos de la Interfaz Gráfica
            if(resultadoSesion==0){
                //grabamos a SQLite
                if(indicadorHaySesionONo == 1) {
                    if(estadoRecordar) {
                        Sesion sesion = new Sesion();
                        sesion.eliminarUltimoNESQlite();
                        grabarDatosCorrectosEnBD();
                    }else {
                        Sesion sesion = new Sesion();
                        sesion.eliminarUltimoNESQlite();
                        txtUsuarioFNE.setText("");
                        txtContrasenaFNE.setText("");
                    }
                }else {
                    if(estadoRecordar){
                        grabarDatosCorrectosEnBD();
                    }else {
                        txtUsuarioFNE.setText("");
                        txtContrasenaFNE.setText("");
                    }
                }
                pDialog.dismiss();
                Toast.makeText(ActIniciarSesion.this, Http.MENSAJE, Toast.LENGTH_LONG).show();
                txtUsuarioFNE.requestFocus();
                //Menú principal según el tipo de usuario
                if(Http.TIPO_USUARIO.equalsIgnoreCase("256")){
                    Intent nuevaVentana = new Intent(ActIniciarSesion.this, ActPrincipalMenuObrero.class);
                    startActivity(nuevaVentana);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else if (Http.TIPO_USUARIO.equalsIgnoreCase("271") || Http.TIPO_USUARIO.equalsIgnoreCase("272")){
                    Intent nuevaVentana = new Intent(ActIniciarSesion.this, ActPrincipalMenuObreroICP.class);
                    startActivity(nuevaVentana);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else if (Http.TIPO_USUARIO.equalsIgnoreCase("001") || Http.TIPO_USUARIO.equalsIgnoreCase("013")){
                    Intent nuevaVentana = new Intent(ActIniciarSesion.this, ActPrincipalMenuColaborador.class);
                    startActivity(nuevaVentana);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else if (Http.TIPO_USUARIO.equalsIgnoreCase("282")){
                    Intent nuevaVentana = new Intent(ActIniciarSesion.this, ActPrincipalMenuObreroICP.class);
                    startActivity(nuevaVentana);
                }
            }else {
                pDialog.dismiss();
                Toast.makeText(ActIniciarSesion.this, Http.MENSAJE, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Mirrors iniciarSesionNuestroEquipo with the same 0, -2, -1 and 1 codes, but calls
     * iniciarSesion2020_Obrero. Only an empty user returns -1; the password may be empty here.
     */
    private int iniciarSesionNuestroEquipo_Obrero(){
        //DATOS RECIBIDOS
        String vUsuario = txtUsuarioFNE.getText().toString().trim();
        String vClave = txtContrasenaFNE.getText().toString().trim();
        int indicador = 1;

        try {
            if (!vUsuario.isEmpty()) {
                Sesion sesion = new Sesion();
                // Fills the same shared datosRetorno buffer as the standard path, so each result
                // overwrites the previous one.
                if (sesion.iniciarSesion2020_Obrero(vUsuario, vClave, datosRetorno)) {
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];
                    Http.guardar_preferencia_login(ActIniciarSesion.this, Http.MENSAJE, Http.NOMBRE_USUARIO, Http.NOMBRECOMPLETO_USUARIO, Http.CORREO_USUARIO, Http.DNI_USUARIO, Http.CODIGO_USUARIO, Http.TIPO_USUARIO);
                    indicador = 0;
                }else {
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];
                    Log.i("Error: ", datosRetorno[0]);
                    indicador = -2;
                }
            } else {
                indicador = -1;
            }
        }catch (Exception e){
            Log.i("Error: ", e.getMessage());
        }
        return indicador;
    }
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void attachBaseContext(Context newBase) {//PARA EL MANEJO DEL CALLIGRAPHY
        // Wrapping the base context lets ViewPump interceptors apply to every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
