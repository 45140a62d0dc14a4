/*
 * Shows the signed-in user's chat conversations, one row per conversation, with the partner's
 * contact data and the date, time and text of the last message. onCreateView attaches a Firebase
 * value listener on the mensajes node and hands each snapshot to TareaCargarChats. That task makes
 * sure ChatContacto.listaChatUsuarios is loaded on a background thread. Back on the main thread,
 * llenarChats rebuilds the shared ChatMensaje.listaChatUltimosMensajes and refreshes the adapter
 * and the "no chats" card. onDestroyView detaches the listener.
 */
package pe.com.ixvoza.appacp.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterChatMensajes;
import pe.com.ixvoza.appacp.negocio.ChatContacto;
import pe.com.ixvoza.appacp.negocio.ChatMensaje;

public class FragChats extends Fragment {

    ListView mensajesChatLista;
    AdapterChatMensajes adapterMensajesLista;
    CardView card_mensaje_no_hay_chats;
    DatabaseReference referenciaMensajes;
    /**
     * Handle returned by addValueEventListener, kept so that onDestroyView can detach exactly this
     * listener from referenciaMensajes.
     */
    ValueEventListener escuchaChats;

    public FragChats() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_frag_chats, container, false);

        mensajesChatLista=view.findViewById(R.id.mensajesChatLista);
        card_mensaje_no_hay_chats=view.findViewById(R.id.card_mensaje_no_hay_chats);

        obtenerMiUsuario("usuario_contacto");

        adapterMensajesLista=new AdapterChatMensajes(getActivity());
        mensajesChatLista.setAdapter(adapterMensajesLista);

        // The listener receives the whole mensajes node, with every user's conversations, so
        // filtering by the signed-in user happens later in llenarChats.
        referenciaMensajes = FirebaseDatabase.getInstance().getReferenceFromUrl(Chat.URL_FIREBASE + "mensajes");
        escuchaChats = referenciaMensajes.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Fires again on every change anywhere under mensajes, so each new message starts
                // a fresh task that rebuilds the whole list from scratch.
                new TareaCargarChats().execute(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the listener keeps firing after the views are gone, and llenarChats would
        // update a detached list and card.
        referenciaMensajes.removeEventListener(escuchaChats);
    }

    // Las conversaciones del usuario (mensajes/<yo>_<otro>): el colega, su último mensaje y la hora
    private void llenarChats(DataSnapshot conversaciones) {
        // Cleared first because the list is static and shared; without the clear, each snapshot
        // would append another copy of every conversation.
        ChatMensaje.listaChatUltimosMensajes.clear();
        for (DataSnapshot conversacion : conversaciones.getChildren()) {
            // Keeps only keys whose part before the last "_" is the signed-in user: key "abc_xyz"
            // matches when UserDetails.username is "abc", and the partner is then "xyz".
            if (obtenerMiUsuario(conversacion.getKey()).equals(UserDetails.username)) {
                String otro = obtenerConQuienChateo(conversacion.getKey());
                DataSnapshot ultimo = null;
                // Walks every message and keeps the final one in snapshot order, which is key
                // order for an unsorted Firebase snapshot.
                for (DataSnapshot mensaje : conversacion.getChildren()) {
                    ultimo = mensaje;
                }
                // Matches the partner by login in the contact list. A partner with no matching
                // contact adds no row, and several contacts with the same login each add one.
                for (ChatContacto c : ChatContacto.listaChatUsuarios) {
                    if (c.getLogin().equals(otro)) {
                        ChatMensaje.listaChatUltimosMensajes.add(new ChatMensaje(c.getCodigo_colaborador(), c.getDni(),
                                ultimo.child("fecha").getValue(String.class), ultimo.child("hora").getValue(String.class),
                                c.getNombre(), c.getTelefono(), otro, ultimo.child("mensaje").getValue(String.class)));
                    }
                }
            }
        }
        adapterMensajesLista.notifyDataSetChanged();
        // The card is shown only when no conversation matched, which includes a user with no
        // entries under mensajes.
        card_mensaje_no_hay_chats.setVisibility(ChatMensaje.listaChatUltimosMensajes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Los datos del colega vienen de la lista de contactos: las AsyncTask corren una tras otra, así que
    // la de FragContactos ya la cargó; si no hay contactos aún, se cargan aquí
    private class TareaCargarChats extends AsyncTask<DataSnapshot, Void, DataSnapshot> {

        @Override
        protected DataSnapshot doInBackground(DataSnapshot... conversaciones) {
            // Loads contacts only when the shared list is empty, so a list already filled by
            // FragContactos is reused without another load.
            if (ChatContacto.listaChatUsuarios.isEmpty()) {
                try {
                    new ChatContacto().listarTodosContactosChat();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Null marks a failed load; onPostExecute then skips llenarChats and the
                    // screen keeps its previous rows.
                    return null;
                }
            }
            return conversaciones[0];
        }

        @Override
        protected void onPostExecute(DataSnapshot conversaciones) {
            if (conversaciones != null) {
                llenarChats(conversaciones);
            }
        }
    }

    // Devuelve la parte de la cadena anterior al ultimo "_"
    private String obtenerMiUsuario(String cadena){
        // cont ends one past the index of the last "_". For "ab_cd_ef" that is 6, so cont-1 is 5
        // and the result is "ab_cd"; earlier underscores stay in the user part.
        int cont=0;
        String usuario="";

        for(int i=0; i<cadena.length(); i++){
            String str=String.valueOf(cadena.charAt(i));
            if(str.equalsIgnoreCase("_")){
                cont=i+1;
            }
        }
        cont=cont-1;
        usuario=cadena.substring(0,cont);

        return usuario;
    }

    // Devuelve la parte de la cadena posterior al ultimo "_"
    private String obtenerConQuienChateo(String cadena){
        int cont=0;
        String usuario="";

        for(int i=0; i<cadena.length(); i++){
            String str=String.valueOf(cadena.charAt(i));
            if(str.equalsIgnoreCase("_")){
                cont=i+1;
            }
        }
        // Starts just after the last "_": for "ab_cd_ef" cont is 6 and the result is "ef". With no
        // "_", cont stays 0 and the whole string is returned.
        usuario=cadena.substring(cont,cadena.length());

        return usuario;
    }

}
