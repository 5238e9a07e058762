/*
 * Accepts a FeedbackRemoteSource parameter but declares no property or members using it.
 */
package app.source.repository

import app.source.remote.FeedbackRemoteSource

class SplashRepository(splashWGRemoteDataSource: FeedbackRemoteSource)
