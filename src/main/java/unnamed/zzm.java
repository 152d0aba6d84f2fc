package unnamed;

/** The ads SDK's ad overlay, whose zzb() closes it when its dialog is cancelled. */
public interface zzm {
    void zzb();
}
