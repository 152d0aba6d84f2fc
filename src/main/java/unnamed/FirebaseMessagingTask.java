package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs one of two FirebaseMessaging static calls, chosen by mode.
 */
public final class FirebaseMessagingTask implements Runnable {
   public final int mode;
   public final FirebaseMessaging messaging;

   public FirebaseMessagingTask(FirebaseMessaging firebaseMessaging, int mode) {
      this.mode = mode;
      this.messaging = firebaseMessaging;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      FirebaseMessaging firebaseMessaging = this.messaging;
      switch(mode) {
         // Only mode 0 runs c; every other value runs i.
         case 0:
            FirebaseMessaging.c(firebaseMessaging);
            return;
         default:
            FirebaseMessaging.i(firebaseMessaging);
            return;
      }
   }
}
