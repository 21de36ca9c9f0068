package cameracontrol

/** The camera control screen's event bus; CameraControlActivity only creates it. */
class CameraEventBus
