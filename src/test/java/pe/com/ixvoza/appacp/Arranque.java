/*
 * Runs the app's first screen under Robolectric with native graphics and reports what it shows. It
 * builds PantallaInicio through its lifecycle and prints every visible, non-empty text. If that
 * screen started another activity, it builds that one from the same intent and prints its texts
 * too. Last, it draws the first screen's decor view into a bitmap and saves it as a PNG.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stand-in server, then PantallaInicio with MiAplicacion under
 * Robolectric; prints what the first screen shows and writes target/arranque.png.
 * Not one of the tests: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // The environment is prepared before any activity is built.
        System.out.println("Servidor suplente: " + Entorno.preparar().url());
        // setup() drives create, start, resume and visible, so the decor view has been laid out
        // before it is drawn below.
        Activity inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        View raiz = inicio.getWindow().getDecorView();
        System.out.println("Pantalla: " + inicio.getClass().getSimpleName());
        imprimirTextos(raiz);
        // Robolectric only records started intents, so the next screen is built here from the
        // intent's class name and the same intent.
        Intent siguiente = shadowOf(inicio).getNextStartedActivity();
        if (siguiente != null) {
            Activity abierta = Robolectric.buildActivity(
                    Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class), siguiente).setup().get();
            System.out.println("Abre: " + abierta.getClass().getSimpleName());
            imprimirTextos(abierta.getWindow().getDecorView());
        }
        // Uses the size from layout; a width or height of 0 would make createBitmap throw.
        Bitmap captura = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(captura));
        // A relative path resolved against the working directory; the target folder must already
        // exist for the stream to open.
        File archivo = new File("target/arranque.png");
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: " + archivo.getAbsolutePath());
    }

    private static void imprimirTextos(View vista) {
        // A view that is not visible is skipped together with its whole subtree, so hidden texts
        // are not printed.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed.
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println("  " + ((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
