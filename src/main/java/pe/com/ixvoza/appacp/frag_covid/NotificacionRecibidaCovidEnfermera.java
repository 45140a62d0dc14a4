package pe.com.ixvoza.appacp.frag_covid;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterCovicAlertas;
import pe.com.ixvoza.appacp.negocio.CovidAlerta;

/**
 * The nurse's screen (user type "245") of received covid alerts. Opened from the menu without
 * extras it lists the alerts received so far; opened from an ALERTA_COVID notification, its extras
 * titulo_alerta, idcodigogeneral, nombre_completo and numero first add that alert on top. Each row
 * calls or texts the worker; the box above filters by name, DNI or alert.
 */
public class NotificacionRecibidaCovidEnfermera extends AppCompatActivity {

    private EditText edt_buscar;
    private ListView lv_alertas;
    private AdapterCovicAlertas adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacion_recibida_covid_enfermera);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Alertas COVID");

        edt_buscar = findViewById(R.id.edt_buscar);
        lv_alertas = findViewById(R.id.lv_alertas);

        // Added once per push: a re-creation (e.g. rotation) keeps the same intent.
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState == null && extras != null && extras.getString("titulo_alerta") != null) {
            Date ahora = new Date();
            CovidAlerta.listaAlertas.add(0, new CovidAlerta(
                    "" + extras.getString("idcodigogeneral"),
                    "" + extras.getString("nombre_completo"),
                    "", "", "",
                    "" + extras.getString("numero"),
                    "" + extras.getString("titulo_alerta"),
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(ahora),
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ahora)));
        }

        adapter = new AdapterCovicAlertas(this);
        lv_alertas.setAdapter(adapter);

        edt_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
