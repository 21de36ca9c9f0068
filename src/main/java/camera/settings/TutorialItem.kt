/*
 * Holds one tutorial step's heading, description and image value, each nullable.
 */
package camera.settings

data class TutorialItem(
    var tutorialStepHeading: String?,
    var tutorialStepDescription: String?,
    var tutorialImage: Int?
)
