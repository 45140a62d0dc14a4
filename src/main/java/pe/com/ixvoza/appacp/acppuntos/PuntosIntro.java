/*
 * Portrait screen for the points program: it shows the user's name, today's date, hours and
 * points, runs a star confetti stream and opens related screens from its buttons. Name, hours and
 * photo come from static values on Http and FragGestionHumana and are set once in onCreate. Points
 * are re-read in onResume, so they reflect changes made while another screen was on top.
 * attachBaseContext wraps the context with ViewPump before the layout is inflated.
 */
package pe.com.ixvoza.appacp.acppuntos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.emitters.StreamEmitter;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;

public class PuntosIntro extends AppCompatActivity{

    private Button btn_recompensas;
    private Button btn_desempenio;
    private Button btn_preguntas;

    private FloatingActionButton fab_recompensas;
    private FloatingActionButton fab_efectivo;
    private FloatingActionButton fab_desempenio;

    private TextView tv_puntos;
    private TextView tv_horas;
    private TextView tv_nombre_completo;
    private TextView tv_fecha_acumulado;

    private CircleImageView imagenUsuario;
    private ImageView img_background;

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puntos_intro);

        //ORIENTACION DE LA PANTALLA******************
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //********************************************

        //CONFIGURACION DEL ACTIONBAR****************************************************************
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cosechando Estrellas");
        //****************************************************************************************

        //INSTANCIAR LOS COMPONENTES*******************
        btn_recompensas = findViewById(R.id.btn_recompensas);
        btn_desempenio = findViewById(R.id.btn_desempenio);
        btn_preguntas = findViewById(R.id.btn_preguntas);

        fab_recompensas = findViewById(R.id.fab_recompensas);
        fab_efectivo = findViewById(R.id.fab_efectivo);
        fab_desempenio = findViewById(R.id.fab_desempenio);

        tv_puntos = findViewById(R.id.tv_puntos);
        tv_horas = findViewById(R.id.tv_horas);
        tv_nombre_completo = findViewById(R.id.tv_nombre_completo);
        tv_fecha_acumulado = findViewById(R.id.tv_fecha_acumulado);

        imagenUsuario = findViewById(R.id.imagenUsuario);

        img_background = findViewById(R.id.img_background);
        //*********************************************

        //CARGAR BACKGROUND*******************************************************************
        Picasso.get().load(R.drawable.background_organigrama_2021).fit().centerCrop()
                .into(img_background);
        //************************************************************************************

        /*** KONFETI ******************************************************************* KONFETI ***/

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // Context.getDrawable(int) needs API 21, so only this branch uses the star image;
            // older devices get the built-in square and circle shapes instead.
            Drawable drawable = getDrawable(R.drawable.estrella);
            Shape.DrawableShape shapeTriangulo = new Shape.DrawableShape(drawable, true);

            KonfettiView viewKonfetti = findViewById(R.id.viewKonfetti2);
            viewKonfetti.build()
                    .addColors(Color.DKGRAY, Color.YELLOW, Color.MAGENTA, Color.WHITE, Color.parseColor("#00796B"))
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 2f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(shapeTriangulo)
                    .addSizes(new Size(18, 5f))
                    .setPosition(-50f,
                            viewKonfetti.getWidth() + 1000f,
                            -50f, -50f)
                    .streamFor(80, StreamEmitter.INDEFINITE);

        } else{
            KonfettiView viewKonfetti = findViewById(R.id.viewKonfetti2);
            // Same stream as above, with plain shapes and size 12 instead of 18.
            viewKonfetti.build()
                    .addColors(Color.DKGRAY, Color.YELLOW, Color.MAGENTA, Color.WHITE, Color.parseColor("#00796B"))
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 2f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                    .addSizes(new Size(12, 5f))
                    .setPosition(-50f, viewKonfetti.getWidth() + 1000f, -50f, -50f)
                    .streamFor(80, StreamEmitter.INDEFINITE);
        }

        //EVENTOS DE LOS BOTONES********************
        btn_recompensas.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                Intent iRecompensas = new Intent(PuntosIntro.this, Recompensas.class);
                startActivity(iRecompensas);
            }
        });

        fab_efectivo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                Intent iRecompensas = new Intent(PuntosIntro.this, Efectivo.class);
                startActivity(iRecompensas);
            }
        });

        btn_desempenio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                Intent iDesempenio = new Intent(PuntosIntro.this, Desempenio.class);
                startActivity(iDesempenio);
            }
        });

        btn_preguntas.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // WebViewEnlaces receives the page address and the title as the p_url and p_titulo
                // extras.
                Intent iWeb = new Intent(PuntosIntro.this, WebViewEnlaces.class);
                iWeb.putExtra("p_url",
                        "http://web.company.example/acpmovil/vista/para_productos/faq_cosechando_estrellas.php");
                iWeb.putExtra("p_titulo", "Cosechando Estrellas");
                startActivity(iWeb);
            }
        });
        //*******************************************

        //I. Formato de fecha *************************************************************
        DateFormat fechaI = new SimpleDateFormat("dd/MM/yyyy");
        Date dateI = new Date();
        //*******************************************************************************

        //II. Carga información del usuario***********************************************
        tv_nombre_completo.setText(Http.NOMBRECOMPLETO_USUARIO.toUpperCase());
        // The date comes from the device clock when the activity is created and is not refreshed
        // while the screen stays open.
        tv_fecha_acumulado.setText("Acumulado al " + fechaI.format(dateI));
        MiAplicacion.load_photo_profile_4(imagenUsuario);
        // Hours are read once from FragGestionHumana.SUMA_HORAS and, unlike points, are not
        // refreshed in onResume.
        tv_horas.setText(FragGestionHumana.SUMA_HORAS + " H.");
    }

    @Override
    protected void onResume(){
        super.onResume();
        //FORMATEAR NÚMEROS***
        DecimalFormat formateaNumero = new DecimalFormat("###,###.#");
        Log.i("ONRESUME", "|" + FragGestionHumana.SUMA_PUNTOS);
        // Runs on every return to this screen, so a changed FragGestionHumana.SUMA_PUNTOS shows
        // without recreating the activity.
        tv_puntos.setText(formateaNumero.format(FragGestionHumana.SUMA_PUNTOS) + " Pts.");
        //*************************
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // Only the up arrow is handled, by finishing this activity; any other item goes to the
        // superclass.
        switch (item.getItemId()){
            case android.R.id.home: {
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase){
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
