// Stand-in for Compose's ResourceResolutionException: the error of a bitmap resource that won't load.
package E1

class y_2(message: String, cause: Throwable) : RuntimeException(message, cause)
