/*
 * Receives push messages and turns two kinds of them into system notifications. onMessageReceived
 * first reads the data payload, taking tipo_notificacion and registering the notification channel
 * named after it. When a notification payload is also present, it builds an Intent from the click
 * action, adds extras chosen by the type and posts the notification. Both branches need the type
 * from the data payload: without one the type stays empty and nothing is posted. All notifications
 * share one channel ID and one notification ID.
 */
package pe.com.ixvoza.appacp.negocio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pe.com.ixvoza.appacp.R;

public class MyFirebaseService extends FirebaseMessagingService {

    /**
     * Channel ID used both when registering the channel and when building each notification, so
     * the two uses must stay equal.
     */
    private String TAG = "NOTIFICACION";
    private String CHANNEL_ID = "ACP_MOVIL";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.i(TAG, "From: "+remoteMessage.getFrom());

        String tipo_notificacion = "";

        if (remoteMessage.getData().size()>0) {
            Log.i(TAG, "TITLE: "+remoteMessage.getData().get("titulo"));
            Log.i(TAG, "ACCION: "+remoteMessage.getData().get("accion"));
            Log.i(TAG, "IDCODIGOGENERAL: "+remoteMessage.getData().get("idcodigogeneral"));
            Log.i(TAG, "TIPO_NOTIFICACION: "+remoteMessage.getData().get("tipo_notificacion"));
            // Concatenating with "" turns a missing key into the text "null", which matches
            // neither type checked below.
            tipo_notificacion = ""+remoteMessage.getData().get("tipo_notificacion");
            // Registered again on each data message, with the type as both the channel's name and
            // its description.
            createNotificationChannel(""+remoteMessage.getData().get("tipo_notificacion"),""+remoteMessage.getData().get("tipo_notificacion"));
        }

        if (remoteMessage.getNotification() != null) {
            String titulo = remoteMessage.getNotification().getTitle();
            String mensaje = remoteMessage.getNotification().getBody();

            String click_action = remoteMessage.getNotification().getClickAction();
            remoteMessage.getNotification().getSound();

            Log.i(TAG, "TITLE: "+remoteMessage.getNotification().getTitle());
            Log.i(TAG, "BODY: "+remoteMessage.getNotification().getBody());
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // click_action becomes the Intent action, so the sender's click action chooses the
            // target activity. If the click action is absent, the action is null.
            Intent intent = new Intent(click_action);
            if (tipo_notificacion.equalsIgnoreCase("ALERTA_COVID")) {
                intent.putExtra("titulo_alerta", remoteMessage.getData().get("titulo_alerta"));
                intent.putExtra("idcodigogeneral", remoteMessage.getData().get("idcodigogeneral"));
                intent.putExtra("nombre_completo", remoteMessage.getData().get("nombre_completo"));
                intent.putExtra("numero", remoteMessage.getData().get("numero"));

                // NEW_TASK lets the activity start from this service context, and CLEAR_TASK
                // clears the task it lands in before starting it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Uses request code 0 with FLAG_ONE_SHOT, so the pending intent can be used only
                // once, when the notification is tapped.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notificacion_2020)
                        .setContentTitle(titulo)
                        .setContentText(mensaje)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle())
                        .setContentIntent(pendingIntent)
                        .build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed ID 1002 for every type, so a new notification replaces any one from this
                // service still on screen.
                notificationManager.notify(1002, notification);
            } else if (tipo_notificacion.equalsIgnoreCase("RESPUESTA_RECLAMO")) {
                intent.putExtra("tipo_notificacion", remoteMessage.getData().get("tipo_notificacion"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notificacion_2020)
                        .setContentTitle(titulo)
                        .setContentText(mensaje)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle())
                        .setContentIntent(pendingIntent)
                        .build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1002, notification);
            }
        }
    }

    private void createNotificationChannel(String name,String descripcion) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(descripcion);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
