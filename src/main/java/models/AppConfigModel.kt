package models

/** The main screen's name for the update settings ([config.SettingsConfig]). */
typealias AppConfigModel = config.SettingsConfig
