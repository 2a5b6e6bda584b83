package common

/** The main screen's name for the flag image decoder factory ([app.ip.ResultFactory]). */
typealias FlagLoadListener = app.ip.ResultFactory
