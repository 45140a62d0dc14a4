/*
 * Lists four videos inside a fragment, using the same parallel-array scheme as
 * ActivityGaleriaVideos. onCreateView clears and refills the shared static Video.listaVideos from
 * the arrays, then attaches an AdapterListaVideos built with the host activity. Because the
 * activity fills the same list with three entries, the list holds whatever the last of the two to
 * run put there.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import pe.com.ixvoza.appacp.datos.Http;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterListaVideos;
import pe.com.ixvoza.appacp.negocio.Video;

public class FragGaleriaVideoss extends Fragment {

    ListView lv_videos;

    /**
     * All five arrays have four entries, matched by index. Adding a video means adding one element
     * to each array at the same position; otherwise the loop indexes past the end of a shorter
     * array.
     */
    private String[] nombresVideos = {"FUNDO MODELO (FM) - SPOT INTERNO",
            "Fundo Modelo - Packing", "FUNDO MODELO (FM) - SPOT COMERCIAL",
            "Video Fundo Modelo"};

    private String[] urlFoto = {
            Http.URL_YTIMG + "vi/jhx44EjdgLM/maxresdefault.jpg",
            Http.URL_YTIMG + "vi/jJN3kycFIwA/maxresdefault.jpg",
            Http.URL_YTIMG + "vi/DlrpuzMGvxI/maxresdefault.jpg",
            Http.URL_YTIMG + "vi/IxaSqgt_MJA/maxresdefault.jpg"};

    private String[] urlCodigo = {"jhx44EjdgLM",
            "jJN3kycFIwA",
            "DlrpuzMGvxI",
            "IxaSqgt_MJA"};

    private String[] descripcion = {"Somos más que una familia.", "Video descriptivo de algunos " +
            "procesos en packing.", "Comprometidos 100% con la calidad de nuestros productos.",
            "Video Corporativo de Fundo Modelo, filmado en HD."};

    private String[] link = {"https://www.youtube.com/watch?v=jhx44EjdgLM",
            "https://www.youtube.com/watch?v=jJN3kycFIwA&t=32s",
            "https://www.youtube.com/watch?v=DlrpuzMGvxI&t=66s",
            "https://www.youtube.com/watch?v=IxaSqgt_MJA&t=1s"};

    public FragGaleriaVideoss() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_galeria_videoss
                , container, false);
        lv_videos = view.findViewById(R.id.lv_videos);

        llenarlistaVideos();
        // getActivity() supplies the context, which is available here because the fragment is
        // attached during onCreateView.
        AdapterListaVideos adapterListaVideos = new AdapterListaVideos(getActivity());
        lv_videos.setAdapter(adapterListaVideos);
        return view;
    }

    private void llenarlistaVideos() {
        Video.listaVideos.clear();
        for (int i = 0; i < nombresVideos.length; i++) {
            Video.listaVideos.add(new Video(nombresVideos[i], urlFoto[i], urlCodigo[i], descripcion[i], link[i]));
        }
    }

    /**
     * Returns true when at least one video is in the list after the attempt. An exception while
     * building entries is logged, not thrown, and entries already added stay in place.
     */
    public boolean llenarlistaVideosA() {
        Video.listaVideos.clear();
        boolean exito = false;
        try {
            for (int i = 0; i < nombresVideos.length; i++) {
                Video.listaVideos.add(new Video(nombresVideos[i], urlFoto[i], urlCodigo[i], descripcion[i], link[i]));
            }
        } catch (Exception e) {
            Log.i("ErrorCargarListVide: ", e.getMessage());
        }
        if (!Video.listaVideos.isEmpty()) {
            exito = true;
        }
        return exito;
    }
}
