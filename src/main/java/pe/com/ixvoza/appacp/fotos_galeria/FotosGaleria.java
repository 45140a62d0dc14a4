/*
 * Shows the photo gallery list. onCreate starts a background task that fills the shared static
 * FotoGaleria.listaFotos. Back on the main thread, the task either swaps the progress bar for the
 * list and sets its adapter, or shows an error toast when the list ended up empty.
 */
package pe.com.ixvoza.appacp.fotos_galeria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterListaFotosGaleria;
import pe.com.ixvoza.appacp.negocio.FotoGaleria;

public class FotosGaleria extends AppCompatActivity {

    ListView lv_lista_fotos;
    ProgressBar pb_fotos_galeria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotos_galeria);

        //ActionBar y sus propiedades
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.setTitle(R.string.fotos_acp);
        myActionBar.setDisplayHomeAsUpEnabled(true);

        lv_lista_fotos = findViewById(R.id.lv_lista_fotos);
        pb_fotos_galeria = findViewById(R.id.pb_fotos_galeria);

        // A new load starts on every onCreate, including re-creation after a configuration change.
        TareaCargarListaFotos tarea = new TareaCargarListaFotos();
        tarea.execute();
    }

    //Botón 'Atrás' del ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish(); //Cierra el activity
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void llenarListViewFotos() {
        AdapterListaFotosGaleria adapter = new AdapterListaFotosGaleria(this);
        lv_lista_fotos.setAdapter(adapter);
    }

    /**
     * This runs on the worker thread, and any exception is logged and swallowed, so the result
     * reflects only whether listaFotos holds at least one entry afterwards.
     */
    public boolean llenarArrayFotos() {
        FotoGaleria miFoto = new FotoGaleria();

        try {
            miFoto.listarTodasLasFotos();
        } catch(Exception e) {
            // String.valueOf turns a null message into the text "null", since Log.i rejects a null
            // message.
            Log.i("ErrorCargArrayFotos: ", String.valueOf(e.getMessage()));
        }

        return !(FotoGaleria.listaFotos.isEmpty());
    }


    private class TareaCargarListaFotos extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... parametros) {
            return llenarArrayFotos();
        }

        @Override
        protected void onPostExecute(Boolean exito) {
            if(exito) {
                pb_fotos_galeria.setVisibility(View.GONE);
                lv_lista_fotos.setVisibility(View.VISIBLE);
                llenarListViewFotos();
            } else {
                // The progress bar stays visible and the list is never filled; only this toast
                // reports the failure.
                Toast.makeText(FotosGaleria.this, "Error Al Obtener Galería", Toast.LENGTH_LONG).show();
            }
        }
    }
 }
