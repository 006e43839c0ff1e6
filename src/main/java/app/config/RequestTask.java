package app.config;

/** A network task known by a key; the key is also its name in the dispatcher. */
public abstract class RequestTask extends NetworkTask {
    public int type;

    public abstract String getKey();

    @Override
    public String getName() {
        return getKey();
    }
}
