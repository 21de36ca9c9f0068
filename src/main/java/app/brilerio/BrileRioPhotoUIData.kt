package app.brilerio

import app.base.BaseUiData
import kotlin.random.Random

/**
 * @param byteArray Photo bytes
 * @param index Photo index inside its job picture list
 */
data class BrileRioPhotoUIData(
    val byteArray: ByteArray,
    val index: Int = 0,
    override val id: Int = Random.nextInt()
) : BaseUiData(id)
