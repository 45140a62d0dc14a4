/*
 * Coordenadas reads the rows of a local SQLite table named coordenadas, through the database
 * helper it extends, into the shared static listaCoordenadas. It offers that data as latitude and
 * longitude string arrays or as map LatLng points. Each of the three list methods first reloads
 * the table, so every call queries the database and replaces the shared list. Latitude and
 * longitude stay strings until the LatLng points are built.
 */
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

    /**
     * Columns are read by position: first as codigo, second as latitud, third as longitud. Rows
     * come ordered by the first column because of order by 1, so changing the table's column order
     * changes what lands in each field.
     */
    public void cargarDatosPCoordenadas() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from coordenadas order by 1",null);
        // Cleared before reading so rows from an earlier load are not repeated.
        listaCoordenadas.clear();
        // -- limpia lista
        while (c.moveToNext()) {
            Coordenadas coordenada = new Coordenadas();
            coordenada.setCodigo(c.getString(0));
            coordenada.setLatitud(c.getString(1));
            coordenada.setLongitud(c.getString(2));
            listaCoordenadas.add(coordenada);
        }
        c.close();
        db.close();
    }
    public String[] listaCoorLatitud() {
        this.cargarDatosPCoordenadas();
        // Sized from the freshly reloaded list, so an empty table gives an empty array rather than
        // null.
        String[] latitud = new String[listaCoordenadas.size()];
        for (int c = 0; c < listaCoordenadas.size(); c++) {
            Coordenadas coordenada = listaCoordenadas.get(c);
            latitud[c] = coordenada.getLatitud();
        }
        return latitud;
    }
    public String[] listaCoorLongitud() {
        this.cargarDatosPCoordenadas();
        String[] longitud = new String[listaCoordenadas.size()];
        for (int c = 0; c < listaCoordenadas.size(); c++) {
            Coordenadas coordenada = listaCoordenadas.get(c);
            longitud[c] = coordenada.getLongitud();
        }
        return longitud;
    }
    public ArrayList<LatLng> listaCoordenadasTodas() {
        this.cargarDatosPCoordenadas();
        ArrayList<LatLng> listaCoordenadasTodas = new ArrayList<LatLng>();

        for (int c = 0; c <listaCoordenadas.size(); c++) {
            Coordenadas coordenada = listaCoordenadas.get(c);
            // Double.parseDouble throws NumberFormatException on non-numeric text and
            // NullPointerException on null, so one bad row aborts the whole conversion.
            listaCoordenadasTodas.add( new LatLng(
                            Double.parseDouble(coordenada.getLatitud()),
                            Double.parseDouble(coordenada.getLongitud()))
            );
        }
        return listaCoordenadasTodas;
    }
}
