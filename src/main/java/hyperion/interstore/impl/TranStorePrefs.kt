/*
 * Stores named string values in a Preferences DataStore whose file is named by the namespace, and
 * keeps an in-memory list of the names saved through it. Construction blocks to read that list,
 * Java-serialized, from a fixed key. A change callback then re-serializes the whole list and
 * writes it back each time names are inserted or removed. saveString and remove change the value
 * and the list while holding the mutex, and the list write runs inside the list change itself.
 * Byte arrays are kept as strings by using the same charset to decode and encode.
 */
@file:Suppress("SYNCHRONIZED_ON_SUSPEND_ERROR")

package hyperion.interstore.impl

import android.content.Context
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import com.transsion.security.aosp.hap.base.interstore.SecureStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TranStorePrefs(
  context_: Context,
  namespace: String
) : SecureStore {

  private val tag = "StorePrefs"

  companion object {
    /**
     * Exposes the constructor as a static field for Java callers.
     */
    @JvmField
    val creator: (Context, String) -> TranStorePrefs = ::TranStorePrefs
  }

  // Key under which the serialized list of stored names is kept
  private val storageKey = "1c1de458-c44b-11eb-8529-0242ac130003"

  /**
   * Names in insertion order; saveString adds a name only if it is absent, so names added that way
   * never repeat.
   */
  private val items = ObservableArrayList<String>()

  // Serializes saves and removals across suspensions
  private val itemsMutex = Mutex()

  /**
   * If the file cannot be read, its contents are replaced with empty preferences, which drops
   * every value and the saved name list too.
   */
  private val Context.stringDataStore by preferencesDataStore(
    name = namespace,
    corruptionHandler = ReplaceFileCorruptionHandler {
      Log.e(tag, "something went wrong!! preferences corrupted!")
      emptyPreferences()
    }
  )

  private val dataStore = context_.stringDataStore

  /**
   * Returns a copy, so callers do not see later changes.
   */
  override suspend fun aliases(): List<String> {
    return items.toList()
  }

  override suspend fun loadString(name: String): String? {
    val key = stringPreferencesKey(name)
    // Takes only the current snapshot; an absent key gives null.
    return dataStore.data.map {
      it[key]
    }.first()
  }

  @Synchronized
  override suspend fun saveString(name: String, value: String) = itemsMutex.withLock {
    saveStringInner(name, value)
    // Re-saving an existing name leaves the list unchanged, so no callback fires and the list is
    // not rewritten.
    if (items.indexOf(name) == -1) {
      items.add(name)
    }
    Unit
  }

  // Writes the value without touching the list of stored names
  private suspend fun saveStringInner(name: String, value: String) {
    val keyPref = stringPreferencesKey(name)
    dataStore.edit {
      it[keyPref] = value
    }
  }

  override suspend fun loadBytes(name: String): ByteArray? {
    // A missing value stays null rather than becoming an empty array.
    return loadString(name)?.toByteArray(TranConstantsTmp.latin1Charset)
  }

  override suspend fun saveBytes(name: String, bytes: ByteArray) {
    val str = String(bytes, TranConstantsTmp.latin1Charset)
    saveString(name, str)
  }

  @Synchronized
  override suspend fun remove(name: String) = itemsMutex.withLock {
    val key = stringPreferencesKey(name)
    // The value is removed before the name; removing an unknown name changes no list entry, so the
    // stored list is not rewritten.
    dataStore.edit {
      it.remove(key)
    }
    items.remove(name)
    Unit
  }

  init {
    runBlocking {

      // On first use nothing is stored under the key, so the list starts empty.
      val ba = loadBytes(storageKey)
      ba?.let {
        // Both catch branches yield Unit, which fails the ArrayList check below and leaves the
        // list empty.
        val a = try {
          val fileInput = ByteArrayInputStream(ba)
          val objectInput = ObjectInputStream(fileInput)

          val k = objectInput.readObject()
          objectInput.close()
          fileInput.close()
          k
        } catch (e: IOException) {
          e.printStackTrace()
        } catch (c: ClassNotFoundException) {
          System.out.println("Class not found")
          c.printStackTrace()
        }

        if (a is ArrayList<*>) {
          // Elements are not checked to be strings.
          items.addAll(a as Collection<String>)
        }
      }
    }

    // Registered after loading, so filling the list above does not write it straight back.
    items.addOnListChangedCallback(
      object : ObservableList.OnListChangedCallback<ObservableList<String>>() {
        override fun onItemRangeInserted(
          sender: ObservableList<String>?,
          positionStart: Int,
          itemCount: Int
        ) {
          // Runs on the caller's thread inside saveString's lock, blocking until the list is
          // stored.
          runBlocking {
            sender?.let {
              val ao = ArrayList(it)
              val ba: ByteArray? = try {
                val fileOutput = ByteArrayOutputStream()
                val objectOutput = ObjectOutputStream(fileOutput)

                objectOutput.writeObject(ao)

                val bytes = fileOutput.toByteArray()

                objectOutput.close()
                fileOutput.close()
                bytes
              } catch (e: IOException) {
                e.printStackTrace()
                null
              }
              ba?.let {
                val str = String(it, TranConstantsTmp.latin1Charset)
                // Uses saveStringInner so the list's own key is never added to the list.
                saveStringInner(storageKey, str)
              }
            }
          }
        }

        override fun onItemRangeRemoved(
          sender: ObservableList<String>?,
          positionStart: Int,
          itemCount: Int
        ) {
          // Same rewrite as for insertion, storing the list after the name is gone.
          runBlocking {
            sender?.let {
              val ao = ArrayList(it)
              val ba: ByteArray? = try {
                val fileOutput = ByteArrayOutputStream()
                val objectOutput = ObjectOutputStream(fileOutput)

                objectOutput.writeObject(ao)

                val bytes = fileOutput.toByteArray()

                objectOutput.close()
                fileOutput.close()
                bytes
              } catch (e: IOException) {
                e.printStackTrace()
                null
              }
              ba?.let {
                val str = String(it, TranConstantsTmp.latin1Charset)
                saveStringInner(storageKey, str)
              }
            }
          }
        }

        // Replacing or moving entries does not rewrite the stored list.
        override fun onChanged(sender: ObservableList<String>?) {
        }

        override fun onItemRangeChanged(
          sender: ObservableList<String>?,
          positionStart: Int,
          itemCount: Int
        ) {
        }

        override fun onItemRangeMoved(
          sender: ObservableList<String>?,
          fromPosition: Int,
          toPosition: Int,
          itemCount: Int
        ) {
        }

      }
    )
  }

}
