/*
 * Shows a list from AdapterListaCompleHoy over a confetti animation. A close button and the back
 * key both finish the screen. AccesoDatosSQLite.aplicacion is set to the application context
 * before the adapter is built.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import pe.com.ixvoza.appacp.adapters.AdapterListaCompleHoy;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;

public class ActivityListaCumpleanos extends Activity {

	ListView lv_CumpleanosHoy;
	RelativeLayout activity_lista_cumpleanos;
	Button imageButtonCerrarActivityCumplesHoy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_cumpleanos);
		
		// Set before the adapter is created; it holds the application context, which outlives this
		// activity.
		AccesoDatosSQLite.aplicacion=getApplicationContext();
		
		activity_lista_cumpleanos = findViewById(R.id.activity_lista_cumpleanos);
		
		imageButtonCerrarActivityCumplesHoy=findViewById(R.id.imageButtonCerrarActivityCumplesHoy);

		imageButtonCerrarActivityCumplesHoy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv_CumpleanosHoy=findViewById(R.id.lv_CumpleanosHoy);

		AdapterListaCompleHoy adapterCompleHoy= new AdapterListaCompleHoy(this);
		lv_CumpleanosHoy.setAdapter(adapterCompleHoy);
		
		KonfettiView viewKonfetti2 = findViewById(R.id.viewKonfetti2);

		// Streams 250 particles per second for 10000 ms, each living 2000 ms and fading out. They
		// are emitted along a line at y = -50, from x = -50 to the screen width plus 1000 px, so
		// they enter from just above the top.
		viewKonfetti2.build()
				.addColors(Color.DKGRAY, Color.GREEN, Color.MAGENTA)
				.setDirection(0.0, 359.0)
				.setSpeed(1f, 5f)
				.setFadeOutEnabled(true)
				.setTimeToLive(2000L)
				.addShapes(Shape.RECT, Shape.CIRCLE)
				.addSizes(new Size(12, 5f))
				.setPosition(-50f, getResources().getDisplayMetrics().widthPixels + 1000f, -50f, -50f)
				.stream(250, 10000L);
				 
		// Logged during onCreate, before the first layout pass, so these sizes are normally 0.
		Log.i("WIDTH", String.valueOf(viewKonfetti2.getWidth()));
		Log.i("HEIGHT", String.valueOf(viewKonfetti2.getHeight()));
 
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
