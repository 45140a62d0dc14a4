/*
 * Reads the first entry of the shared Utilidades.consulta_uti list, shows its figures and gates a
 * Continue button on a conformity checkbox. A ticked box leads either straight to the next step
 * or, when the shared flag asks for it, through a non-cancellable confirmation dialog first. The
 * next step is started for a result and receives six of the entry's fields. This screen closes
 * itself once that step reports success.
 */
package pe.com.ixvoza.appacp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.negocio.Utilidades;

/**
 * Step 2/3 of the profit-sharing request: shows the settlement consulted in FragUtilidades
 * (Utilidades.consulta_uti), asks for conformity (and for the second confirmation when
 * FragUtilidades.MOSTRAR_DOBLE_CHECK), then opens UtilidadesDatosFinal.
 */
public class UtilidadesConstancia extends AppCompatActivity {

    private TextView tv_dni;
    private TextView tv_nombre;
    private TextView tv_anio;
    private TextView tv_dias_laborados;
    private TextView tv_total_ingresos;
    private TextView tv_total_descuentos;
    private TextView tv_neto_valor;
    private CheckBox chk_b_conformidad;
    private Button btn_continuar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilidades_constancia);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("2/3 Constancia");

        tv_dni = findViewById(R.id.tv_dni);
        tv_nombre = findViewById(R.id.tv_nombre);
        tv_anio = findViewById(R.id.tv_anio);
        tv_dias_laborados = findViewById(R.id.tv_dias_laborados);
        tv_total_ingresos = findViewById(R.id.tv_total_ingresos);
        tv_total_descuentos = findViewById(R.id.tv_total_descuentos);
        tv_neto_valor = findViewById(R.id.tv_neto_valor);
        chk_b_conformidad = findViewById(R.id.chk_b_conformidad);
        btn_continuar = findViewById(R.id.btn_continuar);

        // The list is static and is filled before this screen opens. If it is empty, get(0) below
        // would throw, so the activity closes before any label or listener is set.
        if (Utilidades.consulta_uti.size() == 0) {
            finish();
            return;
        }

        // Only the first entry is used. It is final so the click listener and the dialog callbacks
        // can capture it.
        final Utilidades objU = Utilidades.consulta_uti.get(0);
        tv_dni.setText("DNI: " + objU.getIDCODIGOGENERAL());
        tv_nombre.setText(objU.getAPELLIDOS_NOMBRES());
        tv_anio.setText("UTILIDADES " + objU.getANIO());
        tv_dias_laborados.setText("DÍAS LABORADOS: " + objU.getDIAS_LABORADOS());
        // Amounts are appended exactly as the getters return them, after the "S/. " prefix, with
        // no number formatting.
        tv_total_ingresos.setText("S/. " + objU.getTOTAL_INGRESOS());
        tv_total_descuentos.setText("S/. " + objU.getTOTAL_DESCUENTOS());
        tv_neto_valor.setText("S/. " + objU.getNETO_PAGADO());

        btn_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an unticked box only shows the toast; a ticked one opens
                // the dialog when MOSTRAR_DOBLE_CHECK is true, and otherwise goes straight to
                // continuar.
                if (!chk_b_conformidad.isChecked()) {
                    Toast.makeText(UtilidadesConstancia.this, "Debes aceptar estar CONFORME para continuar con el proceso correctamente.", Toast.LENGTH_LONG).show();
                } else if (FragUtilidades.MOSTRAR_DOBLE_CHECK) {
                    alertaSegundaConfirmacion(objU);
                } else {
                    continuar(objU);
                }
            }
        });
    }

    private void alertaSegundaConfirmacion(final Utilidades objU) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("2/3 Constancia");
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + FragUtilidades.MENSAJE_2_CHECK + "</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        // Not cancellable, so Back or a tap outside cannot close it; only CONTINUAR or Cancel can.
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + "CONTINUAR" + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continuar(objU);
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>"
                + getResources().getString(android.R.string.cancel) + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog. The checkbox stays ticked, and the user can press
                // Continue again.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Packs six fields of the entry under fixed keys; whatever reads them must use the same key
     * names.
     */
    private void continuar(Utilidades objU) {
        Intent intent = new Intent(this, UtilidadesDatosFinal.class);
        intent.putExtra("ID_SOLICITUD", objU.getID_SOLICITUD_NUEVO());
        intent.putExtra("IDCODIGOGENERAL", objU.getIDCODIGOGENERAL());
        intent.putExtra("ANIO", objU.getANIO());
        intent.putExtra("NETO", objU.getNETO_PAGADO());
        intent.putExtra("ACTIVO", objU.getACTIVO());
        intent.putExtra("EMPRESA", objU.getEMPRESA());
        // Started for a result under SOLICITUD_CREADA so that onActivityResult can recognise this
        // step's answer.
        startActivityForResult(intent, FragUtilidades.SOLICITUD_CREADA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // La solicitud se creo en el paso 3/3: se vuelve a la consulta
        if (requestCode == FragUtilidades.SOLICITUD_CREADA && resultCode == RESULT_OK) {
            // Only that request code with RESULT_OK closes this screen; a cancelled or other
            // result leaves it open so the user can try again.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
