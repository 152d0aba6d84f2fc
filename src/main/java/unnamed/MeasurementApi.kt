package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wrapper Kotlin para a Measurement API da Privacy Sandbox.
 *
 * Faz a ponte com as Callback-based APIs do Android para
 * suspend functions do Kotlin Coroutines.
 */
public class MeasurementApi(context: Context) {

    /**
     * Construction fails if the device has no MeasurementManager service, because this property
     * cannot hold null.
     */
    public val manager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)!!

    /**
     * Retorna o status atual da Measurement API.
     */
    public suspend fun getApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(
            CallbackExecutor(1),
            ContinuationOutcomeReceiver(cont)
        )
    }

    /**
     * Registra um clique ou view de um anúncio (Attribution Source).
     *
     * @param attributionSource URI de registro
     * @param inputEvent Evento de clique ou null para views
     */
    public suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): Unit = suspendCancellableCoroutine { cont ->
        manager.registerSource(
            attributionSource,
            inputEvent,
            CallbackExecutor(1),
            ContinuationOutcomeReceiver(cont)
        )
    }

    /**
     * Registra um trigger de conversão.
     */
    public suspend fun registerTrigger(
        trigger: Uri
    ): Unit = suspendCancellableCoroutine { cont ->
        manager.registerTrigger(
            trigger,
            CallbackExecutor(1),
            ContinuationOutcomeReceiver(cont)
        )
    }

    /**
     * The argument is not passed on. Only MeasurementCompat.prepareWebSource is called before the
     * throw.
     */
    public suspend fun registerWebSource(
        request: WebSourceRequestSpec
    ): Unit = suspendCancellableCoroutine {
        MeasurementCompat.prepareWebSource()
        throw NullPointerException()
    }

    public suspend fun registerWebTrigger(
        request: WebTriggerRequestSpec
    ): Unit = suspendCancellableCoroutine {
        MeasurementCompat.prepareWebTrigger()
        throw NullPointerException()
    }

    public suspend fun deleteRegistrations(
        deletionRequest: DeletionRequestSpec
    ): Unit = suspendCancellableCoroutine {
        MeasurementCompat.prepareDeletion()
        throw NullPointerException()
    }
}
