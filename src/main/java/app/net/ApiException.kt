/*
 * Carries an integer error code and a message as an unchecked exception.
 */
package app.net

class ApiException(var code: Int, override var message: String) : RuntimeException()
