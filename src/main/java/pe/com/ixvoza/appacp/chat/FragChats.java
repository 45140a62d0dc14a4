package pe.com.ixvoza.appacp.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterChatMensajes;

public class FragChats extends Fragment {

    ListView mensajesChatLista;
    AdapterChatMensajes adapterMensajesLista;
    CardView card_mensaje_no_hay_chats;

    public FragChats() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_frag_chats, container, false);

        mensajesChatLista=(ListView)view.findViewById(R.id.mensajesChatLista);
        card_mensaje_no_hay_chats=(CardView)view.findViewById(R.id.card_mensaje_no_hay_chats);

        obtenerMiUsuario("usuario_contacto");

        adapterMensajesLista=new AdapterChatMensajes(getActivity());
        mensajesChatLista.setAdapter(adapterMensajesLista);

        return view;
    }

    // Devuelve la parte de la cadena anterior al ultimo "_"
    private String obtenerMiUsuario(String cadena){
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
        usuario=cadena.substring(cont,cadena.length());

        return usuario;
    }

}
