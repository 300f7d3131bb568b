// Stand-in for the RxBus library (rxbus.ecaray.com.rxbuslib), which is not served on Maven Central (checked).
// Written from its callers in this app, on RxJava 1.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public one-argument method that receives events posted under tag whose type is clazz. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RxBusReact {
    Class clazz();

    String tag();
}
