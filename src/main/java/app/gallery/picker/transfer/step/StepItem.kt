package app.gallery.picker.transfer.step

/** The sending side's name for the transfer screens' shared state: the same object. */
typealias StepItem = app.lan.transfer.data.step.StepItem
