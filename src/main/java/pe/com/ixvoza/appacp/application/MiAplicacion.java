/*
 * Holds process-wide session values and shared static helpers that screens call: photo loading
 * with filename fallbacks, a map-marker bitmap builder, and two-digit and month-name formatting.
 * The platform calls attachBaseContext and then onCreate once per process, so MultiDex and a
 * ViewPump font interceptor are installed before any screen inflates views. Each photo loader
 * builds its URLs from Http.URL_FOTOS, a folder, a name or Http.DNI_USUARIO, and an extension. A
 * failed Picasso or Glide request starts the next variant from its failure callback, so attempts
 * run one after another and stop at the first success. load_photo_profile_final_acp writes URL_1
 * and URL_2, and its own later callbacks read them back.
 */
package pe.com.ixvoza.appacp.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;

/**
 * As the Application subclass there is one instance per process, and the static fields below keep
 * their values across activities for that whole lifetime, until the process ends or code resets
 * them.
 */
public class MiAplicacion extends Application {

    /**
     * Session strings for the signed-in user. vaciarDatosTemporales sets all five back to null, so
     * readers must cope with null both before they are filled and after a reset.
     */
    public static String USUARIO_NISIRA, NOMBRE, DNI, IDPERMISO, TOKEN;
    /**
     * Starts true and is not touched by vaciarDatosTemporales, so clearing the session strings
     * leaves this flag at whatever value it last held.
     */
    public static boolean INVITADO = true;
    /**
     * Base folder that load_photo_profile_final_acp tries first. That method rewrites it on every
     * call and reads it again inside its failure callbacks; it stays empty until the method first
     * runs.
     */
    public static String URL_1 = "";
    /**
     * Second base folder for load_photo_profile_final_acp, tried only after all four names under
     * URL_1 have failed. It follows the same write-then-read pattern as URL_1.
     */
    public static String URL_2 = "";

    /**
     * MultiDex.install has to run here, before onCreate and before any class from a secondary dex
     * file is loaded; on platforms without native multidex support, early class lookups would
     * otherwise fail.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Registers one global ViewPump with a Calligraphy interceptor. Views inflated through a
        // ViewPump-wrapped context get rubrik_regular.otf from assets as their default font, and a
        // single view can pick another file through the fontPath attribute. Doing this in onCreate
        // makes it ready before the first activity inflates its layout.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/rubrik_regular.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

    }

    // LIMPIAR DATOS TEMP.

    public static void vaciarDatosTemporales() {

        // Resets the five session strings to null; INVITADO, URL_1 and URL_2 keep their values. A
        // screen that reads, say, TOKEN after this call gets null and must not dereference it.
        USUARIO_NISIRA = null;
        NOMBRE = null;
        DNI = null;
        IDPERMISO = null;
        TOKEN = null;

    }

    // VALIDAR SI EL TEXTO INGRESADO ES NÚMERICO

    public static boolean validarNumero(String numero) {

        // The pattern allows zero or more ASCII digits across the whole string. So "0123" gives
        // true, "12a", "-5" and "1.5" give false, and the empty string gives true. A null argument
        // throws NullPointerException, because matches is called on it.
        if (numero.matches("[0-9]*")) {
            return true;
        }
        return false;
    }

    // CARGA LA FOTO DE PERFIL DEL USUARIO, PROBANDO .jpg, .JPG, .png Y .PNG

    public static void load_photo_profile(final ImageView imagen, final String nombre) {
        // Tries four names in turn, each new request launched from the previous one's onError, and
        // never reads a cached copy from memory or disk, so a photo replaced on the server shows
        // up. For nombre "ab12" the order is ab12.jpg, ab12.JPG, ab12.png, ab12.PNG. The holder
        // drawable stays in the view while each request loads and after it fails.
        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg")
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagen, new Callback() {
                    // A success ends the chain, because requests for further variants are only
                    // started from onError.
                    @Override
                    public void onSuccess() {
                        Log.i("IMAGEN", "CARGADA");
                    }

                    // Picasso has already put the error drawable into imagen when this runs, so
                    // the next request replaces it only if its own file loads.
                    @Override
                    public void onError(Exception e) {
                        Log.i("IMAGEN", "ERROR");
                        // ".jpg".toUpperCase() is evaluated before the concatenation, so only the
                        // suffix becomes ".JPG"; nombre "ab12" requests ab12.JPG, not AB12.JPG.
                        // Calling into again on the same view replaces the finished request for
                        // that view.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg".toUpperCase())
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagen, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.i("IMAGEN", "CARGADA");
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Log.i("IMAGEN", "ERROR");
                                        // The third attempt switches to lowercase ".png". This
                                        // stage logs its success under the tag "IMAGEN PDA",
                                        // unlike the two jpg stages.
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png")
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagen, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        Log.i("IMAGEN PDA", "CARGADA");
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        Log.i("IMAGEN", "ERROR");
                                                        // Last variant, ".PNG", produced by the same
                                                        // toUpperCase call on the suffix. Its onError only
                                                        // logs, so after four failures the view keeps the
                                                        // holder drawable and the caller is never told.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png".toUpperCase())
                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagen, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                        Log.i("IMAGEN PDA", "CARGADA");
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                        Log.i("IMAGEN", "ERROR");
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Same four-name order as load_photo_profile, but without the no-cache policies. Picasso may
     * therefore serve a copy held in memory or on disk, and a photo changed on the server can
     * appear only once the cached copy is gone. The log tags and messages ERROR1 to ERROR4 number
     * the stages, showing which variant failed.
     */
    public static void load_photo_profile_2(final ImageView imagen, final String nombre) {
        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagen, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("IMAGEN JPG_LOWER", "CARGADA");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i("IMAGEN", "ERROR1");
                        // Second try, nombre plus ".JPG", reached only after the lowercase jpg
                        // request has failed.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg".toUpperCase())
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagen, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.i("IMAGEN JPG_UPPER", "CARGADA");

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Log.i("IMAGEN", "ERROR2");
                                        // Third try, lowercase ".png", with the same holder
                                        // drawable as placeholder and error image.
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png")
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagen, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        Log.i("IMAGEN PNG_LOWER", "CARGADA");
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        Log.i("IMAGEN", "ERROR3");
                                                        // Fourth and last try. If it fails the holder
                                                        // drawable stays in place and only ERROR4 is logged.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png".toUpperCase())
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagen, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                        Log.i("IMAGEN PNG_UPPER", "CARGADA");
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                        Log.i("IMAGEN", "ERROR4");
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Runs the same steps as load_photo_profile_2 but takes a CircleImageView. That class is an
     * ImageView subclass, so the same Picasso into calls apply to it unchanged.
     */
    public static void load_photo_profile_3(final CircleImageView imagen, final String nombre) {
        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagen, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("IMAGEN JPG_LOWER", "CARGADA");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i("IMAGEN", "ERROR1");
                        // Stage two. Each stage repeats placeholder and error, so the holder is
                        // shown again while this request runs.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg".toUpperCase())
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagen, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.i("IMAGEN JPG_UPPER", "CARGADA");

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Log.i("IMAGEN", "ERROR2");

                                        // Stage three, lowercase png under the same colaboradores/
                                        // folder.
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png")
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagen, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        Log.i("IMAGEN PNG_LOWER", "CARGADA");
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        Log.i("IMAGEN", "ERROR3");

                                                        // Stage four. Nothing further is requested if it
                                                        // fails.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png".toUpperCase())
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagen, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                        Log.i("IMAGEN PNG_UPPER", "CARGADA");
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                        Log.i("IMAGEN", "ERROR4");
                                                                    }
                                                                });
                                                    }
                                                });

                                    }
                                });
                    }
                });
    }


    /**
     * Reads the name from Http.DNI_USUARIO rather than a parameter, so that field must be set
     * before the call. Each fallback reads the field again when it builds its URL, so a change in
     * mid-chain alters the later URLs. The order is .jpg, .JPG, .PNG, then .png, with caching off.
     */
    public static void load_photo_profile_4(final CircleImageView imagenUsuario){

        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/" + Http.DNI_USUARIO + ".jpg")
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagenUsuario, new Callback() {
                    // The callbacks in this chain are empty, so success and the final failure are
                    // both silent.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Second try, with the literal ".JPG" suffix instead of a toUpperCase
                        // call.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/" + Http.DNI_USUARIO + ".JPG")
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagenUsuario, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // The third try goes to uppercase ".PNG" before lowercase,
                                        // the reverse of the png order in load_photo_profile.
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/" + Http.DNI_USUARIO + ".PNG")
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagenUsuario, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Fourth try, lowercase ".png", still with caching
                                                        // off.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + Http.DNI_USUARIO + ".png")
                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagenUsuario, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                    }

                                                                    // End of the chain. After four failures the holder
                                                                    // drawable stays and nothing is reported.
                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Same four-step order and caching as load_photo_profile_4, but under the colaboradores/sede2/
     * folder. It uses ic_colaborador_sf_holder_pg_qali as both placeholder and error image.
     */
    public static void load_photo_profile_4_qali(final CircleImageView imagenUsuario){

        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/sede2/" + Http.DNI_USUARIO + ".jpg")
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg_qali)
                .error(R.drawable.ic_colaborador_sf_holder_pg_qali)
                .into(imagenUsuario, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Second try, ".JPG" under the sede2 folder; every nested request repeats
                        // both the folder and the qali holder drawable.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/sede2/" + Http.DNI_USUARIO + ".JPG")
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                .error(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                .into(imagenUsuario, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Third try, uppercase ".PNG" under sede2.
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/sede2/" + Http.DNI_USUARIO + ".PNG")
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                                .into(imagenUsuario, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Fourth try, lowercase ".png" under sede2. Its
                                                        // empty onError ends the chain with the qali holder
                                                        // showing.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/sede2/" + Http.DNI_USUARIO + ".png")
                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg_qali)
                                                                .into(imagenUsuario, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }


    /**
     * Loads through Glide as a Bitmap into a SimpleTarget and copies the result into imagen with
     * setImageBitmap. No placeholder or error image is set, so the view keeps its previous content
     * until one of the four names (.jpg, .JPG, .png, .PNG) loads.
     */
    public static void load_photo_profile_5(final CircleImageView imagen, final String nombre, final Context context,
                                            final GoogleMap map, LatLng posicion) {
        // Glide.with(context) ties each request to the lifecycle of context. If that is an
        // Activity that gets destroyed, its pending attempts are cleared and the chain stops
        // there.
        Glide.with(context)
                .asBitmap()
                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Success stops the chain, because this branch starts no further request.
                        imagen.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The next request starts before super.onLoadFailed is called below, so
                        // the fallback is issued first and the superclass hook runs afterwards in
                        // the same callback.
                        Glide.with(context)
                                .asBitmap()
                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg".toUpperCase())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        imagen.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawableIntento2) {
                                        // Third name, lowercase ".png". Each level's super call
                                        // passes its own failure drawable parameter, which is
                                        // errorDrawableIntento2 at this level.
                                        Glide.with(context)
                                                .asBitmap()
                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png")
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        imagen.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawableIntento3) {
                                                        // Fourth and last name. Its onLoadFailed only defers
                                                        // to the superclass, leaving imagen unchanged.
                                                        Glide.with(context)
                                                                .asBitmap()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png".toUpperCase())
                                                                .into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                        imagen.setImageBitmap(resource);
                                                                    }

                                                                    @Override
                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                        super.onLoadFailed(errorDrawable);
                                                                    }
                                                                });



                                                        super.onLoadFailed(errorDrawableIntento3);
                                                    }
                                                });



                                        super.onLoadFailed(errorDrawableIntento2);
                                    }
                                });

                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    // CARGA LA FOTO CIRCULAR

    public static void load_photo_profile_6(final CircleImageView imagenUsuario, final String nombre) {
        // Uses the same four names and order as load_photo_profile_4 (.jpg, .JPG, .PNG, .png) with
        // caching off. The name comes from nombre instead of Http.DNI_USUARIO, so the caller
        // chooses whose photo loads.
        Picasso.get()
                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".jpg")
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagenUsuario, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Second try, literal ".JPG" appended to nombre.
                        Picasso.get()
                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".JPG")
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagenUsuario, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Third try, uppercase ".PNG".
                                        Picasso.get()
                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".PNG")
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagenUsuario, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Fourth and last try, lowercase ".png"; after it
                                                        // fails the holder drawable remains.
                                                        Picasso.get()
                                                                .load(Http.URL_FOTOS + "colaboradores/" + nombre + ".png")
                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagenUsuario, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }


    // PRUEBA EN URL_1 Y LUEGO EN URL_2, CON .JPG, .jpg, .PNG Y .png
    public static void load_photo_profile_final_acp(final CircleImageView imagenUsuario){

        // The list holds only the two lowercase suffixes, and each attempt gets its exact case
        // from toUpperCase or toLowerCase. Index 0 yields ".JPG" or ".jpg", and index 1 yields
        // ".PNG" or ".png". The list is final so that the nested callbacks can capture it.
        final ArrayList<String> formatos  = new ArrayList<String>();
        formatos.clear();
        formatos.add(".jpg");
        formatos.add(".png");

        // Http.TIPO_USUARIO must be non-null, since equalsIgnoreCase is called on it. Codes 001,
        // 013, 256 and 282 pick the colaboradores/ and personal1/fotos_movil/ folders, and 271 and
        // 272 pick colaboradores/sede2/ and personal2/fotos_movil/. Any other code, such as "500",
        // reaches the last branch, which sets the same folders as the first.
        if (Http.TIPO_USUARIO.equalsIgnoreCase("001") || Http.TIPO_USUARIO.equalsIgnoreCase("013") ||
                Http.TIPO_USUARIO.equalsIgnoreCase("256") || Http.TIPO_USUARIO.equalsIgnoreCase("282")){
            URL_1 = Http.URL_FOTOS + "colaboradores/";
            URL_2 = Http.URL_FOTOS + "personal1/fotos_movil/";
        }else{
            // For example, a TIPO_USUARIO of "272" sets URL_1 to Http.URL_FOTOS +
            // "colaboradores/sede2/". The first request is then that folder plus DNI_USUARIO plus
            // ".JPG".
            if (Http.TIPO_USUARIO.equalsIgnoreCase("271") || Http.TIPO_USUARIO.equalsIgnoreCase("272")){
                URL_1 = Http.URL_FOTOS + "colaboradores/sede2/";
                URL_2 = Http.URL_FOTOS + "personal2/fotos_movil/";
            }else{
                URL_1 = Http.URL_FOTOS + "colaboradores/";
                URL_2 = Http.URL_FOTOS + "personal1/fotos_movil/";
            }
        }


        // Logs both bases joined to the DNI without an extension, which is the prefix the eight
        // attempts below share; the leading bar marks where the value starts.
        Log.i("URL_1","|"+URL_1+Http.DNI_USUARIO);
        Log.i("URL_2","|"+URL_2+Http.DNI_USUARIO);

        // First of eight attempts: uppercase jpg under URL_1. URL_1, URL_2 and Http.DNI_USUARIO
        // are read again when each fallback builds its URL. A second call of this method before
        // the chain ends therefore rewrites the bases that these pending callbacks use.
        Picasso.get()
                .load(URL_1 + Http.DNI_USUARIO+formatos.get(0).toUpperCase())
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(imagenUsuario, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Second attempt: lowercase jpg under URL_1.
                        Picasso.get()
                                .load(URL_1 + Http.DNI_USUARIO+formatos.get(0).toLowerCase())
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(imagenUsuario, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Third attempt: uppercase png under URL_1.
                                        Picasso.get()
                                                .load(URL_1 + Http.DNI_USUARIO+formatos.get(1).toUpperCase())
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(imagenUsuario, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Fourth and last attempt under URL_1: lowercase
                                                        // png. Its failure hands over to URL_2.
                                                        Picasso.get()
                                                                .load(URL_1 + Http.DNI_USUARIO+formatos.get(1).toLowerCase())
                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(imagenUsuario, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                    }

                                                                    @Override
                                                                    public void onError(Exception e) {

                                                                        // The fifth attempt repeats the same case order
                                                                        // (JPG, jpg, PNG, png), now under URL_2.
                                                                        Picasso.get()
                                                                                .load(URL_2 + Http.DNI_USUARIO+formatos.get(0).toUpperCase())
                                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                .into(imagenUsuario, new Callback() {
                                                                                    @Override
                                                                                    public void onSuccess() {
                                                                                    }

                                                                                    @Override
                                                                                    public void onError(Exception e) {

                                                                                        // Sixth attempt: lowercase jpg under URL_2.
                                                                                        Picasso.get()
                                                                                                .load(URL_2 + Http.DNI_USUARIO+formatos.get(0).toLowerCase())
                                                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                .into(imagenUsuario, new Callback() {
                                                                                                    @Override
                                                                                                    public void onSuccess() {
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onError(Exception e) {
                                                                                                        // Seventh attempt: uppercase png under URL_2.
                                                                                                        Picasso.get()
                                                                                                                .load(URL_2 + Http.DNI_USUARIO+formatos.get(1).toUpperCase())
                                                                                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                                .into(imagenUsuario, new Callback() {
                                                                                                                    @Override
                                                                                                                    public void onSuccess() {
                                                                                                                    }

                                                                                                                    // Eighth and last attempt: lowercase png under
                                                                                                                    // URL_2, started on the same line as the onError
                                                                                                                    // that launches it.
                                                                                                                    @Override
                                                                                                                    public void onError(Exception e) {      Picasso.get()
                                                                                                                            .load(URL_2 + Http.DNI_USUARIO+formatos.get(1).toLowerCase())
                                                                                                                            .networkPolicy(NetworkPolicy.NO_CACHE)
                                                                                                                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                                                                                            .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                                            .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                                                                            .into(imagenUsuario, new Callback() {
                                                                                                                                @Override
                                                                                                                                public void onSuccess() {
                                                                                                                                }

                                                                                                                                // After all eight names fail, the holder drawable
                                                                                                                                // stays and nothing is logged or returned.
                                                                                                                                @Override
                                                                                                                                public void onError(Exception e) {
                                                                                                                                }
                                                                                                                            });
                                                                                                                    }
                                                                                                                });
                                                                                                    }
                                                                                                });
                                                                                    }

                                                                                });

                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }


    // MARCADOR EN EL MAPA (PERSONA)

    public static Bitmap marcador_persona(Context context, Bitmap imgPerfil) {

        // Builds the marker from the item_marker_persona layout. The profile bitmap goes into its
        // circular view, and the view is measured and laid out off screen. It is then drawn onto a
        // new ARGB_8888 bitmap sized to the measured view, which is returned.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params from XML, so the code sets
        // its own params below.
        @SuppressLint("InflateParams") View myMarkerView = inflater.inflate(R.layout.item_marker_persona, null);

        // The layout must contain a CircleImageView with id mark_cv_usuario; otherwise
        // findViewById returns null and setImageBitmap throws.
        CircleImageView imgUsuario = myMarkerView.findViewById(R.id.mark_cv_usuario);
        imgUsuario.setImageBitmap(imgPerfil);

        // context must be an Activity, because it is cast to one to reach the window manager. An
        // application context throws ClassCastException here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width 52 is in raw pixels, not dp, so it does not scale with screen density.
        myMarkerView.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The plain pixel counts passed as measure specs have zero mode bits, which is
        // MeasureSpec.UNSPECIFIED. The view therefore measures to its content, with the screen
        // size serving only as a size hint.
        myMarkerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Layout gives the view the full screen bounds, while the bitmap below is sized from the
        // measured width and height, and drawing is clipped to that size.
        myMarkerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        myMarkerView.buildDrawingCache();

        // The measured width and height must both be above zero, or createBitmap throws
        // IllegalArgumentException, so the layout needs visible content.
        Bitmap bitmap = Bitmap.createBitmap(myMarkerView.getMeasuredWidth(), myMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myMarkerView.draw(canvas);

        return bitmap;

    }

    /**
     * Pads 0 to 9 with a leading zero to two characters and returns any other value as plain
     * digits. For example, 7 gives "07" and 12 gives "12". -3 falls to the default case as "-3",
     * and 100 keeps all three digits.
     */
    public static String diaOMes(int diaMes){

        String m = "";

        switch (diaMes){

            case 0:
                m = "00";
                break;
            case 1:
                m = "01";
                break;
            case 2:
                m = "02";
                break;
            case 3:
                m = "03";
                break;
            case 4:
                m = "04";
                break;
            case 5:
                m = "05";
                break;
            case 6:
                m = "06";
                break;
            case 7:
                m = "07";
                break;
            case 8:
                m = "08";
                break;
            case 9:
                m = "09";
                break;
            // Every value outside 0 to 9 lands here, negatives included, so only 10 to 99 are sure
            // to come out as exactly two characters.
            default:
                m = String.valueOf(diaMes);
                break;
        }

        return  m;
    }

    /**
     * The month's name for 1 to 12 (1 gives "Enero"); any other value comes back as its number.
     */
    public static String getMes(int mes){

        // Index 0 holds Enero, so a month number maps to index mes - 1 below.
        String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
                "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

        // The bounds check keeps 0, 13 or a negative value from indexing outside the array. For
        // mes 3 the lookup reads index 2, "Marzo".
        if (mes >= 1 && mes <= 12) {
            return meses[mes - 1];
        }
        // Out-of-range values come back as unpadded digits: 0 gives "0", and 13 gives "13".
        return String.valueOf(mes);
    }
}
