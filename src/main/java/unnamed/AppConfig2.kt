/*
 * Holds mutable app-wide database name and application name settings.
 */
package unnamed

object AppConfig2 {
    var databaseName = "knfund_behaviour"
    var appName = "SampleApp"
}
