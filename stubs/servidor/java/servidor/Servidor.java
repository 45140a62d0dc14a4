package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's backend (own code, written from the app's callers).
 * One JDK HttpServer on 127.0.0.1 answers every path the app contacts, by path (the host's path
 * prefixes /acpmovil/, /appmovil/, /movil/, /CapaACP/ are kept where they tell endpoints apart),
 * from the data of the seed file stubs/servidor/semilla.json (system property
 * "servidor.semilla" overrides the path; "{URL}" in it becomes this server's address). Writes
 * change {@link #datos}, so later reads show them; every request is kept in {@link #recibidas}.
 * Files: only those the data holds (a seeded user's photo "&lt;DNI&gt;.jpg", the images and documents
 * that a value of the data names, such as the app's fixed images in "imagenes_app", and the PDFs made
 * from a record); any other path is 404.
 * Handlers run one at a time under this object's lock: synchronize on it to read datos safely.
 */
public class Servidor {

    public static final String SEMILLA = "stubs/servidor/semilla.json";

    /** The live data (the seed, changed by the writes). */
    public JSONObject datos;
    /** Every request received since start or the last {@link #reiniciar()}, in order. */
    public final List<Peticion> recibidas = Collections.synchronizedList(new ArrayList<Peticion>());

    private final HttpServer http;

    /** One request: method, path (without host) and its query and form parameters. */
    public static class Peticion {
        public final String metodo;
        public final String ruta;
        public final Map<String, String> params;

        Peticion(String metodo, String ruta, Map<String, String> params) {
            this.metodo = metodo;
            this.ruta = ruta;
            this.params = params;
        }

        public String get(String nombre) {
            return params.get(nombre);
        }

        @Override
        public String toString() {
            return metodo + " " + ruta + " " + params;
        }
    }

    private static class Respuesta {
        final int estado;
        final String tipo;
        final byte[] cuerpo;

        Respuesta(int estado, String tipo, byte[] cuerpo) {
            this.estado = estado;
            this.tipo = tipo;
            this.cuerpo = cuerpo;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private Servidor(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1 at the given port (0: a free one), with the seed loaded. */
    public static Servidor iniciar(int puerto) {
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
            final Servidor s = new Servidor(h);
            s.reiniciar();
            h.createContext("/", ex -> s.atender(ex));
            h.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    /** Reloads the seed and forgets the received requests. */
    public synchronized void reiniciar() {
        try {
            String ruta = System.getProperty("servidor.semilla", SEMILLA);
            String texto = new String(Files.readAllBytes(Paths.get(ruta)), StandardCharsets.UTF_8);
            datos = new JSONObject(texto.replace("{URL}", url()));
            recibidas.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("semilla: " + e.getMessage(), e);
        }
    }

    /** The last request whose accion, or the end of whose path, is the given text; null if none. */
    public Peticion ultima(String accionORuta) {
        synchronized (recibidas) {
            for (int i = recibidas.size() - 1; i >= 0; i--) {
                Peticion p = recibidas.get(i);
                if (accionORuta.equals(p.get("accion")) || p.ruta.endsWith(accionORuta)) {
                    return p;
                }
            }
        }
        return null;
    }

    public static void main(String[] args) {
        Servidor s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- transport

    private void atender(HttpExchange ex) throws IOException {
        Respuesta r;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            leerParams(ex.getRequestURI().getRawQuery(), params);
            byte[] cuerpo = leerTodo(ex.getRequestBody());
            if (cuerpo.length > 0) {
                leerParams(new String(cuerpo, StandardCharsets.UTF_8), params);
            }
            Peticion p = new Peticion(ex.getRequestMethod(), ex.getRequestURI().getPath(), params);
            recibidas.add(p);
            synchronized (this) {
                r = responder(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Respuesta(500, HTML, ("ERROR: " + e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.tipo);
        ex.sendResponseHeaders(r.estado, r.cuerpo.length == 0 ? -1 : r.cuerpo.length);
        OutputStream os = ex.getResponseBody();
        os.write(r.cuerpo);
        os.close();
    }

    private static void leerParams(String texto, Map<String, String> params) throws IOException {
        if (texto == null || texto.isEmpty()) {
            return;
        }
        for (String par : texto.split("&")) {
            if (par.isEmpty()) {
                continue;
            }
            int i = par.indexOf('=');
            String nombre = i < 0 ? par : par.substring(0, i);
            String valor = i < 0 ? "" : par.substring(i + 1);
            params.put(URLDecoder.decode(nombre, "UTF-8"), URLDecoder.decode(valor, "UTF-8"));
        }
    }

    private static byte[] leerTodo(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** JSON with every non-ASCII character escaped, so any client charset reads it right. */
    private static Respuesta json(JSONObject o) {
        String s = o.toString();
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 126) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return new Respuesta(200, JSON, b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Respuesta texto(String s) {
        return new Respuesta(200, HTML, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Respuesta noEncontrado(String ruta) {
        return new Respuesta(404, HTML, ("NO ENCONTRADO: " + ruta).getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF whose text is the records' keys and values, one a line. */
    private static Respuesta pdf(List<JSONObject> registros) throws JSONException {
        StringBuilder texto = new StringBuilder();
        int lineas = 0;
        for (JSONObject r : registros) {
            for (Iterator<String> i = r.keys(); i.hasNext(); lineas++) {
                String c = i.next();
                String linea = c + ": " + r.get(c);
                texto.append(" (").append(linea.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            }
        }
        int alto = 40 + 12 * lineas;
        String contenido = "BT /F1 10 Tf 12 TL 20 " + (alto - 24) + " Td" + texto + " ET";
        String[] objetos = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 " + alto + "]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>",
                "<</Length " + contenido.length() + ">>stream\n" + contenido + "\nendstream"};
        // Latin-1: one byte a character, so the offsets below count bytes.
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int inicioXref = b.length();
        b.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(inicioXref).append("\n%%EOF\n");
        return new Respuesta(200, "application/pdf", b.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- routing

    private Respuesta responder(Peticion p) throws Exception {
        String ruta = p.ruta;
        String min = ruta.toLowerCase(Locale.ROOT);
        if (min.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) {
            return fotoDeUsuario(ruta) || registroQueNombra(datos, datos, url() + ruta) != null
                    ? new Respuesta(200, "image/png", PNG) : noEncontrado(ruta);
        }
        if (min.endsWith(".pdf")) {
            JSONObject documento = registroQueNombra(datos, datos, url() + ruta);
            return documento == null ? noEncontrado(ruta) : pdf(Collections.singletonList(documento));
        }
        if (ruta.endsWith("/controlador/datos-controlador.php")) {
            return json(datosControlador(p));
        }
        if (ruta.endsWith("/CapaACP/controlador/datos.php")) {
            return json(covid(p));
        }
        if (ruta.endsWith("/appmovil/controlador/usuario.php")) {
            return json(sesion(p));
        }
        if (ruta.endsWith("/sesion_movil/iniciar_sesion_nisira_android")) {
            return json(sesionNisira(p));
        }
        if (ruta.endsWith("/controlador/listas-colaborador.php")) {
            return json(directorio());
        }
        if (ruta.endsWith("/colaboradores/getCumpleanosHoyMovil")) {
            return json(cumpleanos(true));
        }
        if (ruta.endsWith("/controlador/colaborador-listar-CumpleListaCompletaOrdenada.php")) {
            return json(cumpleanos(false));
        }
        if (ruta.endsWith("/controlador/usuario-chat-contacto-listar.php")) {
            return json(contactosChat(p));
        }
        if (ruta.endsWith("/controlador/email.php")) {
            guardar("correos", p);
            return json(rpta(true, "CORREO ENVIADO"));
        }
        if (ruta.endsWith("/ws/enviar-notificacion.php")) {
            guardar("notificaciones", p);
            return json(fila("success", 1, "failure", 0));
        }
        if (ruta.endsWith("/controlador/notificacion-enviar-alerta-covid.php")) {
            guardar("alertas", p);
            return json(rpta(true, "ALERTA ENVIADA"));
        }
        if (ruta.endsWith("/controlador/incidencia-agregar.php")) {
            guardar("incidencias", p);
            return texto("exito");
        }
        JSONObject boleta = ruta.contains("/boleta/pdf_boleta_v2/") ? ultimaBoleta(segmento(ruta, 2)) : null;
        if (boleta != null) {
            descarga(p, "BOLETA");
            boleta.put("CONTEO_VECES_DESCARGA", "" + (Integer.parseInt(boleta.getString("CONTEO_VECES_DESCARGA").trim()) + 1));
            return pdf(Collections.singletonList(boleta));
        }
        if (ruta.contains("/bienestar/generarCodebarNavidad/")) {
            List<JSONObject> beneficiarios = filas("beneficiarios", "DNI_APODERADO", segmento(ruta, 1));
            if (!beneficiarios.isEmpty()) {
                descarga(p, "NAVIDAD");
                for (JSONObject b : beneficiarios) {
                    b.put("DESCARGAS_REALIZADAS", b.getInt("DESCARGAS_REALIZADAS") + 1);
                }
                return pdf(beneficiarios);
            }
        }
        if (ruta.contains("/utilidades/pdf_utilidades_autorizacion/")) {
            List<JSONObject> utilidades = filas("utilidades", "IDCODIGOGENERAL", segmento(ruta, 2));
            if (!utilidades.isEmpty()) {
                descarga(p, "UTILIDADES");
                return pdf(utilidades);
            }
        }
        return noEncontrado(ruta);
    }

    // ---------------------------------------------------------------- data helpers

    private JSONArray lista(String nombre) throws JSONException {
        JSONArray a = datos.optJSONArray(nombre);
        if (a == null) {
            a = new JSONArray();
            datos.put(nombre, a);
        }
        return a;
    }

    /** Rows of a list whose key equals the value (ignoring case); all rows when clave is null. */
    private List<JSONObject> filas(String nombre, String clave, String valor) throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = lista(nombre);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (clave == null || o.optString(clave).equalsIgnoreCase(valor == null ? "" : valor.trim())) {
                r.add(o);
            }
        }
        return r;
    }

    private JSONObject primera(String nombre, String clave, String valor) throws JSONException {
        List<JSONObject> r = filas(nombre, clave, valor);
        return r.isEmpty() ? null : r.get(0);
    }

    private JSONObject usuario(String dni) throws JSONException {
        return primera("usuarios", "DNI", dni);
    }

    /** A seeded user's photo: "&lt;DNI&gt;.jpg" in any folder. */
    private boolean fotoDeUsuario(String ruta) throws JSONException {
        String nombre = segmento(ruta, 1);
        return nombre.endsWith(".jpg") && usuario(nombre.substring(0, nombre.length() - 4)) != null;
    }

    /** The innermost object of the data that holds the text as a value, directly or in a list; null if none. */
    private static JSONObject registroQueNombra(Object valor, JSONObject registro, String texto) throws JSONException {
        if (valor instanceof JSONObject) {
            JSONObject o = (JSONObject) valor;
            for (Iterator<String> i = o.keys(); i.hasNext(); ) {
                JSONObject r = registroQueNombra(o.get(i.next()), o, texto);
                if (r != null) {
                    return r;
                }
            }
        } else if (valor instanceof JSONArray) {
            JSONArray a = (JSONArray) valor;
            for (int i = 0; i < a.length(); i++) {
                JSONObject r = registroQueNombra(a.get(i), registro, texto);
                if (r != null) {
                    return r;
                }
            }
        }
        return texto.equals(valor) ? registro : null;
    }

    private static JSONObject fila(Object... claveValor) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < claveValor.length; i += 2) {
            o.put((String) claveValor[i], claveValor[i + 1]);
        }
        return o;
    }

    private static JSONObject resultado(List<JSONObject> filas) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : filas) {
            a.put(o);
        }
        return new JSONObject().put("resultado", a);
    }

    private static JSONObject resultado(JSONObject unaFila) throws JSONException {
        return new JSONObject().put("resultado", new JSONArray().put(unaFila));
    }

    private static JSONObject rpta(boolean ok, String mensaje) throws JSONException {
        return resultado(fila("RPTA", ok ? "TRUE" : "FALSE", "MENSAJE", mensaje));
    }

    private static JSONObject copia(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /** Stores a write: the request's parameters with the time it arrived. */
    private JSONObject guardar(String nombre, Peticion p) throws JSONException {
        JSONObject o = new JSONObject(p.params);
        o.put("FECHAHORA_RECIBIDO", hoy("dd/MM/yyyy HH:mm:ss"));
        lista(nombre).put(o);
        return o;
    }

    private void descarga(Peticion p, String tipo) throws JSONException {
        lista("descargas").put(fila("TIPO", tipo, "RUTA", p.ruta, "FECHAHORA", hoy("dd/MM/yyyy HH:mm:ss")));
    }

    private static String hoy(String formato) {
        return new SimpleDateFormat(formato, Locale.ROOT).format(new Date());
    }

    /** The n-th path segment counted from the end (1 = last). */
    private static String segmento(String ruta, int desdeElFinal) {
        String[] s = ruta.split("/");
        return s[s.length - desdeElFinal];
    }

    private static String nombreCorto(String nombres) {
        int i = nombres.indexOf(',');
        return i < 0 ? nombres : nombres.substring(i + 1).trim();
    }

    /** The Item elements of an XML answer list, as attribute maps. */
    private static List<Map<String, String>> items(String xml) {
        List<Map<String, String>> r = new ArrayList<>();
        if (xml == null) {
            return r;
        }
        Matcher item = Pattern.compile("<Item\\s([^>]*)/>").matcher(xml);
        while (item.find()) {
            Map<String, String> m = new LinkedHashMap<>();
            Matcher at = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(item.group(1));
            while (at.find()) {
                m.put(at.group(1), at.group(2));
            }
            r.add(m);
        }
        return r;
    }

    private static JSONArray jsonItems(List<Map<String, String>> items) {
        JSONArray a = new JSONArray();
        for (Map<String, String> m : items) {
            a.put(new JSONObject(m));
        }
        return a;
    }

    private static int entero(String s, int defecto) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defecto;
        }
    }

    // ---------------------------------------------------------------- sign-in

    private JSONObject filaSesion(boolean ok, String mensaje, JSONObject u) throws JSONException {
        return fila("MENSAJE", mensaje,
                "IDUSUARIO", ok ? u.getString("LOGIN") : "",
                "USR_NOMBRES", ok ? u.getString("NOMBRES") : "",
                "DNI", ok ? u.getString("DNI") : "",
                "IDPERMISO", ok ? u.getString("TIPO") : "",
                "RPTA", ok ? "TRUE" : "FALSE");
    }

    /** The user whose login (or DNI) and password match; else the message why not. */
    private Object comprobar(String clave, String login, String contrasena) throws JSONException {
        JSONObject u = primera("usuarios", clave, login);
        if (u == null || u.getString("CLAVE").isEmpty()) {
            return "EL USUARIO NO SE ENCUENTRA REGISTRADO EN LA APLICACIÓN";
        }
        if (!u.getString("CLAVE").equals(contrasena == null ? "" : contrasena.trim())) {
            return "USUARIO O CONTRASEÑA INCORRECTOS";
        }
        return u;
    }

    private JSONObject sesion(Peticion p) throws JSONException {
        String accion = "" + p.get("accion");
        if (accion.equals("start")) {
            Object u = comprobar("LOGIN", p.get("login"), p.get("clave"));
            List<JSONObject> r = new ArrayList<>();
            if (u instanceof JSONObject) {
                JSONObject o = (JSONObject) u;
                r.add(fila("IDPERMISO", o.getString("TIPO"), "IDUSUARIO", o.getString("LOGIN"),
                        "USR_NOMBRES", o.getString("NOMBRES"), "DNI", o.getString("DNI")));
            }
            return resultado(r);
        }
        Object u = comprobar(accion.equals("start_nuevo_dni_v3") ? "DNI" : "LOGIN", p.get("login"), p.get("clave"));
        if (u instanceof JSONObject) {
            JSONObject o = (JSONObject) u;
            return resultado(filaSesion(true, "BIENVENIDO(A) " + nombreCorto(o.getString("NOMBRES")), o));
        }
        return resultado(filaSesion(false, (String) u, null));
    }

    private JSONObject sesionNisira(Peticion p) throws JSONException {
        Object u = comprobar("LOGIN", p.get("usuario_nisira"), p.get("clave"));
        if (!(u instanceof JSONObject)) {
            return fila("estado", "error", "mensaje", u, "datos", new JSONObject());
        }
        JSONObject o = (JSONObject) u;
        return fila("estado", "exito", "mensaje", "BIENVENIDO(A)", "datos", fila("login", o.getString("LOGIN"),
                "nombre", o.getString("NOMBRES"), "correo", o.getString("CORREO"), "dni", o.getString("DNI"),
                "codigo", o.getString("DNI"), "tipo", o.getString("TIPO")));
    }

    /** Register (clave still empty) or new password (already registered): DNI and birth date must match. */
    private JSONObject cuenta(Peticion p, boolean registrar) throws JSONException {
        JSONObject u = usuario(p.get("usuario"));
        String fecha = "" + p.get("fecha");
        if (u == null || !u.getString("FECHA_NACIMIENTO").replace("-", "").equals(fecha.trim())) {
            return rpta(false, "LOS DATOS INGRESADOS NO COINCIDEN CON NUESTROS REGISTROS");
        }
        boolean registrado = !u.getString("CLAVE").isEmpty();
        if (registrar && registrado) {
            return rpta(false, "USTED YA SE ENCUENTRA REGISTRADO, SI OLVIDÓ SU CONTRASEÑA PUEDE RECUPERARLA");
        }
        if (!registrar && !registrado) {
            return rpta(false, "USTED AÚN NO SE ENCUENTRA REGISTRADO, REGÍSTRESE PRIMERO");
        }
        u.put("CLAVE", ("" + p.get("clave")).trim());
        return rpta(true, registrar
                ? "SU USUARIO FUE REGISTRADO CORRECTAMENTE, YA PUEDE INICIAR SESIÓN CON SU DNI Y CONTRASEÑA"
                : "SU CONTRASEÑA FUE ACTUALIZADA CORRECTAMENTE");
    }

    // ---------------------------------------------------------------- datos-controlador.php

    private JSONObject datosControlador(Peticion p) throws Exception {
        String accion = "" + p.get("accion");
        switch (accion) {
            case "getComunidados_inicio":
                return resultado(filas("comunicados", "TIPO", "C"));
            case "getComunidados":
                return resultado(filas("comunicados", "TIPO", p.get("TIPO")));
            case "getDocumentosComunicacion":
                return resultado(filas("documentos", "EMPRESA", p.get("EMPRESA")));
            case "setUpdateUsuario_v3":
                return cuenta(p, false);
            case "setInsertarUsuario_v3":
                return cuenta(p, true);
            case "_5QKXWBJFU2SYZZ":
                return visita(p);
            case "set_xml_rptas_encuesta_vacunacion":
                return encuestaVacunacion(p);
            case "_5UKSTFA8W2SYFQ":
                return boleta(p.get("_5UKQTIRF82SYFQ"));
            case "set_respuesta_encuesta_defecto":
                guardar("respuestas_encuesta_boleta", p);
                for (JSONObject b : filas("boletas", "codigo", p.get("IDCODIGOGENERAL"))) {
                    b.put("URL_ENCUESTA", "");
                }
                return rpta(true, "RESPUESTA REGISTRADA");
            case "_646GD2MMR2SYFQ_BA":
                return bonoAmigo(p.get("_646GD2MMR2SYFQ"));
            case "_6464VEMJ72SYFQ":
                return registrarReferido(p);
            case "get_BNF2020AKLSD00_D9":
                return resultado(filas("beneficiarios", "DNI_APODERADO", p.get("IDCODIGOGENERAL")));
            case "_5QKDS0T7G981AS":
                return registrarBeneficiarios(p);
            case "get_recompensas_v3":
                return resultado(filas("puntos", "DNI", p.get("dni")));
            case "get_recompensas_canje_v2":
                return premios(p.get("idcodigogeneral"), p.get("empresa"));
            case "_62HQ5Y3P22SYFQ_v2":
                return canjear(p);
            case "getLinks":
                return resultado(filas("enlaces", null, null));
            case "get_mrAKJKLSD00981":
                return misReclamos(p);
            case "_5WMQMNJJO2SYFQ_RCL":
                return datos.getJSONObject("catalogo_reclamos");
            case "_5WQFZV24D2SYFQ":
                return registrarReclamo(p);
            case "consultar_vaca_id_periodo":
                return vacaciones(p);
            case "_5QZHPL3T62SYFQ":
                return conformidadVacaciones(p);
            case "consultar_uti_id_anio":
                return utilidades(p.get("IDCODIGOGENERAL"), p.get("ANIO"));
            case "set_xml_rptas_encuesta":
                return encuestaUtilidades(p);
            case "_5QKDS0T7G2SYFQ":
                return solicitudUtilidades(p);
            case "_TEG_ATSEUCNE":
                return resultado(filas("encuesta_preguntas", "IDENCUESTA", p.get("IDENCUESTA")));
            case "getdatos_fotos":
                return datos.getJSONObject("galeria_fotos");
            case "getdatos_videos":
                return datos.getJSONObject("galeria_videos");
            case "get_paraderos_cultivo":
                String grupo = "" + p.get("IDGRUPOTRABAJO");
                return resultado(grupo.equals("000") ? filas("paraderos", null, null)
                        : filas("paraderos", "IDGRUPOTRABAJO", grupo));
            default:
                System.err.println("servidor: accion desconocida " + p);
                return rpta(false, "ACCION NO RECONOCIDA: " + accion);
        }
    }

    private JSONObject visita(Peticion p) throws JSONException {
        guardar("visitas", p);
        JSONObject u = usuario(p.get("IDCODIGOGENERAL"));
        String mostrar = u == null ? "NO" : u.optString("MOSTRAR_ENCUESTA", "NO");
        return resultado(fila("RESPUESTA", "TRUE", "MENSAJE", "VISITA REGISTRADA", "MOSTRAR_ENCUESTA", mostrar));
    }

    private JSONObject encuestaVacunacion(Peticion p) throws JSONException {
        List<Map<String, String>> it = items(p.get("XML_RESPUESTAS"));
        if (it.isEmpty()) {
            return resultado(fila("RESPUESTA", "FALSE", "MENSAJE", "NO SE RECIBIERON RESPUESTAS"));
        }
        guardar("respuestas_encuesta_vacunacion", p).put("ITEMS", jsonItems(it));
        for (Map<String, String> m : it) {
            JSONObject u = usuario(m.get("IDCODIGOGENERAL"));
            if (u != null) {
                u.put("MOSTRAR_ENCUESTA", "NO");
            }
        }
        return resultado(fila("RESPUESTA", "TRUE", "MENSAJE", "GRACIAS POR RESPONDER LA ENCUESTA"));
    }

    // ---------------------------------------------------------------- Gestión humana

    private JSONObject ultimaBoleta(String dni) throws JSONException {
        JSONObject ultima = null;
        for (JSONObject b : filas("boletas", "codigo", dni)) {
            if (ultima == null || entero(b.getString("semana"), 0) > entero(ultima.getString("semana"), 0)) {
                ultima = b;
            }
        }
        return ultima;
    }

    private JSONObject boleta(String dni) throws JSONException {
        JSONObject b = ultimaBoleta(dni);
        List<JSONObject> r = new ArrayList<>();
        if (b != null) {
            // The first time the payslip is shown counts as its first copy (count 1: the app then
            // downloads it by itself); each download adds one; above 3 it can only be viewed.
            if (entero(b.getString("CONTEO_VECES_DESCARGA"), 0) == 0
                    && b.getString("ADVERTENCIA").trim().isEmpty() && b.getString("URL_ENCUESTA").trim().isEmpty()) {
                b.put("CONTEO_VECES_DESCARGA", "1");
            }
            r.add(b);
        }
        return resultado(r);
    }

    private JSONObject bonoAmigo(String dni) throws JSONException {
        JSONObject e = primera("bono_amigo_habilitados", "DNI", dni);
        JSONObject r = e != null ? copia(e) : fila("DNI", dni, "RPTA_OBRERO", "NO",
                "MENSAJE", "USTED NO SE ENCUENTRA HABILITADO PARA REFERIR AMIGOS EN ESTA CAMPAÑA",
                "FECHA_INGRESO", "", "SEMANA", "");
        return new JSONObject().put("respuesta", new JSONArray().put(r)).put("referencias", lista("bono_amigo_rutas"));
    }

    private JSONObject registrarReferido(Peticion p) throws JSONException {
        String dni = ("" + p.get("IDCODIGOGENERAL")).trim();
        if (primera("bono_amigo_referidos", "IDCODIGOGENERAL", dni) != null || usuario(dni) != null) {
            return rpta(false, "EL DNI " + dni + " YA SE ENCUENTRA REGISTRADO");
        }
        guardar("bono_amigo_referidos", p);
        return rpta(true, "SU AMIGO(A) " + p.get("NOMBRES") + " FUE REGISTRADO(A) CORRECTAMENTE");
    }

    private JSONObject registrarBeneficiarios(Peticion p) throws JSONException {
        String apoderado = "" + p.get("IDCODIGOGENERAL_APODERADO");
        List<Map<String, String>> it = items(p.get("XML_NINIOS"));
        if (it.isEmpty()) {
            return rpta(false, "NO SELECCIONÓ NINGÚN BENEFICIARIO");
        }
        JSONObject u = usuario(apoderado);
        guardar("registros_navidad", p).put("ITEMS", jsonItems(it));
        for (Map<String, String> m : it) {
            for (JSONObject b : filas("beneficiarios", "DNI_APODERADO", apoderado)) {
                if (b.getString("DNI").equals(m.get("IDCODIGOGENERAL_NINIO"))) {
                    b.put("DNI_USUARIO_REGISTRA", apoderado);
                    b.put("USUARIO_REGISTRA", u == null ? apoderado : u.getString("NOMBRES"));
                    b.put("CODIGO_ITEM_RECIBIDO", "" + m.get("CODIGO_ITEM_RECIBIDO"));
                    b.put("CODIGO_INVITACION", "NAV-" + b.getString("DNI"));
                    b.put("FECHAREGISTRO", hoy("dd/MM/yyyy"));
                    b.put("HORAREGISTRO", hoy("HH:mm:ss"));
                }
            }
        }
        return rpta(true, "SE REGISTRARON " + it.size() + " BENEFICIARIO(S), DESCARGUE SU CONSTANCIA");
    }

    private JSONObject misReclamos(Peticion p) throws JSONException {
        String filtro = "" + p.get("FILTRO");
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : filas("reclamos", "DNITRABAJADOR", p.get("IDCODIGOGENERAL"))) {
            boolean pendiente = o.getString("ESTADO").equalsIgnoreCase("PENDIENTE");
            if (filtro.equalsIgnoreCase("TODOS") || (filtro.equalsIgnoreCase("PENDIENTE") == pendiente)) {
                r.add(o);
            }
        }
        Collections.reverse(r);
        return resultado(r);
    }

    private String descripcion(String lista, String clave, String valor) throws JSONException {
        JSONObject cat = datos.getJSONObject("catalogo_reclamos");
        JSONArray a = cat.getJSONArray(lista);
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString(clave).equals(valor)) {
                return a.getJSONObject(i).getString("DESCRIPCION");
            }
        }
        return "";
    }

    private JSONObject registrarReclamo(Peticion p) throws JSONException {
        String dni = "" + p.get("_5WQ1QKI5N2SYFQ");
        String tipo = "" + p.get("_5WQ33D9F2SYFQG");
        String sub = "" + p.get("_5WQM3R1NM2SYFQ");
        String grupo = "" + p.get("_5WQJJTNFX2SYFQ");
        String bono = "" + p.get("_5WQPG6OSF2SYDD");
        if (usuario(dni) == null) {
            return rpta(false, "EL DNI " + dni + " NO SE ENCUENTRA REGISTRADO");
        }
        if (descripcion("tipo_reclamos", "IDTIPORECLAMO", tipo).isEmpty()) {
            return rpta(false, "TIPO DE RECLAMO NO VÁLIDO");
        }
        String id = "" + (lista("reclamos").length() + 1);
        lista("reclamos").put(fila(
                "IDRECLAMO", id,
                "IDGRUPOTRABAJO", grupo,
                "DNITRABAJADOR", dni,
                "FECHAREGISTRO", hoy("dd/MM/yyyy HH:mm"),
                "IDUSUARIOREGISTRA", dni,
                "OBSERVACION", "" + p.get("_5WQRXWX0Q2SYFQ"),
                "IDTIPORECLAMO", tipo,
                "IDTIPORECLAMO_SUB", sub,
                "TAREADOR_EX", "" + p.get("_5WQYLCVTI2SYFQ"),
                "LABOR_EX", "" + p.get("_5WQA68Y6H2SYFQ"),
                "ANIO_EX", "" + p.get("_5WQQ6G6HX2SYFQ"),
                "NRO_CONTACTO_EX", "" + p.get("_5WQEISDU22SYFQ"),
                "ESTADO", "PENDIENTE",
                "FECHA_PAGO", "",
                "RESPUESTA", "",
                "GRUPOTRABAJO", descripcion("grupo_trabajo", "IDGRUPOTRABAJO", grupo),
                "NOMBRES", usuario(dni).getString("NOMBRES"),
                "TIPORECLAMO", descripcion("tipo_reclamos", "IDTIPORECLAMO", tipo),
                "TIPORECLAMO_SUB", descripcion("tipo_reclamos", "IDTIPORECLAMO", sub),
                "DNI_RESPONSABLE", "",
                "RESPONSABLE", "",
                "FECHA_EX", "" + p.get("_5WQPF9XBN2SYFQ"),
                "DATO_EX", "" + p.get("_5WQPG6OSF2SYFQ"),
                "OTROS_EX", "" + p.get("_5WQPG6OSF2SYFZ"),
                "EMPRESA", "" + p.get("_5WQPG6OSF2SYZZ"),
                "IDCONCEPTO_BONO", bono,
                "CONCEPTO_BONO", descripcion("bonos", "IDCONCEPTO", bono),
                "IDTELEFONO", "" + p.get("_5WQ1RY9JK2SYFQ")));
        return rpta(true, "SU RECLAMO N° " + id + " FUE REGISTRADO, PUEDE VER SU ESTADO EN MIS RECLAMOS");
    }

    private static final String[] CLAVES_VACACIONES = {"RESPUESTA", "MENSAJE", "SOLICITUDES_REALIZADAS",
            "IDCODIGOGENERAL", "APELLIDOS_NOMBRES", "DIAS_DISPONIBLES", "FECHA_INICIO_DEFECTO", "MOTIVO",
            "FECHA_FIN_CALCULADA", "FECHA_RETORNO"};

    private JSONObject vacacionDe(Peticion p) throws JSONException {
        for (JSONObject v : filas("vacaciones", "IDCODIGOGENERAL", p.get("IDCODIGOGENERAL"))) {
            if (v.getString("IDPERIODO").equals(p.get("IDPERIODO"))) {
                return v;
            }
        }
        return null;
    }

    private JSONObject vacaciones(Peticion p) throws JSONException {
        JSONObject v = vacacionDe(p);
        if (v == null) {
            v = new JSONObject();
            for (String c : CLAVES_VACACIONES) {
                v.put(c, "");
            }
            v.put("RESPUESTA", "FALSE");
            v.put("MENSAJE", "NO SE ENCONTRÓ UNA PROGRAMACIÓN DE VACACIONES PARA EL DNI " + p.get("IDCODIGOGENERAL"));
            v.put("SOLICITUDES_REALIZADAS", "0");
            v.put("IDCODIGOGENERAL", "" + p.get("IDCODIGOGENERAL"));
        }
        return resultado(v);
    }

    private JSONObject conformidadVacaciones(Peticion p) throws JSONException {
        JSONObject v = vacacionDe(p);
        if (v == null) {
            return rpta(false, "NO SE ENCONTRÓ UNA PROGRAMACIÓN DE VACACIONES PARA EL DNI " + p.get("IDCODIGOGENERAL"));
        }
        if (!v.getString("RESPUESTA").equalsIgnoreCase("TRUE")) {
            return rpta(false, v.getString("MENSAJE"));
        }
        guardar("conformidades_vacaciones", p);
        v.put("RESPUESTA", "FALSE");
        v.put("SOLICITUDES_REALIZADAS", "" + (entero(v.getString("SOLICITUDES_REALIZADAS"), 0) + 1));
        v.put("MOTIVO", "CONFORMIDAD REGISTRADA EL " + hoy("dd/MM/yyyy"));
        v.put("MENSAJE", "USTED YA REGISTRÓ SU CONFORMIDAD, ESPERE LA CONFIRMACIÓN DE SU ÁREA AL NÚMERO "
                + p.get("NUMERO_CELULAR"));
        return rpta(true, "SU CONFORMIDAD DE VACACIONES FUE REGISTRADA CORRECTAMENTE");
    }

    private static final String[] CLAVES_UTILIDADES = {"RESPUESTA", "MENSAJE", "ID_SOLICITUD_EXISTENTE",
            "ID_SOLICITUD_NUEVO", "SOLICITUDES_REALIZADAS", "IDCODIGOGENERAL", "APELLIDOS_NOMBRES", "ANIO",
            "DIAS_LABORADOS", "INGRESOS", "DIAS_POR_DISTRIBUIR", "REMU_1", "REMU_2", "IMPORTE_DIAS",
            "IMPORTE_INGRESO", "TOTAL_INGRESOS", "DSCTO_JUDICIAL", "DSCTO_BONO_ASIST", "TOTAL_DESCUENTOS",
            "NETO_PAGADO", "EMPRESA", "ACTIVO", "PAGO_TRANSITORIO", "SALDO_RECUPERAR", "MOSTRAR_ENCUESTA",
            "RESPONDIO_ENCUESTA", "PORCENT_RENTA_NETA", "MITAD_PORCENT_RN", "REMU_TODOS_TRABAJADORES", "DIAS_TODOS"};

    private JSONObject utilidadDe(String dni, String anio) throws JSONException {
        for (JSONObject u : filas("utilidades", "IDCODIGOGENERAL", dni)) {
            if (u.getString("ANIO").equals(anio)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject utilidades(String dni, String anio) throws JSONException {
        JSONObject u = utilidadDe(dni, anio);
        if (u == null) {
            u = new JSONObject();
            for (String c : CLAVES_UTILIDADES) {
                u.put(c, "");
            }
            u.put("RESPUESTA", "FALSE");
            u.put("MENSAJE", "NO SE ENCONTRÓ INFORMACIÓN DE UTILIDADES " + anio + " PARA EL DNI " + dni);
            u.put("IDCODIGOGENERAL", "" + dni);
            u.put("ANIO", "" + anio);
        }
        return resultado(u);
    }

    private JSONObject encuestaUtilidades(Peticion p) throws JSONException {
        List<Map<String, String>> it = items(p.get("XML_RESPUESTAS"));
        if (it.isEmpty()) {
            return resultado(fila("RESPUESTA", "FALSE", "MENSAJE", "NO SE RECIBIERON RESPUESTAS"));
        }
        guardar("respuestas_encuesta_utilidades", p).put("ITEMS", jsonItems(it));
        for (JSONObject u : filas("utilidades", "IDCODIGOGENERAL", it.get(0).get("IDCODIGOGENERAL"))) {
            u.put("RESPONDIO_ENCUESTA", "SI");
        }
        return resultado(fila("RESPUESTA", "TRUE", "MENSAJE", "GRACIAS POR RESPONDER LA ENCUESTA"));
    }

    private JSONObject solicitudUtilidades(Peticion p) throws JSONException {
        JSONObject u = utilidadDe(p.get("IDCODIGOGENERAL"), p.get("ANIO"));
        if (u == null) {
            return rpta(false, "NO SE ENCONTRÓ INFORMACIÓN DE UTILIDADES PARA EL DNI " + p.get("IDCODIGOGENERAL"));
        }
        if (!u.getString("ID_SOLICITUD_EXISTENTE").trim().isEmpty()) {
            return rpta(false, "USTED YA REGISTRÓ LA SOLICITUD N° " + u.getString("ID_SOLICITUD_EXISTENTE"));
        }
        guardar("solicitudes_utilidades", p);
        String id = "" + p.get("ID_SOLICITUD");
        u.put("ID_SOLICITUD_EXISTENTE", id);
        u.put("SOLICITUDES_REALIZADAS", "" + (entero(u.getString("SOLICITUDES_REALIZADAS"), 0) + 1));
        u.put("RESPUESTA", "FALSE");
        u.put("MENSAJE", "USTED YA REGISTRÓ LA SOLICITUD N° " + id + " DE SUS UTILIDADES " + u.getString("ANIO"));
        return rpta(true, "SU SOLICITUD N° " + id + " FUE REGISTRADA, EL PAGO SE REALIZARÁ EN LA CUENTA INDICADA");
    }

    // ---------------------------------------------------------------- points and rewards

    private double[] totales(String dni) throws JSONException {
        double puntos = 0, horas = 0;
        for (JSONObject o : filas("puntos", "DNI", dni)) {
            if (o.getString("TIPO").equalsIgnoreCase("SEMANA")) {
                puntos += o.getDouble("PUNTOS_SEMANA") + o.getDouble("PUNTOS_ADICIONAL");
                horas += o.getDouble("HORAS_SEMANA");
            }
        }
        return new double[]{puntos, horas};
    }

    private JSONObject premios(String dni, String empresa) throws JSONException {
        double[] t = totales(dni);
        String fecha = hoy("dd/MM/yyyy");
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject premio : filas("premios", null, null)) {
            if (empresa != null && !empresa.isEmpty() && !premio.getString("EMPRESA").equalsIgnoreCase(empresa)) {
                continue;
            }
            JSONObject o = copia(premio);
            o.put("FECHAHOY", fecha);
            o.put("TOTAL_P", t[0]);
            o.put("TOTAL_H", t[1]);
            o.put("ESTADO", t[0] >= premio.getDouble("PUNTOS") ? "1" : "0");
            o.put("RPTA", "TRUE");
            o.put("MENSAJE", "TIENES " + (long) t[0] + " ESTRELLAS ACUMULADAS");
            r.add(o);
        }
        return resultado(r);
    }

    private JSONObject canjear(Peticion p) throws JSONException {
        String dni = "" + p.get("IDCODIGOGENERAL");
        JSONObject premio = primera("premios", "IDPREMIO", p.get("IDPREMIO"));
        JSONObject u = usuario(dni);
        if (premio == null || u == null) {
            return rpta(false, "PREMIO O TRABAJADOR NO ENCONTRADO");
        }
        double total = totales(dni)[0];
        if (total < premio.getDouble("PUNTOS")) {
            return rpta(false, "NO TIENES ESTRELLAS SUFICIENTES PARA " + premio.getString("DESCRIPCION"));
        }
        guardar("canjes", p);
        JSONArray nueva = new JSONArray().put(fila("TIPO", "SEMANA", "IDCAMPANHA", premio.getString("IDCAMPANHA"),
                "FECHA", hoy("dd/MM/yyyy"), "SEMANA", "0", "DIASTRABAJADOS", "0", "DIASCOSECHA", "0", "DNI", dni,
                "NOMBRES", u.getString("NOMBRES"), "KG_SEMANA", 0, "HORAS_SEMANA", 0,
                "PUNTOS_SEMANA", -premio.getDouble("PUNTOS"), "PUNTOS_ADICIONAL", 0));
        JSONArray puntos = lista("puntos");
        for (int i = 0; i < puntos.length(); i++) {
            nueva.put(puntos.get(i));
        }
        datos.put("puntos", nueva);
        return rpta(true, "CANJEASTE " + premio.getString("DESCRIPCION") + ", ACÉRCATE A TU ÁREA DE GESTIÓN HUMANA A RECOGERLO");
    }

    // ---------------------------------------------------------------- COVID

    private JSONObject covid(Peticion p) throws JSONException {
        String accion = "" + p.get("accion");
        if (accion.equals("getConsultardni")) {
            JSONObject c = datos.getJSONObject("covid");
            JSONArray reg = c.getJSONArray("registrados");
            for (int i = 0; i < reg.length(); i++) {
                if (reg.getJSONObject(i).getString("DNI").equals(("" + p.get("DNI")).trim())) {
                    return resultado(fila("RPTA", "TRUE", "NOMBRES", reg.getJSONObject(i).getString("NOMBRES"),
                            "TOKEN", c.getString("TOKEN_ENFERMERA")));
                }
            }
            return resultado(fila("RPTA", "FALSE", "NOMBRES", "", "TOKEN", ""));
        }
        if (accion.equals("setPregunta0")) {
            guardar("respuestas_covid", p);
            return resultado(fila("RPTA", "TRUE", "MENSAJE", "RESPUESTA REGISTRADA"));
        }
        System.err.println("servidor: accion desconocida " + p);
        return resultado(fila("RPTA", "FALSE", "MENSAJE", "ACCION NO RECONOCIDA: " + accion));
    }

    // ---------------------------------------------------------------- people and chat

    /** Office staff: the users of the collaborator types. */
    private List<JSONObject> personal() throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject u : filas("usuarios", null, null)) {
            String t = u.getString("TIPO");
            if (t.equals("001") || t.equals("013") || t.equals("245")) {
                r.add(u);
            }
        }
        return r;
    }

    private static String ddmmyyyy(String iso) {
        return iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }

    private JSONObject directorio() throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject u : personal()) {
            r.add(fila("DNI", u.getString("DNI"), "NOMBRES", u.getString("NOMBRES"), "CARGO", u.getString("CARGO"),
                    "AREA", u.getString("AREA"), "FECHA_NACIMIENTO", u.getString("FECHA_NACIMIENTO"),
                    "TELEFONO", u.getString("TELEFONO"), "CORREO", u.getString("CORREO"),
                    "PERSONAL_FOTO", u.optString("PERSONAL_FOTO", "fotos_movil/" + u.getString("DNI") + ".jpg")));
        }
        return resultado(r);
    }

    private JSONObject cumpleanos(boolean soloHoy) throws JSONException {
        String hoy = hoy("MM-dd");
        List<JSONObject> gente = personal();
        Collections.sort(gente, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optString("FECHA_NACIMIENTO").substring(5).compareTo(b.optString("FECHA_NACIMIENTO").substring(5));
            }
        });
        JSONArray a = new JSONArray();
        for (JSONObject u : gente) {
            String fn = u.getString("FECHA_NACIMIENTO");
            String foto = url() + "/fotosColaboradores/" + u.getString("DNI") + ".jpg";
            if (soloHoy && fn.substring(5).equals(hoy)) {
                a.put(fila("CODIGO", u.getString("DNI"), "DNI", u.getString("DNI"), "NOMBRE", u.getString("NOMBRES"),
                        "CARGO", u.getString("CARGO"), "AREA", u.getString("AREA"), "CUMPLEANOS", ddmmyyyy(fn),
                        "TELEFONO", u.getString("TELEFONO"), "CORREO", u.getString("CORREO"), "URLFOTO", foto));
            } else if (!soloHoy) {
                a.put(fila("codigo", u.getString("DNI"), "dni", u.getString("DNI"), "nombre", u.getString("NOMBRES"),
                        "cargo", u.getString("CARGO"), "area", u.getString("AREA"), "cumpleanos", ddmmyyyy(fn),
                        "telefono", u.getString("TELEFONO"), "correo", u.getString("CORREO"), "urlfoto", foto));
            }
        }
        return new JSONObject().put("colaboradores", a);
    }

    private JSONObject contactosChat(Peticion p) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject u : personal()) {
            if (u.getString("DNI").equals(p.get("p_id__cola_usuario"))) {
                continue;
            }
            a.put(fila("login", u.getString("LOGIN"), "area", u.getString("AREA"), "cargo", u.getString("CARGO"),
                    "clave", "", "codigo_colaborador", u.getString("DNI"), "correo", u.getString("CORREO"),
                    "cumpleanos", ddmmyyyy(u.getString("FECHA_NACIMIENTO")), "dni", u.getString("DNI"),
                    "nombre", u.getString("NOMBRES"), "telefono", u.getString("TELEFONO")));
        }
        return new JSONObject().put("contactos", a);
    }
}
