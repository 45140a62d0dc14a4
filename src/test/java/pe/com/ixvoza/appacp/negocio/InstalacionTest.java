package pe.com.ixvoza.appacp.negocio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;

@RunWith(RobolectricTestRunner.class)
public class InstalacionTest {

    @Test
    public void laPrimeraVezHastaQueSeGuardaElEstado() {
        AccesoDatosSQLite.aplicacion = RuntimeEnvironment.getApplication();
        assertTrue(new Instalacion().primeraVezAbiertoApp());
        assertTrue(new Instalacion("1", "SI").agregarEstado() != -1);
        assertFalse(new Instalacion().primeraVezAbiertoApp());
    }
}
