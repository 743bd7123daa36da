// Stand-in for the Pigeon-generated FlutterError of a Flutter plugin: an error with a code and details for Dart.
package apierrors

class ApiException(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
