// Stand-in for the vendor HAP security SDK's ICryptoManager: the key-alias crypto interface.
package hyperion.hap;

import java.util.List;

public interface ICryptoManager {
    List<String> aliases();

    byte[] encrypt(String alias, byte[] data);

    byte[] decrypt(String alias, byte[] data);

    byte[] sign(String alias, byte[] data);

    boolean verify(String alias, byte[] data, byte[] signature);

    void generateKey(String alias, int capabilities);

    void updateKey(String alias, int capabilities);

    void removeKey(String alias);

    byte[] getImportKeyAAD(int capabilities);

    void importKey(String alias, int capabilities, String decryptKeyAlias, byte[] encryptedTmpKey,
            byte[] encryptedKey, byte[] iv, byte[] aad, byte[] tag);

    byte[] exportKey(String alias);
}
