/*
 * Receives a FeedbackRemoteSource constructor argument that is not kept as a property.
 */
package app.source.repository

import app.source.remote.FeedbackRemoteSource

class WeatherRepository(weatherWGRemoteDataSource: FeedbackRemoteSource)
