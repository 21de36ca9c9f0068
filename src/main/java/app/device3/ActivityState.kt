package app.device3

/** Per-screen state object that BaseActivity creates; it holds no members yet. */
class ActivityState
