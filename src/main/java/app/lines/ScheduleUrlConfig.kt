package app.lines

/**
 * The Rodalies timetable page (its query left open for the route parameters) and the Twitter account of
 * the service. The system property lorlazo.schedule.url points the timetable at another host.
 */
object ScheduleUrlConfig {
    fun baseUrl(): String =
        System.getProperty("lorlazo.schedule.url", "https://horarios.renfe.com/cer/hjcer310.jsp") + "?nucleo=50&i=s&cp=NO"

    fun twitterAccount() = "rodalies"
}
