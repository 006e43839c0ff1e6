// Stand-in for the vendor HAP security SDK's IStoreManager: the secure key-value and file store interface.
package hyperion.hap;

import java.util.List;

public interface IStoreManager {
    void saveString(String name, String value);

    String loadString(String name);

    void saveFile(String name, String fromPath);

    void loadFile(String name, String toPath);

    void remove(String name, int type);

    List<String> getKeys(int type);

    void saveByteArray(String name, byte[] value);

    byte[] loadByteArray(String name);

    void saveStringPersist(String name, String value);

    String loadStringPersist(String name);
}
