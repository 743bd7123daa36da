// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message read from its
// bundle, with the members CommonUtils calls.
package pushmessages

import android.net.Uri
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONException

class RemoteMessage(val bundle: Bundle) {
  val messageId: String? = bundle.getString("google.message_id") ?: bundle.getString("message_id")

  /** The string entries that are not Firebase's own keys. */
  val data: Map<String, String> = HashMap<String, String>().also { map ->
    for (key in bundle.keySet()) {
      val value = bundle.get(key)
      if (value is String && !key.startsWith("google.") && !key.startsWith("gcm.") &&
        key != "from" && key != "message_type" && key != "collapse_key"
      ) {
        map[key] = value
      }
    }
  }

  val notification: Notification? =
    if (Notification.param(bundle, "e") == "1") Notification(bundle) else null

  class Notification(bundle: Bundle) {
    val title = param(bundle, "title")
    val titleLocKey = param(bundle, "title_loc_key")
    val titleLocArgs = locArgs(param(bundle, "title_loc_args"))
    val body = param(bundle, "body")
    val bodyLocKey = param(bundle, "body_loc_key")
    val bodyLocArgs = locArgs(param(bundle, "body_loc_args"))
    val smallIcon = param(bundle, "icon")
    val sound = param(bundle, "sound2") ?: param(bundle, "sound")
    val tag = param(bundle, "tag")
    val color = param(bundle, "color")
    val clickAction = param(bundle, "click_action")
    val channelId = param(bundle, "android_channel_id")
    /**
     * FCM's RemoteMessage also treats an empty link as absent; this stub parses it.
     */
    val link: Uri? = (param(bundle, "link_android") ?: param(bundle, "link"))?.let { Uri.parse(it) }
    val imageUrl = param(bundle, "image")
    val ticker = param(bundle, "ticker")
    /**
     * FCM gives null for a priority outside -2 to 2, a visibility outside -1 to 1 or a negative
     * count; this stub keeps any integer.
     */
    val priority = param(bundle, "notification_priority")?.toIntOrNull()
    val visibility = param(bundle, "visibility")?.toIntOrNull()
    val count = param(bundle, "notification_count")?.toIntOrNull()

    companion object {
      /** A notification parameter, under the "gcm.n." prefix or the older "gcm.notification." one. */
      fun param(bundle: Bundle, name: String): String? =
        bundle.getString("gcm.n.$name") ?: bundle.getString("gcm.notification.$name")

      private fun locArgs(json: String?): Array<String>? {
        if (json == null) return null
        return try {
          val array = JSONArray(json)
          Array(array.length()) { array.optString(it) }
        } catch (e: JSONException) {
          null
        }
      }
    }
  }
}
