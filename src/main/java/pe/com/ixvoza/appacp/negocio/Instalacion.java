/*
 * Records and queries an app-state row in the local SQLite table estado, using the database helper
 * it inherits. agregarEstado inserts this object's codigo and estado, and the two readers query
 * the same table.
 */
package pe.com.ixvoza.appacp.negocio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;

public class Instalacion extends AccesoDatosSQLite {

    private String codigo;
    private String estado;

    public Instalacion() {

    }

    public Instalacion(String codigo, String estado) {
        this.codigo = codigo;
        this.estado = estado;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public long agregarEstado() {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues dato = new ContentValues();
        dato.put("codigo",getCodigo());
        dato.put("estado",getEstado());

        // insert returns the new row ID, or -1 when the insert fails.
        long codigo = db.insert("estado",null,dato);
        db.close();

        return codigo;
    }

    public Cursor leerDatosEstadoGuardado() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor fila = db.rawQuery("select * from estado where estado='SI'",null);

        // The database is left open so the cursor stays usable, and the caller must close the
        // cursor.
        return fila;
    }

    public Boolean primeraVezAbiertoApp() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor fila = db.rawQuery("select codigo from estado",null);
        // True only while the table has no rows at all, whatever their estado value.
        boolean vacio = fila.getCount()==0;
        fila.close();
        db.close();

        return vacio;
    }
}
