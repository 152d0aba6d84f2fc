/*
 * Handles broadcasts that the TV home screen sends about this app's channels and programs, and
 * only logs them. onReceive first runs injectIfNeeded, which fetches the receiver's Hilt component
 * from the context once. It then reads the action and the matching channel or program ID extra.
 */
package flix.gratis.tv.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.ReceiverComponent;
import unnamed.TvChannelManager;
import unnamed.TvReceiverComponent;

public final class TvChannelReceiver extends BroadcastReceiver {

    public final Object lock;
    /**
     * Volatile so the unlocked check in injectIfNeeded sees a value set by another thread.
     */
    public volatile boolean injected;

    public TvChannelReceiver() {
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Uses double-checked locking: the first call does the component lookup and sets injected, and
     * later calls return at once.
     */
    public final void injectIfNeeded(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    TvReceiverComponent hiltEntryPoint = 
                        (TvReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    TvChannelReceiver receiver = (TvChannelReceiver) UnsafeCasts.unsafeCast(this);
                    TvChannelManager channelManager =
                        (TvChannelManager) ((ReceiverComponent) hiltEntryPoint).provider.get();
                    this.injected = true;
                }

            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.injectIfNeeded(context, intent);
        Log.d("TvChannelReceiver", "Broadcast recebido: " + intent.getAction());

        String action = intent.getAction();
        // A null action skips the switch; unknown actions fall to the default branch and do
        // nothing.
        if (action != null) {
            switch (action) {
            case "android.media.tv.action.INITIALIZE_PROGRAMS": {
                // Each ID extra defaults to -1 when absent, so a logged -1 means the extra was
                // missing.
                long channelId = intent.getLongExtra("android.media.tv.extra.CHANNEL_ID", -1L);
                Log.d("TvChannelReceiver", "Canal " + channelId + " foi adicionado à Home");
                break;
            }
            case "android.media.tv.action.PREVIEW_PROGRAM_BROWSABLE_DISABLED": {
                long programId = intent.getLongExtra("android.media.tv.extra.PREVIEW_PROGRAM_ID", -1L);
                Log.d("TvChannelReceiver", "Programa " + programId + " foi removido da Home");
                break;
            }
            case "android.media.tv.action.WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED": {
                long programId = intent.getLongExtra("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID", -1L);
                Log.d("TvChannelReceiver", "Programa " + programId + " foi removido do Watch Next");
                break;
            }
            default:
                break;
            }
        }
    }
}
