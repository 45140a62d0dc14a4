package pe.com.ixvoza.appacp.negocio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;

public class Coordenadas extends AccesoDatosSQLite {
    //Clase de caracter global que almacena las listas de Coordenadas
    public static ArrayList<Coordenadas> listaCoordenadas = new ArrayList<Coordenadas>();
    private String codigo;
    private String latitud;
    private String longitud;


    //Métodos de la clase

    public Coordenadas(){}

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public void cargarDatosPCoordenadas() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from coordenadas order by 1",null);
        listaCoordenadas.clear();
        // -- limpia lista
        while (c.moveToNext()) {
            Coordenadas perfil = new Coordenadas();
            perfil.setCodigo(c.getString(0));
            perfil.setLatitud(c.getString(1));
            perfil.setLongitud(c.getString(2));
            listaCoordenadas.add(perfil);
        }
        c.close();
        db.close();
    }
    public String[] listaCoorLatitud() {
        this.cargarDatosPCoordenadas();
        String[] latitud = new String[listaCoordenadas.size()];
        for (int c = 0; c < listaCoordenadas.size(); c++) {
            Coordenadas perfil = listaCoordenadas.get(c);
            latitud[c] = perfil.getLatitud();
        }
        return latitud;
    }
    public String[] listaCoorLongitud() {
        this.cargarDatosPCoordenadas();
        String[] longitud = new String[listaCoordenadas.size()];
        for (int c = 0; c < listaCoordenadas.size(); c++) {
            Coordenadas perfil = listaCoordenadas.get(c);
            longitud[c] = perfil.getLongitud();
        }
        return longitud;
    }
    public ArrayList<LatLng> listaCoordenadasTodas() {
        this.cargarDatosPCoordenadas();
        ArrayList<LatLng> listaCoordenadasTodas = new ArrayList<LatLng>();

        for (int c = 0; c <listaCoordenadas.size(); c++) {
            Coordenadas perfil = listaCoordenadas.get(c);
            listaCoordenadasTodas.add( new LatLng(
                            Double.parseDouble(perfil.getLatitud()),
                            Double.parseDouble(perfil.getLongitud()))
            );
        }
        return listaCoordenadasTodas;
    }
}
