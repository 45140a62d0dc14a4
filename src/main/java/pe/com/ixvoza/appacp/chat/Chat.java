/*
 * Shows one conversation with a colleague, backed by the Firebase Realtime Database. onCreate
 * looks up the contact in ChatContacto.listaChatUsuarios by the "p_codigo" extra, fills the custom
 * action bar, opens the two mirrored message paths and reads the contact's push token once.
 * Sending writes the same message map to both paths, clears the input and, once a token is known,
 * posts a notification request through the shared Volley queue. Messages are drawn only by the
 * child listener on the user's own path, so the sender's own messages also appear through that
 * listener. Clearing the chat removes only the user's own copy.
 */
package pe.com.ixvoza.appacp.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import pe.com.ixvoza.appacp.ActivityDetalleColaboradorChat;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.Services;
import pe.com.ixvoza.appacp.negocio.ChatContacto;

public class Chat extends AppCompatActivity {

    LinearLayout layout;
    RelativeLayout layout_2;
    ImageButton sendButton, imgbtnIrAbajo;
    EditText messageArea;
    ScrollView scrollView;
    Long totalMensajesInicial, totalMensajesCambiante = Long.valueOf(0);
    int contador = 0, scrollPosTotal = 0, scrollPosNueva = 0;
    private String nombre, telefono, mitelefono = "-------", nombreSolo, micargo, miarea, fecha, hora, codi, login, dni;
    private boolean tecladoAbierto = false;
    /**
     * Holds "nulo" until the one-time read of usuarios/<dni>/token returns an existing value; it
     * keeps "nulo" if that node is absent or the read is cancelled.
     */
    private String token_de_contacto = "nulo";
    // La base de datos del chat: la misma donde los menús guardan usuarios/<DNI> (estado y token)
    public static final String URL_FIREBASE = "https://app-colaboradores.example/";
    // Cada conversación se guarda dos veces, mensajes/<yo>_<otro> y mensajes/<otro>_<yo>: una para cada usuario
    private DatabaseReference referenciaChat, referenciaOtro;
    /**
     * Kept so onDestroy can detach this listener from referenciaChat; without that it would go on
     * adding message views after the activity is gone.
     */
    private ChildEventListener escuchaMensajes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        //personalizaando actionBar
        ActionBar actionBar = getSupportActionBar();
        // The default title and up arrow are hidden; the inflated layout_actionbar supplies its
        // own back area, photo and name views, wired below.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View layoutActionBar = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(layoutActionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        LinearLayout irHaciaAtras = layoutActionBar.findViewById(R.id.irHaciaAtras);
        LinearLayout nombreYEstadoEnBarra = layoutActionBar.findViewById(R.id.nombreYEstadoEnBarra);
        CircleImageView img = layoutActionBar.findViewById(R.id.circularimageView1);
        TextView title = layoutActionBar.findViewById(R.id.title_text);
        TextView estado = layoutActionBar.findViewById(R.id.estado_contacto);

        int posicion = 0;

        //obtener datos desde otro activity
        Bundle extras = getIntent().getExtras();
        // The extras bundle and its "p_codigo" entry must be present; that code is compared
        // against every cached contact.
        codi = extras.getString("p_codigo");
        // Linear scan of the cached contact list: if several entries share the code the last one
        // wins, and if none matches posicion stays 0, so the first contact's details are shown.
        for (int i = 0; i < ChatContacto.listaChatUsuarios.size(); i++) {
            if (ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador().contentEquals(codi)) {
                Log.i("CodigoLista", ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador());
                posicion = i;
            }
        }
        dni = ChatContacto.listaChatUsuarios.get(posicion).getDni();
        nombre = ChatContacto.listaChatUsuarios.get(posicion).getNombre();
        telefono = ChatContacto.listaChatUsuarios.get(posicion).getTelefono();
        // The photo URL is built from the contact's DNI as fotosColaboradores/<dni>.jpg under the
        // app server base.
        String urlFotoDPerfil = Http.URL_APP_SERVER + "fotosColaboradores/" + dni + ".jpg";
        login = ChatContacto.listaChatUsuarios.get(posicion).getLogin();

        // Both paths use UserDetails.username and UserDetails.chatWith as they stand when the
        // screen is created, so those must already name the two participants; the contact chosen
        // above by "p_codigo" does not feed these paths.
        referenciaChat = FirebaseDatabase.getInstance().getReferenceFromUrl(URL_FIREBASE + "mensajes/" + UserDetails.username + "_" + UserDetails.chatWith);
        referenciaOtro = FirebaseDatabase.getInstance().getReferenceFromUrl(URL_FIREBASE + "mensajes/" + UserDetails.chatWith + "_" + UserDetails.username);
        // One-time asynchronous read of the contact's token; the value is stored only if the node
        // exists, and nothing is retried on cancellation.
        FirebaseDatabase.getInstance().getReferenceFromUrl(URL_FIREBASE + "usuarios/" + dni + "/token").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    token_de_contacto = dataSnapshot.getValue(String.class);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Picasso shows the same placeholder drawable while loading and when the photo cannot be
        // fetched.
        Picasso.get()
                .load(urlFotoDPerfil)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(img);

        // nombreSolo, the user's own short name, later prefixes outgoing notifications, while the
        // title shows the contact's short name; both pass through obtenerNombre, so a name without
        // a comma is shown whole.
        nombreSolo = obtenerNombre(Http.NOMBRECOMPLETO_USUARIO);
        title.setText(obtenerNombre(nombre));


        //seteando universo instancias
        irHaciaAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the name area opens the colleague detail screen with the same "p_codigo" this
        // screen received.
        nombreYEstadoEnBarra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle datos = new Bundle();
                datos.putString("p_codigo", codi);
                Intent ir_a_detalle_colaborador_chat = new Intent(Chat.this, ActivityDetalleColaboradorChat.class);
                ir_a_detalle_colaborador_chat.putExtras(datos);
                startActivity(ir_a_detalle_colaborador_chat);
            }
        });

        imgbtnIrAbajo = findViewById(R.id.imgbtnIrAbajo);
        imgbtnIrAbajo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        layout = findViewById(R.id.layout1);
        layout_2 = findViewById(R.id.layout2);
        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        scrollView = findViewById(R.id.scrollView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.i("TOKEN-LOGIN: ", token_de_contacto + " // " + login);

                String messageText = messageArea.getText().toString();

                // Only an exactly empty input is ignored; text made only of spaces is still sent.
                if (!messageText.equals("")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Three timestamp forms come from obtenerFechaYOHora: argument 3 gives the
                    // long date and time, 2 the dd/mm/yyyy date and 1 the 12-hour time.
                    map.put("fechaYHora", obtenerFechaYOHora(3));
                    map.put("fecha", obtenerFechaYOHora(2));
                    map.put("hora", obtenerFechaYOHora(1));
                    map.put("mensaje", messageText);
                    map.put("usuario", Http.NOMBRE_USUARIO);
                    // push() creates a new time-ordered unique key under each path, so both writes
                    // append a message instead of overwriting an earlier one.
                    referenciaChat.push().setValue(map);
                    referenciaOtro.push().setValue(map);

                    // The input is cleared right after the writes are issued; no bubble is added
                    // here, because the new message comes back through the child listener on
                    // referenciaChat.
                    messageArea.setText("");

                    if (token_de_contacto != "nulo") {
                        enviarNotificacion(messageText, token_de_contacto);
                    }
                }
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }

        });

        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                    }
                });

        // Los mensajes de la conversación: los del usuario como globo de salida, los del otro de entrada
        escuchaMensajes = referenciaChat.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Fires once for every message already stored when the listener is attached and
                // then once for each new one, so history and live messages take the same path.
                // Type 1 is chosen when the stored usuario equals UserDetails.username; the send
                // button stores Http.NOMBRE_USUARIO, the same value ActivityChat copies into
                // username.
                Map map = dataSnapshot.getValue(Map.class);
                String usuario = map.get("usuario").toString();
                addMessageBox(usuario, map.get("mensaje").toString(), usuario.equals(UserDetails.username) ? 1 : 2);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_conversacion, menu);
        return true;
    }

    /**
     * Formats the current local time for message records; i selects the form: 1 gives the time
     * only, 2 the date as dd/mm/yyyy, any other value "<day> de <month abbrev.> <year> -
     * <hh>:<mm>" with AM or PM. At hour 14 and minute 5 the time reads "02:05" with PM; day 3 with
     * month index 2 gives "03/03/" and then the year, since the month is shifted to start at 1
     * first.
     */
    public String obtenerFechaYOHora(int i) {
        Time t = new Time(Time.getCurrentTimezone());
        t.setToNow();
        int dia_mes = t.monthDay;
        int mes = t.month;
        int ano = t.year;
        int horas = t.hour; // 0-23
        int minutos = t.minute;
        int segundos = t.second;

        int mesEnOrden = mes + 1;
        String dia = traducirDiaMinuto(dia_mes);
        String mes_tr = traducirMes(mesEnOrden);
        String hora = traducirHora(horas);
        String minuto = traducirDiaMinuto(minutos);
        String AM_o_PM;

        if (horas >= 0 && horas < 12) {
            AM_o_PM = " AM";
        } else {
            AM_o_PM = " PM";
        }

        if (i == 1) {
            return hora + ":" + minuto + " " + AM_o_PM;
        } else if (i == 2) {
            // The numeric month goes through the two-digit padding helper, so months 1 to 9 get a
            // leading zero.
            return dia + "/" + traducirDiaMinuto(mesEnOrden) + "/" + ano;
        } else {
            return dia + " de " + mes_tr + " " + ano + " - " + hora + ":" + minuto + " " + AM_o_PM;
        }
    }


    //    Function to add transmitted messages
    public void addMessageBox(String usuario, final String message, int type) {

        // Builds one bubble: a vertical layout holding the message text above the sender's name,
        // appended at the end of layout. type 1 aligns it right on the outgoing background, any
        // other value aligns it left on the incoming one; the text is black either way.
        LinearLayout lyMensajeYNombreUsuario = new LinearLayout(this);
        lyMensajeYNombreUsuario.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        TextView textViewNombre = new TextView(this);
        textViewNombre.setText(usuario);
        textViewNombre.setGravity(Gravity.RIGHT);
        textViewNombre.setTextColor(Color.parseColor("#B2B2B2"));
        textView.setText(message);

        // One LayoutParams object is shared by the bubble and both text views, so the gravity set
        // below applies to all three.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1.0f;

        if (type == 1) {
            lp2.gravity = Gravity.RIGHT;
            textView.setTextColor(Color.parseColor("#000000"));
            lyMensajeYNombreUsuario.setBackgroundResource(R.drawable.globo_salida);
        } else {
            lp2.gravity = Gravity.LEFT;
            textView.setTextColor(Color.parseColor("#000000"));
            lyMensajeYNombreUsuario.setBackgroundResource(R.drawable.globo_entrada);
        }
        textView.setTextSize(16);
        lyMensajeYNombreUsuario.setLayoutParams(lp2);
        textView.setLayoutParams(lp2);
        textViewNombre.setLayoutParams(lp2);

        // The bubble is attached to the list before its children are added; inside it the text
        // comes first and the name second.
        layout.addView(lyMensajeYNombreUsuario);
        lyMensajeYNombreUsuario.addView(textView);
        lyMensajeYNombreUsuario.addView(textViewNombre);

        // The scroll is posted so it runs after the new bubble has been laid out; scrolling at
        // once could stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Tapping the message text copies it to the clipboard; message is final so this listener
        // can capture it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(message);
                Toast.makeText(Chat.this, "Texto Copiado en el Portapapeles", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean respueta;
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            case R.id.action_chat_llamar:
                // Calls the phone number of the contact found in onCreate.
                llamar(telefono);
                return true;
            case R.id.action_chat_vaciar:
                alertaVaciarChat();
                return true;
            default:
                respueta = super.onOptionsItemSelected(item);
        }
        return respueta;
    }

    /**
     * Returns the part after the last comma, skipping the comma and the single character after it.
     * For "PEREZ, JUAN" the comma is at index 5, pos becomes 6 and substring(7) gives "JUAN"; with
     * no comma pos stays -1 and the whole name is returned.
     */
    private String obtenerNombre(String nombreOriginal) {
        int pos = -1;
        for (int i = 0; i < nombreOriginal.length(); i++) {
            String caracter = String.valueOf(nombreOriginal.charAt(i));
            if (caracter.equalsIgnoreCase(",")) {
                pos = i + 1;
            }
        }
        return nombreOriginal.substring(pos + 1, nombreOriginal.length());
    }

    /**
     * Same padding as in ActivityChat: 0 to 9 get a leading zero, other values become plain
     * decimal text.
     */
    private String traducirDiaMinuto(int elemento) {
        String elemento_tr;
        switch (elemento) {
            case 0:
                elemento_tr = "00";
                break;
            case 1:
                elemento_tr = "01";
                break;
            case 2:
                elemento_tr = "02";
                break;
            case 3:
                elemento_tr = "03";
                break;
            case 4:
                elemento_tr = "04";
                break;
            case 5:
                elemento_tr = "05";
                break;
            case 6:
                elemento_tr = "06";
                break;
            case 7:
                elemento_tr = "07";
                break;
            case 8:
                elemento_tr = "08";
                break;
            case 9:
                elemento_tr = "09";
                break;
            default:
                elemento_tr = String.valueOf(elemento);
                break;
        }
        return elemento_tr;
    }

    /**
     * Places a direct call, which needs the CALL_PHONE permission. Any exception from the
     * permission check or from starting the call is printed and swallowed, so a failed call leaves
     * the screen as it was.
     */
    public void llamar(String telefonoAllamar) {

        try {

            if (ActivityCompat.checkSelfPermission(Chat.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // sin permiso de llamada se solicita y se llama en el siguiente toque
                ActivityCompat.requestPermissions(Chat.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                return;
            }
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefonoAllamar)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the user's own copy at referenciaChat; the mirrored path at referenciaOtro is
     * left as it is, so the contact keeps the conversation. The screen then closes.
     */
    public void eliminarChatActual() {
        referenciaChat.removeValue();
        finish();
    }

    private void alertaVaciarChat() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Chat.this);
        builder.setTitle(getString(R.string.titulo_alerta_vacia_chat));
        builder.setIcon(R.drawable.ic_vaciar_chat_negro);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                eliminarChatActual();
            }
        });

        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Sends a form POST to the app server's enviar-notificacion.php carrying the message, prefixed
     * with the sender's short name, and the target token. The response and any error are only
     * logged; nothing is retried.
     */
    private void enviarNotificacion(String mensaje, String token) {
        final String mensaje_a_enviar = nombreSolo + ": " + mensaje;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_APP_SERVER + "ws/enviar-notificacion.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Response", "Error");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<String, String>();
                parametros.put("contenido_mensaje", mensaje_a_enviar);
                parametros.put("token_usuario", token);
                return parametros;
            }


        };
        // The Volley queue in Services.request is shared and created on first use with the
        // application context, so it does not keep a reference to this activity.
        if (Services.request == null) {
            Services.request = Volley.newRequestQueue(getApplicationContext());
        }
        Services.request.add(stringRequest);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Pause", "//pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the message listener registered in onCreate; the one-time token read needs no
        // removal.
        referenciaChat.removeEventListener(escuchaMensajes);
    }

    /**
     * Same 24-to-12-hour mapping as in ActivityChat: 0 and 12 give "12", 11 and 23 keep the
     * initial "11", and values outside 0-23 give an empty string.
     */
    private String traducirHora(int elemento) {
        String elemento_tr = "11";
        switch (elemento) {
            case 0:
            case 12:
                elemento_tr = "12";
                break;
            case 1:
            case 13:
                elemento_tr = "01";
                break;
            case 2:
            case 14:
                elemento_tr = "02";
                break;
            case 3:
            case 15:
                elemento_tr = "03";
                break;
            case 4:
            case 16:
                elemento_tr = "04";
                break;
            case 5:
            case 17:
                elemento_tr = "05";
                break;
            case 6:
            case 18:
                elemento_tr = "06";
                break;
            case 7:
            case 19:
                elemento_tr = "07";
                break;
            case 8:
            case 20:
                elemento_tr = "08";
                break;
            case 9:
            case 21:
                elemento_tr = "09";
                break;
            case 10:
            case 22:
                elemento_tr = "10";
                break;
            case 11:
            case 23:
                break;
            default:
                elemento_tr = "";
                break;
        }
        return elemento_tr;
    }

    /**
     * Maps a month number from 1 to 12 to its Spanish abbreviation, so callers must first add 1 to
     * the 0-based Time.month; other numbers give an empty string.
     */
    private String traducirMes(int elemento) {

        String elemento_tr;
        switch (elemento) {
            case 1:
                elemento_tr = "Ene.";
                break;
            case 2:
                elemento_tr = "Feb.";
                break;
            case 3:
                elemento_tr = "Mar.";
                break;
            case 4:
                elemento_tr = "Abr.";
                break;
            case 5:
                elemento_tr = "May.";
                break;
            case 6:
                elemento_tr = "Jun.";
                break;
            case 7:
                elemento_tr = "Jul.";
                break;
            case 8:
                elemento_tr = "Ago.";
                break;
            case 9:
                elemento_tr = "Sep.";
                break;
            case 10:
                elemento_tr = "Oct.";
                break;
            case 11:
                elemento_tr = "Nov.";
                break;
            case 12:
                elemento_tr = "Dic.";
                break;
            default:
                elemento_tr = "";
                break;
        }
        return elemento_tr;
    }
}
