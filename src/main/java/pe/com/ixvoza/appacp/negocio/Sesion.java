/*
 * Stores login sessions in a local SQLite table named sesionne and checks logins against the
 * server by HTTP POST, unpacking the JSON reply into a seven-slot String array the caller
 * supplies. The table side goes through the inherited database helper: rows are inserted from the
 * bean fields or from arguments, read back as Cursors, and deleted one login at a time or all at
 * once. The login methods fill arr by fixed position. Only iniciarSesionNuestroEquipo also copies
 * the values into static fields of Http, and only that method lets errors reach the caller.
 */
package pe.com.ixvoza.appacp.negocio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class Sesion extends AccesoDatosSQLite {
    /**
     * Values of one session row: agregarSesionNESQLite writes all seven to the matching columns,
     * while eliminarUltimoNESQlite sets only login and clave on the instances it creates.
     */
    private String nombre, correo,dni,codigocola,tipouser,login ,clave;

    /**
     * Static, so every Sesion instance shares it; eliminarUltimoNESQlite clears and refills it on
     * each call and leaves it holding the rows it read.
     */
    public static ArrayList<Sesion> listaSesiones = new ArrayList<Sesion>();

    public String getNombre() {
        return nombre;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public String getCorreo() {
        return correo;
    }
    public void setCorreo(String correo) {
        this.correo = correo;
    }
    public String getDni() {
        return dni;
    }
    public void setDni(String dni) {
        this.dni = dni;
    }
    public String getCodigocola() {
        return codigocola;
    }
    public void setCodigocola(String codigocola) {
        this.codigocola = codigocola;
    }
    public String getTipouser() {
        return tipouser;
    }
    public void setTipouser(String tipouser) {
        this.tipouser = tipouser;
    }



    // SQLITE
    public String getLogin() {
        return login;
    }
    public void setLogin(String login) {
        this.login = login;
    }
    public String getClave() {
        return clave;
    }
    public void setClave(String clave) {
        this.clave = clave;
    }

    /**
     * Inserts this object's seven fields as one new row and then closes the database; returns the
     * row id from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public long agregarSesionNESQLite(){
        // Obtengo la base de datos en modo de escriture
        SQLiteDatabase db = this.getWritableDatabase();

        // Defino el map con los valores
        ContentValues values = new ContentValues();
        values.put("login", this.getLogin());
        values.put("clave", this.getClave());
        values.put("nombre", this.getNombre());
        values.put("correo", this.getCorreo());
        values.put("dni", this.getDni());
        values.put("codigocola", this.getCodigocola());
        values.put("tipouser", this.getTipouser());

        // Insert..
        long idRetornar = db.insert("sesionne",null,values);
        db.close();
        return  idRetornar;
    }
    /**
     * Returns a Cursor over every sesionne row, still reading from the open database, so the
     * caller owns it and must close it.
     */
    public Cursor leerDatosSesionSQLiteLogueadoActivo(){

        SQLiteDatabase myDataBase = getReadableDatabase();
        String sqlQuery = "select * from sesionne";

        return myDataBase.rawQuery(sqlQuery, null);
    }

    /**
     * Inserts from the arguments rather than the fields; correo and codigocola are not put, so
     * those columns take the table's default value.
     */
    public long agregarSesionSQLite(String login,String clave,String nombre,String dni ,String tipouser) {
        // Obtengo la base de datos en modo de escriture
        SQLiteDatabase db = this.getWritableDatabase();

        // Defino el map con los valores
        ContentValues values = new ContentValues();
        values.put("login", login);
        values.put("clave", clave);
        values.put("nombre", nombre);
        values.put("dni", dni);
        values.put("tipouser", tipouser);

        // Insert..
        long idRetornar = db.insert("sesionne",null,values);
        db.close();
        return  idRetornar;
    }

    /**
     * Runs the same query as leerDatosSesionSQLiteLogueadoActivo; the caller must close the
     * returned Cursor.
     */
    public Cursor leerDatosSesionNESQLiteLogueadoActivo(){
        SQLiteDatabase myDataBase = getReadableDatabase();
        String sqlQuery = "select * from sesionne";
        return myDataBase.rawQuery(sqlQuery, null);
    }

    /**
     * Loads every row into listaSesiones, takes the login of the first row read (null on an empty
     * table) and passes it to eliminarSesionNESQLite, which empties the whole table; the result is
     * therefore 1 even for an empty table.
     */
    public long eliminarUltimoNESQlite(){
        SQLiteDatabase myDataBase = getReadableDatabase();
        String sqlQuery = "select * from sesionne";
        Cursor c = myDataBase.rawQuery(sqlQuery, null);
        Sesion sesion;
        listaSesiones.clear();
        while (c.moveToNext()){
            sesion = new Sesion();
            // Reads by position, taking column 1 as login and column 2 as clave, so this depends
            // on the column order of sesionne.
            sesion.setLogin(c.getString(1));
            sesion.setClave(c.getString(2));
            listaSesiones.add(sesion);
        }
        c.close();

        String lastIns = listaSesiones.isEmpty() ? null : listaSesiones.get(0).getLogin();
        long resultadoEliminar = eliminarSesionNESQLite(lastIns);
        Log.i("ELIM: ", "- Eliminado Registro");
        return resultadoEliminar;
    }

    // Borra todas las filas de la tabla; el parámetro no se usa
    public long eliminarSesionNESQLite(String login){
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete("sesionne",null,null);
        return 1;
    }



    // ---------------------------------------

    public boolean iniciarSesionNuestroEquipo(String usuario, String clave, String[] arr) throws Exception {
        // Nothing is caught here: a failed enviarPost or a JSONException from a missing key goes
        // to the caller before any slot of arr is written.
        Vector<HttpPostValues> parametrosPost = new Vector<HttpPostValues>();

        parametrosPost.addElement(new HttpPostValues("usuario_nisira", usuario));
        parametrosPost.addElement(new HttpPostValues("clave", clave));

        Http conexionServidor = new Http();
        String response = conexionServidor.enviarPost(Http.URL_WEB_EMPRESA + "app/index.php/sesion_movil/iniciar_sesion_nisira_android",parametrosPost);
        JSONObject jsonObject = new JSONObject(response);

        String estado = jsonObject.get("estado").toString();
        String mensaje = jsonObject.get("mensaje").toString();

        // Only estado equal to exito, in any case, counts as success. Otherwise false is returned
        // with just arr[0] set to mensaje. On success arr needs seven slots: mensaje, login,
        // nombre, correo, dni, codigo, tipo.
        if (estado.equalsIgnoreCase("exito")) {
            JSONObject datos = (JSONObject) jsonObject.get("datos");
            String login = datos.get("login").toString();
            String nombre = datos.get("nombre").toString();
            String correo = datos.get("correo").toString();
            String dni = datos.get("dni").toString();
            String codigo = datos.get("codigo").toString();
            String tipo = datos.get("tipo").toString();

            //RETORNO DE DATOS
            arr[0]=mensaje;arr[1]=login;
            arr[2]=nombre;arr[3]=correo;
            arr[4]=dni;arr[5]=codigo;
            arr[6]=tipo;

            //ASIGNAR DATOS AL SISTEMA.
            Http.NOMBRE_USUARIO = login;
            // Together with NOMBRE_USUARIO, these static Http fields are process-wide and replace
            // whatever a previous login stored there.
            Http.NOMBRECOMPLETO_USUARIO = nombre;
            Http.CORREO_USUARIO = correo;
            Http.DNI_USUARIO = dni;
            Http.CODIGO_USUARIO = codigo;
            Http.TIPO_USUARIO = tipo;

            return true;
        }else{
            arr[0]=mensaje;
            return false;
        }
    }


    /**
     * Posts accion start and copies each element of resultado into arr in turn, so the last
     * element wins. The result depends only on the element count: one or more gives true, even
     * when IDPERMISO is 000 and arr[0] holds the no-privileges text. An exception is printed and
     * swallowed, leaving result at 0, so false is returned with arr perhaps half filled.
     */
    public boolean iniciarSesion(String usuario, String clave,String[] arr){
        Vector<HttpPostValues> parametrosPost = new Vector<HttpPostValues>();
        parametrosPost.addElement(new HttpPostValues("accion", "start"));
        parametrosPost.addElement(new HttpPostValues("login", usuario));
        parametrosPost.addElement(new HttpPostValues("clave", clave));
        int result = 0;

        try{
            Http conexionServidor = new Http();
            String response = conexionServidor.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/usuario.php",parametrosPost);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayUser = jsonObject.getJSONArray("resultado");
            for (int i = 0; i < jsonArrayUser.length(); i++) {
                JSONObject jsonObjectUsr = jsonArrayUser.getJSONObject(i);
                if(   jsonObjectUsr.getString("IDPERMISO").equalsIgnoreCase("000")   ){
                    arr[0] = "NO DISPONE DE PRIVILEGIOS PARA ACCEDER";
                }else{
                    arr[0] = "Sesión validada correctamente, Bienvenid@.";
                }
                arr[1]=jsonObjectUsr.getString("IDUSUARIO");
                arr[2]=jsonObjectUsr.getString("USR_NOMBRES");
                // Slot 3 is blanked and slots 4 and 5 both get DNI, keeping the seven-slot layout.
                arr[3]="";
                arr[4]=jsonObjectUsr.getString("DNI");
                arr[5]=jsonObjectUsr.getString("DNI");
                arr[6]=jsonObjectUsr.getString("IDPERMISO");
            }
            result = jsonArrayUser.length();
        }catch (Exception e){
            e.printStackTrace();
        }

        if( result==0 ){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Presets every slot, so on failure arr[1] still holds the user id and the other slots hold
     * dashes. arr[0] holds ERROR, or the connection message if an exception occurs.
     */
    public boolean iniciarSesion2020(String usuario, String clave, String[] arr) {
        //RETORNO POR LOS CASOS QUE NO SE CUMPLAN
        //RECIBO 0            |1            |   2|        3|       4|     5|    6|
        //        MENSAJE        |IDUSUARIO    |                 NOMBRES|   DNI| PERMISO|
        arr[0]="ERROR";arr[1]=usuario;arr[2]="-";arr[3]="-";arr[4]="-";arr[5]="-";arr[6]="-";

        Vector<HttpPostValues> parametrosPost = new Vector<HttpPostValues>();
        parametrosPost.addElement(new HttpPostValues("accion", "start_nuevo"));
        parametrosPost.addElement(new HttpPostValues("login", usuario));
        parametrosPost.addElement(new HttpPostValues("clave", clave));
        int result = 0;
        String rpta = "FALSE";
        try{
            Http conexionServidor = new Http();
            String response = conexionServidor.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/usuario.php",parametrosPost);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayUser = jsonObject.getJSONArray("resultado");
            for (int i = 0; i < jsonArrayUser.length(); i++) {
                JSONObject jsonObjectUsr = jsonArrayUser.getJSONObject(i);
                arr[0] = jsonObjectUsr.getString("MENSAJE");
                arr[1]=jsonObjectUsr.getString("IDUSUARIO");
                arr[2]=jsonObjectUsr.getString("USR_NOMBRES");
                arr[3]="";
                arr[4]=jsonObjectUsr.getString("DNI");
                arr[5]=jsonObjectUsr.getString("DNI");
                arr[6]=jsonObjectUsr.getString("IDPERMISO");
                rpta = jsonObjectUsr.getString("RPTA");
            }
            result = jsonArrayUser.length();
        }catch (Exception e){
            arr[0] = "¡ERROR DE CONEXIÓN, INTÉNTALO NUEVAMENTE!";
            e.printStackTrace();
        }

        // True only when some element arrived and the last element's RPTA is TRUE in any case. For
        // example, [{RPTA:"true",...}] gives true, while an empty array keeps rpta at FALSE. An
        // exception, even after an element set rpta, skips the length assignment, so result stays
        // 0.
        if( result==0  ||  !rpta.equalsIgnoreCase("TRUE")   ){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Same flow as iniciarSesion2020 with accion start_nuevo_dni_v3, sending the DNI as the login
     * parameter, so the preset arr[1] holds the DNI on failure.
     */
    public boolean iniciarSesion2020_Obrero(String dni, String clave, String[] arr) {
        //RETORNO POR LOS CASOS QUE NO SE CUMPLAN
        //         0         |1          |   2|        3|       4|     5|    6|
        //        MENSAJE        |IDUSUARIO    |                 NOMBRES|   DNI| PERMISO|
        arr[0]="ERROR";arr[1]=dni;arr[2]="-";arr[3]="-";arr[4]="-";arr[5]="-";arr[6]="-";

        Vector<HttpPostValues> parametrosPost = new Vector<HttpPostValues>();
        parametrosPost.addElement(new HttpPostValues("accion", "start_nuevo_dni_v3"));
        parametrosPost.addElement(new HttpPostValues("login", dni));
        parametrosPost.addElement(new HttpPostValues("clave", clave));
        int result = 0;
        String rpta = "FALSE";
        try{
            Http conexionServidor = new Http();
            String response = conexionServidor.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/usuario.php",parametrosPost);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayUser = jsonObject.getJSONArray("resultado");
            for (int i = 0; i < jsonArrayUser.length(); i++) {
                JSONObject jsonObjectUsr = jsonArrayUser.getJSONObject(i);
                arr[0] = jsonObjectUsr.getString("MENSAJE");
                arr[1]=jsonObjectUsr.getString("IDUSUARIO");
                arr[2]=jsonObjectUsr.getString("USR_NOMBRES");
                arr[3]="";
                arr[4]=jsonObjectUsr.getString("DNI");
                arr[5]=jsonObjectUsr.getString("DNI");
                arr[6]=jsonObjectUsr.getString("IDPERMISO");
                rpta = jsonObjectUsr.getString("RPTA");
            }
            result = jsonArrayUser.length();
        }catch (Exception e){
            arr[0] = "¡ERROR DE CONEXIÓN, INTÉNTALO NUEVAMENTE!";
            e.printStackTrace();
        }

        if( result==0  ||  !rpta.equalsIgnoreCase("TRUE")   ){
            return false;
        }else{
            return true;
        }
    }


    /**
     * Deletes only rows whose login equals the argument; String.valueOf turns a null argument into
     * the text null. Returns 1 whether or not a row matched, discarding the delete count.
     */
    public long eliminarSesionSQLite(String sesion){
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete("sesionne","login = ?",new String[]{String.valueOf(sesion)});
        return 1;
    }

    /**
     * Empties sesionne with no condition and returns 1, like eliminarSesionNESQLite.
     */
    public long eliminarSesiones(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete("sesionne",null,null);
        return 1;
    }

}
