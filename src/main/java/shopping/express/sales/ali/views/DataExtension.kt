package shopping.express.sales.ali.views

import android.os.Build
import java.util.Base64

/**
 * java.util.Base64 exists only from API 26, so older devices use android.util.Base64. Both read
 * the decoded bytes as UTF-8. Text that is not base64 gives null.
 */
fun String.base64Decoded(): String? = try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val data = Base64.getDecoder().decode(this)
        String(data, Charsets.UTF_8)
    } else {
        val data = android.util.Base64.decode(this, android.util.Base64.DEFAULT)
        String(data, Charsets.UTF_8)
    }
} catch (e: IllegalArgumentException) {
    null
}
