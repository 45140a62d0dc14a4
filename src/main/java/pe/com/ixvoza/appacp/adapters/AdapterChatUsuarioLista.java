/*
 * Shows the shared ChatContacto.listaChatUsuarios as rows of photo, name, area and position, and
 * opens a chat or an options screen for a tapped contact. The constructor hands the shared list to
 * ArrayAdapter but also keeps it in listaChatUsuarios, and getCount, getItem and getView read only
 * that field. getFilter swaps the field for a filtered copy, while orig keeps the list seen on the
 * first filter run, so each later search starts again from the full set.
 */
package pe.com.ixvoza.appacp.adapters;

import pe.com.ixvoza.appacp.datos.Http;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActivityTransparenteChatMasOpciones;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.chat.Chat;
import pe.com.ixvoza.appacp.chat.UserDetails;
import pe.com.ixvoza.appacp.negocio.ChatContacto;

public class AdapterChatUsuarioLista extends ArrayAdapter <ChatContacto> implements Filterable{

    private Activity contexto;
    public ArrayList<ChatContacto> listaChatUsuarios;


    /**
     * Stays null until the first performFiltering call, then points at whatever list
     * listaChatUsuarios held at that moment.
     */
    public ArrayList<ChatContacto> orig; //lista original para el filtro

    /**
     * Overwritten by every getView call, so after a layout pass these fields refer to the views of
     * the last row bound, not to any particular position.
     */
    View civItemChatContactoBackground;
    CircleImageView civItemChatContacto;
    TextView txtItemNombreCompletoChatUsuario;
    TextView txtItemNombreAreaChatUsuario;
    TextView txtItemNombreCargoChatUsuario;


    public AdapterChatUsuarioLista(Activity contexto) {
        super(contexto, R.layout.item_chat_contactos, ChatContacto.listaChatUsuarios);
        this.contexto = contexto;
        listaChatUsuarios = ChatContacto.listaChatUsuarios;
    }

    public Filter getFilter() {
        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<ChatContacto> results2 = new ArrayList<ChatContacto>();
                if (orig == null)
                    orig = listaChatUsuarios;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final ChatContacto a : orig) {
                            // Case-insensitive substring test on name or area: a constraint "mar"
                            // keeps a contact named "Mariana". An empty constraint keeps every
                            // contact, since any string contains "", so clearing the search
                            // restores the whole original list.
                            if (a.getNombre().toLowerCase().contains(constraint.toString().toLowerCase()) || a.getArea().toLowerCase().contains(constraint.toString().toLowerCase()))

                                results2.add(a);
                        }
                    }
                    results.values = results2;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on getCount, getItem and getView index into the filtered copy, so
                // positions refer to filtered rows.
                listaChatUsuarios = (ArrayList<ChatContacto>) results.values;
                notifyDataSetChanged();

            }

        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (listaChatUsuarios.size());
    }

    @Override
    public ChatContacto getItem(int position) {
        return (listaChatUsuarios.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so the same contact can get a different id after the
        // filter changes.
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused.
        final View item = contexto.getLayoutInflater().inflate(R.layout.item_chat_contactos, null);

        final ChatContacto objAC = listaChatUsuarios.get(position);

        civItemChatContactoBackground = item.findViewById(R.id.civItemChatContactoBackground);
        civItemChatContacto = item.findViewById(R.id.civItemChatContacto);
        txtItemNombreCompletoChatUsuario = item.findViewById(R.id.txtItemNombreCompletoChatUsuario);
        txtItemNombreAreaChatUsuario = item.findViewById(R.id.txtItemNombreAreaChatUsuario);
        txtItemNombreCargoChatUsuario = item.findViewById(R.id.txtItemNombreCargoChatUsuario);


        // The photo is looked up by DNI: DNI 12345678 gives URL_FOTOS +
        // "fotosColaboradores/12345678.jpg". The same holder drawable shows while loading and when
        // loading fails.
        String foto = Http.URL_FOTOS + "fotosColaboradores/" + objAC.getDni() + ".jpg";
        Picasso.get().load(foto)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(civItemChatContacto);

        txtItemNombreCompletoChatUsuario.setText(objAC.getNombre());
        txtItemNombreAreaChatUsuario.setText(objAC.getArea());
        txtItemNombreCargoChatUsuario.setText(objAC.getCargo());

        LinearLayout layout_item_chat_contacto = item.findViewById(R.id.layout_item_chat_contacto);

        layout_item_chat_contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat partner is passed through the static UserDetails.chatWith rather than
                // the Intent, so it must be set before Chat starts. Only the collaborator code
                // travels, as the "p_codigo" extra.
                UserDetails.chatWith = objAC.getLogin();
                Bundle bundle = new Bundle();
                bundle.putString("p_codigo", objAC.getCodigo_colaborador());
                Intent ChatUsuarioDetalle = new Intent(getContext(), Chat.class);
                ChatUsuarioDetalle.putExtras(bundle);
                getContext().startActivity(ChatUsuarioDetalle);
                // Called right after startActivity so the fade replaces the default transition
                // into the new screen.
                contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Tapping the avatar background opens the options screen instead of the chat, with the
        // same "p_codigo" extra and without touching UserDetails.chatWith.
        civItemChatContactoBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("p_codigo", objAC.getCodigo_colaborador());
                Intent ChatMasOpciones = new Intent(getContext(), ActivityTransparenteChatMasOpciones.class);
                ChatMasOpciones.putExtras(bundle);
                getContext().startActivity(ChatMasOpciones);
                contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        return (item);
    }
}
