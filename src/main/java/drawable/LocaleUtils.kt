package drawable

import androidx.datastore.preferences.core.c_2

/** Serializer variant 0 (and the fallback) of AppUtils.createSerializerFor. */
class LocaleUtils : c_2()
