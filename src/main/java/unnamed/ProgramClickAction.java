/*
 * Binds a Function3 to a fixed index, title and TvProgram, so that a no-argument invoke passes
 * those three stored values to it in that order, with the index boxed, and returns Unit.INSTANCE.
 */
package unnamed;

import flix.gratis.data.api.TvProgram;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ProgramClickAction implements Function0 {
    public final Function3 callback;
    public final int index;
    public final String title;
    public final TvProgram program;

    public ProgramClickAction(Function3 callback, int index, String title, TvProgram program) {
        this.callback = callback;
        this.index = index;
        this.title = title;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        String str = this.title;
        TvProgram tvProgram = this.program;
        // Whatever the callback returns is discarded.
        this.callback.invoke(Integer.valueOf(i), str, tvProgram);
        return Unit.INSTANCE;
    }
}
