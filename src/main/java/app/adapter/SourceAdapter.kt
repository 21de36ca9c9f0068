package app.adapter

import gk.f_2
import gk.s_2

class SourceAdapter(
    val listener: s_2
) : s_2.b_2 {
    /**
     * Returns the same listener for every request. request is ignored.
     */
    override fun a(request: f_2): s_2 = listener
}
