/*
 * Gives each executor thread the same name, "Athena Network", leaving other thread settings at
 * their defaults.
 */
package app.config;

import java.util.concurrent.ThreadFactory;

public final class NetworkThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.setName("Athena Network");
        return t;
    }
}
