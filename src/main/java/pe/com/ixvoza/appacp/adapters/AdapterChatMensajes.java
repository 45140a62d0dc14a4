/*
 * Binds the shared last-message list ChatMensaje.listaChatUltimosMensajes to a chat inbox. Each
 * row shows the contact's photo, loaded by Picasso, along with the name, last message and time. A
 * tap opens Chat after setting UserDetails.chatWith, and a long press offers to delete the
 * conversation's Firebase node. A tap on the photo area opens ActivityTransparenteChatMasOpciones.
 * All three actions only show a "Cargando..!" toast while ChatContacto.listaChatUsuarios is empty.
 * getFilter narrows the rows by name or date: the full list is saved in orig on the first search,
 * and every later search starts from it.
 */
package pe.com.ixvoza.appacp.adapters;

import pe.com.ixvoza.appacp.datos.Http;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActivityTransparenteChatMasOpciones;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.chat.Chat;
import pe.com.ixvoza.appacp.chat.UserDetails;
import pe.com.ixvoza.appacp.negocio.ChatContacto;
import pe.com.ixvoza.appacp.negocio.ChatMensaje;

public class AdapterChatMensajes extends ArrayAdapter<ChatMensaje> implements Filterable
{
    private Activity contexto;

    /**
     * Row view references are overwritten by each getView call, so they only point at the last row
     * built.
     */
    CircleImageView civItemChatContacto;
    TextView txtItemNombreYApellidoChat;
    TextView txtItemUltimoMensajeChat;
    TextView fechaOHora;
    View civItemChatContactoBackground;

    /*------------------------------------------------------------
    --********************FILTRAR LISTA*********************** --
    --------------------------------------------------------------*/
    public ArrayList<ChatMensaje> listaMensajes;
    /**
     * Full list saved on the first filter run and null until then; it is the same object as
     * ChatMensaje.listaChatUltimosMensajes, so later searches see changes made to that shared
     * list.
     */
    public ArrayList<ChatMensaje> orig;

    public AdapterChatMensajes(@NonNull Activity context)
    {
        // The superclass receives the shared list too, but getCount, getItem and getView read
        // listaMensajes, which the filter replaces.
        super(context, R.layout.item_chat_chats, ChatMensaje.listaChatUltimosMensajes);

        this.contexto = context;
        listaMensajes = ChatMensaje.listaChatUltimosMensajes;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<ChatMensaje> results = new ArrayList<ChatMensaje>();
                // Saves the full list only once, so each search scans orig rather than a previous
                // result.
                if (orig == null)
                    orig = listaMensajes;
                if (constraint != null)
                {
                    if (orig != null && orig.size() > 0)
                    {
                        for (final ChatMensaje g : orig)
                        {
                            // Both sides are lowercased; the user name is tested first and the
                            // message date only when the name misses, so a row matching both is
                            // added once.
                            if (g.getNombre_usuario().toLowerCase().contains(constraint.toString().toLowerCase())) //Busqueda por nombre
                                results.add(g);
                            else if (g.getFecha_mensaje().toLowerCase().contains(constraint.toString().toLowerCase())) //Busqueda por fecha
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Swaps in the filtered list for display; orig keeps the full list.
                listaMensajes = (ArrayList<ChatMensaje>) results.values;
                notifyDataSetChanged();
            }
        };
    }



    /*------------------------------------------------------
    --**********************OTROS*************************--
    --------------------------------------------------------*/
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /*------------------------------------------------------
    --******************CANTIDAD DE REGS******************** --
    --------------------------------------------------------*/
    @Override
    public int getCount()
    {
        return listaMensajes.size(); // Número de registros en el ArrayList
    }

    /*------------------------------------------------------
    --*****************RECUPERAR 1 ITEM********************* --
    --------------------------------------------------------*/
    @Override
    public ChatMensaje getItem(int posicion)
    {
        return listaMensajes.get(posicion); // Devolver el item de la posicion
    }

    /*------------------------------------------------------
    --**************************POS*************************--
    --------------------------------------------------------*/
    @Override
    public long getItemId(int posicion)
    {
        // The position serves as the id, so ids follow the current filtered order.
        return posicion;
    }

    /*------------------------------------------------------
    --******************CARGA DEL LISTVIEW****************** --
    --------------------------------------------------------*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View item = contexto.getLayoutInflater().inflate(R.layout.item_chat_chats, null);

        // position indexes the current, possibly filtered, list.
        final ChatMensaje objAC = listaMensajes.get(position);

        civItemChatContactoBackground = item.findViewById(R.id.civItemChatContactoBackground);
        civItemChatContacto = item.findViewById(R.id.civItemChatContacto);
        txtItemNombreYApellidoChat = item.findViewById(R.id.txtItemNombreYApellidoChat);
        txtItemUltimoMensajeChat = item.findViewById(R.id.txtItemUltimoMensajeChat);
        fechaOHora = item.findViewById(R.id.fechaOHora);

        // The photo URL is built from the user's DNI as URL_FOTOS + "fotosColaboradores/" + dni +
        // ".jpg", and the same holder drawable is shown while loading and when the load fails.
        String url = Http.URL_FOTOS + "fotosColaboradores/"+objAC.getDni_usuario()+".jpg";
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(civItemChatContacto);

        txtItemNombreYApellidoChat.setText(objAC.getNombre_usuario());
        txtItemUltimoMensajeChat.setText(objAC.getUltimo_mensaje());
        fechaOHora.setText(objAC.getHora_mensaje());

        /*ABRIR CHAT CON UNA PERSONA*/
        LinearLayout layout_item_chat_contacto = item.findViewById(R.id.layout_item_chat_contacto);
        layout_item_chat_contacto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // listaChatUsuarios is filled outside this adapter; while it is empty the row only
                // shows a loading toast and opens nothing.
                if(ChatContacto.listaChatUsuarios.size() == 0)
                {
                    Toast.makeText(contexto, "Cargando..!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The other party's login is stored in the static UserDetails.chatWith before
                    // Chat starts, so it must be set first.
                    UserDetails.chatWith = objAC.getLogin();
                    /*SE PASA MEDIANTE UN BUNDLE EL CODIGO DE USUARIO*/
                    Bundle bundle = new Bundle();
                    // Chat receives the other user's code under the key "p_codigo".
                    bundle.putString("p_codigo", objAC.getCodigo_usuario());

                    Intent intent = new Intent(getContext(), Chat.class);
                    intent.putExtras(bundle);

                    getContext().startActivity(intent);
                    contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
        layout_item_chat_contacto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                if(ChatContacto.listaChatUsuarios.size() == 0)
                {
                    Toast.makeText(contexto, "Cargando..!", Toast.LENGTH_LONG).show();
                }else
                {
                    // Confirmation dialog; with setCancelable(false) the back key and outside
                    // touches cannot dismiss it, so one of the two buttons must be pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
                    builder.setTitle(contexto.getString(R.string.titulo_alerta_eliminar_chat));
                    builder.setIcon(R.drawable.ic_vaciar_chat_negro);
                    builder.setCancelable(false);

                    builder.setPositiveButton(contexto.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the node at URL_FIREBASE + "mensajes/" + own username + "_"
                            // + other login; only this path is deleted, and a node with the names
                            // in the other order is left untouched.
                            FirebaseDatabase.getInstance().getReferenceFromUrl(Chat.URL_FIREBASE + "mensajes/" + UserDetails.username + "_" + objAC.getLogin()).removeValue();
                        }
                    });
                    builder.setNegativeButton(contexto.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

        // A tap on the photo background opens the options screen instead of the chat, passing the
        // same "p_codigo" extra.
        civItemChatContactoBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(ChatContacto.listaChatUsuarios.size() == 0)
                {
                    Toast.makeText(contexto, "Cargando..!", Toast.LENGTH_LONG).show();
                }else
                {
                    /*SE PASA MEDIANTE UN BUNDLE EL CODIGO DE USUARIO*/
                    Bundle bundle = new Bundle();
                    bundle.putString("p_codigo", objAC.getCodigo_usuario());

                    Intent intent = new Intent(getContext(), ActivityTransparenteChatMasOpciones.class);
                    intent.putExtras(bundle);

                    getContext().startActivity(intent);
                    contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });


        return item; // Devolver ese Layout inlado
    }
}
