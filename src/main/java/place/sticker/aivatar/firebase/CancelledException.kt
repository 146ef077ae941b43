/*
 * Exception without a message, signalling a cancelled push-token request.
 */
package place.sticker.aivatar.firebase

class CancelledException : Exception()
