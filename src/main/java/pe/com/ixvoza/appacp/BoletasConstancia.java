/*
 * Shows the summary of one pay slip, taken from the first entry of the static list
 * Boleta.detalleBoleta, and lets the user download its PDF through the system DownloadManager. A
 * download needs the conformity checkbox to be ticked and a download counter that is still within
 * its limit. The counter is read from that same entry and checked before each download. The
 * broadcast receiver raises it when the stored download ID completes, and the success dialog then
 * either hides the download footer or closes the screen. On Android M and later, storage
 * permission is requested at start and before each download, and back and Up both go through a
 * confirmation dialog.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Boleta;

public class BoletasConstancia extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks: a RESULT_OK answer with this code closes the
     * screen.
     */
    public static final int SOLICITUD_CREADA = 1;
    /**
     * Base of the download address: clic_descargar_y_continuar appends the identity document and
     * the device ID as two path segments.
     */
    private String URL_DESCARGAR_PDF = Http.URL_WEB_EMPRESA + "portal/index.php/boleta/pdf_boleta_v2/";

    private LinearLayout ly_pie;
    private TextView tv_dni;
    private TextView tv_nombre;
    private TextView tv_semana;
    private TextView tv_nro_cuenta;
    private TextView tv_01_valor;
    private TextView tv_02_valor;
    private TextView tv_03_valor;
    private TextView tv_neto_valor;
    private CheckBox chk_b_conformidad;
    private Button btn_descargar_y_continuar;

    private DownloadManager manager;
    private ProgressDialog pDialog;
    /**
     * ID returned by the latest enqueue. The receiver ignores completion broadcasts for any other
     * ID, so only the most recent request dismisses the dialog and raises the counter.
     */
    private long descargaID;
    /**
     * Trimmed week value of the first entry. It is only set when the list is non-empty, and it is
     * used in the download title.
     */
    private String SEMANA;

    /**
     * Downloads already made, as reported by the first entry. A value of 3 or less allows another
     * download. Each completed download adds one here, and that change stays in this field only.
     */
    private int CONTEO_VECES_DESCARGA = 0;

    /**
     * Binds the views, fills them from the first entry, wires the checkbox and the button, and
     * registers the completion receiver. It then checks permission and, when the counter is
     * exactly 1, starts a download at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boletas_constancia);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Boleta de Pago");

        ly_pie = findViewById(R.id.ly_pie);
        tv_dni = findViewById(R.id.tv_dni);
        tv_nombre = findViewById(R.id.tv_nombre);
        tv_semana = findViewById(R.id.tv_semana);
        tv_nro_cuenta = findViewById(R.id.tv_nro_cuenta);
        tv_01_valor = findViewById(R.id.tv_01_valor);
        tv_02_valor = findViewById(R.id.tv_02_valor);
        tv_03_valor = findViewById(R.id.tv_03_valor);
        tv_neto_valor = findViewById(R.id.tv_neto_valor);
        chk_b_conformidad = findViewById(R.id.chk_b_conformidad);
        btn_descargar_y_continuar = findViewById(R.id.btn_descargar_y_continuar);

        // With an empty list, nothing is filled in, the counter stays 0 and SEMANA stays null, so
        // the footer's visibility comes from the layout and the button still passes the counter
        // check.
        if (Boleta.detalleBoleta.size() != 0) {

            tv_dni.setText(Boleta.detalleBoleta.get(0).getCodigo());
            tv_nombre.setText(Boleta.detalleBoleta.get(0).getApenom());

            //SEMANA ACTUAL
            SEMANA = Boleta.detalleBoleta.get(0).getSemana().trim();
            // Integer.parseInt throws NumberFormatException if the trimmed text is not a whole
            // number, which would stop onCreate here.
            CONTEO_VECES_DESCARGA = Integer.parseInt(Boleta.detalleBoleta.get(0).getCONTEO_VECES_DESCARGA().trim());

            tv_semana.setText("SEMANA: " + Boleta.detalleBoleta.get(0).getSemana() + " ("
                    + Boleta.detalleBoleta.get(0).getDesde1() + " - " + Boleta.detalleBoleta.get(0).getHasta1() + ")");
            tv_nro_cuenta.setText("NRO CTA: " + Boleta.detalleBoleta.get(0).getCta_banco());
            tv_01_valor.setText("S/. " + Boleta.detalleBoleta.get(0).getTOTALINGRESO());
            tv_02_valor.setText("S/. " + Boleta.detalleBoleta.get(0).getTOTALDESCUENTO());
            tv_03_valor.setText("S/. " + Boleta.detalleBoleta.get(0).getTOTALAPORTES());
            tv_neto_valor.setText("S/. " + Boleta.detalleBoleta.get(0).getNETOPAGAR());

            // The footer holds the checkbox and the button. For example, a count of 3 shows it,
            // while a count of 4 hides it and only the summary stays visible.
            if (CONTEO_VECES_DESCARGA <= 3) {
                ly_pie.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Ya has descargado el número de veces permitido para tu boleta, sólo puedes visualizar la información general.", Toast.LENGTH_LONG).show();
                ly_pie.setVisibility(View.GONE);
            }

        }

        btn_descargar_y_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox listener already disables the button when unticked, but the check
                // is repeated here so the warning dialog covers any click that still arrives.
                if (chk_b_conformidad.isChecked()) {
                    // The limit is checked again on each click because the receiver may have
                    // raised the counter since onCreate.
                    if (CONTEO_VECES_DESCARGA <= 3) {
                        clic_descargar_y_continuar(Http.DNI_USUARIO + "", get_codigo_telefono() + "");
                    } else {
                        Toast.makeText(BoletasConstancia.this, "Ya has descargado el número de veces permitido para tu boleta, sólo puedes visualizar la información general.", Toast.LENGTH_LONG).show();
                        ly_pie.setVisibility(View.GONE);
                    }
                } else {
                    dialog_advertencia("Mensaje", "Para descargar y finalizar, debes aceptar estar conforme con la presente boleta!.");
                }
            }
        });

        chk_b_conformidad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                if (chk_b_conformidad.isChecked()) {
                    btn_descargar_y_continuar.setEnabled(true);
                } else {
                    btn_descargar_y_continuar.setEnabled(false);
                }
            }
        });

        // The receiver must be registered before the automatic download below is enqueued, or its
        // completion broadcast would be missed. It is paired with unregisterReceiver in onDestroy.
        registerReceiver(descargaCompleta, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The boolean result is not used here. Its only effect is to start the permission request
        // or the rationale dialog.
        validarPermisos();

        // A count of exactly 1 triggers the download without a click. For example, if it
        // completes, the receiver raises the count to 2 and the success dialog keeps the footer
        // visible.
        if (CONTEO_VECES_DESCARGA == 1) {
            clic_descargar_y_continuar(Http.DNI_USUARIO + "", get_codigo_telefono() + "");
        }

    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which is sent as the second path segment of the download
     * address.
     */
    private String get_codigo_telefono() {
        String android_id = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        return android_id;
    }

    /**
     * One-button, non-cancelable dialog. Its button only closes the dialog, so the user stays on
     * the screen.
     */
    private void dialog_advertencia(String titulo, String mensaje) {
        //Instanciamos un constructor de AlertDialog.Builder para gestionar de manera concisa tu AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"
                + getResources().getString(R.string.aceptar) + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        // Mostramos el AlertDialog
        builder.show();
    }

    private String es_cero(String mensaje) {
        String MENSAJE = "";
        if (mensaje.equalsIgnoreCase(".00")) {
            MENSAJE = "0.00";
        } else {
            MENSAJE = mensaje;
        }
        return MENSAJE;
    }

    /**
     * Routes the Up arrow to the same confirmation as the back key instead of closing directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                alertaCancelar();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when no runtime request is needed: below Android M, or when write storage is
     * already granted. Otherwise it shows the rationale dialog if the system asks for one, or else
     * requests the permission directly with code 100, and returns false.
     */
    private boolean validarPermisos() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            cargarDialosRecomendacion();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        return false;

    }

    /**
     * Any answer to request 100 other than exactly one granted result leads to the manual-settings
     * prompt. An empty result array, for example from an interrupted request, counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                solicitarPermisosManual();
            }
        }
    }

    /**
     * Offers to open this app's system details page, built from a package Uri, so the user can
     * grant storage there. Choosing NO only shows a toast and closes the list.
     */
    private void solicitarPermisosManual() {

        final CharSequence[] opciones = {"SI", "NO"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?");

        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index into opciones, so index 0 is SI and index 1 is NO.
                if (opciones[which].equals("SI")) {

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    Uri uri = Uri.fromParts("package", getPackageName(), null);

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

    /**
     * Non-cancelable explanation shown when the system suggests a rationale. Its only button
     * requests the permission again with the same code 100.
     */
    private void cargarDialosRecomendacion() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permisos Desactivados");
        builder.setCancelable(false);
        builder.setMessage("Debes aceptar el permiso para posteriormente descargar correctamente tu boleta.");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the address as base plus document plus slash plus device ID. For example, document
     * 12345678 and ID abc give ".../pdf_boleta_v2/12345678/abc". If permission is denied on M or
     * later, it only requests it, so the user must press the button again after granting.
     */
    private void clic_descargar_y_continuar(String documento_identidad, String tipo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                iniciarDescarga(URL_DESCARGAR_PDF + documento_identidad + "/" + tipo, "" + documento_identidad);
            }

        } else {
            iniciarDescarga(URL_DESCARGAR_PDF + documento_identidad + "/" + tipo, "" + documento_identidad);
        }
    }

    /**
     * Shows a spinner, then enqueues the request with the system DownloadManager and keeps the
     * returned ID for the receiver. The spinner is cancelable, but cancelling it does not cancel
     * the download itself.
     */
    private void iniciarDescarga(String url, String dni) {

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Descargando constancia...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(true);
        pDialog.show();


        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Only the notification title carries the week. With SEMANA 12 and document 12345678, the
        // title is BOLETA_12_12345678.pdf while the file below is saved as 12345678.pdf.
        request.setTitle("BOLETA_" + SEMANA + "_" + dni + ".pdf");
        request.setDescription("Descargando constancia...");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Saved in the public Downloads folder under the document number alone, so every week's
        // slip for the same document uses the same file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dni + ".pdf");

        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        descargaID = manager.enqueue(request);
    }

    /**
     * Reacts to system completion broadcasts. It only acts when the broadcast's ID matches
     * descargaID: it closes the spinner, raises the counter and opens the success dialog, whose
     * button decides what happens next.
     */
    private BroadcastReceiver descargaCompleta = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 is the value used when the broadcast has no ID extra.
            long idCompleto = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (descargaID == idCompleto) {

                if (pDialog != null) {
                    pDialog.dismiss();
                }

                Toast.makeText(BoletasConstancia.this, "Descarga Completa", Toast.LENGTH_SHORT).show();

                CONTEO_VECES_DESCARGA++;

                Log.i("VDESCA", "_" + CONTEO_VECES_DESCARGA);

                alertaExitoFinal("GENIAL", "SE HA COMPLETADO LA DESCARGA DE TU BOLETA DE PAGO, PUEDES VISUALIZAR EL DOCUMENTO PDF EN TUS DESCARGAS; RECUERDA QUE SÓLO PUEDES OBTENER ÉSTE DOCUMENTO 3 VECES");
            }

        }
    };

    /**
     * Non-cancelable confirmation used by back and Up. SI finishes the activity and NO only closes
     * the dialog.
     */
    private void alertaCancelar() {

        //Instanciamos un constructor de AlertDialog.Builder para gestionar de manera concisa tu AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Cancelar");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"
                + "¿Ralmente deseas volver al menú principal?" + "</font>"));
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"
                + "- SI -"
                + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"
                + "- NO -" + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        // Mostramos el AlertDialog
        builder.show();
    }

    /**
     * Success dialog whose ENTENDIDO button acts on the counter already raised by the receiver.
     */
    private void alertaExitoFinal(String titulo, String mensaje) {

        //Instanciamos un constructor de AlertDialog.Builder para gestionar de manera concisa tu AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"
                + mensaje + "</font>"));
        builder.setIcon(R.drawable.ic_exito_dialog);
        builder.setCancelable(false);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"
                + "ENTENDIDO" + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // After the increment, a count of 2 or 3 only reports the download. A count of 4
                // reports the limit and hides the footer so no further click is possible. A count
                // above 4 closes the screen.
                if (CONTEO_VECES_DESCARGA <= 4) {
                    if (CONTEO_VECES_DESCARGA == 4) {
                        Toast.makeText(BoletasConstancia.this, "Has alcanzado el número descargas permitido (3 veces) para tu boleta, ahora sólo puedes visualizar la información general.", Toast.LENGTH_LONG).show();
                        ly_pie.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(BoletasConstancia.this, "BOLETA SE HA DESCARGADO.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BoletasConstancia.this, "BOLETA HA FINALIZADO.", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        });

        // Mostramos el AlertDialog
        builder.show();
    }

    /**
     * Replaces the default back behaviour with the confirmation dialog, so back alone never closes
     * the screen.
     */
    @Override
    public void onBackPressed() {
        alertaCancelar();
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SOLICITUD_CREADA && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Must undo the registration made in onCreate; removing a receiver that is not registered
     * throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(descargaCompleta);
        super.onDestroy();
    }

    /**
     * Wraps the base context with ViewPump so that view inflation for this activity passes through
     * the library's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
