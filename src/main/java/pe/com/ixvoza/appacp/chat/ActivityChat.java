/*
 * Hosts the chat home screen: a two-page ViewPager of chat and contact fragments kept in step with
 * a two-tab TabHost that sits inside a HorizontalScrollView. onCreate copies Http.NOMBRE_USUARIO
 * into UserDetails.username, which Chat later uses to build message paths and choose bubble sides,
 * then builds the pager before the tabs. A page swipe calls onPageSelected, which selects the
 * matching tab; a tab tap calls onTabChanged, which moves the pager and centres the tab strip. The
 * tabs carry only indicators and empty placeholder content, because the visible pages come from
 * the fragments. obtenerHora and its helpers turn the current local time into a Spanish "last
 * seen" label.
 */
package pe.com.ixvoza.appacp.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.ActivityListaCumpleanos;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.MyFragmentPagerAdapter;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class ActivityChat extends AppCompatActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private MyFragmentPagerAdapter myFragmenPagerAdapter;
    private ViewPager viewPager;
    private TabHost tabhost;
    private HorizontalScrollView hscrollView;
    private int contador = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_principal);
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, which arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //rescatar nombre
        UserDetails.username = Http.NOMBRE_USUARIO;

        //Inicializar instancias
        viewPager = findViewById(R.id.view_pager);
        tabhost = findViewById(R.id.tabHost);
        hscrollView = findViewById(R.id.h_scroll_view);

        // The pager is set up before the tabs, so it already has its adapter by the time the tab
        // listener, registered last in iniciarTabHost, can move it.
        iniciarViewPager();
        iniciarTabHost();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean respueta;
        switch (item.getItemId()) {
            // Up arrow: resets the shared Http.CORREO_USUARIO value to "NO" before closing; the
            // hardware back key in onBackPressed closes without touching it.
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                Http.CORREO_USUARIO = "NO";
                finish();
                return true;

            default:
                respueta = super.onOptionsItemSelected(item);
        }
        return respueta;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void iniciarTabHost() {
        // setup() must run before any tab is added, because this TabHost is looked up by id rather
        // than provided by a TabActivity.
        tabhost.setup();
        // Configurar un Tab

        String[] tabs = {
                "Chats",
                "Contáctos"
        };

        // Tab order must match the fragment order in iniciarViewPager, since the two widgets are
        // synced only by index: tab 0 pairs with FragChats and tab 1 with FragContactos. The
        // strings in tabs serve only as tab tags; the visible titles come from string resources.
        TabHost.TabSpec spec1 = tabhost.newTabSpec(tabs[0]);
        spec1.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_chat_tab1, R.drawable.ic_agenda_mensajes));
        // TabHost requires content for every tab, but the user sees the ViewPager page, so each
        // tab gets an empty view from FakeContent.
        spec1.setContent(new FakeContent(this));
        tabhost.addTab(spec1);

        TabHost.TabSpec spec3 = tabhost.newTabSpec(tabs[1]);
        spec3.setIndicator(getTabIndicator(tabhost.getContext(), R.string.tab_chat_tab2, R.drawable.ic_agenda));
        spec3.setContent(new FakeContent(this));
        // The change listener is attached only after both tabs exist, so adding the first tab does
        // not call onTabChanged.
        tabhost.addTab(spec3);

        // Escucha de eventos
        tabhost.setOnTabChangedListener(this);
    }

    private void iniciarViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragChats());
        fragments.add(new FragContactos());

        // The adapter receives the fragments in list order, so page index 0 is the chat list and
        // index 1 the contacts.
        myFragmenPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myFragmenPagerAdapter);

        // Escuchar eventos
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Builds one tab indicator from tab_layout: title is a string resource id and icono a drawable
     * id, and both are set on the inflated view before it is returned.
     */
    private View getTabIndicator(Context context, int title, int icono) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = view.findViewById(R.id.imageView);
        iv.setImageResource(icono);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page-to-tab direction of the sync: a swipe selects the tab with the same index, which in
        // turn calls onTabChanged and sets the pager to the page it is already on.
        tabhost.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabChanged(String s) {
        // Tab-to-page direction of the sync: the pager follows the index of the selected tab.
        int pos = tabhost.getCurrentTab();
        viewPager.setCurrentItem(pos);

        View currentTabView = tabhost.getCurrentTabView();
        // Centres the selected tab in the scroll strip: its left edge minus half the free space.
        // With a strip 400 wide and a tab at left 500 of width 100, scrollPos is 500 - (400 - 100)
        // / 2 = 350; for a tab near the start the result goes negative, and the scroll view keeps
        // the position within its range.
        int scrollPos = currentTabView.getLeft() - (hscrollView.getWidth() - currentTabView.getWidth()) / 2;
        hscrollView.smoothScrollTo(scrollPos, 0);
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
    }

    /**
     * Content factory for tabs whose real content lives in the pager: every call returns a fresh
     * blank View with zero minimum size, so the tab body takes no space.
     */
    public class FakeContent implements TabHost.TabContentFactory {
        Context context;

        public FakeContent(Context mcontext) {
            context = mcontext;
        }

        @Override
        public View createTabContent(String s) {
            View fakeview = new View(context);
            fakeview.setMinimumHeight(0);
            fakeview.setMinimumWidth(0);
            return fakeview;
        }
    }

    /**
     * Formats the current local time as a Spanish "last seen" label: day padded to two digits,
     * abbreviated month, 12-hour hour and padded minute, then AM or PM. For hour 9 and minute 7
     * the time part reads "09:07" followed by the AM marker.
     */
    public String obtenerHora() {
        Time t = new Time(Time.getCurrentTimezone());
        t.setToNow();
        int dia_mes = t.monthDay;
        int mes = t.month;
        int ano = t.year;
        int horas = t.hour; // 0-23
        int minutos = t.minute;
        int segundos = t.second;

        String dia = traducirDiaMinuto(dia_mes);
        // Time.month counts from 0, so 1 is added before the lookup, because traducirMes numbers
        // months from 1.
        String mes_tr = traducirMes(mes + 1);
        String hora = traducirHora(horas);
        String minuto = traducirDiaMinuto(minutos);
        String AM_o_PM;

        // Hours 0 to 11 count as morning; 12 to 23, noon included, take PM.
        if (horas >= 0 && horas < 12) {
            AM_o_PM = " AM";
        } else {
            AM_o_PM = " PM";
        }

        return "ult. vez " + dia + " " + mes_tr + " - " + hora + ":" + minuto + " " + AM_o_PM;
    }

    /**
     * Left-pads 0 to 9 with a zero, so 7 becomes "07"; any other value, above 9 or below 0, is
     * returned as its plain decimal text.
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
     * Converts a 0-23 hour to a two-digit 12-hour clock: midnight and noon both give "12", and 13
     * gives "01". Cases 11 and 23 break without assigning, so they return the initial value "11";
     * values outside 0-23 give an empty string.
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
     * Maps a month number from 1 to 12 to its Spanish abbreviation with a trailing dot; any other
     * number gives an empty string.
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


    private class VerifiCarCumplesHoy extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {

        }

        protected Void doInBackground(Void... params) {

            try {
                synchronized (this) {
                    int acumulador = 0;
                    while (acumulador <= 4) {
                        this.wait(80);
                        acumulador++;
                        publishProgress(acumulador * 25);
                    }
                }
                //CARGAR LOS DATOS DE CUMPLEAÑOS
                AgendaContacto agendaContacto = new AgendaContacto();
                agendaContacto.cargarListaCumpleHoy();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            if (AgendaContacto.listaCumpleanosDelDiaColaboradores.size() > 0) {
                Intent i = new Intent(ActivityChat.this, ActivityListaCumpleanos.class);
                startActivity(i);
                ActivityChat.this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

}
