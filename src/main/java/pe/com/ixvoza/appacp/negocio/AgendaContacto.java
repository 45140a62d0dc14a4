/*
 * Holds a colleague's contact record and fills three static lists of these records, either from
 * the local SQLite table colaborador or from JSON returned by remote endpoints. The lists are
 * static, so every instance shares them. Each loader empties its target list before refilling it,
 * so the last loader to run decides what the list holds. cargarDatosColaboradores and
 * listarTodasLosColaboradores both write listaColaboradores, and cargarListaCumpleHoy and
 * listarTodasLosCumpleanosHoy both write listaCumpleanosDelDiaColaboradores. dia supplies the
 * two-digit day and month strings used by the local birthday query.
 */
package pe.com.ixvoza.appacp.negocio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

/**
 * Extends AccesoDatosSQLite to reach getReadableDatabase; a bare instance also serves as the value
 * object stored in the lists.
 */
public class AgendaContacto extends AccesoDatosSQLite{
    /**
     * All nine fields are plain strings, including the birthday, which the local query reads by
     * character position rather than as a date.
     */
    private String codigo;
    private String dni;
    private String nombre;
    private String cargo;
    private String area;
    private String fecha_cumpleanos;
    private String telefono;
    private String correo;
    private String url_foto;

    /**
     * Loaders clear and refill these lists in place instead of assigning new ones, so references
     * held elsewhere see each update.
     */
    public static ArrayList<AgendaContacto> listaColaboradores=new ArrayList<>();
    public static ArrayList<AgendaContacto> listaCumpleanosDelDiaColaboradores=new ArrayList<>();
    public static ArrayList<AgendaContacto> listaCumpleanosCompletaOrdenada=new ArrayList<>();

    public AgendaContacto(String codigo, String dni, String nombre, String cargo, String area, String fecha_cumpleanos, String telefono, String correo, String url_foto) {
        this.codigo = codigo;
        this.dni = dni;
        this.nombre = nombre;
        this.cargo = cargo;
        this.area = area;
        this.fecha_cumpleanos = fecha_cumpleanos;
        this.telefono = telefono;
        this.correo = correo;
        this.url_foto = url_foto;
    }

    public AgendaContacto() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFecha_cumpleanos() {
        return fecha_cumpleanos;
    }

    public void setFecha_cumpleanos(String fecha_cumpleanos) {
        this.fecha_cumpleanos = fecha_cumpleanos;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getUrl_foto() {
        return url_foto;
    }

    public void setUrl_foto(String url_foto) {
        this.url_foto = url_foto;
    }

    public void cargarDatosColaboradores(){
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        // select * read through indexes 0 to 8 assumes the table's nine columns come in the same
        // order as the constructor's parameters. order by 1 sorts by the first column.
        Cursor cursor=sqLiteDatabase.rawQuery("select * from colaborador order by 1", null);
        /*************VACIAR LISTA**********************/
        listaColaboradores.clear();
        /**********************************************/
        while (cursor.moveToNext()){
            AgendaContacto obTemp=new AgendaContacto();

            obTemp.setCodigo(cursor.getString(0));
            obTemp.setDni(cursor.getString(1));
            obTemp.setNombre(cursor.getString(2));
            obTemp.setCargo(cursor.getString(3));
            obTemp.setArea(cursor.getString(4));
            obTemp.setFecha_cumpleanos(cursor.getString(5));
            obTemp.setTelefono(cursor.getString(6));
            obTemp.setCorreo(cursor.getString(7));
            obTemp.setUrl_foto(cursor.getString(8));

            // Rows are appended in cursor order, so the list keeps the sort from the query.
            listaColaboradores.add(obTemp);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    public void cargarListaCumpleHoy(){
        Calendar calendar = Calendar.getInstance();/*CALCULO FECHA ACTUAL*/
        int diaMes = calendar.get(Calendar.DAY_OF_MONTH);/*DIA DEL MES*/
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        int mes=calendar.get(Calendar.MONTH)+1; /*MES ACTUAL*/

        // Both values are padded to two characters; for example, March 7 becomes "07" and "03".
        String diaMesString= dia(diaMes);
        String mesStr=dia(mes);

        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        // SQLite substr is 1-based. The stored cumpleanos must therefore hold the two-digit day at
        // characters 1-2 and the two-digit month at 4-5, with any single character between;
        // "07-03-1990" matches on March 7. The year is ignored, so a match depends only on day and
        // month.
        Cursor cursor=sqLiteDatabase.rawQuery("select * from colaborador where substr(cumpleanos, 1,2)= '"+diaMesString+"' and substr(cumpleanos, 4, 2)= '"+mesStr+"' order by 1", null);
        /*************VACIAR LISTA**********************/
        listaCumpleanosDelDiaColaboradores.clear();
        /**********************************************/
        while (cursor.moveToNext()){
            AgendaContacto obTemp=new AgendaContacto();

            obTemp.setCodigo(cursor.getString(0));
            obTemp.setDni(cursor.getString(1));
            obTemp.setNombre(cursor.getString(2));
            obTemp.setCargo(cursor.getString(3));
            obTemp.setArea(cursor.getString(4));
            obTemp.setFecha_cumpleanos(cursor.getString(5));
            obTemp.setTelefono(cursor.getString(6));
            obTemp.setCorreo(cursor.getString(7));
            obTemp.setUrl_foto(cursor.getString(8));

            listaCumpleanosDelDiaColaboradores.add(obTemp);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    public void listarTodasLosColaboradores() throws Exception{
        Http http=new Http();
        String direccion=Http.URL_SERVIDOR_10 + "acpmovil/controlador/listas-colaborador.php";

        Vector<HttpPostValues> pares=new Vector<>();
        pares.addElement(new HttpPostValues("lista","todos"));
        String respuesta=http.enviarPost(direccion, pares);
        JSONObject jsonObjectRawResult=new JSONObject(respuesta);
        // The list is emptied only after the response has been fetched and parsed, so a failure up
        // to this point leaves the old contents. A missing key inside the loop throws
        // JSONException after earlier rows have already been added.
        JSONArray jsonArrayRawResultados=jsonObjectRawResult.getJSONArray("resultado");
        /*************VACIAR LISTA**********************/
        listaColaboradores.clear();
        /**********************************************/
        for(int i=0;i<jsonArrayRawResultados.length();i++){
            JSONObject jsonObjectRawResultados= jsonArrayRawResultados.getJSONObject(i);
            // The DNI value fills both codigo and dni. From PERSONAL_FOTO only the last 12
            // characters are kept: a 30-character value yields substring(18, 30), while a value of
            // 12 characters or fewer is kept whole because Math.max clamps the start to 0.
            listaColaboradores.add(new AgendaContacto(""+jsonObjectRawResultados.getString("DNI"),
                    ""+jsonObjectRawResultados.getString("DNI"),
                    ""+jsonObjectRawResultados.getString("NOMBRES"),
                    ""+jsonObjectRawResultados.getString("CARGO"),
                    ""+jsonObjectRawResultados.getString("AREA"),
                    ""+jsonObjectRawResultados.getString("FECHA_NACIMIENTO"),
                    ""+jsonObjectRawResultados.getString("TELEFONO"),
                    ""+jsonObjectRawResultados.getString("CORREO"),
                    ""+jsonObjectRawResultados.getString("PERSONAL_FOTO").substring(Math.max(0, jsonObjectRawResultados.getString("PERSONAL_FOTO").length()-12),jsonObjectRawResultados.getString("PERSONAL_FOTO").length())));
        }
        // Reached only after every element has been added.
        Log.i("Obtuvo", "2");
    }
    /**
     * Gets today's birthdays by GET from the web portal instead of the local table. No date is
     * sent, so the server decides which day counts. The uppercase keys CODIGO through URLFOTO map
     * onto the constructor's parameters in order.
     */
    public void listarTodasLosCumpleanosHoy() throws Exception{
        Http http=new Http();
        String direccion=Http.URL_WEB_PORTAL + "acp/index.php/colaboradores/getCumpleanosHoyMovil";
        String respuesta=http.enviarGet(direccion);
        JSONObject jsonObjectRawResult=new JSONObject(respuesta);
        JSONArray jsonArrayRawResultados=jsonObjectRawResult.getJSONArray("colaboradores");
        // As with the other loaders, the list is emptied only after the response has been parsed.
        listaCumpleanosDelDiaColaboradores.clear();
        for(int i=0;i<jsonArrayRawResultados.length();i++){
            JSONObject jsonObjectRawResultados= jsonArrayRawResultados.getJSONObject(i);
            listaCumpleanosDelDiaColaboradores.add(new AgendaContacto(jsonObjectRawResultados.getString("CODIGO"),
                    jsonObjectRawResultados.getString("DNI"),
                    jsonObjectRawResultados.getString("NOMBRE"),
                    jsonObjectRawResultados.getString("CARGO"),
                    jsonObjectRawResultados.getString("AREA"),
                    jsonObjectRawResultados.getString("CUMPLEANOS"),
                    jsonObjectRawResultados.getString("TELEFONO"),
                    jsonObjectRawResultados.getString("CORREO"),
                    jsonObjectRawResultados.getString("URLFOTO")));
        }
    }

    /**
     * Reads the "colaboradores" array, using lowercase keys, into listaCumpleanosCompletaOrdenada.
     * Entries keep the order in which the server lists them; no sorting happens on the device.
     */
    public void listarCumpleanosCompleta() throws Exception{
        Http http=new Http();
        String direccion=Http.URL_SERVIDOR_10 + "acpmovil/controlador/colaborador-listar-CumpleListaCompletaOrdenada.php";
        String respuesta=http.enviarGet(direccion);
        JSONObject jsonObjectRawResult=new JSONObject(respuesta);
        JSONArray jsonArrayRawResultados=jsonObjectRawResult.getJSONArray("colaboradores");
        listaCumpleanosCompletaOrdenada.clear();
        for(int i=0;i<jsonArrayRawResultados.length();i++){
            JSONObject jsonObjectRawResultados= jsonArrayRawResultados.getJSONObject(i);
            listaCumpleanosCompletaOrdenada.add(new AgendaContacto(jsonObjectRawResultados.getString("codigo"),
                    jsonObjectRawResultados.getString("dni"),
                    jsonObjectRawResultados.getString("nombre"),
                    jsonObjectRawResultados.getString("cargo"),
                    jsonObjectRawResultados.getString("area"),
                    jsonObjectRawResultados.getString("cumpleanos"),
                    jsonObjectRawResultados.getString("telefono"),
                    jsonObjectRawResultados.getString("correo"),
                    jsonObjectRawResultados.getString("urlfoto")));
        }
    }

    /**
     * Inputs 1 to 9 get a leading "0" (5 gives "05"). Any other value is returned as its plain
     * decimal text (12 gives "12", 0 gives "0", -3 gives "-3"), so only inputs from 1 to 99 yield
     * the two characters the birthday query compares against.
     */
    public String dia(int dia){
        String fecha="";
        switch (dia){
            case 1:
                fecha="0"+dia;
                break;
            case 2:
                fecha="0"+dia;
                break;
            case 3:
                fecha="0"+dia;
                break;
            case 4:
                fecha="0"+dia;
                break;
            case 5:
                fecha="0"+dia;
                break;
            case 6:
                fecha="0"+dia;
                break;
            case 7:
                fecha="0"+dia;
                break;
            case 8:
                fecha="0"+dia;
                break;
            case 9:
                fecha="0"+dia;
                break;
            default:
                fecha=""+dia;
                break;
        }
        return fecha;
    }
}
