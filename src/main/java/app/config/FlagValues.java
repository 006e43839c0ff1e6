/*
 * Holds a bit mask of which int slots have been written, plus a payload object. setValue stores
 * into an int array payload and sets that slot's bit, and getValue reads slot 7 only once bit 7 is
 * set.
 */
package app.config;

import collections.ObjectVector;
import collections.ObjectVectorEnumerator;
import holders.ValueHolder;

public final class FlagValues implements ValueHolder {
    public int flags;
    public final Object data;

    public FlagValues() {
        data = new int[10];
    }

    public FlagValues(int flags, Object data) {
        this.flags = flags;
        this.data = data;
    }

    public FlagValues(ObjectVector data) {
        this.flags = 0;
        this.data = new ObjectVectorEnumerator(data);
    }

    public final int getValue() {
        // 0x80 is bit 7, so slot 7 is returned only after setValue(7, ...); otherwise 0xffff
        // (65535) is returned.
        return (flags & 0x80) != 0 ? ((int[]) data)[7] : 0xffff;
    }

    public final void setValue(int index, int value) {
        if (index >= 0 && index < ((int[]) data).length) {
            flags |= (1 << index);
            ((int[]) data)[index] = value;
        }
    }
}
