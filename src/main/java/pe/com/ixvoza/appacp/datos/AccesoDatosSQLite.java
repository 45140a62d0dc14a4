/*
 * Creates the app's local SQLite schema on the device and fills it with fixed seed rows; reading
 * and writing those rows is left to code that opens this helper. The schema and seed data are kept
 * as static SQL strings. The Android SQLiteOpenHelper framework calls onCreate the first time the
 * database file is opened, and calls onUpgrade when the version stored in the file is lower than
 * versionBD. onCreate builds five tables and inserts 60 coordinate rows and 200 collaborator rows.
 * onUpgrade rebuilds only colaborador and sesionne and reseeds colaborador. The static Context
 * aplicacion is shared state and must be assigned before any instance is built, because the
 * no-argument constructor passes it straight to the superclass.
 */
package pe.com.ixvoza.appacp.datos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * As a SQLiteOpenHelper subclass, constructing it does not open the file. Opening happens lazily
 * in getWritableDatabase or getReadableDatabase, and that is when onCreate or onUpgrade runs. The
 * framework runs each inside a transaction and rolls it back if any statement throws, and it only
 * records the new version after a successful commit, so a failed create or upgrade is attempted
 * again on the next open.
 */
public class AccesoDatosSQLite extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper. Raising it, for example from 6 to 7, makes the
     * next open on a device whose file is at 6 call onUpgrade(db, 6, 7). Lowering it makes the
     * framework call the inherited onDowngrade, which this class does not override and which by
     * default throws. A fresh install skips onUpgrade and runs onCreate, then stamps the file with
     * this number.
     */
    private static int versionBD = 6;
    /**
     * Name of the database file in the app's private database directory. Changing it makes the
     * helper create and seed a new file through onCreate, while the file under the old name stays
     * on disk untouched.
     */
    private static String nombreBD = "bdagricolacerroprieto";
    /**
     * Because serial is not a SQLite type keyword, codigo gets NUMERIC affinity. It is not
     * declared INTEGER PRIMARY KEY, so it is an ordinary column backed by a unique index rather
     * than an alias for the rowid. An insert that leaves codigo out stores NULL instead of a
     * generated number. The estado column gets TEXT affinity with no length check. onCreate
     * creates this table with no rows and onUpgrade never touches it, so its contents survive
     * upgrades.
     */
    private static String tablaEstado = "create table estado(codigo serial primary key, estado char(2))";
    /**
     * Eight columns in this order: codigo, login, clave, nombre, correo, dni, codigocola,
     * tipouser. Any positional insert must supply values in exactly this sequence. onCreate leaves
     * the table empty. onUpgrade drops and recreates it without reinserting anything, so every row
     * it held before a version bump is gone afterwards. SQLite does not enforce the varchar and
     * char lengths, so longer text is stored whole.
     */
    private static String tablaSesionNuestroEquipo = "create table sesionne(codigo serial primary key, " +
            "login varchar(50), clave varchar(50), nombre varchar(200), correo varchar(100), " +
            "dni varchar(50), codigocola varchar(15), tipouser char(1))";
    /**
     * Holds only login and clave besides codigo. Like estado, it is created empty in onCreate and
     * not touched by onUpgrade, so any rows written to it persist across version changes.
     */
    private static String tablaSesionUnidadesNegocio = "create table sesionun(codigo serial primary key, " +
            "login varchar(50), clave varchar(50))";
    /**
     * Used only by onUpgrade. The statement has no if exists clause, so if the table were absent
     * it would throw, and the surrounding upgrade transaction would roll back and leave the file
     * at its old version.
     */
    private static String droptablaSesionNuestroEquipo = "drop table sesionne";
    /**
     * latitud and longitud are declared varchar, so they get TEXT affinity and the seed values
     * stay strings such as '-7.014339'. Code that needs numbers must parse them. Sorting or
     * comparing on these columns compares text character by character, not numeric value.
     */
    private static String tablaCoordenadas = "create table coordenadas(codigo serial primary key, " +
            "latitud varchar(20), longitud varchar(20))";

    /**
     * Seed inserts for coordenadas. onCreate runs them once in array order; onUpgrade never runs
     * them. Edits here therefore reach only devices where the database file is created from
     * scratch. Each statement gives values positionally as codigo, latitud, longitud, and codigo
     * runs from 1 to 60 without gaps. The quoted '1' is stored as integer 1 because of NUMERIC
     * affinity. A repeated codigo would violate the unique index and abort the whole onCreate
     * transaction. Blank lines split the rows into groups of 17, 17, 16 and 10.
     */
    private static String tablaCoordenadasDatos[] = {
            "insert into coordenadas values ('1', '-7.014339', '-79.560811');",

            "insert into coordenadas values ('2', '-7.015451', '-79.562809');",
            "insert into coordenadas values ('3', '-7.016654', '-79.564837');",
            "insert into coordenadas values ('4', '-7.017945', '-79.566774');",
            "insert into coordenadas values ('5', '-7.019214', '-79.568749');",
            "insert into coordenadas values ('6', '-7.020450', '-79.570693');",
            "insert into coordenadas values ('7', '-7.021714', '-79.572691');",
            "insert into coordenadas values ('8', '-7.022992', '-79.574623');",
            "insert into coordenadas values ('9', '-7.024231', '-79.576644');",
            "insert into coordenadas values ('10', '-7.025556', '-79.578864');",
            "insert into coordenadas values ('11', '-7.026836', '-79.580843');",
            "insert into coordenadas values ('12', '-7.028074', '-79.582780');",
            "insert into coordenadas values ('13', '-7.029290', '-79.584822');",
            "insert into coordenadas values ('14', '-7.030550', '-79.586758');",
            "insert into coordenadas values ('15', '-7.031810', '-79.588782');",
            "insert into coordenadas values ('16', '-7.033071', '-79.590719');",
            "insert into coordenadas values ('17', '-7.033457', '-79.591390');",

            "insert into coordenadas values ('18', '-7.035803', '-79.589491');",
            "insert into coordenadas values ('19', '-7.035610', '-79.589146');",
            "insert into coordenadas values ('20', '-7.034285', '-79.587187');",
            "insert into coordenadas values ('21', '-7.033027', '-79.585187');",
            "insert into coordenadas values ('22', '-7.031809', '-79.583231');",
            "insert into coordenadas values ('23', '-7.030615', '-79.581256');",
            "insert into coordenadas values ('24', '-7.029317', '-79.579285');",
            "insert into coordenadas values ('25', '-7.028094', '-79.577307');",
            "insert into coordenadas values ('26', '-7.026736', '-79.575211');",
            "insert into coordenadas values ('27', '-7.025400', '-79.573098');",
            "insert into coordenadas values ('28', '-7.024212', '-79.571128');",
            "insert into coordenadas values ('29', '-7.022900', '-79.569164');",
            "insert into coordenadas values ('30', '-7.021670', '-79.567198');",
            "insert into coordenadas values ('31', '-7.020434', '-79.565223');",
            "insert into coordenadas values ('32', '-7.019179', '-79.563167');",
            "insert into coordenadas values ('33', '-7.017884', '-79.561222');",
            "insert into coordenadas values ('34', '-7.016717', '-79.559254');",

            "insert into coordenadas values ('35', '-7.019213', '-79.557655');",
            "insert into coordenadas values ('36', '-7.020423', '-79.559640');",
            "insert into coordenadas values ('37', '-7.021656', '-79.561650');",
            "insert into coordenadas values ('38', '-7.022934', '-79.563620');",
            "insert into coordenadas values ('39', '-7.024166', '-79.565654');",
            "insert into coordenadas values ('40', '-7.025422', '-79.567561');",
            "insert into coordenadas values ('41', '-7.026702', '-79.569558');",
            "insert into coordenadas values ('42', '-7.027898', '-79.571515');",
            "insert into coordenadas values ('43', '-7.029224', '-79.573648');",
            "insert into coordenadas values ('44', '-7.030563', '-79.575716');",
            "insert into coordenadas values ('45', '-7.031784', '-79.577652');",
            "insert into coordenadas values ('46', '-7.033056', '-79.579638');",
            "insert into coordenadas values ('47', '-7.034334', '-79.581649');",
            "insert into coordenadas values ('48', '-7.035547', '-79.583604');",
            "insert into coordenadas values ('49', '-7.036771', '-79.585596');",
            "insert into coordenadas values ('50', '-7.038013', '-79.587535');",

            "insert into coordenadas values ('51', '-7.040347', '-79.585561');",
            "insert into coordenadas values ('52', '-7.039303', '-79.584038');",
            "insert into coordenadas values ('53', '-7.038074', '-79.582120');",
            "insert into coordenadas values ('54', '-7.036753', '-79.580021');",
            "insert into coordenadas values ('55', '-7.035559', '-79.578101');",
            "insert into coordenadas values ('56', '-7.034213', '-79.576132');",
            "insert into coordenadas values ('57', '-7.032996', '-79.574165');",
            "insert into coordenadas values ('58', '-7.031726', '-79.571991');",
            "insert into coordenadas values ('59', '-7.030407', '-79.569973');",
            "insert into coordenadas values ('60', '-7.029141', '-79.567986');",
    };

    /**
     * Nine columns in this order: codigo, dni, nombre, cargo, area, cumpleanos, telefono, correo,
     * urlfoto. Every seed insert below depends on this order, so adding, removing or reordering a
     * column means rewriting all 200 statements or switching them to named column lists. Only
     * codigo is unique; dni and every other field accept repeated values. cumpleanos is declared
     * varchar(8), but SQLite ignores the length, so the ten-character dd/mm/yyyy seed dates are
     * stored whole.
     */
    private static String tablaColaboradores = "create table colaborador(codigo serial primary key, " +
            "dni varchar(20), nombre varchar(200), cargo varchar(100), " +
            "area varchar(60), cumpleanos varchar(8), telefono varchar(20), " +
            "correo varchar(70), urlfoto varchar(200))";
    /**
     * Runs first in onUpgrade so that the create statement after it does not fail on an existing
     * table. It discards every collaborator row, including any that other code may have added
     * after the seed, and its unique index.
     */
    private static String droptablaColaborador = "drop table colaborador";
    private static String truncateTablaColaborador = "truncate table colaborador";

    /**
     * Seed inserts for colaborador. Both onCreate and onUpgrade run them right after the table is
     * created, so immediately after either path the table holds exactly these rows. Codes run from
     * 1 to 200. Because codigo has a unique index, a duplicated code throws and rolls back the
     * surrounding create or upgrade. telefono and correo are free text, and many rows hold
     * '-------' there instead of a number or address. urlfoto is 'nada' in each row. Code that
     * reads these columns cannot assume a well-formed value.
     */
    private static String tablaColaboradoresDatos[] = {
            "insert into colaborador values ('1', '10000001', 'APELLIDO 001, NOMBRE 001', 'COORDINADOR FINANCIERO', 'GERENCIA ADMINISTRACION Y FINANZAS', '22/01/1990', '900000001', 'correo001@empresa.example', 'nada');",
            "insert into colaborador values ('2', '10000002', 'APELLIDO 002, NOMBRE 002', 'GERENTE DE PLANTA PROCESADORA', 'PLANTA PROCESADORA', '15/10/1965', '-------', '-------', 'nada');",
            "insert into colaborador values ('3', '10000003', 'APELLIDO 003, NOMBRE 003', 'JEFE COMERCIAL PALTAS Y UVAS', 'GERENCIA COMERCIAL', '05/10/1986', '-------', 'correo003@empresa.example', 'nada');",
            "insert into colaborador values ('4', '10000004', 'APELLIDO 004, NOMBRE 004', 'COORDINADORA PROYECTOS INDUSTRIALES', 'PLANTA PROCESADORA', '20/02/1992', '-------', 'correo004@empresa.example', 'nada');",
            "insert into colaborador values ('5', '10000005', 'APELLIDO 005, NOMBRE 005', 'PRACTICANTE', 'PLANEAMIENTO', '10/04/1991', '900000005', '-------', 'nada');",
            "insert into colaborador values ('6', '10000006', 'APELLIDO 006, NOMBRE 006', 'ASISTENTE DE OPERACIONES', 'OPERACIONES', '21/06/1992', '900000006', 'correo006@empresa.example', 'nada');",
            "insert into colaborador values ('7', '10000007', 'APELLIDO 007, NOMBRE 007', 'SUPERVISOR LABORES', 'CULTIVO PALTA', '27/08/1974', '900000006', 'correo007@empresa.example', 'nada');",
            "insert into colaborador values ('8', '10000008', 'APELLIDO 008, NOMBRE 008', 'SUPERVISOR DE SANIDAD', 'PRODUCCIÓN ESPÁRRAGO', '22/04/1989', '-------', '-------', 'nada');",
            "insert into colaborador values ('9', '10000009', 'APELLIDO 009, NOMBRE 009', 'COODINADOR DE LABORATORIO', 'PRODUCCION PALTO', '01/09/1995', '900000009', 'correo009@empresa.example', 'nada');",
            "insert into colaborador values ('10', '10000010', 'APELLIDO 010, NOMBRE 010', 'ASISTENTE DE REGISTRO DE COMPRAS', 'CONTABILIDAD', '03/01/1993', '-------', '-------', 'nada');",
            "insert into colaborador values ('11', '10000011', 'APELLIDO 011, NOMBRE 011', 'SUPERVISOR COMERCIAL', 'GERENCIA COMERCIAL', '10/11/1989', '900000011', 'correo011@empresa.example', 'nada');",
            "insert into colaborador values ('12', '10000012', 'APELLIDO 012, NOMBRE 012', 'SUPERVISOR DE RECEPCION', 'PRODUCCION PLANTA', '21/07/1990', '-------', '-------', 'nada');",
            "insert into colaborador values ('13', '10000013', 'APELLIDO 013, NOMBRE 013', 'JEFE DE CULTIVO ESPARRAGO', 'CULTIVO ESPARRAGO', '09/02/1980', '900000013', 'correo013@empresa.example', 'nada');",
            "insert into colaborador values ('14', '10000014', 'APELLIDO 014, NOMBRE 014', 'ASISTENTE REGISTRO DE COMPRAS', 'CONTABILIDAD', '06/01/1992', '900000014', 'correo014@empresa.example', 'nada');",
            "insert into colaborador values ('15', '10000015', 'APELLIDO 015, NOMBRE 015', 'GERENTE DE FINANZAS', 'GERENCIA ADMINISTRACION Y FINANZAS', '25/12/1984', '900000015', 'correo015@empresa.example', 'nada');",
            "insert into colaborador values ('16', '10000016', 'APELLIDO 016, NOMBRE 016', 'GERENTE COMERCIAL', 'GERENCIA COMERCIAL', '23/04/1974', '-------', '-------', 'nada');",
            "insert into colaborador values ('17', '10000017', 'APELLIDO 017, NOMBRE 017', 'JEFE LOGISTICA DE EXPORTACION', 'GERENCIA COMERCIAL', '01/01/1990', '900000017', 'correo017@empresa.example', 'nada');",
            "insert into colaborador values ('18', '10000018', 'APELLIDO 018, NOMBRE 018', 'SUPERVISOR DE RIEGO, NUTRICION Y COSECHA', 'PRODUCCION ESPARRAGO', '30/06/1983', '-------', '-------', 'nada');",
            "insert into colaborador values ('19', '10000019', 'APELLIDO 019, NOMBRE 019', 'JEFE DE SISTEMAS INTEGRADOS DE GESTION', 'SISTEMAS INTEGRADOS DE GESTION', '05/03/1966', '900000019', 'correo019@empresa.example', 'nada');",
            "insert into colaborador values ('20', '10000020', 'APELLIDO 020, NOMBRE 020', 'COORDINADOR DE ADMINISTRACION DE PERSONAL', 'GESTION HUMANA', '18/06/1986', '900000020', 'correo020@empresa.example', 'nada');",
            "insert into colaborador values ('21', '10000021', 'APELLIDO 021, NOMBRE 021', 'SUPERVISOR DE LABORES CULTURALES', 'PRODUCCION ESPARRAGO', '20/07/1988', '900000021', 'correo021@empresa.example', 'nada');",
            "insert into colaborador values ('22', '10000022', 'APELLIDO 022, NOMBRE 022', 'COORDINADOR DE PRODUCCION', 'CULTIVO ARANDANO', '30/01/1986', '900000022', 'correo022@empresa.example', 'nada');",
            "insert into colaborador values ('23', '10000023', 'APELLIDO 023, NOMBRE 023', 'TECNICO DE MANTENIMIENTO Y AUTOMATIZACION', 'PRODUCCION RIEGO', '30/11/1982', '900000023', '-------', 'nada');",
            "insert into colaborador values ('24', '10000024', 'APELLIDO 024, NOMBRE 024', 'ANALISTA DE LABORATORIO - CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '24/08/1990', '900000024', 'correo024@empresa.example', 'nada');",
            "insert into colaborador values ('25', '10000025', 'APELLIDO 025, NOMBRE 025', 'JEFE DE ADMINISTRACION PLANTA PROCESADORA', 'GERENCIA ADMINISTRACION Y FINANZAS', '03/02/1974', '900000025', 'correo025@empresa.example', 'nada');",
            "insert into colaborador values ('26', '10000026', 'APELLIDO 026, NOMBRE 026', 'SUPERVISOR DE EMPAQUE', 'PLANTA PROCESADORA', '03/01/1991', '900000026', 'correo026@empresa.example', 'nada');",
            "insert into colaborador values ('27', '10000027', 'APELLIDO 027, NOMBRE 027', 'COORDINADORA ADMINISTRACIÓN', 'ADMINISTRACION', '01/01/1990', '900000027', 'correo027@empresa.example', 'nada');",
            "insert into colaborador values ('28', '10000028', 'APELLIDO 028, NOMBRE 028', 'ASISTENTE DE PLANILLAS', 'GESTION HUMANA', '14/06/1981', '900000028', 'correo028@empresa.example', 'nada');",
            "insert into colaborador values ('29', '10000029', 'APELLIDO 029, NOMBRE 029', 'ASISTENTE GERENCIA', 'GERENCIA COMERCIAL', '26/01/1985', '-------', 'correo029@empresa.example', 'nada');",
            "insert into colaborador values ('30', '10000030', 'APELLIDO 030, NOMBRE 030', 'GERENTE AGRICOLA', 'GERENCIA AGRICOLA', '28/11/1977', '-------', '-------', 'nada');",
            "insert into colaborador values ('31', '10000031', 'APELLIDO 031, NOMBRE 031', 'JEFE DE MAQUINARIA', 'MAQUINARIA', '20/01/1984', '900000031', 'correo031@empresa.example', 'nada');",
            "insert into colaborador values ('32', '10000032', 'APELLIDO 032, NOMBRE 032', 'SUPERVISOR DE GESTION HUMANA CAMPO', 'GESTION HUMANA', '25/07/1989', '900000032', 'correo032@empresa.example', 'nada');",
            "insert into colaborador values ('33', '10000033', 'APELLIDO 033, NOMBRE 033', 'AUXILIAR DE ALMACEN - PLANTA', 'ALMACEN', '21/03/1986', '900000033', 'correo033@empresa.example', 'nada');",
            "insert into colaborador values ('34', '10000034', 'APELLIDO 034, NOMBRE 034', 'JEFE DE CULTIVO UVA', 'CULTIVO UVA', '13/05/1987', '900000034', 'correo034@empresa.example', 'nada');",
            "insert into colaborador values ('35', '10000035', 'APELLIDO 035, NOMBRE 035', 'ENFERMERA OCUPACIONAL', 'GESTION HUMANA', '25/07/1991', '-------', '-------', 'nada');",
            "insert into colaborador values ('36', '10000036', 'APELLIDO 036, NOMBRE 036', 'ANALISTA CONTABLE', 'CONTABILIDAD', '01/03/1989', '900000036', 'correo036@empresa.example', 'nada');",
            "insert into colaborador values ('37', '10000037', 'APELLIDO 037, NOMBRE 037', 'SUPERVISOR DE SEGURIDAD PATRIMONIAL', 'SEGURIDAD PATRIMONIAL', '27/09/1976', '-------', '-------', 'nada');",
            "insert into colaborador values ('38', '10000038', 'APELLIDO 038, NOMBRE 038', 'AUXILIAR ADMINISTRATIVO DE SELECCION Y CAPACITACION', 'GESTION HUMANA', '06/07/1992', '-------', 'correo038@empresa.example', 'nada');",
            "insert into colaborador values ('39', '10000039', 'APELLIDO 039, NOMBRE 039', 'ANALISTA DE INFRAESTRUCTURA Y TELECOMUNICACIONES', 'SISTEMAS', '31/08/1991', '-------', 'correo039@empresa.example', 'nada');",
            "insert into colaborador values ('40', '10000040', 'APELLIDO 040, NOMBRE 040', 'AUXILIAR DE ARCHIVO', 'CONTABILIDAD', '08/05/1994', '-------', '-------', 'nada');",
            "insert into colaborador values ('41', '10000041', 'APELLIDO 041, NOMBRE 041', 'ANALISTA DE PROCESOS', 'PLANEAMIENTO', '10/04/1991', '900000041', 'correo041@empresa.example', 'nada');",
            "insert into colaborador values ('42', '10000042', 'APELLIDO 042, NOMBRE 042', 'OPERADOR DE MONTACARGA', 'PLANTA PROCESADORA', '28/01/1989', '-------', '-------', 'nada');",
            "insert into colaborador values ('43', '10000043', 'APELLIDO 043, NOMBRE 043', 'COORDINADOR DE RESPONSABILIDAD SOCIAL Y COMUNICACIONES', 'GESTION HUMANA', '06/05/1981', '900000043', 'correo043@empresa.example', 'nada');",
            "insert into colaborador values ('44', '10000044', 'APELLIDO 044, NOMBRE 044', 'COORDINADOR DE FRUTALES', 'PRODUCCION AGRICOLA', '30/08/1978', '900000044', 'correo044@otraempresa.example', 'nada');",
            "insert into colaborador values ('45', '10000045', 'APELLIDO 045, NOMBRE 045', 'SUPERVISOR DE LABORES', 'CULTIVO PALTA', '06/08/1972', '900000045', 'correo045@empresa.example', 'nada');",
            "insert into colaborador values ('46', '10000046', 'APELLIDO 046, NOMBRE 046', 'COORDINADOR DE PRODUCCION', 'PRODUCCION ESPARRAGO', '20/06/1983', '900000046', 'correo046@empresa.example', 'nada');",
            "insert into colaborador values ('47', '10000047', 'APELLIDO 047, NOMBRE 047', 'ANALISTA DE TRIBUTACION', 'CONTABILIDAD', '02/04/1994', '900000047', 'correo047@empresa.example', 'nada');",
            "insert into colaborador values ('48', '10000048', 'APELLIDO 048, NOMBRE 048', 'SUPERVISOR DE RIEGO-NUTRICION Y COSECHA', 'PRODUCCION ESPARRAGO', '20/02/1988', '900000048', 'correo048@empresa.example', 'nada');",
            "insert into colaborador values ('49', '10000049', 'APELLIDO 049, NOMBRE 049', 'CONTADOR GENERAL', 'CONTABILIDAD', '11/12/1962', '900000049', 'correo049@empresa.example', 'nada');",
            "insert into colaborador values ('50', '10000050', 'APELLIDO 050, NOMBRE 050', 'COORDINADOR DE COMPRAS', 'OPERACIONES', '24/10/1987', '900000050', 'correo050@empresa.example', 'nada');",
            "insert into colaborador values ('51', '10000051', 'APELLIDO 051, NOMBRE 051', 'JEFE DE ALMACENES', 'ALMACEN', '25/06/1988', '900000051', 'correo051@empresa.example', 'nada');",
            "insert into colaborador values ('52', '10000052', 'APELLIDO 052, NOMBRE 052', 'COORDINADOR ASESORÍA LEGAL', 'ASESORIA LEGAL', '09/05/1986', '900000052', 'correo052@empresa.example', 'nada');",
            "insert into colaborador values ('53', '10000053', 'APELLIDO 053, NOMBRE 053', 'ASISTENTE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '12/05/1994', '-------', 'correo053@empresa.example', 'nada');",
            "insert into colaborador values ('54', '10000054', 'APELLIDO 054, NOMBRE 054', 'ASISTENTE ADMINISTRATIVO DE SELECCION Y CAPACITACION', 'GESTION HUMANA', '25/11/1989', '900000054', 'correo054@empresa.example', 'nada');",
            "insert into colaborador values ('55', '10000055', 'APELLIDO 055, NOMBRE 055', 'COORDINADOR DE PRODUCCION', 'PRODUCCION UVA', '17/02/1983', '-------', '-------', 'nada');",
            "insert into colaborador values ('56', '10000056', 'APELLIDO 056, NOMBRE 056', 'ANALISTA DE RIEGO', 'RIEGO', '02/07/1983', '900000056', 'correo056@empresa.example', 'nada');",
            "insert into colaborador values ('57', '10000057', 'APELLIDO 057, NOMBRE 057', 'ANALISTA DE SOPORTE', 'TESORERIA', '21/04/1982', '900000057', 'correo057@empresa.example', 'nada');",
            "insert into colaborador values ('58', '10000058', 'APELLIDO 058, NOMBRE 058', 'SUPERVISOR DE GESTION HUMANA CAMPO', 'GESTION HUMANA', '23/08/1987', '900000058', 'correo058@empresa.example', 'nada');",
            "insert into colaborador values ('59', '10000059', 'APELLIDO 059, NOMBRE 059', 'COORDINADOR DE SEGURIDAD PATRIMONIAL', 'SEGURIDAD PATRIMONIAL', '20/09/1981', '900000059', 'correo059@empresa.example', 'nada');",
            "insert into colaborador values ('60', '10000060', 'APELLIDO 060, NOMBRE 060', 'ANALISTA ADMINISTRACION', 'GERENCIA GENERAL', '07/10/1980', '900000060', 'correo060@empresa.example', 'nada');",
            "insert into colaborador values ('61', '10000061', 'APELLIDO 061, NOMBRE 061', 'CONTROLADOR DE CAMARAS', 'SEGURIDAD PATRIMONIAL', '06/08/1987', '900000061', 'correo061@empresa.example', 'nada');",
            "insert into colaborador values ('62', '10000062', 'APELLIDO 062, NOMBRE 062', 'COORDINADOR DE FERTIRIEGO', 'RIEGO', '02/12/1984', '900000062', 'correo062@empresa.example', 'nada');",
            "insert into colaborador values ('63', '10000063', 'APELLIDO 063, NOMBRE 063', 'OPERADOR DE MAQUINA COMPAC', 'PLANTA PROCESADORA', '18/05/1992', '900000063', 'correo063@empresa.example', 'nada');",
            "insert into colaborador values ('64', '10000064', 'APELLIDO 064, NOMBRE 064', 'ANALISTA TESORERIA', 'TESORERIA', '12/07/1982', '900000064', 'correo064@empresa.example', 'nada');",
            "insert into colaborador values ('65', '10000065', 'APELLIDO 065, NOMBRE 065', 'ASISTENTE BIOSANITARIO', 'PLANTA PROCESADORA', '28/10/1989', '-------', 'correo065@empresa.example', 'nada');",
            "insert into colaborador values ('66', '10000066', 'APELLIDO 066, NOMBRE 066', 'ASISTENTE PROGRAMADOR', 'SISTEMAS', '16/03/1995', '-------', '-------', 'nada');",
            "insert into colaborador values ('67', '10000067', 'APELLIDO 067, NOMBRE 067', 'COORDINADORA DE LOGISTICA DE EXPORTACION', 'GERENCIA COMERCIAL', '25/01/1971', '900000067', 'correo067@empresa.example', 'nada');",
            "insert into colaborador values ('68', '10000068', 'APELLIDO 068, NOMBRE 068', 'ANALISTA DE COMPRAS', 'COMPRAS', '21/09/1986', '900000068', 'correo068@empresa.example', 'nada');",
            "insert into colaborador values ('69', '10000069', 'APELLIDO 069, NOMBRE 069', 'ASISTENTE DE REPUESTOS Y SUMINISTROS', 'ALMACEN', '03/12/1983', '900000069', 'correo069@empresa.example', 'nada');",
            "insert into colaborador values ('70', '10000070', 'APELLIDO 070, NOMBRE 070', 'SUPERVISOR DE PRODUCCION', 'PLANTA PROCESADORA', '08/03/1987', '900000070', 'correo070@empresa.example', 'nada');",
            "insert into colaborador values ('71', '10000071', 'APELLIDO 071, NOMBRE 071', 'ANALISTA DE DISTRIBUCION DE COSTOS', 'CONTABILIDAD', '08/03/1967', '900000071', 'correo071@empresa.example', 'nada');",
            "insert into colaborador values ('72', '10000072', 'APELLIDO 072, NOMBRE 072', 'JEFE DE PLANEAMIENTO Y COSTOS', 'PLANEAMIENTO', '02/01/1990', '900000072', 'correo072@empresa.example', 'nada');",
            "insert into colaborador values ('73', '10000073', 'APELLIDO 073, NOMBRE 073', 'AUXILIAR REPUESTOS', 'ALMACEN', '30/10/1985', '900000073', 'correo073@empresa.example', 'nada');",
            "insert into colaborador values ('74', '10000074', 'APELLIDO 074, NOMBRE 074', 'ANALISTA DE COMPRAS', 'COMPRAS', '01/03/1991', '900000074', 'correo074@empresa.example', 'nada');",
            "insert into colaborador values ('75', '10000075', 'APELLIDO 075, NOMBRE 075', 'JEFE DE GESTIÓN HUMANA', 'GESTION HUMANA', '05/11/1981', '900000075', 'correo075@empresa.example', 'nada');",
            "insert into colaborador values ('76', '10000076', 'APELLIDO 076, NOMBRE 076', 'JEFE DE PLANIFICACION Y CONTROL DE LA PRODUCCION', 'PRODUCCION PLANTA', '19/09/1979', '-------', '-------', 'nada');",
            "insert into colaborador values ('77', '10000077', 'APELLIDO 077, NOMBRE 077', 'ENFERMERA OCUPACIONAL', 'GESTION HUMANA', '06/07/1979', '900000077', 'correo077@empresa.example', 'nada');",
            "insert into colaborador values ('78', '10000078', 'APELLIDO 078, NOMBRE 078', 'ANALISTA LOGISTICA COMERCIAL', 'GERENCIA COMERCIAL', '27/06/1987', '900000078', 'correo078@empresa.example', 'nada');",
            "insert into colaborador values ('79', '10000079', 'APELLIDO 079, NOMBRE 079', 'ASESOR DE DESARROLLO DE PROVEEDORES AGRICOLAS', 'PLANTA PROCESADORA', '03/10/1971', '900000079', 'correo079@empresa.example', 'nada');",
            "insert into colaborador values ('80', '10000080', 'APELLIDO 080, NOMBRE 080', 'SUPERVISOR DE MANTENIMIENTO', 'RIEGO', '03/11/1972', '900000080', 'correo080@empresa.example', 'nada');",
            "insert into colaborador values ('81', '10000081', 'APELLIDO 081, NOMBRE 081', 'ANALISTA DE INTELIGENCIA COMERCIAL', 'GERENCIA COMERCIAL', '27/09/1979', '900000081', 'correo081@empresa.example', 'nada');",
            "insert into colaborador values ('82', '10000082', 'APELLIDO 082, NOMBRE 082', 'JEFE DE OPERACIONES', 'OPERACIONES', '15/04/1977', '900000082', 'correo082@empresa.example', 'nada');",
            "insert into colaborador values ('83', '10000083', 'APELLIDO 083, NOMBRE 083', 'GERENTE DE GESTION HUMANA', 'GESTION HUMANA', '28/01/1946', '-------', '-------', 'nada');",
            "insert into colaborador values ('84', '10000084', 'APELLIDO 084, NOMBRE 084', 'ANALISTA PROGRAMADOR', 'SISTEMAS', '18/11/1988', '900000084', 'correo084@empresa.example', 'nada');",
            "insert into colaborador values ('85', '10000085', 'APELLIDO 085, NOMBRE 085', 'SUPERVISOR DE SISTEMAS PLANTA PROCESADORA', 'PLANTA PROCESADORA', '16/11/1988', '900000085', 'correo085@empresa.example', 'nada');",
            "insert into colaborador values ('86', '10000086', 'APELLIDO 086, NOMBRE 086', 'SUPERVISOR DE GESTION HUMANA CAMPO', 'GESTION HUMANA', '23/06/1984', '900000086', 'correo086@empresa.example', 'nada');",
            "insert into colaborador values ('87', '10000087', 'APELLIDO 087, NOMBRE 087', 'COORDINADOR TESORERÍA', 'TESORERIA', '22/01/1982', '900000087', '-------', 'nada');",
            "insert into colaborador values ('88', '10000088', 'APELLIDO 088, NOMBRE 088', 'TECNICO FRIGORISTA', 'MANTENIMIENTO Y SSGG', '15/02/1976', '-------', '-------', 'nada');",
            "insert into colaborador values ('89', '10000089', 'APELLIDO 089, NOMBRE 089', 'ANALISTA DE SISTEMA DE GESTION', 'SISTEMAS INTEGRADOS DE GESTION', '01/08/1990', '900000089', 'correo089@empresa.example', 'nada');",
            "insert into colaborador values ('90', '10000090', 'APELLIDO 090, NOMBRE 090', 'GERENTE GENERAL', 'GERENCIA GENERAL', '19/06/1967', '-------', '-------', 'nada');",
            "insert into colaborador values ('91', '10000091', 'APELLIDO 091, NOMBRE 091', 'COORDINADOR DE RECLUTAMIENTO Y TRANSPORTE', 'GESTION HUMANA', '04/09/1963', '900000091', 'correo091@empresa.example', 'nada');",
            "insert into colaborador values ('92', '10000092', 'APELLIDO 092, NOMBRE 092', 'ASISTENTE DE PROCESOS', 'PLANEAMIENTO', '19/05/1993', '900000092', 'correo092@empresa.example', 'nada');",
            "insert into colaborador values ('93', '10000093', 'APELLIDO 093, NOMBRE 093', 'ASISTENTE CONTABLE', 'CONTABILIDAD', '11/09/1990', '-------', 'correo093@empresa.example', 'nada');",
            "insert into colaborador values ('94', '10000094', 'APELLIDO 094, NOMBRE 094', 'ANALISTA DE LABORATORIO - CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '11/03/1988', '-------', 'correo094@empresa.example', 'nada');",
            "insert into colaborador values ('95', '10000095', 'APELLIDO 095, NOMBRE 095', 'JEFE DE PLANTA', 'PRODUCCION PLANTA', '03/02/1979', '', '', 'nada');",
            "insert into colaborador values ('96', '10000096', 'APELLIDO 096, NOMBRE 096', 'TRABAJADORA SOCIAL', 'GESTION HUMANA', '10/04/1990', '900000096', 'correo096@empresa.example', 'nada');",
            "insert into colaborador values ('97', '10000097', 'APELLIDO 097, NOMBRE 097', 'ASISTENTE PRODUCCION', 'CULTIVO ARANDANO', '24/09/1995', '-------', 'correo097@empresa.example', 'nada');",
            "insert into colaborador values ('98', '10000098', 'APELLIDO 098, NOMBRE 098', 'JEFE DE CULTIVO PALTA', 'CULTIVO PALTA', '08/08/1980', '900000098', 'correo098@empresa.example', 'nada');",
            "insert into colaborador values ('99', '10000099', 'APELLIDO 099, NOMBRE 099', 'ANALISTA DE SISTEMA DE GESTION', 'SISTEMAS INTEGRADOS DE GESTION', '03/05/1990', '900000099', 'correo099@empresa.example', 'nada');",
            "insert into colaborador values ('100', '10000100', 'APELLIDO 100, NOMBRE 100', 'SUPERVISOR DE MANTENIMIENTO Y SSGG', 'MANTENIMIENTO Y SSGG', '13/08/1968', '900000100', 'correo100@empresa.example', 'nada');",
            "insert into colaborador values ('101', '10000101', 'APELLIDO 101, NOMBRE 101', 'SUPERVISOR DE PRODUCCION', 'PLANTA PROCESADORA', '07/11/1991', '-------', 'correo101@empresa.example', 'nada');",
            "insert into colaborador values ('102', '10000102', 'APELLIDO 102, NOMBRE 102', 'ASISTENTE PRODUCCION', 'CULTIVO UVA', '08/09/1990', '900000102', 'correo102@empresa.example', 'nada');",
            "insert into colaborador values ('103', '10000103', 'APELLIDO 103, NOMBRE 103', 'SUPERVISOR DE PLANILLAS', 'GESTION HUMANA', '22/01/1986', '900000103', 'correo103@empresa.example', 'nada');",
            "insert into colaborador values ('104', '10000104', 'APELLIDO 104, NOMBRE 104', 'ASISTENTE DE DESPACHOS', 'PLANTA PROCESADORA', '28/03/1993', '900000104', 'correo104@empresa.example', 'nada');",
            "insert into colaborador values ('105', '10000105', 'APELLIDO 105, NOMBRE 105', 'TECNICO ELECTRICO', 'MANTENIMIENTO Y SSGG', '03/04/1993', '-------', '-------', 'nada');",
            "insert into colaborador values ('106', '10000106', 'APELLIDO 106, NOMBRE 106', 'SUPERVISOR DE GESTION HUMANA CAMPO', 'GESTION HUMANA', '26/07/1991', '900000106', 'correo106@empresa.example', 'nada');",
            "insert into colaborador values ('107', '10000107', 'APELLIDO 107, NOMBRE 107', 'ASISTENTE DE PRODUCCION', 'PRODUCCION ESPARRAGO', '01/04/1987', '-------', '-------', 'nada');",
            "insert into colaborador values ('108', '10000108', 'APELLIDO 108, NOMBRE 108', 'MEDICO OCUPACIONAL', 'GESTION HUMANA', '28/12/1971', '-------', '-------', 'nada');",
            "insert into colaborador values ('109', '10000109', 'APELLIDO 109, NOMBRE 109', 'ASISTENTE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '28/10/1992', '-------', 'correo109@empresa.example', 'nada');",
            "insert into colaborador values ('110', '10000110', 'APELLIDO 110, NOMBRE 110', 'ASISTENTE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '10/01/1995', '-------', '-------', 'nada');",
            "insert into colaborador values ('111', '10000111', 'APELLIDO 111, NOMBRE 111', 'ANALISTA COMERCIAL', 'GERENCIA COMERCIAL', '28/12/1988', '900000111', 'correo111@empresa.example', 'nada');",
            "insert into colaborador values ('112', '10000112', 'APELLIDO 112, NOMBRE 112', 'SUPERVISOR DE RIEGO Y NUTRICION', 'PRODUCCION RIEGO', '28/06/1967', '900000112', '-------', 'nada');",
            "insert into colaborador values ('113', '10000113', 'APELLIDO 113, NOMBRE 113', 'SUPERVISOR DE SEGURIDAD PATRIMONIAL', 'ADMINISTRACION', '15/05/1987', '900000113', '-------', 'nada');",
            "insert into colaborador values ('114', '10000114', 'APELLIDO 114, NOMBRE 114', 'MECANICO ELECTRICO', 'MANTENIMIENTO Y SSGG', '22/02/1992', '-------', '-------', 'nada');",
            "insert into colaborador values ('115', '10000115', 'APELLIDO 115, NOMBRE 115', 'JEFE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '17/06/1961', '900000115', 'correo115@empresa.example', 'nada');",
            "insert into colaborador values ('116', '10000116', 'APELLIDO 116, NOMBRE 116', 'JEFE DE PLANIFICACIÓN Y CONTROL DE LA PRODUCCIÓN', 'GERENCIA GENERAL', '13/11/1991', '900000116', 'correo116@empresa.example', 'nada');",
            "insert into colaborador values ('117', '10000117', 'APELLIDO 117, NOMBRE 117', 'COORDINADOR DE PRODUCCION', 'CULTIVO UVA', '27/01/1987', '900000117', 'correo117@empresa.example', 'nada');",
            "insert into colaborador values ('118', '10000118', 'APELLIDO 118, NOMBRE 118', 'TECNICO FRIGORISTA', 'PLANTA PROCESADORA', '08/10/1992', '-------', '-------', 'nada');",
            "insert into colaborador values ('119', '10000119', 'APELLIDO 119, NOMBRE 119', 'CONTROLADOR DE DESPACHOS', 'PLANTA PROCESADORA', '30/10/1989', '-------', 'correo119@empresa.example', 'nada');",
            "insert into colaborador values ('120', '10000120', 'APELLIDO 120, NOMBRE 120', 'COORDINADOR DE PRODUCCION Y PLANIFICACION COMERCIAL', 'PLANEACION Y COORDINACION COMERCIAL', '26/10/1992', '900000120', 'correo120@empresa.example', 'nada');",
            "insert into colaborador values ('121', '10000121', 'APELLIDO 121, NOMBRE 121', 'ASISTENTE REGISTRO DE VENTAS', 'CONTABILIDAD', '11/12/1987', '900000121', 'correo121@empresa.example', 'nada');",
            "insert into colaborador values ('122', '10000122', 'APELLIDO 122, NOMBRE 122', 'ANALISTA DE COSTOS Y PRESUPUESTOS', 'COSTOS Y PRESUPUESTOS', '10/04/1988', '900000122', 'correo122@empresa.example', 'nada');",
            "insert into colaborador values ('123', '10000123', 'APELLIDO 123, NOMBRE 123', 'ASISTENTE DE PROYECTOS', 'PLANTA PROCESADORA', '21/09/1993', '900000123', 'correo123@empresa.example', 'nada');",
            "insert into colaborador values ('124', '10000124', 'APELLIDO 124, NOMBRE 124', 'RECLUTADOR', 'GESTION HUMANA', '20/05/1966', '-------', 'correo124@empresa.example', 'nada');",
            "insert into colaborador values ('125', '10000125', 'APELLIDO 125, NOMBRE 125', 'ASISTENTE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '26/11/1993', '-------', '-------', 'nada');",
            "insert into colaborador values ('126', '10000126', 'APELLIDO 126, NOMBRE 126', 'ASISTENTE DE ALMACEN - PLANTA', 'ALMACEN', '08/03/1991', '900000126', 'correo126@empresa.example', 'nada');",
            "insert into colaborador values ('127', '10000127', 'APELLIDO 127, NOMBRE 127', 'JEFE DE RIEGO', 'RIEGO', '24/08/1971', '900000127', 'correo127@empresa.example', 'nada');",
            "insert into colaborador values ('128', '10000128', 'APELLIDO 128, NOMBRE 128', 'COORDINADOR DE PRODUCCION', 'PLANTA PROCESADORA', '20/02/1987', '-------', 'correo128@empresa.example', 'nada');",
            "insert into colaborador values ('129', '10000129', 'APELLIDO 129, NOMBRE 129', 'ASISTENTE DE SELECCIÓN', 'GESTION HUMANA', '04/10/1993', '-------', '-------', 'nada');",
            "insert into colaborador values ('130', '10000130', 'APELLIDO 130, NOMBRE 130', 'ASISTENTE DE TRANSPORTE', 'GESTION HUMANA', '08/01/1992', '900000130', 'correo130@empresa.example', 'nada');",
            "insert into colaborador values ('131', '10000131', 'APELLIDO 131, NOMBRE 131', 'AUXILIAR REPUESTOS', 'ALMACEN', '17/02/1987', '900000131', 'correo131@empresa.example', 'nada');",
            "insert into colaborador values ('132', '10000132', 'APELLIDO 132, NOMBRE 132', 'COORDINADOR DE SANIDAD', 'CULTIVO ARANDANO', '16/01/1983', '900000132', 'correo132@empresa.example', 'nada');",
            "insert into colaborador values ('133', '10000133', 'APELLIDO 133, NOMBRE 133', 'COODINADORA AGRICOLA', 'GERENCIA AGRICOLA', '29/04/1989', '-------', 'correo133@empresa.example', 'nada');",
            "insert into colaborador values ('134', '10000134', 'APELLIDO 134, NOMBRE 134', 'TECNICO MECANICO', 'MANTENIMIENTO Y SSGG', '01/02/1969', '-------', '-------', 'nada');",
            "insert into colaborador values ('135', '10000135', 'APELLIDO 135, NOMBRE 135', 'ENFERMERA OCUPACIONAL', 'GESTION HUMANA', '14/11/1990', '900000135', '-------', 'nada');",
            "insert into colaborador values ('136', '10000136', 'APELLIDO 136, NOMBRE 136', 'SUPERVISOR DE APLICACIONES', 'PRODUCCION UVA', '03/04/1985', '-------', '-------', 'nada');",
            "insert into colaborador values ('137', '10000137', 'APELLIDO 137, NOMBRE 137', 'ASISTENTE PLANIFICACIÓN', 'PLANIFICACIÓN Y CONTROL DE LA PRODUCCIÓN', '24/09/1992', '900000137', 'correo137@empresa.example', 'nada');",
            "insert into colaborador values ('138', '10000138', 'APELLIDO 138, NOMBRE 138', 'SUPERVISOR SEG.INDUSTRIAL', 'SEGURIDAD INDUSTRIAL', '06/09/1985', '900000138', 'correo138@empresa.example', 'nada');",
            "insert into colaborador values ('139', '10000139', 'APELLIDO 139, NOMBRE 139', 'TECNICO FRIGORISTA', 'PLANTA PROCESADORA', '01/06/1989', '900000139', '-------', 'nada');",
            "insert into colaborador values ('140', '10000140', 'APELLIDO 140, NOMBRE 140', 'ANALISTA DE PRODUCCION', 'CULTIVO PALTA', '17/05/1984', '-------', 'correo140@empresa.example', 'nada');",
            "insert into colaborador values ('141', '10000141', 'APELLIDO 141, NOMBRE 141', 'ASISTENTE DE MANTENIMIENTO Y SERVICIOS GENERALES', 'PLANTA PROCESADORA', '08/11/1978', '-------', 'correo141@empresa.example', 'nada');",
            "insert into colaborador values ('142', '10000142', 'APELLIDO 142, NOMBRE 142', 'COORDINADOR DE PLANEAMIENTO', 'PLANEAMIENTO', '06/01/1985', '900000142', 'correo142@empresa.example', 'nada');",
            "insert into colaborador values ('143', '10000143', 'APELLIDO 143, NOMBRE 143', 'ASISTENTE ADMINISTRATIVO', 'ADMINISTRACION', '01/05/1961', '-------', 'correo143@empresa.example', 'nada');",
            "insert into colaborador values ('144', '10000144', 'APELLIDO 144, NOMBRE 144', 'AUXILIAR DE ALMACEN', 'ALMACEN', '13/07/1987', '-------', '-------', 'nada');",
            "insert into colaborador values ('145', '10000145', 'APELLIDO 145, NOMBRE 145', 'ASIST. DE SEGURIDAD INDUSTRIAL', 'SEGURIDAD INDUSTRIAL', '10/11/1993', '-------', 'correo145@empresa.example', 'nada');",
            "insert into colaborador values ('146', '10000146', 'APELLIDO 146, NOMBRE 146', 'ASISTENTE DE SUMINISTROS AGRICOLAS', 'ALMACEN', '09/03/1988', '900000146', 'correo146@empresa.example', 'nada');",
            "insert into colaborador values ('147', '10000147', 'APELLIDO 147, NOMBRE 147', 'SUPERVISOR DE GESTION HUMANA CAMPO', 'GESTION HUMANA', '19/04/1991', '-------', 'correo147@empresa.example', 'nada');",
            "insert into colaborador values ('148', '10000148', 'APELLIDO 148, NOMBRE 148', 'AUXILIAR DE COSTOS DE PROCESO', 'COSTOS Y PRESUPUESTOS', '29/01/1991', '900000148', 'correo148@empresa.example', 'nada');",
            "insert into colaborador values ('149', '10000149', 'APELLIDO 149, NOMBRE 149', 'TÉCNICO ELECTRICISTA', 'PLANTA PROCESADORA', '09/11/1992', '900000149', 'correo149@empresa.example', 'nada');",
            "insert into colaborador values ('150', '10000150', 'APELLIDO 150, NOMBRE 150', 'ASISTENTE DE PLANILLAS', 'GESTION HUMANA', '07/11/1987', '900000150', 'correo150@empresa.example', 'nada');",
            "insert into colaborador values ('151', '10000151', 'APELLIDO 151, NOMBRE 151', 'ASISTENTE DE ALMACEN DE PRODUCTO TERMINADO', 'PLANTA PROCESADORA', '02/03/1993', '-------', 'correo151@empresa.example', 'nada');",
            "insert into colaborador values ('152', '10000152', 'APELLIDO 152, NOMBRE 152', 'MECANICO LIDER', 'MAQUINARIA', '08/08/1971', '900000152', '-------', 'nada');",
            "insert into colaborador values ('153', '10000153', 'APELLIDO 153, NOMBRE 153', 'COORDINADORA DE BIENESTAR SOCIAL', 'GESTION HUMANA', '20/03/1987', '900000153', 'correo153@empresa.example', 'nada');",
            "insert into colaborador values ('154', '10000154', 'APELLIDO 154, NOMBRE 154', 'AUXILIAR DE SEGURIDAD INDUSTRIAL', 'GESTION HUMANA', '21/08/1965', '900000154', '-------', 'nada');",

            "insert into colaborador values ('155', '10000155', 'APELLIDO 155, NOMBRE 155', 'RECLUTADOR', 'GESTION HUMANA', '07/03/1980', '900000155', 'correo155@empresa.example', 'nada');",
            "insert into colaborador values ('156', '10000156', 'APELLIDO 156, NOMBRE 156', 'SUPERVISOR SERVICIOS GENERALES', 'SEGURIDAD PATRIMONIAL', '11/06/1975', '900000156', 'correo156@empresa.example', 'nada');",
            "insert into colaborador values ('157', '10000157', 'APELLIDO 157, NOMBRE 157', 'JEFE DE CULTIVO ARANDANO', 'CULTIVO ARANDANO', '04/11/1981', '900000157', 'correo157@empresa.example', 'nada');",
            "insert into colaborador values ('158', '10000158', 'APELLIDO 158, NOMBRE 158', 'SUPERVISOR DE SEGURIDAD PATRIMONIAL CAMPO', 'SEGURIDAD PATRIMONIAL', '19/04/1978', '900000158', 'correo158@empresa.example', 'nada');",
            "insert into colaborador values ('159', '10000159', 'APELLIDO 159, NOMBRE 159', 'TECNICO MECANICO', 'MANTENIMIENTO Y SSGG', '26/01/1995', '-------', '-------', 'nada');",
            "insert into colaborador values ('160', '10000160', 'APELLIDO 160, NOMBRE 160', 'ANALISTA DE SISTEMAS', 'SISTEMAS', '30/03/1992', '900000160', 'correo160@empresa.example', 'nada');",
            "insert into colaborador values ('161', '10000161', 'APELLIDO 161, NOMBRE 161', 'ASISTENTE DE COSTOS Y PRESUPUESTOS', 'COSTOS Y PRESUPUESTOS', '08/07/1986', '900000161', 'correo161@empresa.example', 'nada');",
            "insert into colaborador values ('162', '10000162', 'APELLIDO 162, NOMBRE 162', 'AUXILIAR DE BALANZA', 'ALMACEN', '13/06/1982', '-------', '-------', 'nada');",
            "insert into colaborador values ('163', '10000163', 'APELLIDO 163, NOMBRE 163', 'COORDINADOR DE PRODUCCION', 'PRODUCCION PALTO', '06/11/1988', '900000163', 'correo163@empresa.example', 'nada');",
            "insert into colaborador values ('164', '10000164', 'APELLIDO 164, NOMBRE 164', 'CONTROLADOR DE CAMARAS DE REGRIGERACION', 'PLANTA PROCESADORA', '21/10/1993', '-------', 'correo164@empresa.example', 'nada');",
            "insert into colaborador values ('165', '10000165', 'APELLIDO 165, NOMBRE 165', 'ASISTENTE DE PRODUCCION', 'CULTIVO PALTA', '25/07/1994', '900000165', 'correo165@empresa.example', 'nada');",
            "insert into colaborador values ('166', '10000166', 'APELLIDO 166, NOMBRE 166', 'ASISTENTE DE CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '23/03/1994', '-------', '-------', 'nada');",
            "insert into colaborador values ('167', '10000167', 'APELLIDO 167, NOMBRE 167', 'COORDINADOR DE SANIDAD', 'CULTIVO UVA', '22/11/1986', '900000167', 'correo167@empresa.example', 'nada');",
            "insert into colaborador values ('168', '10000168', 'APELLIDO 168, NOMBRE 168', 'ASISTENTE DE MAQUINARIA', 'MAQUINARIA', '19/06/1986', '900000168', 'correo168@empresa.example', 'nada');",
            "insert into colaborador values ('169', '10000169', 'APELLIDO 169, NOMBRE 169', 'CONTROLER ( CONFIANZA )', 'TESORERIA Y FINANZAS', '19/03/1956', '900000169', 'correo169@empresa.example', 'nada');",
            "insert into colaborador values ('170', '10000170', 'APELLIDO 170, NOMBRE 170', 'ANALISTA DRAWBACK', 'CONTABILIDAD', '08/10/1968', '900000170', 'correo170@empresa.example', 'nada');",
            "insert into colaborador values ('171', '10000171', 'APELLIDO 171, NOMBRE 171', 'TECNICO ELECTRICO', 'MANTENIMIENTO Y SSGG', '10/10/1993', '900000171', '-------', 'nada');",
            "insert into colaborador values ('172', '10000172', 'APELLIDO 172, NOMBRE 172', 'JEFE DE SISTEMAS', 'SISTEMAS', '06/01/1987', '900000172', 'correo172@empresa.example', 'nada');",
            "insert into colaborador values ('173', '10000173', 'APELLIDO 173, NOMBRE 173', 'ASISTENTE DE SEGURIDAD INDUSTRIAL', 'SEGURIDAD INDUSTRIAL', '09/02/1992', '900000173', 'correo173@empresa.example', 'nada');",
            "insert into colaborador values ('174', '10000174', 'APELLIDO 174, NOMBRE 174', 'OPERADOR DE MAQUINA COMPAC', 'PLANTA PROCESADORA', '02/02/1995', '-------', '-------', 'nada');",
            "insert into colaborador values ('175', '10000175', 'APELLIDO 175, NOMBRE 175', 'COORDINADOR DE PRODUCCION', 'PRODUCCION PALTO', '25/12/1990', '900000175', 'correo175@empresa.example', 'nada');",
            "insert into colaborador values ('176', '10000176', 'APELLIDO 176, NOMBRE 176', 'ANALISTA DE CUENTAS CORIENTES', 'TESORERIA', '18/07/1979', '900000176', 'correo176@empresa.example', 'nada');",
            "insert into colaborador values ('177', '10000177', 'APELLIDO 177, NOMBRE 177', 'ANALISTA DE LABORATORIO - CONTROL DE CALIDAD', 'PLANTA PROCESADORA', '19/06/1988', '900000177', 'correo177@empresa.example', 'nada');",
            "insert into colaborador values ('178', '10000178', 'APELLIDO 178, NOMBRE 178', 'AUXILIAR DE ALMACEN PACKING', 'ALMACEN', '28/06/1990', '900000178', 'correo178@empresa.example', 'nada');",
            "insert into colaborador values ('179', '10000179', 'APELLIDO 179, NOMBRE 179', 'SUPERVISOR DE SEGURIDAD PATRIMONIAL CAMPO', 'SEGURIDAD PATRIMONIAL', '06/09/1980', '900000179', 'correo179@empresa.example', 'nada');",
            "insert into colaborador values ('180', '10000180', 'APELLIDO 180, NOMBRE 180', 'ASISTENTE DE INFRAESTRUCTURA Y TELECOMUNICACIONES', 'SISTEMAS', '10/09/1983', '900000180', 'correo180@empresa.example', 'nada');",
            "insert into colaborador values ('181', '10000181', 'APELLIDO 181, NOMBRE 181', 'SUPERVISOR DE MANTENIMIENTO E INSTALACIONES', 'PRODUCCION RIEGO', '30/06/1990', '900000181', 'correo181@empresa.example', 'nada');",
            "insert into colaborador values ('182', '10000182', 'APELLIDO 182, NOMBRE 182', 'SUPERVISOR SEG.INDUSTRIAL', 'SEGURIDAD INDUSTRIAL', '22/08/1986', '900000182', 'correo182@empresa.example', 'nada');",
            "insert into colaborador values ('183', '10000183', 'APELLIDO 183, NOMBRE 183', 'ASISTENTE DE RECEPCION DE MATERIA PRIMA', 'PLANTA PROCESADORA', '16/05/1992', '-------', 'correo183@empresa.example', 'nada');",
            "insert into colaborador values ('184', '10000184', 'APELLIDO 184, NOMBRE 184', 'COORDINADOR DE SELECCION, CAPACITACION Y DESARROLLO', 'GESTION HUMANA', '09/11/1987', '900000184', 'correo184@empresa.example', 'nada');",
            "insert into colaborador values ('185', '10000185', 'APELLIDO 185, NOMBRE 185', 'SUPERVISOR DE SELECCION', 'PLANTA PROCESADORA', '13/01/1993', '900000185', 'correo185@empresa.example', 'nada');",
            "insert into colaborador values ('186', '10000186', 'APELLIDO 186, NOMBRE 186', 'SUPERVISOR DE SANIDAD', 'PRODUCCION ESPARRAGO', '30/04/1985', '-------', '-------', 'nada');",
            "insert into colaborador values ('187', '10000187', 'APELLIDO 187, NOMBRE 187', 'SUPERVISOR SERVICIOS GENERALES', 'SERVICIOS GENERALES', '11/12/1965', '900000187', '-------', 'nada');",
            "insert into colaborador values ('188', '10000188', 'APELLIDO 188, NOMBRE 188', 'ASIST DE SELEC. CAPACITACION Y DESARROLLO', 'GESTION HUMANA', '29/11/1982', '900000188', 'correo188@empresa.example', 'nada');",
            "insert into colaborador values ('189', '10000189', 'APELLIDO 189, NOMBRE 189', 'ASISTENTE DE TESORERIA', 'TESORERIA', '25/08/1984', '900000189', 'correo189@empresa.example', 'nada');",
            "insert into colaborador values ('190', '10000190', 'APELLIDO 190, NOMBRE 190', 'AUXILIAR DE ALMACEN', 'ALMACEN', '12/11/1988', '', '', 'nada');",
            "insert into colaborador values ('191', '10000191', 'APELLIDO 191, NOMBRE 191', 'ANALISTA PROGRAMADOR', 'SISTEMAS', '30/11/1992', '900000191', 'correo191@empresa.example', 'nada');",
            "insert into colaborador values ('192', '10000192', 'APELLIDO 192, NOMBRE 192', 'SUPERVISOR DE PRODUCCION', 'PLANTA PROCESADORA', '20/11/1985', '900000192', 'correo192@empresa.example', 'nada');",

            "insert into colaborador values ('193', '10000193', 'APELLIDO 193, NOMBRE 193', 'JEFE DE ADMINISTRACIÓN Y FINANZAS', 'GERENCIA ADMINISTRACION Y FINANZAS', '08/05/1971', '900000193', 'correo193@empresa.example', 'nada');",
            "insert into colaborador values ('194', '10000194', 'APELLIDO 194, NOMBRE 194', 'SUPERVISOR DE DESPACHOS', 'PLANTA PROCESADORA', '11/12/1988', '900000194', 'correo194@empresa.example', 'nada');",
            "insert into colaborador values ('195', '10000195', 'APELLIDO 195, NOMBRE 195', 'COORDINADOR DE SISTEMA DE GESTION', 'SISTEMAS INTEGRADOS DE GESTION', '18/08/1991', '900000195', 'correo195@empresa.example', 'nada');",
            "insert into colaborador values ('196', '10000196', 'APELLIDO 196, NOMBRE 196', 'ANALISTA SENIOR COMPRAS', 'PRODUCCION PLANTA', '30/04/1989', '-------', '-------', 'nada');",
            "insert into colaborador values ('197', '10000197', 'APELLIDO 197, NOMBRE 197', 'ASISTENTE DE RESPONSABILIDAD SOCIAL Y COMUNICACIONES', 'GESTION HUMANA', '08/12/1989', '900000197', 'correo197@empresa.example', 'nada');",
            "insert into colaborador values ('198', '10000198', 'APELLIDO 198, NOMBRE 198', 'ASISTENTE DE RIEGO', 'RIEGO', '12/12/1991', '900000198', 'correo198@empresa.example', 'nada');",
            "insert into colaborador values ('199', '10000199', 'APELLIDO 199, NOMBRE 199', 'COORDINADOR DE MANTENIMIENTO MAQUINARIA', 'MAQUINARIA', '07/09/1980', '900000199', 'correo199@empresa.example', 'nada');",
            "insert into colaborador values ('200', '10000200', 'APELLIDO 200, NOMBRE 200', 'CONTROLADOR DE CAMARA', 'SEGURIDAD PATRIMONIAL', '03/12/1986', '-------', 'correo200@empresa.example', 'nada');",
    };
    /**
     * Shared by every instance and read only in the constructor. It must hold a Context before new
     * AccesoDatosSQLite() runs. SQLiteOpenHelper keeps the Context it receives and uses it later,
     * when the file is opened, to resolve where the database lives.
     */
    public static Context aplicacion;

    /**
     * With no parameters, all four superclass arguments come from static state. The file name, the
     * version and the Context are taken as they stand at the moment of construction, so
     * reassigning aplicacion or versionBD later does not affect an existing instance.
     */
    public AccesoDatosSQLite() {
        // Passing null as the factory selects the default cursor factory. No database I/O happens
        // here. The file is opened, and onCreate or onUpgrade run, only at the first
        // getWritableDatabase or getReadableDatabase call on this instance.
        super(aplicacion, nombreBD, null, versionBD);
    }

    /**
     * The framework calls this when the file reports version 0, usually a new file, inside a
     * transaction that is committed and stamped with versionBD only if every statement succeeds.
     * All tables are created before any insert, because each insert needs its table to exist. The
     * order among the five create statements does not matter, since no table references another.
     * With the arrays as shown, this makes 5 + 60 + 200 = 265 execSQL calls.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of the five create statements uses if not exists. They rely on onCreate running
        // only on a database that does not yet hold these tables; if a table already existed, the
        // statement would throw and roll back the whole creation.
        db.execSQL(tablaEstado);
        db.execSQL(tablaSesionNuestroEquipo);
        db.execSQL(tablaSesionUnidadesNegocio);
        db.execSQL(tablaCoordenadas);
        db.execSQL(tablaColaboradores);
        // Inserts the 60 coordinate rows in array order. Every statement supplies its own codigo,
        // so the loop order does not change which code a row receives. execSQL takes one statement
        // per call, and the trailing semicolon in each string is accepted.
        for(int i = 0; i < tablaCoordenadasDatos.length; i++){
            db.execSQL(tablaCoordenadasDatos[i]);
        }
        // Same loop that onUpgrade runs, so a fresh install and an upgraded device both end with
        // identical colaborador contents, 200 rows with codes 1 to 200.
        for(int i = 0; i < tablaColaboradoresDatos.length; i++){
            db.execSQL(tablaColaboradoresDatos[i]);
        }
    }

    /**
     * The framework calls this when the stored version is below versionBD, inside a single
     * transaction. oldVersion and newVersion are ignored, so an upgrade from 1 to 6 and one from 5
     * to 6 do the same work. colaborador and sesionne are rebuilt from scratch, while estado,
     * sesionun and coordenadas keep their tables and rows. Changes to the coordinate seed array
     * therefore do not reach upgraded devices. The trace is 2 drops, 2 creates and 200 inserts,
     * for 204 execSQL calls.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must come before the creates, because creating a table that still exists
        // throws and would roll back the upgrade.
        db.execSQL(droptablaColaborador);
        // Discards any rows in sesionne. The table is recreated below with no rows, so whatever it
        // held must be written again by the code that fills it.
        db.execSQL(droptablaSesionNuestroEquipo);
        // Recreated from the same definitions onCreate uses. A change to either definition reaches
        // already-installed devices only if versionBD is also raised, because that is what
        // triggers this method.
        db.execSQL(tablaColaboradores);
        db.execSQL(tablaSesionNuestroEquipo);
        // Reseeds colaborador with all 200 rows. No insert follows for sesionne, which stays empty
        // until other code writes to it.
        for(int i = 0; i < tablaColaboradoresDatos.length; i++){
            db.execSQL(tablaColaboradoresDatos[i]);
        }
    }
}
