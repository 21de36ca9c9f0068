package task

/** What a [Task] belongs to; the task keeps it in [Task.owner]. */
interface TaskOwner
