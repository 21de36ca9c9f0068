package app.brilerio

import app.base.BaseUiData
import kotlin.random.Random

/**
 * @param dateRaw Raw date
 * @param date Formatted date
 * @param photoList List of photos
 */
data class BrileRioUIData(
    val dateRaw: String?,
    val date: String?,
    val photoList: List<BrileRioPhotoUIData>,
    override val id: Int = Random.nextInt()
) : BaseUiData(id)
