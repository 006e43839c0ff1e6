/*
 * Builds a JDK dynamic proxy for one interface that routes every call to the given handler, or
 * returns null when no handler is given.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory
{
  public static <T> T create(Class<T> type, InvocationHandler handler)
  {
    if (handler == null) {
      return null;
    }
    Object proxy = Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[] { type }, handler);
    return type.cast(proxy);
  }
}
