/*
 * Receives Firebase Cloud Messaging messages. The notification part of a message is shown as a
 * system notification that opens PantallaInicio when tapped; the data part is only logged. On
 * Android O and later, a channel named after TAG is created before the notification is posted.
 */
package pe.com.ixvoza.appacp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MiFirebaseMessagingService extends FirebaseMessagingService{

    public static final String TAG = "NOTICIAS";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "Mensaje recibido de: " + remoteMessage.getFrom());

        // Only messages that carry a notification payload produce a visible notification;
        // data-only messages end up in the logging branch below and nothing else.
        if(remoteMessage.getNotification() != null){
            Log.d(TAG, "Notificación: " + remoteMessage.getNotification().getBody());
            mostrarNotificacion(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

        if(remoteMessage.getData().size() > 0){
            Log.d(TAG, "Data: " + remoteMessage.getData());
        }

    }

    private void mostrarNotificacion(String titulo, String mensaje) {

        Intent intent = new Intent(this, PantallaInicio.class);
        // With CLEAR_TOP, if PantallaInicio is already in the task, the activities above it are
        // removed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent be sent only once, so the tap action works a
        // single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icono_notificacion);
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_icono_notificacion)
                .setLargeIcon(bitmap)
                .setStyle(new Notification.BigTextStyle().bigText(mensaje))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and name are both TAG; creating the same channel id again on each
            // message is accepted by the system, and the builder must carry that id on these
            // versions.
            notificationManager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
            notificationBuilder.setChannelId(TAG);
        }
        // The fixed id 0 means each new notification replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
