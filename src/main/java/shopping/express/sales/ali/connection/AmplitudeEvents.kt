/*
 * Event names and an argument key kept as constants for analytics logging.
 */
package shopping.express.sales.ali.connection

object AmplitudeEvents {
    const val INTRO_STARTED = "App: Intro started"
    const val START_MAIN_SCREEN = "App: Start main screen"

    const val EVENT_AD_SHOWN = "Push: Ads shown"
    const val ARG_RESULT = "Result"
}
