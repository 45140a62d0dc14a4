/*
 * Sends an SMS to the number passed as "p_numero" and shows the recipient's "p_nombre". The click
 * handler captures the message and prepares a PendingIntent broadcast for the "SMS_SENT" action
 * and the default SmsManager. If number and text are non-empty, it starts LoadViewTask. Its
 * background step does nothing. Its onPostExecute registers a one-shot receiver for "SMS_SENT",
 * then calls sendTextMessage with a "+51" prefix. The receiver closes the spinner and shows the
 * result. The sentIntent, sms and mensaje fields carry state from the click to the task.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityEnviarSms extends AppCompatActivity {

    TextView nombreCompletoSms, txtCelularAEnviar;
    EditText txtMensaje;
    Button btnEnviarSMS;
    String nombre, telefono, mensaje;
    PendingIntent sentIntent;
    SmsManager sms;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviar_sms);
        //Action Bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Enviar SMS");

        Bundle extras = getIntent().getExtras();
        telefono = extras.getString("p_numero");
        nombre = extras.getString("p_nombre");

        txtCelularAEnviar = findViewById(R.id.txtCelularAEnviar);
        txtMensaje = findViewById(R.id.txtMensaje);
        btnEnviarSMS = findViewById(R.id.btnEnviarSMS);

        nombreCompletoSms = findViewById(R.id.nombreCompletoSms);
        nombreCompletoSms.setText(nombre);

        txtCelularAEnviar.setText(telefono);
        btnEnviarSMS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mensaje = txtMensaje.getText().toString();
                // The sent intent has to use the same "SMS_SENT" action the receiver filters on;
                // otherwise no result arrives and the non-cancelable spinner stays open.
                sentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("SMS_SENT"), 0);

                sms = SmsManager.getDefault();

                // Only emptiness is checked; any number with at least one character is accepted.
                if (txtCelularAEnviar.getText().toString().length() > 0
                        && txtMensaje.getText().toString().length() > 0) {
                    new LoadViewTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No se puede enviar, los datos son incorrectos", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        finish();
    }

    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        //ON PRE EXECUTE

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ActivityEnviarSms.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Eviando Mensaje...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // No background work is done; the task only orders the spinner in onPreExecute before
            // the send, which happens on the main thread in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            //---when the SMS has been sent---
            registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregisters itself on the first result, so each send gets its own receiver
                    // and repeated sends do not pile up listeners.
                    unregisterReceiver(this);
                    // getResultCode holds the outcome the SMS system sets on the sent
                    // PendingIntent; every branch, default included, dismisses the spinner.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            progressDialog.dismiss();
                            txtMensaje.setText("");
                            Toast.makeText(getApplicationContext(), "SMS enviado",
                                    Toast.LENGTH_LONG).show();

                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "No se pudo enviar SMS",
                                    Toast.LENGTH_LONG).show();
                            break;

                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Servicio no diponible",
                                    Toast.LENGTH_LONG).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "PDU (Protocol Data Unit) es NULL",
                                    Toast.LENGTH_LONG).show();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Failed because radio was explicitly turned off",
                                    Toast.LENGTH_LONG).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "No se pudo enviar SMS",
                                    Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }, new IntentFilter("SMS_SENT"));

            // The "+51" prefix is added here, so "p_numero" must hold the number without it; for
            // example, 987654321 is sent to +51987654321. The final null means no delivery report
            // is requested.
            sms.sendTextMessage("+51" + telefono, null, mensaje, sentIntent, null);

        }
    }
}
