/*
 * Presents a menu of options in which each option is a row made of a container layout, an image
 * button and a label, all routed to a single click handler. Most options hand a numeric code back
 * to the calling screen through setResult and then close with a fade. The 360 option instead
 * launches its own activity and closes the menu without a code. Tapping the background closes the
 * menu with no result. When the screen is destroyed, the shared
 * DatosImportantes.estadoAbiertaPantalla flag is reset to false.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pe.com.ixvoza.appacp.negocio.DatosImportantes;

/**
 * Implementing OnClickListener lets the one onClick method below serve all 22 views registered in
 * onCreate: the background, plus seven layouts, seven buttons and seven labels.
 */
public class MasOpciones extends Activity implements View.OnClickListener{

    private RelativeLayout activity_mas_opciones;

    /**
     * Each option has three views, one from each of these three field lines, and they share one
     * case in onClick, so a tap anywhere on the row acts the same.
     */
    private LinearLayout layout_mo_rutas, layout_mo_ver_cultivos, layout_mo_limpiar, layout_mo_marcadores, layout_mo_ver_sectores, layout_mo_vista360, layout_mo_ver_fundo;
    private ImageButton btnMORutas, btnVerCultivos, btnMOLimpiar, btnMOVerMarcadores, btnMOVerSectores, btnMOVista360, btnMOVerFundo;
    private TextView lblRutas, lblCultivos, lblLimpiar, lblVerMarcadores, lblSectores, lblVistas360, lblRedirigirFundo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_mas_opciones);

        activity_mas_opciones = findViewById(R.id.activity_mas_opciones);
        // The background gets a listener too, so a tap outside the option rows dismisses the menu.
        activity_mas_opciones.setOnClickListener(this);

        layout_mo_rutas = findViewById(R.id.layout_mo_rutas);
        layout_mo_rutas.setOnClickListener(this);

        layout_mo_ver_cultivos = findViewById(R.id.layout_mo_ver_cultivos);
        layout_mo_ver_cultivos.setOnClickListener(this);

        layout_mo_limpiar = findViewById(R.id.layout_mo_limpiar);
        layout_mo_limpiar.setOnClickListener(this);

        layout_mo_marcadores = findViewById(R.id.layout_mo_marcadores);
        layout_mo_marcadores.setOnClickListener(this);

        layout_mo_ver_sectores = findViewById(R.id.layout_mo_ver_sectores);
        layout_mo_ver_sectores.setOnClickListener(this);

        layout_mo_vista360 = findViewById(R.id.layout_mo_vista360);
        layout_mo_vista360.setOnClickListener(this);

        layout_mo_ver_fundo = findViewById(R.id.layout_mo_ver_fundo);
        layout_mo_ver_fundo.setOnClickListener(this);


        btnMORutas = findViewById(R.id.btnMORutas);
        btnMORutas.setOnClickListener(this);

        btnVerCultivos = findViewById(R.id.btnVerCultivos);
        btnVerCultivos.setOnClickListener(this);

        btnMOLimpiar = findViewById(R.id.btnMOLimpiar);
        btnMOLimpiar.setOnClickListener(this);

        btnMOVerMarcadores = findViewById(R.id.btnMOVerMarcadores);
        btnMOVerMarcadores.setOnClickListener(this);

        btnMOVerSectores = findViewById(R.id.btnMOVerSectores);
        btnMOVerSectores.setOnClickListener(this);

        btnMOVista360 = findViewById(R.id.btnMOVista360);
        btnMOVista360.setOnClickListener(this);

        btnMOVerFundo = findViewById(R.id.btnMOVerFundo);
        btnMOVerFundo.setOnClickListener(this);


        lblRutas = findViewById(R.id.lblRutas);
        lblRutas.setOnClickListener(this);

        lblCultivos = findViewById(R.id.lblCultivos);
        lblCultivos.setOnClickListener(this);

        lblLimpiar = findViewById(R.id.lblLimpiar);
        lblLimpiar.setOnClickListener(this);

        lblVerMarcadores = findViewById(R.id.lblVerMarcadores);
        lblVerMarcadores.setOnClickListener(this);

        lblSectores = findViewById(R.id.lblSectores);
        lblSectores.setOnClickListener(this);

        lblVistas360 = findViewById(R.id.lblVistas360);
        lblVistas360.setOnClickListener(this);

        lblRedirigirFundo = findViewById(R.id.lblRedirigirFundo);
        lblRedirigirFundo.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the shared flag whenever the screen is destroyed, whichever path closed it:
        // an option, the background or the back key.
        DatosImportantes.estadoAbiertaPantalla = false;
    }

    @Override
    public void onClick(View view) {
        // Option rows map to codes 1 to 5 and 7. The 360 row starts an activity instead of
        // returning a code, so no code 6 is ever sent from here.
        switch (view.getId()){

            case R.id.layout_mo_rutas:
            case R.id.btnMORutas:
            case R.id.lblRutas:
                opcionElegida(1);
                break;

            case R.id.layout_mo_ver_cultivos:
            case R.id.btnVerCultivos:
            case R.id.lblCultivos:
                opcionElegida(2);
                break;

            case R.id.layout_mo_limpiar:
            case R.id.btnMOLimpiar:
            case R.id.lblLimpiar:
                opcionElegida(3);
                break;

            case R.id.layout_mo_marcadores:
            case R.id.btnMOVerMarcadores:
            case R.id.lblVerMarcadores:
                opcionElegida(4);
                break;

            case R.id.layout_mo_ver_sectores:
            case R.id.btnMOVerSectores:
            case R.id.lblSectores:
                opcionElegida(5);
                break;

            case R.id.layout_mo_vista360:
            case R.id.btnMOVista360:
            case R.id.lblVistas360:
                // No setResult is called on this path, so after onBackPressed closes the menu the
                // caller receives a cancelled result with no opcion_elegida.
                Intent intent3 = new Intent(this, ActivityTransparenteLista360.class);
                startActivity(intent3);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                onBackPressed();
                break;

            case R.id.layout_mo_ver_fundo:
            case R.id.btnMOVerFundo:
            case R.id.lblRedirigirFundo:
                opcionElegida(7);
                break;

            case R.id.activity_mas_opciones:
                // The background tap finishes without setResult, so the caller gets a cancelled
                // result and has to ignore it.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }

    public void opcionElegida(int opcion){
        // The intent that started this screen is reused as the result data, so any extras the
        // caller put in it come back together with opcion_elegida. For example, tapping
        // lblSectores returns RESULT_OK with opcion_elegida 5.
        Intent intent = getIntent();
        intent.putExtra("opcion_elegida", opcion);
        // On précise que tout c'est bien passé
        // par le result code
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Called right after finish, this makes the closing transition a fade instead of the
        // default animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
