// Stand-in for the RxBus library (rxbus.ecaray.com.rxbuslib), which is not served on Maven Central (checked).
// Written from its callers in this app, on RxJava 1.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Event bus: post(tag, event) delivers, on the main thread, to every public @RxBusReact method of
 * each registered object whose tag matches and whose clazz is an instance check the event passes.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());
    private final Map<Object, CompositeSubscription> registered = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(final Object target) {
        if (registered.containsKey(target)) return;
        CompositeSubscription subscriptions = new CompositeSubscription();
        for (final Method method : target.getClass().getMethods()) {
            final RxBusReact react = method.getAnnotation(RxBusReact.class);
            if (react == null) continue;
            subscriptions.add(bus.filter(new Func1<Object[], Boolean>() {
                @Override
                public Boolean call(Object[] posted) {
                    return react.tag().equals(posted[0]) && react.clazz().isInstance(posted[1]);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                @Override
                public void call(Object[] posted) {
                    try {
                        method.invoke(target, posted[1]);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }));
        }
        registered.put(target, subscriptions);
    }

    public synchronized void unregister(Object target) {
        CompositeSubscription subscriptions = registered.remove(target);
        if (subscriptions != null) subscriptions.unsubscribe();
    }

    public void post(String tag, Object event) {
        bus.onNext(new Object[]{tag, event});
    }
}
