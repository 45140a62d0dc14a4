/*
 * Shows a translucent contact card for one chat contact, chosen by the code passed in the p_codigo
 * extra. The contact is looked up in the shared static list ChatContacto.listaChatUsuarios. Its
 * DNI, name, phone and login are copied into fields that the click handlers read later. The card
 * shows a shortened name and a photo loaded by DNI. Tapping the background closes it, tapping the
 * photo opens a full photo screen, and three buttons start the chat, place a call or open the
 * contact's details.
 */
package pe.com.ixvoza.appacp;

import pe.com.ixvoza.appacp.datos.Http;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.chat.Chat;
import pe.com.ixvoza.appacp.chat.UserDetails;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;
import pe.com.ixvoza.appacp.negocio.ChatContacto;

public class ActivityTransparenteChatMasOpciones extends Activity{

    /**
     * Filled once in onCreate from the matched list entry. The click handlers read these copies
     * rather than the list, so changes to the list after onCreate don't reach an open card.
     */
    private String codi,dni,nombre,telefono,urlfoto,login;

    private LinearLayout estilo_w_background;

    private LinearLayout ic_enviar_sms,ic_llamar,ic_info_usuario;
    private TextView estilo_w_nombre_contacto;

    private ImageView estilo_w_foto_contacto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_chat_foto_w_a);

        estilo_w_background = findViewById(R.id.estilo_w_background);
        ic_enviar_sms = findViewById(R.id.ic_enviar_sms);
        ic_llamar = findViewById(R.id.ic_llamar);
        ic_info_usuario = findViewById(R.id.ic_info_usuario);
        estilo_w_foto_contacto = findViewById(R.id.estilo_w_foto_contacto);
        estilo_w_nombre_contacto = findViewById(R.id.estilo_w_nombre_contacto);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. The code kept here is also passed on to Chat and to
        // ActivityDetalleColaboradorChat.
        codi = extras.getString("p_codigo");

        // n keeps the index of the last entry whose code matches, so with duplicate codes the last
        // one wins. If nothing matches, n stays 0 and the first entry's data are shown. The list
        // must hold at least one entry, since get(n) is read below without a check.
        int n=0;
        for(int i=0;i<ChatContacto.listaChatUsuarios.size();i++) {
            if(ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador().contentEquals(codi))
            {
                Log.i("CodigoLista",ChatContacto.listaChatUsuarios.get(i).getCodigo_colaborador());
                n=i;
            }
        }

        dni = ChatContacto.listaChatUsuarios.get(n).getDni();
        nombre = ChatContacto.listaChatUsuarios.get(n).getNombre();
        telefono = ChatContacto.listaChatUsuarios.get(n).getTelefono();
        login = ChatContacto.listaChatUsuarios.get(n).getLogin();

        // Shows the shortened form from obtenerNombre; a name with no comma is shown whole.
        estilo_w_nombre_contacto.setText(obtenerNombre(nombre));

        // The photo URL is built from the DNI under the fotosColaboradores folder. If Picasso
        // can't load it, the placeholder drawable is shown instead.
        urlfoto = Http.URL_FOTOS + "fotosColaboradores/"+dni+".jpg";
        Picasso.get().load(urlfoto).error(R.drawable.ic_colaborador_sf_holder_pg).into(estilo_w_foto_contacto);

        estilo_w_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passes the same photo URL, short name and DNI to the photo screen, which opens with a
        // fade.
        estilo_w_foto_contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putString("p_url_foto", urlfoto);
                bundle.putString("p_nombre", obtenerNombre(nombre));
                bundle.putString("p_dni", dni);

                Intent intent = new Intent(ActivityTransparenteChatMasOpciones.this, ActivityNuestroEquipoAgendaFoto.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        ic_enviar_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared static UserDetails.chatWith is set to this contact's login before
                // Chat starts. The contact code also travels to Chat as p_codigo.
                UserDetails.chatWith = login;
                Bundle bundle = new Bundle();
                bundle.putString("p_codigo", codi);
                Intent intent = new Intent(ActivityTransparenteChatMasOpciones.this, Chat.class);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });

        ic_llamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the dashed placeholder and an empty string mean there is no usable number,
                // so the user gets a toast and no call is attempted.
                if(telefono.equalsIgnoreCase("-------")||telefono.isEmpty())
                {
                    Toast.makeText(ActivityTransparenteChatMasOpciones.this,
                            "Número Privado ó No Disponible, tu llamada no se puede realizar." , Toast.LENGTH_LONG).show();
                }
                else
                {
                    llamar(telefono);
                }

            }
        });

        ic_info_usuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("p_codigo", codi);
                Intent intent = new Intent(ActivityTransparenteChatMasOpciones.this, ActivityDetalleColaboradorChat.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Back only finishes this screen, the same as tapping the background.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // Returns the text after the last comma, skipping the following character
    private String obtenerNombre(String texto) {

        // pos ends one past the last comma. A match always sets it to at least 1, so 0 means no
        // comma was found.
        int pos=0;
        for(int i = 0; i < texto.length();i++){
            if(String.valueOf(texto.charAt(i)).equalsIgnoreCase(","))
            {
                pos=i+1;
            }
        }

        // Starting at pos+1 also skips the character after the comma. For "PEREZ, JUAN", pos is 6
        // and the result is "JUAN". Without a comma, or for an empty string, the text is returned
        // whole.
        if (pos == 0) {
            return texto;
        }
        return texto.substring(pos+1, texto.length());
    }

    /**
     * Places the call directly with ACTION_CALL, without a dialer step. Without the permission it
     * is requested, and the call is placed on a later tap once it is granted.
     */
    public void llamar(String numero){

        try {
            String phoneNo = numero;

            // Without the call permission it is requested and nothing else is done
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                return;
            }
            // The number goes into the tel: URI unchanged.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo)));

        } catch (Exception e) {
            // Any failure while starting the call is logged and the user is told with a toast.
            e.printStackTrace();
            Toast.makeText(this, "No se pudo realizar la llamada.", Toast.LENGTH_LONG).show();
        }
    }

}
