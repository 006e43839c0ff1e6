package app.config;

/** Takes network tasks and runs them off the caller's thread. */
public interface SubscribeManager2 {
    /** False when the task was refused (one of the same name is already pending). */
    boolean enqueue(NetworkTask task);
}
