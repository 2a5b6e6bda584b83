package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** In-process event bus: events go to the subscribers of their class, on the publishing thread. */
object RxBus {
    @JvmField
    val publisher: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun <T : Any> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
