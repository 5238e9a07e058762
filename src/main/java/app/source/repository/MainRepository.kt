/*
 * Takes a FeedbackRemoteSource as a constructor parameter only, without storing it as a property.
 */
package app.source.repository

import app.source.remote.FeedbackRemoteSource

class MainRepository(mainDatasource: FeedbackRemoteSource)
