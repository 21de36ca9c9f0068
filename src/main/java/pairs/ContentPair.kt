/*
 * Holds an OkHttp request and response, either of which may be null.
 */
package pairs

import okhttp3.Request
import okhttp3.Response

class ContentPair(val first: Request?, val second: Response?)
