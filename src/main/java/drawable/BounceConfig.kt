package drawable

import androidx.datastore.preferences.core.c_2

/** Serializer variant 1 of AppUtils.createSerializerFor. */
class BounceConfig : c_2()
