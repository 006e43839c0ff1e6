package app.math;

/** Receives an int value (WorkInfoMapper.configure). */
public interface ValueSink {
    void put(int value);
}
