/*
 * Lists the beneficiaries held in the shared static NavidadBeneficiario.listaBeneficiarios and
 * lets the user register the unregistered ones, then download a PDF constancia for them. A
 * conformity checkbox selects every unregistered beneficiary. The button then builds an XML of the
 * selection, asks for confirmation, and posts it to the server in a background task. A "TRUE"
 * reply queues the PDF in the system DownloadManager, and a broadcast receiver catches that
 * download's completion to show the final dialog, which closes the screen. The Http counters of
 * free and registered beneficiaries decide whether the button registers, re-downloads or is
 * hidden.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterNavidadMisBeneficiarios;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.NavidadBeneficiario;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

public class NavidadMisBeneficiarios extends AppCompatActivity {
    private RecyclerView rv_beneficiarios;
    AdapterNavidadMisBeneficiarios adapter;
    private Button btn_descargar;
    /**
     * Being static, this checkbox can be reached without an activity instance; it is reassigned to
     * the new view on every onCreate.
     */
    public static CheckBox chk_b_conformidad;
    /**
     * Text shown by the download-complete receiver; it is set from the server reply or by the
     * re-download dialog just before each download is queued.
     */
    private String MENSAJE_FASE_REGISTRO = "";

    private RequestQueue request;
    private SwipeRefreshLayout swr_actualizar;

    //TAREA QUE EVALUARÁ LA RESPUESTA DEL WEB SERVICE
    private class TareaValidarRegistroNiniosNavidadHtml extends AsyncTask<String, Void, RespuestaAsyntask> {
        /**
         * One dialog per task: a spinner that cannot be cancelled, blocking input from
         * onPreExecute until onPostExecute dismisses it.
         */
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NavidadMisBeneficiarios.this);
            pDialog.setMessage("Validando registro...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected RespuestaAsyntask doInBackground(String... strings) {
            // The five arguments must arrive in this order: format id, guardian code, phone id,
            // item code, XML. The single caller passes exactly five, and fewer would throw on the
            // background thread.
            String idFormatoTicket = strings[0];
            String idCodigoGeneralApoderado = strings[1];
            String idTelefono = strings[2];
            String codigoItemRecibido = strings[3];
            String xmlNinios = strings[4];
            //VALIDARÁ Y REGISTRARÁ LOS BENEFICIARIOS EN EL SERVIDOR
            return validar_y_registrar_ninios_invitacion_Http(idFormatoTicket,idCodigoGeneralApoderado,idTelefono,codigoItemRecibido,xmlNinios);
        }
        @Override
        protected void onPostExecute(RespuestaAsyntask s) {
            // Dismissed first so that all three outcomes below leave the spinner closed.
            pDialog.dismiss();
            //VALIDAMOS LA RESPUESTA RECIBIDA
            if(s.getRPTA().equalsIgnoreCase("TRUE")){
                MENSAJE_FASE_REGISTRO = s.getMENSAJE();//GUARDANDO MENSAJE DE FASE DE REGISTRO
                // The URL is the base plus ANDROID_ID, "/" and the DNI, and the DNI also names the
                // file: with DNI 12345678 the file is NAVIDAD_12345678.pdf.
                iniciarDescarga(URL_DESCARGAR_PDF + get_codigo_telefono() +"/"+ Http.DNI_USUARIO,""+Http.DNI_USUARIO);
            } else if(s.getRPTA().equalsIgnoreCase("FALSE")){
                // alertaExitoFinal finishes the activity once acknowledged, so a rejected
                // registration also closes the screen.
                alertaExitoFinal("HEY!",""+s.getMENSAJE());
            } else //ERROR DE CONEXIÓN
                Toast.makeText(NavidadMisBeneficiarios.this, "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These download counts are copied from the first beneficiary only; no other list element is
     * consulted.
     */
    private int CONTEO_VECES_DESCARGADO = 0;
    private int CONTEO_VECES__MAX_DESCARGA = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navidad_mis_beneficiarios);
        //orientación de la aplicación
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Nombre Aplicación y Activación Botón de Retroceso
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Mis Beneficiarios");

        //Asociar cada uno de los valores de cada componente de la Interfaz Gráfica
        rv_beneficiarios           = findViewById(R.id.rv_beneficiarios);
        btn_descargar              = findViewById(R.id.btn_descargar);
        chk_b_conformidad          = findViewById(R.id.chk_b_conformidad);
        //ASOCIANDO EVENTOS CLIC (Presionar)
        btn_descargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //REGISTRARÁ EN EL SERVIDOR LA CARGA DE BENEFICIARIOS
                if(NavidadBeneficiario.listaBeneficiarios.size() != 0){ //TIENE BENEFICIARIOS
                    // Re-read on every click, so changes made to the shared list since onCreate
                    // are taken into account.
                    CONTEO_VECES_DESCARGADO = NavidadBeneficiario.listaBeneficiarios.get(0).getDESCARGAS_REALIZADAS();
                    CONTEO_VECES__MAX_DESCARGA = NavidadBeneficiario.listaBeneficiarios.get(0).getDESCARGAS_PERMITIDAS();
                    // The decision tree: free beneficiaries lead to registration, which needs the
                    // checkbox ticked. Otherwise registered ones lead to a re-download if the
                    // limit allows. If neither count is set, only a notice is shown. With an empty
                    // list the click does nothing.
                    if(Http.CONTEO_BENEFICIARIOS_LIBRES != 0){//HAY BENEFICIARIOS PARA REGISTRAR.
                        if(chk_b_conformidad.isChecked()){
                            //HACEMOS EL WEB SERVICE DE REGISTRO
                            alerta_validar_y_registrar("_5WW65PBCU2SYFQ" ,""+Http.DNI_USUARIO,""+get_codigo_telefono(),"6",""+xml_beneficiarios_seleccion());
                        } else //SELECCIONE TODOS LOS BENEFICIARIOS
                            Toast.makeText(NavidadMisBeneficiarios.this, "Debes seleccionar todos tus beneficiarios, y aceptar estar conforme con tu lista, para generar tu CONSTANCIA.", Toast.LENGTH_SHORT).show();
                    } else {
                        //YA SE HAN REGISTRADO CONTEO_BENEFICIARIOS_MS_REGISTROS
                        if(Http.CONTEO_BENEFICIARIOS_MS_REGISTROS != 0){
                            //VALIDAR SI SE HA LLEGADO AL LÍMITE DE DESCARGAS PERMITIDAS.
                            if(CONTEO_VECES_DESCARGADO >= CONTEO_VECES__MAX_DESCARGA){
                                Toast.makeText(NavidadMisBeneficiarios.this, "HAS LLEGADO AL LÍMITE DE DESCARGAS PARA TU CONSTANCIA.", Toast.LENGTH_LONG).show();
                            } else {
                                //DESCARGA NUEVAMENTE CON LA FUNCIÓN IniciarDescarga
                                alerta_descargar_constancia_nuevamente();
                            }
                        }
                        //YA SE TIENEN A TODOS LOS BENEFICIARIOS REGISTRADOS, SE GENERA UN AVISO
                        else {
                            Toast.makeText(NavidadMisBeneficiarios.this, "LOS BENEFICIARIOS DE LA LISTA YA HAN SIDO REGISTRADOS, IMPOSIBLE REGISTRAR NUEVAMENTE.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        //EVENTOS DEL MARCADOR "HAGO EL REGISTRO DE BENEFICIARIOS SI Y SÓLO SI TIENEN BENEFICIARIOS PARA REGISTRAR"
        chk_b_conformidad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //CUANDO EL CHECK ESTÉ MARCADO
                if(chk_b_conformidad.isChecked()){
                    //SE SELECCIONARÁN TODOS LOS BENEFICIARIOS QUE NO HAYAN SIDO REGISTRADOS.
                    seleccionar_des_TodosLibres(true);
                }
                //CUANDO EL CHECK SE DESMARQUE, SE DESELECCIONARÁN TODOS LOS BENEFICIARIOS QUE NO HAYAN SIDO REGISTRADOS.
                else seleccionar_des_TodosLibres(false);
            }
        });

        //ASOCIANDO EL ADAPTER O NOTIFICANDO CUALQUIER CAMBIO
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        else {
            //GUARDANDO LA CONFIGURACIÓN DEL RECYCLER VIEW:
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_beneficiarios.setLayoutManager(linearLayoutManager);
            rv_beneficiarios.setHasFixedSize(true);
            //ASOCIAR EL ADAPTADOR:
            adapter = new AdapterNavidadMisBeneficiarios(this, NavidadBeneficiario.listaBeneficiarios);
            //CARGANDO EL ADAPTADOR EN EL RECYCLEVIEW
            rv_beneficiarios.setAdapter(adapter);
        }


        //DESHABILITANDO BOTÓN SI YA SE HAN REGISTRADO LOS BENEFICIARIOS.
        if(NavidadBeneficiario.listaBeneficiarios.size() != 0) {
            CONTEO_VECES_DESCARGADO = NavidadBeneficiario.listaBeneficiarios.get(0).getDESCARGAS_REALIZADAS();
            CONTEO_VECES__MAX_DESCARGA = NavidadBeneficiario.listaBeneficiarios.get(0).getDESCARGAS_PERMITIDAS();
            if(Http.CONTEO_BENEFICIARIOS_LIBRES != 0){//HAY BENEFICIARIOS PARA REGISTRAR.
                chk_b_conformidad.setVisibility(View.VISIBLE);
                btn_descargar.setVisibility(View.VISIBLE);
            } else {//YA SE HAN REGISTRADO CONTEO_BENEFICIARIOS_MS_REGISTROS
                if(Http.CONTEO_BENEFICIARIOS_MS_REGISTROS != 0){
                    //VALIDAR SI SE HA LLEGADO AL LÍMITE DE DESCARGAS PERMITIDAS.
                    if(CONTEO_VECES_DESCARGADO >= CONTEO_VECES__MAX_DESCARGA){
                        chk_b_conformidad.setVisibility(View.GONE);
                        btn_descargar.setVisibility(View.GONE);
                        Toast.makeText(NavidadMisBeneficiarios.this, "HAS LLEGADO AL LÍMITE DE DESCARGAS PARA TU CONSTANCIA.", Toast.LENGTH_LONG).show();
                    } else {
                        //SÓLO SE PERMITE DESCARGAR NUEVAMENTE
                        chk_b_conformidad.setVisibility(View.GONE);
                        btn_descargar.setVisibility(View.VISIBLE);
                    }
                } else {
                    chk_b_conformidad.setVisibility(View.GONE);
                    btn_descargar.setVisibility(View.GONE);
                    //YA SE TIENEN A TODOS LOS BENEFICIARIOS REGISTRADOS, SE GENERA UN AVISO
                    Toast.makeText(NavidadMisBeneficiarios.this, "LOS BENEFICIARIOS DE LA LISTA YA HAN SIDO REGISTRADOS, IMPOSIBLE REGISTRAR NUEVAMENTE.", Toast.LENGTH_LONG).show();
                }
            }
        } else {//FINALIZAR LA ACTIVIDAD.
            // finish() does not stop onCreate, so the receiver below is still registered and
            // onDestroy's unregister still has a matching registration.
            finish();
        }


        // Registered before any download can be queued. It hears every download completion on the
        // device, so onReceive filters by id.
        registerReceiver(descargaCompleta, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //VALIDANDO PERMISOS PARA LA DESCARGA DEL PDF
        validarPermisos();
    }
    //FUNCIÓN PARA SELECCIONAR TODOS LOS BENEFICIARIOS QUE NO HAYAN SIDO REGISTRADOS AÚN.
    private void seleccionar_des_TodosLibres(Boolean seleccion){
        // A "-" as registering user marks a beneficiary not yet registered; only those get their
        // selection flag changed, and registered ones keep theirs.
        for(NavidadBeneficiario beneficiario : NavidadBeneficiario.listaBeneficiarios){
            if(beneficiario.getUSUARIO_REGISTRA().equalsIgnoreCase("-"))
                beneficiario.setESTADO_SELECCION(seleccion);
        }
        // One notification for the whole batch redraws every row after the loop.
        adapter.notifyDataSetChanged();//NOTIFICANDO EL CAMBIO EN EL ADAPTADOR
    }


    /**
     * Evaluated when the activity is constructed, so it takes Http.URL_WEB_EMPRESA as it is at
     * that moment.
     */
    private String URL_DESCARGAR_PDF = Http.URL_WEB_EMPRESA + "app/index.php/bienestar/generarCodebarNavidad/";

    private ProgressDialog pDialog;
    /**
     * Id of the most recently queued download; queuing another one overwrites it, so only the
     * latest completion reaches the final dialog.
     */
    private long descargaID;
    private DownloadManager manager;

    /**
     * Returns true below Android M, where permissions are granted at install, or when the
     * permission is already held. Otherwise it shows the explanation dialog or requests the
     * permission directly with code 100 and returns false. The user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean validarPermisos() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        if((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)){
            return true;
        }
        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            cargarDialosRecomendacion();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
        return false;//IMPLEMENTAMOS EL ONREQUEST
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permisos, int[] grantResults) {
        // 100 is the request code used by both request sites. A grant needs no action; a denial,
        // or an empty result from a cancelled request, offers the settings route.
        if(requestCode == 100){
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //PERMISO CONCEDIDO
            } else solicitarPermisosManual();
        }
    }
    private void solicitarPermisosManual(){
        final CharSequence[] opciones = {"SI","NO"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item, so it is compared by label against the
                // same array.
                if(opciones[which].equals("SI")) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's name opens its own detail page in system
                    // settings, where the permission can be toggled by hand.
                    Uri uri = Uri.fromParts("package",getPackageName(),null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Los permisos no fueron aceptados", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cargarDialosRecomendacion(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(NavidadMisBeneficiarios.this);
        dialog.setTitle("Permisos Desactivados");
        // Not cancellable, so the only way out is Aceptar, which asks for the permission again.
        dialog.setCancelable(false);
        dialog.setMessage("Debes aceptar el permiso para posteriormente descargar correctamente tu constancia PDF.");
        dialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        });
        dialog.show();
    }
    /**
     * The spinner can be cancelled here, unlike the validation one. The DownloadManager runs the
     * transfer outside the activity, saves NAVIDAD_<DNI>.pdf in the public Downloads folder and
     * notifies when it finishes. pDialog is replaced on each call.
     */
    private void iniciarDescarga(String urlGrande,String DNI) {
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Descargando constancia...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(true);
        pDialog.show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlGrande));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("NAVIDAD_"+DNI+".pdf");
        request.setDescription("Descargando constancia...");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "NAVIDAD_"+DNI+".pdf");
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The id returned by enqueue is what the completion receiver matches against.
        descargaID=manager.enqueue(request);
    }

    private BroadcastReceiver descargaCompleta = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is returned when the extra is missing. descargaID starts at 0, so an unmatched
            // broadcast never passes the check below.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(descargaID == id){
                // The null check covers a completion for this id arriving when no spinner has been
                // created.
                if(pDialog != null) pDialog.dismiss();
                Toast.makeText(NavidadMisBeneficiarios.this, "Descarga Completa", Toast.LENGTH_SHORT).show();
                // Shows whichever message was stored before this download: the server's
                // registration text or the re-download text.
                alertaExitoFinal("GENIAL",MENSAJE_FASE_REGISTRO + "");
            }
        }
    };

    //ASOCIAMOS LA FUNCIONALIDAD DEL BOTÓN DE REGRESAR A LA ACTIVIDAD PADRE...
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; any other item goes to the
        // default handling.
        int id =item.getItemId();
        if(id != android.R.id.home)//EL ID DEL BOTÓN RETROCEDER ES android.R.id.home
            return super.onOptionsItemSelected(item);
        finish();
        return true;

    }

    //ALERTA PERSONALIZADA QUE SE MOSTRARÁ CUANDO SE REALICE UN REGISTRO CORRECTAMENTE.
    private void alertaExitoFinal(String titulo,String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(NavidadMisBeneficiarios.this);
        builder.setTitle(titulo);
        // The message is placed inside the HTML unchanged, so any tags in server text are rendered
        // as markup.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+mensaje+"</font>"));
        builder.setIcon(R.drawable.ic_exito_dialog);
        // Not cancellable, and its only button finishes the activity, so every path through this
        // dialog ends the screen.
        builder.setCancelable(false);
        builder.setPositiveButton(
                Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENTENDIDO</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(NavidadMisBeneficiarios.this, "PROCESO FINALIZADO.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
        builder.show();
    }

    //ALERTA PERSONALIZADA QUE SE MOSTRARÁ PARA LA VALIDACIÓN Y REGISTRO DE LOS BENEFICIARIOS PRESENTES
    private void alerta_validar_y_registrar(final String idFormatoTicket,
                                            final String idCodigoGeneralApoderado,
                                            final String idTelefono,
                                            final String codigoItemRecibido,
                                            final String xmlNinios){
        AlertDialog.Builder builder = new AlertDialog.Builder(NavidadMisBeneficiarios.this);
        builder.setTitle("¿REGISTRAR?");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Validar y resgistrar mis beneficiarios seleccionados.</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        builder.setCancelable(false);
        builder.setPositiveButton(
                Html.fromHtml("<b><font size='18' color='#2f3e9e'>ACEPTAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirmation creates a new task, since an AsyncTask instance can be
                        // executed only once.
                        new TareaValidarRegistroNiniosNavidadHtml().execute(idFormatoTicket,idCodigoGeneralApoderado,idTelefono,codigoItemRecibido,xmlNinios);
                    }
                });
        builder.setNegativeButton(
                Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
    //ALERTA PERSONALIZADA QUE SE MOSTRARÁ PARA LA DESCARGA NUEVAMENTE DE LA CONSTANCIA.
    private void alerta_descargar_constancia_nuevamente(){
        AlertDialog.Builder builder = new AlertDialog.Builder(NavidadMisBeneficiarios.this);
        builder.setTitle("¿DESCARGAR NUEVAMENTE?");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>Recuerda que sólo puedes descargar un número limitado de veces tu constancia.</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        builder.setCancelable(false);
        builder.setPositiveButton(
                Html.fromHtml("<b><font size='18' color='#2f3e9e'>ACEPTAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Overwritten before the download so that the receiver shows the
                        // re-download text. This path does not contact the registration service.
                        MENSAJE_FASE_REGISTRO = "GENIAL, SE HA DESCARGADO NUEVAMENTE TU CONSTANCIA DE REGISTRO.";
                        iniciarDescarga(URL_DESCARGAR_PDF + get_codigo_telefono() +"/"+ Http.DNI_USUARIO,""+Http.DNI_USUARIO);
                    }
                });
        builder.setNegativeButton(
                Html.fromHtml("<b><font size='18' color='#000000'>CANCELAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
    //DEVOLVER STRINGBUILD DEL XML de BENEFICIARIOS PARA EL REGISTRO
    public StringBuilder xml_beneficiarios_seleccion(){
        StringBuilder xml = new StringBuilder();
        String param1_IDFORMATOTICKET = "_5WW65PBCU2SYFQ";
        String param2_USUARIO = Http.DNI_USUARIO; //El DNI del usuario Logueado
        // The same ANDROID_ID value that get_codigo_telefono returns.
        String param3_IDTELEFONO = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        String param4_CODIGO_ITEM_RECIBIDO = "6";
        String param5_IDCODIGOGENERAL_APODERADO = Http.DNI_USUARIO;

        String item = "";
        xml.append("<TICKETNAVIDAD_ACPMOVIL>");
        for(NavidadBeneficiario beneficiario: NavidadBeneficiario.listaBeneficiarios){
            // Reset on each pass so that a skipped beneficiary appends an empty string, not the
            // previous item.
            item = "";
            if(beneficiario.getDNI_USUARIO_REGISTRA().equalsIgnoreCase("-")){
                if(beneficiario.getESTADO_SELECCION()){
                    item = "<Item IDFORMATOTICKET=\""+param1_IDFORMATOTICKET+"\" IDTELEFONO=\""+param3_IDTELEFONO+"\" IDCODIGOGENERAL_NINIO=\""+beneficiario.getDNI()+"\" USUARIO=\""+param2_USUARIO+"\" CODIGO_ITEM_RECIBIDO=\""+param4_CODIGO_ITEM_RECIBIDO+"\" IDCODIGOGENERAL_APODERADO=\""+param5_IDCODIGOGENERAL_APODERADO+"\" />";
                }
            } else if(beneficiario.getDNI_USUARIO_REGISTRA().equalsIgnoreCase(Http.DNI_USUARIO)){ //ESTE USUARIO REGISTRÓ A ESTE BENEFICIARIO.
                item = "<Item IDFORMATOTICKET=\""+param1_IDFORMATOTICKET+"\" IDTELEFONO=\""+param3_IDTELEFONO+"\" IDCODIGOGENERAL_NINIO=\""+beneficiario.getDNI()+"\" USUARIO=\""+param2_USUARIO+"\" CODIGO_ITEM_RECIBIDO=\""+param4_CODIGO_ITEM_RECIBIDO+"\" IDCODIGOGENERAL_APODERADO=\""+param5_IDCODIGOGENERAL_APODERADO+"\" />";
            }
            xml.append(item);
        }
        xml.append("</TICKETNAVIDAD_ACPMOVIL>");
        return xml;
    }



    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, which runs even when onCreate finishes
        // early on an empty list.
        unregisterReceiver(descargaCompleta);
        super.onDestroy();
    }

    //Para asociar codificación de letra
    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump needs the wrapped context before onCreate inflates the layout, so that its
        // inflation hooks apply to the views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    //OBTENIENDO ID TELEFONO
    private String get_codigo_telefono(){
        // ANDROID_ID is a per-device value read from system secure settings; it identifies the
        // phone both in the download URL and in the XML.
        return Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    //FUNCIÓN PARA VALIDAR Y REGISTRAR LOS BENEFICIARIOS EN EL SERVIDOR
    private RespuestaAsyntask validar_y_registrar_ninios_invitacion_Http(String idFormatoTicket,String idCodigoGeneralApoderado,String idTelefono,String codigoItemRecibido,String xmlNinios){
        String rspta = "VACIO";
        String mensaje = "SIN_MENSAJE";
        //LOS PARAMENTROS RECIBIDOS EN HTTPPOSTS(KEY, VALUES) serán...
        Vector<HttpPostValues> misParam = new Vector<HttpPostValues>(); //se guardan los pares clave, y sus valores
        // A fixed action code that tells the server controller which operation to run.
        misParam.addElement(new HttpPostValues("accion","_5QKDS0T7G981AS"));
        misParam.addElement(new HttpPostValues("IDFORMATOTICKET",idFormatoTicket));
        misParam.addElement(new HttpPostValues("IDCODIGOGENERAL_APODERADO",idCodigoGeneralApoderado));
        misParam.addElement(new HttpPostValues("IDTELEFONO",idTelefono));
        misParam.addElement(new HttpPostValues("CODIGOITEM_RECIBIDO",codigoItemRecibido));
        // String.valueOf leaves a String as it is, but turns null into the text "null".
        misParam.addElement(new HttpPostValues("XML_NINIOS",String.valueOf(xmlNinios)));
        try {
            //ENVIANDO LOS PARAMETROS CAPTADOS AL PHP del SERVIDOR
            String entrada = new Http().enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php", misParam);
            JSONObject json = new JSONObject(entrada);
            JSONArray resultadoJSON = json.getJSONArray("resultado");
            // Each element overwrites the previous one, so with several results only the last RPTA
            // and MENSAJE are returned.
            for(int i = 0; i < resultadoJSON.length();i++){
                JSONObject detalle = resultadoJSON.getJSONObject(i);
                rspta = detalle.getString("RPTA");
                mensaje = detalle.getString("MENSAJE");
            }
        } catch(Exception e){
            // Network failures, JSON parse errors and missing keys all land here, and the
            // exception message becomes the RPTA.
            rspta = ""+e.getMessage();
            mensaje = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
        }
        //VALIDANDO EN CASO EXISTAN VALORES NULOS
        if(rspta == null) {
            rspta = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            mensaje = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }
        ///RETORNANDO EL RESULTADO:
        return new RespuestaAsyntask(rspta,mensaje);
    }


}
