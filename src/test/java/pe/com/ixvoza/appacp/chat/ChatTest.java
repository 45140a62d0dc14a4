/*
 * Robolectric tests that drive the chat screens end to end, against the environment Entorno
 * prepares and a FirebaseDatabase emptied before every test. The static helpers chain together:
 * abrirChat logs in and opens the hub, contactos waits for the contacts adapter, conversar opens a
 * conversation from a row, escribir sends a message, and globos turns the bubbles into comparable
 * text. The tests cover the tabs kept in step with the pager, the contact search and options
 * screen, a message's storage, its push request and how the peer sees it, and the recent chats
 * list. Calling abrirChat a second time in one test logs in as another user, which lets the tests
 * see both sides of a conversation.
 */
package pe.com.ixvoza.appacp.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pe.com.ixvoza.appacp.ActPrincipalMenuColaborador;
import pe.com.ixvoza.appacp.ActivityTransparenteChatMasOpciones;
import pe.com.ixvoza.appacp.Entorno;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;
import servidor.Servidor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat hub, contacts, a conversation and the recent chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs before each test. Emptying the database keeps messages from an earlier test out of
     * globos and out of the recent chats list.
     */
    @Before
    public void preparar() {
        Entorno.preparar();
        FirebaseDatabase.vaciar();
    }

    /** Logs in and opens the chat from the collaborator menu's action bar. */
    public static ActivityChat abrirChat(String usuario, String clave) {
        // iniciarSesion returns the menu activity of the requested class, so the chat action can
        // be clicked on its action bar.
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion(usuario, clave, ActPrincipalMenuColaborador.class);
        shadowOf(menu).clickMenuItem(R.id.action_chat);
        // The click only records an intent; siguiente builds the activity it names and returns it.
        return Entorno.siguiente(menu, ActivityChat.class);
    }

    /** The contacts list, once loaded. */
    static ListView contactos(ActivityChat hub) {
        ListView lista = hub.findViewById(R.id.usersList);
        // The contacts arrive asynchronously and the adapter is null until then, so reading a
        // count earlier would fail.
        Entorno.esperarHasta(() -> lista.getAdapter() != null);
        return lista;
    }

    static View fila(ListView lista, int i) {
        // With no view to recycle, the adapter builds a fresh row for position i. Rows can
        // therefore be read and clicked without the ListView being laid out.
        return lista.getAdapter().getView(i, null, lista);
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the contact at the given row and shows the chat it opens. */
    public static Chat conversar(ActivityChat hub, int i) {
        // The row's container is the view whose click opens the conversation; its avatar opens the
        // options screen instead.
        fila(contactos(hub), i).findViewById(R.id.layout_item_chat_contacto).performClick();
        Chat chat = Entorno.siguiente(hub, Chat.class);
        // The condition is already true, so this call matters only for the pending work
        // esperarHasta lets run before it checks.
        Entorno.esperarHasta(() -> true);
        return chat;
    }

    static void escribir(Chat chat, String mensaje) {
        ((EditText) chat.findViewById(R.id.messageArea)).setText(mensaje);
        chat.findViewById(R.id.sendButton).performClick();
        // The send click posts work to the main looper. Idling runs it, so the bubble exists
        // before globos reads it.
        shadowOf(getMainLooper()).idle();
    }

    /** The bubbles shown: text and side. */
    static String globos(Chat chat) {
        LinearLayout mensajes = chat.findViewById(R.id.layout1);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < mensajes.getChildCount(); i++) {
            LinearLayout globo = (LinearLayout) mensajes.getChildAt(i);
            // The bubble's gravity gives its side: RIGHT is an own message and becomes "> ",
            // anything else becomes "< ". For example, one sent and one received message give ">
            // a\n< b\n".
            int lado = ((LinearLayout.LayoutParams) globo.getLayoutParams()).gravity;
            b.append(lado == Gravity.RIGHT ? "> " : "< ").append(((TextView) globo.getChildAt(0)).getText()).append('\n');
        }
        return b.toString();
    }

    @Test
    public void lasPestanasVanAlPasoDelPaginador() {
        ActivityChat hub = abrirChat("JPEREZ", "1234");
        TabHost tabs = hub.findViewById(R.id.tabHost);
        ViewPager paginas = hub.findViewById(R.id.view_pager);
        // The pager has exactly two pages, and the hub opens on the tab tagged "Chats".
        assertEquals(2, paginas.getAdapter().getCount());
        assertEquals("Chats", tabs.getCurrentTabTag());

        // Selecting a tab moves the pager, and moving the pager back reselects the tab, so the
        // sync is checked in both directions.
        tabs.setCurrentTab(1);
        assertEquals(1, paginas.getCurrentItem());
        paginas.setCurrentItem(0);
        assertEquals("Chats", tabs.getCurrentTabTag());
    }

    @Test
    public void contactosSeFiltranYAbrenElChatYSusOpciones() {
        ActivityChat hub = abrirChat("JPEREZ", "1234");
        ListView lista = contactos(hub);
        // This login sees three contacts. Each row shows the full name, the area and the position.
        assertEquals(3, lista.getAdapter().getCount());
        View carmen = fila(lista, 0);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", texto(carmen, R.id.txtItemNombreCompletoChatUsuario));
        assertEquals("GERENCIA COMERCIAL", texto(carmen, R.id.txtItemNombreAreaChatUsuario));
        assertEquals("SUPERVISORA COMERCIAL", texto(carmen, R.id.txtItemNombreCargoChatUsuario));

        ((TabHost) hub.findViewById(R.id.tabHost)).setCurrentTab(1);
        // The test switches to the second tab and idles before taking the search action from the
        // options menu.
        shadowOf(getMainLooper()).idle();
        SearchView buscar = (SearchView) shadowOf(hub).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing false does not submit the query, so the list has to filter on the text alone.
        // The wait ends once one row is left.
        buscar.setQuery("cultivo", false);
        Entorno.esperarHasta(() -> lista.getAdapter().getCount() == 1);
        View maria = fila(lista, 0);
        assertEquals("ROJAS VEGA, MARIA ELENA", texto(maria, R.id.txtItemNombreCompletoChatUsuario));

        maria.findViewById(R.id.layout_item_chat_contacto).performClick();
        Chat chat = Entorno.siguiente(hub, Chat.class);
        // The conversation title shows only the given names taken from the row's "surnames, given
        // names".
        assertEquals("MARIA ELENA", texto(chat.getSupportActionBar().getCustomView(), R.id.title_text));

        // The avatar of the same row opens the options screen rather than the conversation.
        maria.findViewById(R.id.civItemChatContactoBackground).performClick();
        ActivityTransparenteChatMasOpciones opciones = Entorno.siguiente(hub, ActivityTransparenteChatMasOpciones.class);
        assertEquals("MARIA ELENA", texto(opciones.getWindow().getDecorView(), R.id.estilo_w_nombre_contacto));
        opciones.findViewById(R.id.estilo_w_foto_contacto).performClick();
        Entorno.siguiente(opciones, ActivityNuestroEquipoAgendaFoto.class);
        // Opening the photo screen fetches the contact's image from the test server; the test
        // waits until that request is recorded.
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("/colaboradores/10000013.jpg") != null);
    }

    @Test
    public void elMensajeSeGuardaSeNotificaYLoVeElColega() {
        // CLOPEZ's device gave its push token (the host's part: no Google Play services here)
        FirebaseDatabase.getInstance().getReferenceFromUrl(Chat.URL_FIREBASE + "usuarios/10000002/token").setValue("token-clopez");
        // Contact 0 of the first login is the peer whose token was stored just above.
        Chat chat = conversar(abrirChat("JPEREZ", "1234"), 0);
        escribir(chat, "Hola Carmen");
        assertEquals("> Hola Carmen\n", globos(chat));
        // After sending, the input box is emptied.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageArea)).getText().toString());
        // The push request is sent asynchronously, so the test waits for it before reading its
        // fields.
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("/ws/enviar-notificacion.php") != null);
        Servidor.Peticion aviso = Entorno.servidor.ultima("/ws/enviar-notificacion.php");
        assertEquals("token-clopez", aviso.get("token_usuario"));
        // The push content is the sender's given names, a colon, then the text.
        assertEquals("JUAN CARLOS: Hola Carmen", aviso.get("contenido_mensaje"));

        // Logging in as the peer, contact 0 is the first user. The same message appears there on
        // the left side.
        Chat deCarmen = conversar(abrirChat("CLOPEZ", "2222"), 0);
        assertEquals("JUAN CARLOS", texto(deCarmen.getSupportActionBar().getCustomView(), R.id.title_text));
        assertEquals("< Hola Carmen\n", globos(deCarmen));

        // Emptying the chat asks for confirmation; idling after the positive button lets its
        // handler run.
        shadowOf(deCarmen).clickMenuItem(R.id.action_chat_vaciar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(deCarmen.isFinishing());
        // Only the node keyed with this viewer first is removed. The other user's copy of the
        // conversation stays.
        assertNull(FirebaseDatabase.getInstance().getReferenceFromUrl(Chat.URL_FIREBASE + "mensajes/CLOPEZ_JPEREZ").getValue());
        assertNotNull(FirebaseDatabase.getInstance().getReferenceFromUrl(Chat.URL_FIREBASE + "mensajes/JPEREZ_CLOPEZ").getValue());
    }

    @Test
    public void losChatsRecientesMuestranElUltimoMensajeYSeBorran() {
        ActivityChat hub = abrirChat("JPEREZ", "1234");
        View vacio = hub.findViewById(R.id.card_mensaje_no_hay_chats);
        // With no conversations yet, the hub shows the empty card; it is reached asynchronously.
        Entorno.esperarHasta(() -> vacio.getVisibility() == View.VISIBLE);

        Chat chat = conversar(hub, 0);
        escribir(chat, "Hola Carmen");
        escribir(chat, "Feliz día");
        // Finishing the conversation returns to the hub, whose recent list must pick up the stored
        // messages.
        chat.finish();
        ListView chats = hub.findViewById(R.id.mensajesChatLista);
        // Each message's change is read in its own task: wait for the second one's.
        Entorno.esperarHasta(() -> chats.getAdapter().getCount() == 1
                && texto(fila(chats, 0), R.id.txtItemUltimoMensajeChat).equals("Feliz día"));
        // Once there is a chat, the empty card is hidden.
        assertEquals(View.GONE, vacio.getVisibility());
        View carmen = fila(chats, 0);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", texto(carmen, R.id.txtItemNombreYApellidoChat));
        assertEquals("Feliz día", texto(carmen, R.id.txtItemUltimoMensajeChat));
        // Robolectric's clock starts at the epoch: minute 0.
        assertTrue(texto(carmen, R.id.fechaOHora).matches("\\d\\d:00  [AP]M"));

        // Reopening from the recent row loads both stored messages, own side, in the order sent.
        carmen.findViewById(R.id.layout_item_chat_contacto).performClick();
        Chat otraVez = Entorno.siguiente(hub, Chat.class);
        Entorno.esperarHasta(() -> globos(otraVez).equals("> Hola Carmen\n> Feliz día\n"));

        // A long press asks to delete the chat. Confirming it empties the list and shows the empty
        // card again.
        carmen.findViewById(R.id.layout_item_chat_contacto).performLongClick();
        AlertDialog borrar = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        borrar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Entorno.esperarHasta(() -> chats.getAdapter().getCount() == 0 && vacio.getVisibility() == View.VISIBLE);
    }
}
