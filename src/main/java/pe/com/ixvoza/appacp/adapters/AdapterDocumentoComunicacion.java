/*
 * Shows communication documents as cards with year and month, title and a cover image loaded
 * through Picasso. Tapping a card publishes the document in the static
 * FragDocumentosComunicaciones.objD. It then fills and reveals that fragment's static information
 * card (cv_informacion, tv_titulo, tv_datos), so those static views must already exist before any
 * tap.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.FragDocumentosComunicaciones;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.DocumentoComunicacion;
import pe.com.ixvoza.appacp.application.MiAplicacion;

public class AdapterDocumentoComunicacion extends RecyclerView.Adapter<AdapterDocumentoComunicacion.ViewHolderPackingList> {

    Context context;
    ArrayList<DocumentoComunicacion> listaPL;
    private String[] listaColores={"#00AB74","#C6C7C2","#dee1e8","#66aea6"};

    public AdapterDocumentoComunicacion(Context context, ArrayList<DocumentoComunicacion> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_documento_comunicacion,parent,false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPackingList list, int position) {
        final DocumentoComunicacion objP=listaPL.get(position);
        // MES must be an integer string; the parsed month number is passed to MiAplicacion.getMes,
        // and its result is shown as "year / month".
        list.tv_anio.setText(objP.getANIO()+" / "+MiAplicacion.getMes(Integer.parseInt(objP.getMES())));
        list.tv_titulo.setText(objP.getTITULO());
        // Logs each bound description with a leading "|" under the tag "LOGGGG".
        Log.i("LOGGGG","|"+objP.getDESCRIPCION());




        // fit() and centerCrop() scale the image to the ImageView's measured size. If loading
        // fails, img_galeria_fotos is shown; both callbacks only log.
        Picasso.get().load(""+objP.getURL_PORTADA()).fit().centerCrop()
                .error(R.drawable.img_galeria_fotos).into(list.img_portada, new Callback() {
            @Override
            public void onSuccess() {
                Log.i("IMAGEN", "CARGADA");
            }

            @Override
            public void onError(Exception e) {
                Log.i("IMAGEN", "ERROR");

            }
        });
        list.rl_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the record at the bind-time position and stores it in the static field,
                // where the fragment picks up the selected document.
                FragDocumentosComunicaciones.objD=listaPL.get(position);
                // estadoInformacion only chooses the animation (scale-in when true, fade-in
                // otherwise); both branches make the card visible.
                if (FragDocumentosComunicaciones.estadoInformacion){
                    Animation animation=AnimationUtils.loadAnimation(context,R.anim.scale_in);
                    FragDocumentosComunicaciones.cv_informacion.startAnimation(animation);
                    FragDocumentosComunicaciones.cv_informacion.setVisibility(View.VISIBLE);

                }else{
                    Animation animation=AnimationUtils.loadAnimation(context,R.anim.fade_in);
                    FragDocumentosComunicaciones.cv_informacion.startAnimation(animation);
                    FragDocumentosComunicaciones.cv_informacion.setVisibility(View.VISIBLE);
                }
                FragDocumentosComunicaciones.tv_titulo.setText(objP.getTITULO());
                // Detail line has the form "description / Ed. edition / month year"; MES must
                // parse as an integer here too.
                FragDocumentosComunicaciones.tv_datos.setText(objP.getDESCRIPCION()+" / Ed. "+objP.getEDICION()+" / "+MiAplicacion.getMes(Integer.parseInt(objP.getMES()))+" "+objP.getANIO());
            }
        });
        // Every card gets the same background colour, whatever its position.
        list.cv_documento.setCardBackgroundColor(Color.parseColor("#dee1e8"));
    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        TextView tv_anio, tv_titulo;
        ImageView img_portada;
        RelativeLayout rl_cv;
        CardView cv_documento;




        public ViewHolderPackingList(@NonNull View view) {
            super(view);
            cv_documento = view.findViewById(R.id.cv_documento);
            tv_anio = view.findViewById(R.id.tv_anio);
            tv_titulo = view.findViewById(R.id.tv_titulo);
            img_portada = view.findViewById(R.id.img_portada);
            rl_cv = view.findViewById(R.id.rl_cv);
        }
    }

}
