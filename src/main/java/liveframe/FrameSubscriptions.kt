package liveframe

/** The live-frame subscriptions of the camera control screen; CameraControlActivity only creates them. */
class FrameSubscriptions
