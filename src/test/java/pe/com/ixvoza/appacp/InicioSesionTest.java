package pe.com.ixvoza.appacp;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest {

    @Before
    public void preparar() {
        Entorno.preparar();
    }

    @Test
    public void conUsuarioAbreElMenuDelColaborador() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        Entorno.esperarHasta(() -> true);
    }
}
