/*
 * Zero-argument action that applies one fixed change, chosen by kind, to a Compose MutableState.
 * Most kinds set a Boolean. Others set a string, clear to null or empty, remove the last
 * character, or toggle a flag. Kinds 25 and above instead treat the state as holding an ExoPlayer
 * and seek it. Each call returns Unit.
 */
package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class StateUpdateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateUpdateAction(int i, MutableState state) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.state;
        // The value type stored must match the kind: Boolean for flag kinds, String for 7, 8, 18
        // and 19, and ExoPlayer from 25 up. A mismatch fails at the cast.
        switch (i) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                mutableState.setValue("create");
                return Unit.INSTANCE;
            case 8:
                mutableState.setValue("list");
                return Unit.INSTANCE;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                // Kinds 16 and 17 both clear the state to null.
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 18:
                // Works like backspace: "abc" becomes "ab", and an empty string is left as it is.
                // A null value throws here.
                if (((String) mutableState.getValue()).length() > 0) {
                    mutableState.setValue(StringsKt.dropLast((String) mutableState.getValue(), 1));
                }
                return Unit.INSTANCE;
            case 19:
                mutableState.setValue("");
                return Unit.INSTANCE;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                // Kinds 22 and 23 behave like 21 and 20, but each also logs first.
                Log.d("TvPlayer", "Abrindo menu de proporção de tela");
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                Log.d("AspectRatio", "Menu fechado (dismiss)");
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                // Flips the stored Boolean: true becomes false. A null value throws when it is
                // unboxed.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 25:
                // Seek back 10 seconds, not before the start.
                ((ExoPlayer) mutableState.getValue()).seekTo(Math.max(0L, ((ExoPlayer) mutableState.getValue()).getCurrentPosition() - 10000));
                return Unit.INSTANCE;
            default:
                // Seek forward 10 seconds, not past the duration.
                ((ExoPlayer) mutableState.getValue()).seekTo(Math.min(((ExoPlayer) mutableState.getValue()).getDuration(), ((ExoPlayer) mutableState.getValue()).getCurrentPosition() + 10000));
                return Unit.INSTANCE;
        }
    }
}
