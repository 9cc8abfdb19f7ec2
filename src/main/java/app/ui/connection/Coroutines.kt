/*
 * Kotlin entry points that turn the activity's Java suspend-lambda classes into plain suspend
 * calls. Each one builds its lambda with the activity or token and a null continuation, then runs
 * it through runLambda and returns the typed result. nodesCoroutine is the exception: it does not
 * suspend and runs the kind-2 ApiDataProvider directly through Runner on the calling thread.
 */
package app.ui.connection

import app.util.ConnectResult
import app.util.Runner
import app.vpn.MeResult
import app.vpn.RegisterResult
import app.vpn.VpnNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ru.garsalio.app.MainActivity

// Runs one of the app's Java suspend lambdas (a Function2 of scope and continuation) as a suspend
// lambda and returns its result.
@Suppress("UNCHECKED_CAST")
private suspend fun <T> runLambda(lambda: Any): T = coroutineScope { (lambda as suspend CoroutineScope.() -> T)(this) }

internal suspend fun MainActivity.connectCoroutine(token: String): ConnectResult = runLambda(ConnectCoroutine(this, token, null))

internal suspend fun MainActivity.statusCoroutine(token: String): MeResult = runLambda(StatusCoroutine(this, token, null))

internal suspend fun MainActivity.displayStatusCoroutine(token: String): MeResult = runLambda(DisplayStatusCoroutine(this, token, null))

internal suspend fun fetchCoroutine(token: String): MeResult = runLambda(FetchCoroutine(token, null))

internal suspend fun MainActivity.registerCoroutine(): RegisterResult = runLambda(RegisterCoroutine(this, null))

@Suppress("UNCHECKED_CAST")
internal fun MainActivity.nodesCoroutine(token: String): List<VpnNode> = Runner.instance.run(this, ApiDataProvider(token, 2)) as List<VpnNode>
